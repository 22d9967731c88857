/*
 * Runs DatabaseConnection against a live server. It covers update return values, row arrays
 * holding SQL NULL, row counts and their error values, transaction visibility between two
 * connections, per-tenant connections from DatabaseManager and an unknown driver class. Each test
 * recreates its own table, so the tests do not depend on one another's data or on run order.
 */
package de.dravelor.businesslogicapi.common.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import org.junit.Test;

import de.dravelor.businesslogicapi.common.ConstantsCommon;

/**
 * Runs against the MariaDB on 127.0.0.1:3306 (root, empty password, database test): the shared
 * connection through the MariaDB driver, the others through the MySQL one.
 */
public class DatabaseConnectionTest {

	static final String MYSQL_TEST = "jdbc:mysql://127.0.0.1:3306/test";

	/**
	 * Builds the plugin settings from the four ConstantsCommon database keys; the password is an
	 * empty string, not an absent key.
	 */
	static HashMap<String, String> settings(String driverClass, String url) {
		HashMap<String, String> pluginMap = new HashMap<>();
		pluginMap.put(ConstantsCommon.PROP_DATABASE_MYSQL_DRIVER_CLASS, driverClass);
		pluginMap.put(ConstantsCommon.PROP_DATABASE_MYSQL_URL, url);
		pluginMap.put(ConstantsCommon.PROP_DATABASE_MYSQL_USERNAME, "root");
		pluginMap.put(ConstantsCommon.PROP_DATABASE_MYSQL_PASSWORD, "");
		return pluginMap;
	}

	static DatabaseConnection shared() {
		return DatabaseManager.getInstance("tenant", "account", settings("org.mariadb.jdbc.Driver", "jdbc:mariadb://127.0.0.1:3306/test"))
				.getConnection();
	}

	/**
	 * Dropping first makes each run start with an empty table whose AUTO_INCREMENT starts again at
	 * 1. The ids asserted in later tests rely on this.
	 */
	static void createTable(DatabaseConnection connection, String table) throws SQLException {
		connection.getPreparedStatement("DROP TABLE IF EXISTS " + table).execute();
		connection.getPreparedStatement("CREATE TABLE " + table
				+ " (id INT AUTO_INCREMENT PRIMARY KEY, name VARCHAR(20), note VARCHAR(20))").execute();
	}

	@Test
	public void updateReturnsGeneratedKeyOrRowCount() throws SQLException {
		DatabaseConnection connection = shared();
		createTable(connection, "dbtest_update");
		// After an INSERT the generated key is expected: 1 for the first row and 2 for the second.
		// The UPDATE has no key, so its changed-row count of 2 is expected. The same number 2
		// therefore means different things here.
		assertEquals(1, connection.executeQueryUpdate("INSERT INTO dbtest_update (name) VALUES ('a')"));
		assertEquals(2, connection.executeQueryUpdate("INSERT INTO dbtest_update (name) VALUES ('b')"));
		assertEquals(2, connection.executeQueryUpdate("UPDATE dbtest_update SET note = 'x'"));
	}

	@Test
	public void queriesReturnRowsWithNullEntries() throws SQLException {
		DatabaseConnection connection = shared();
		createTable(connection, "dbtest_rows");
		connection.executeQueryUpdate("INSERT INTO dbtest_rows (name, note) VALUES ('a', NULL), ('b', 'x')");
		// A SQL NULL is expected as a Java null entry in the row, not as the text "null".
		String[][] expected = { { "a", null }, { "b", "x" } };
		assertArrayEquals(expected, connection.getResultsFromDatabase("SELECT name, note FROM dbtest_rows ORDER BY id"));
		assertArrayEquals(expected, connection.executeQuery("SELECT name, note FROM dbtest_rows ORDER BY id"));
		// A query matching no rows gives an empty array of length 0, while an empty query string
		// gives null, so callers can tell no rows from failure.
		assertEquals(0, connection.getResultsFromDatabase("SELECT name FROM dbtest_rows WHERE id = 9").length);
		assertNull(connection.getResultsFromDatabase(""));
	}

	@Test
	public void countReturnsRowsZeroOnMissingTableAndMinusOneOnEmptyQuery() throws SQLException {
		DatabaseConnection connection = shared();
		createTable(connection, "dbtest_count");
		connection.executeQueryUpdate("INSERT INTO dbtest_count (name) VALUES ('a'), ('b'), ('c')");
		assertEquals(3, connection.getCountFromDatabase("SELECT * FROM dbtest_count"));
		// A missing table is expected to count 0, while an empty query gives -1.
		assertEquals(0, connection.getCountFromDatabase("SELECT * FROM dbtest_missing"));
		assertEquals(-1, connection.getCountFromDatabase(""));
	}

	@Test
	public void committedTransactionIsVisibleToOtherConnections() throws SQLException {
		DatabaseConnection writer = new DatabaseConnection(settings("com.mysql.jdbc.Driver", MYSQL_TEST));
		DatabaseConnection reader = new DatabaseConnection(settings("com.mysql.jdbc.Driver", MYSQL_TEST));
		createTable(writer, "dbtest_tx");
		// The insert stays uncommitted, so the reader on its own connection counts 0 until
		// commitTransaction.
		writer.initTransaction();
		writer.executeQueryUpdate("INSERT INTO dbtest_tx (name) VALUES ('a')");
		assertEquals(0, reader.getCountFromDatabase("SELECT * FROM dbtest_tx"));
		writer.commitTransaction();

		// runSqlQuery hands back the raw ResultSet; COUNT(*) is its only column, index 1.
		ResultSet rs = reader.runSqlQuery("SELECT COUNT(*) FROM dbtest_tx");
		assertTrue(rs.next());
		assertEquals(1, rs.getInt(1));
		// The placeholder is bound to id 1, which holds 'a' because the table was recreated empty.
		PreparedStatement statement = reader.getPreparedStatement("SELECT name FROM dbtest_tx WHERE id = ?");
		statement.setInt(1, 1);
		rs = statement.executeQuery();
		assertTrue(rs.next());
		assertEquals("a", rs.getString(1));

		// The next update after the commit is expected to be visible at once, so the writer must
		// have left transaction mode.
		writer.executeQueryUpdate("INSERT INTO dbtest_tx (name) VALUES ('b')");
		assertEquals(2, reader.getCountFromDatabase("SELECT * FROM dbtest_tx"));
		writer.closeConnection();
		reader.closeConnection();
	}

	@Test
	public void eachTenantGetsConnectionFromItsOwnSettings() {
		// A second tenant and account with their own URL must get a connection to
		// information_schema; SELECT DATABASE() shows which database each connection uses.
		DatabaseConnection other = DatabaseManager.getInstance("tenant2", "account2",
				settings("org.mariadb.jdbc.Driver", "jdbc:mariadb://127.0.0.1:3306/information_schema")).getConnection();
		assertEquals("information_schema", other.getResultsFromDatabase("SELECT DATABASE()")[0][0]);
		assertEquals("test", shared().getResultsFromDatabase("SELECT DATABASE()")[0][0]);
	}

	@Test
	public void unknownDriverLeavesNoConnection() {
		// With an unknown driver class, no exception is expected, only the failure values null and
		// -1.
		DatabaseConnection connection = new DatabaseConnection(settings("no.such.Driver", MYSQL_TEST));
		assertNull(connection.getResultsFromDatabase("SELECT 1"));
		assertEquals(-1, connection.getCountFromDatabase("SELECT 1"));
	}
}
