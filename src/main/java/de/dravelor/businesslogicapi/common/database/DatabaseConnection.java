/*
 * Opens one JDBC connection from plugin settings when constructed, then runs SQL over that single
 * shared connection. Callers either take raw result sets and prepared statements, or use helpers
 * that copy a whole result into a string matrix, run an update, or count rows. The helpers catch
 * their own exceptions, log them and return null or -1 rather than throwing. initTransaction turns
 * auto-commit off and commitTransaction commits and turns it back on, so they bracket the
 * statements of one transaction. closeConnection ends use of the object.
 */
package de.dravelor.businesslogicapi.common.database;

import de.dravelor.businesslogicapi.common.ConstantsCommon;
import de.dravelor.businesslogicapi.common.Utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class DatabaseConnection {

	static Logger logger = Logger.getLogger(LogManager.class.getName());
	
	// database connection
	private Connection currentConection;
	/**
	 * Settings map read by openConnection for the driver class, URL, username and password.
	 */
	HashMap<String, String> pluginMap = null;

	/**
	 * The connection is opened here, at construction. If opening fails, currentConection stays
	 * null, and only closeConnection, getResultsFromDatabase and getCountFromDatabase check for that.
	 */
	public DatabaseConnection(HashMap<String, String> pluginMap) {
		this.pluginMap = pluginMap;
		// pluginMap is assigned first because openConnection reads it.
		currentConection = openConnection();
	}

	/**
	 * Loads and instantiates the driver class by name, then asks DriverManager for a connection;
	 * the four listed exception types are logged and yield null, while other runtime exceptions
	 * propagate out of the constructor.
	 */
	private Connection openConnection() {

		Connection connection = null;

		String driverClass;
		String url;
		String username;
		String password;
	
		driverClass = Utilities.getAttributeFromPropertiesFile(pluginMap, ConstantsCommon.PROP_DATABASE_MYSQL_DRIVER_CLASS);
		url = Utilities.getAttributeFromPropertiesFile(pluginMap, ConstantsCommon.PROP_DATABASE_MYSQL_URL);
		username = Utilities.getAttributeFromPropertiesFile(pluginMap, ConstantsCommon.PROP_DATABASE_MYSQL_USERNAME);
		password = Utilities.getAttributeFromPropertiesFile(pluginMap, ConstantsCommon.PROP_DATABASE_MYSQL_PASSWORD);
		
		logger.debug("Using Database.MySQL.Driver.Class: [" + driverClass + "]");
		logger.debug("Using Database.MySQL.URL.MMG: [" + url + "]");
		logger.debug("Using Database.MySQL.Username: [" + username + "]");
		// The password value itself is never written to the log.
		logger.debug("Using Database.MySQL.Password: [****]");
		
		logger.debug("Opening connection to database...");


		try {
			// Register Driver
			Class.forName(driverClass).newInstance();
			// Create Connection
			connection = DriverManager.getConnection(url, username, password);
		} catch (SQLException | ClassNotFoundException | IllegalAccessException | InstantiationException e) {
			System.err.println(e);
			logger.error(e);
		} 
		// Null here when any step above failed.
		return connection;
	}
	
	/**
	 * Does nothing when no connection was opened; a failing close is logged, not thrown.
	 */
	public void closeConnection() {
		try {
			if (currentConection != null) {
				currentConection.close();
			}
		} catch (SQLException e) {
			logger.error("SQLException: " + e.getMessage());
			logger.error(e);
		}
	}


	    /**
	     * Runs a plain statement and returns its result set.
	     */

	public ResultSet runSqlQuery(String query) throws SQLException {
			// The statement stays open with the returned result set, since closing it would also
			// close that set under JDBC rules.
			Statement stmt = this.currentConection
					.createStatement();
			return stmt.executeQuery(query);
		}

	public Boolean executeQuery_NOTUSED(String query) throws SQLException {
		// NOTE: use PreparedStatements instead.
		Statement stmt = this.currentConection.createStatement();
		return stmt.execute(query);
	}

	/**
	 * Returned unexecuted; the caller binds parameters, executes and closes it.
	 */
	public PreparedStatement getPreparedStatement(String query)
			throws SQLException {
		return this.currentConection
				.prepareStatement(query);
	}

	public PreparedStatement getPreparedStatement(String query, int flags)
			throws SQLException {
		return this.currentConection.prepareStatement(
				query, flags);
	}

	/**
	 * Until commitTransaction, statements on this connection are held in one transaction.
	 */
	public void initTransaction() throws SQLException {
		// User java JDBC transaction with commit/rollback
		this.currentConection.setAutoCommit(false);
	}

	public void commitTransaction() throws SQLException {

		// A failed commit is rolled back and its SQLException is rethrown.
		try {
			this.currentConection.commit();
		} catch (SQLException e) {
			if (this.currentConection != null) {
				this.currentConection.rollback();
			}
			throw e;
		} finally {

			// Runs after a successful commit and after a rollback alike, so the connection returns
			// to auto-commit either way.
			this.currentConection.setAutoCommit(true);
		}
	}
	
	public String[][] getResultsFromDatabase(String query) {
		logger.trace("Entering method");
	    	
	    	// Null is returned for an empty query, a missing connection and a failed query alike,
	    	// so callers cannot tell these apart.
	    	if (query == null || query.length() == 0) {
	    		logger.error("Database query can not be empty");
	    		return null;
	    	}
	    	
	    	if(this.currentConection == null) {
	    		logger.error("No connection to database");
	    		return null;
	    	}
	    	 
	    		Statement stmt = null;
	    		ResultSet rs = null;
	    		String[][] rowData = null;
	    		
	    		try {
	    			stmt = this.currentConection.createStatement();
	    			rs = stmt.executeQuery(query);

				
				ResultSetMetaData rsmd;
				rsmd = rs.getMetaData();
			
				int columnCount = rsmd.getColumnCount();
				List<String[]> rows = new ArrayList<String[]>();

					while (rs.next()) {
		
						String[] row = new String[columnCount];
						// JDBC columns are numbered from 1, so column i lands in slot i - 1; an
						// SQL NULL comes back as a Java null.
						for (int i = 1; i <= columnCount; i++) {
							row[i - 1] = rs.getString(i);
						}
						rows.add(row);
					}
					// Three rows of two columns give a String[3][2]; a query with no rows gives a
					// zero-length array, not null.
					rowData = rows.toArray(new String[rows.size()][columnCount]);
				
				} catch(SQLException e) {
					logger.fatal("SQLException: [" + e.getMessage() + "]");
					logger.fatal("SQLException: " + e);

					e.printStackTrace();
				} catch(Exception e) {
					logger.fatal("Exception: [" + e.getMessage() + "]");
					logger.fatal("Exception: " + e);
				} finally {
					try {
						// The result set is closed before the statement that produced it.
						if (rs != null)
			                rs.close();
						if (stmt != null)
			                stmt.close();
					} catch(SQLException se) {
						logger.fatal("SQLException: [" + se.getMessage() + "]");
						logger.fatal("SQLException: " + se);
						se.printStackTrace();
					}
				}
				return rowData;
	}
	
	
    /**
     * Copies rows like getResultsFromDatabase, but runs the text as a parameterless prepared
     * statement and logs the failed query; a null connection ends in the generic catch, so the
     * result is null too.
     */
    public String[][] executeQuery(String query) {
		
    	Statement stmt = null;
		ResultSet result = null;
		String[][] rowData = null;
		PreparedStatement preparedStatement = null;
	
		try {
			stmt = this.currentConection.createStatement();
			preparedStatement = getPreparedStatement(query);
			result = preparedStatement.executeQuery();
			ResultSetMetaData rsmd;

			rsmd = result.getMetaData();
			int columnCount = rsmd.getColumnCount();
			List<String[]> rows = new ArrayList<String[]>();

			while (result.next()) {

				String[] row = new String[columnCount];
				for (int i = 1; i <= columnCount; i++) {
					row[i - 1] = result.getString(i);
				}
				rows.add(row);
			}
			rowData = rows.toArray(new String[rows.size()][columnCount]);
			
		} catch(SQLException e) {
			logger.fatal("SQLException: " + e.getMessage() + "]");
			logger.fatal("Failed query: [" + query + "]");
			logger.fatal("SQLException: " + e);
			e.printStackTrace();
		} catch(Exception e) {
			logger.fatal("Exception: " + e.getMessage() + "]");
			logger.fatal("Failed query: [" + query + "]");
			logger.error("Exception: " + e);
			e.printStackTrace();
		} finally {
			try {
				if (result != null)
					result.close();
				if (preparedStatement != null)
					preparedStatement.close();
				if (stmt != null)
					stmt.close();
			} catch(SQLException se) {
				logger.fatal("SQLException: [" + se.getMessage() + "]");
				logger.fatal("SQLException: " + se);
				se.printStackTrace();
			}
		}
		return rowData;
	}
    
    
    
/**
 * Returns the generated key for inserts, the affected-row count for other statements, and -1 when
 * an exception was caught.
 */
public int executeQueryUpdate(String query) {
		
    	Statement stmt = null;
		PreparedStatement preparedStatement = null;
		int rowUpdate = -1;
		int rowId = -1;
		
		try {
			stmt = this.currentConection.createStatement();
			preparedStatement = getPreparedStatement(query, PreparedStatement.RETURN_GENERATED_KEYS);
			

			// The test is case-sensitive: "INSERT INTO t ..." takes the key path, while "insert
			// into t ..." is treated as a plain update and returns its row count.
			if (query.startsWith("INSERT")) {

				preparedStatement.executeUpdate();
				ResultSet rs = preparedStatement.getGeneratedKeys();
				if (rs.next()) {
					// Only the first column of the first key row is read; without a returned key
					// rowId stays -1.
					rowId = rs.getInt(1);
				}
				if(rowId>0){
					logger.debug("Query OK: rowId: ["+rowId+"] [" + query + "]");
				} else {
					logger.fatal("Query failed: rowId: ["+rowId+"] [" + query + "]");
				}
				// The finally block below still closes the statements before this value reaches
				// the caller.
				return rowId;

			} else
			{

				rowUpdate = preparedStatement.executeUpdate();
				
				// Zero affected rows is logged as a failure but still returned as 0.
				if(rowUpdate>0){
					logger.debug("Query OK: rowId: ["+rowUpdate+"] [" + query + "]");
				} else {
					logger.fatal("Query failed: rowId: ["+rowUpdate+"] [" + query + "]");
				}
				return rowUpdate;

			}

		} catch(SQLException e) {
			logger.fatal("SQLException: " + e.getMessage() + "]");
			logger.fatal("Failed query: [" + query + "]");
			logger.fatal("SQLException: " + e);
			e.printStackTrace();
		} catch(Exception e) {
			logger.fatal("Exception: " + e.getMessage() + "]");
			logger.fatal("Failed query: [" + query + "]");
			logger.error("Exception: " + e);
			e.printStackTrace();
		} finally {
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (stmt != null)
					stmt.close();
			} catch(SQLException se) {
				logger.fatal("SQLException: [" + se.getMessage() + "]");
				logger.fatal("SQLException: " + se);
				se.printStackTrace();
			}
		}
		// Reached only after one of the catch blocks ran.
		return -1;
	}
	
	/**
	 * Counts rows by moving to the last row and reading its row number: five rows leave the cursor
	 * on row 5, so 5 is returned; an empty result makes last() return false and getRow() return 0.
	 * A caught SQLException leaves the count at 0, while other exceptions and bad input return -1.
	 */
	public int getCountFromDatabase(String query) {
				
		logger.trace("Entering method");
		
		ResultSet rs = null;
		Statement stmt = null;
		int DBRowCount = 0;
		
		if (query == null || query.length() == 0) {
    		logger.error("Database query can not be empty");
    		return -1;
    	}
    	
    	if(this.currentConection == null) {
    		logger.error("No connection to database");
    		return -1;
    	}
    	    	
    	try {
    		
    		// A scrollable type is needed because last() is not allowed on a forward-only result
    		// set.
    		stmt = this.currentConection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			rs = stmt.executeQuery(query);
				
			rs.last(); // Will position you on the LAST record
			DBRowCount = rs.getRow(); // Gets the row number of this
			// record which is the total number
				
		} catch (SQLException e) {
			logger.fatal("SQLException", e); 
			while (e != null)
			  e = e.getNextException();

		} catch (Exception e) { 
			logger.debug("Exception", e);
			return -1;
		} finally {
			try {
				if (stmt != null)
					stmt.close();
				if (rs != null)
					rs.close();
			} catch(SQLException se) {
				logger.fatal("SQLException: [" + se.getMessage() + "]");
				logger.fatal("SQLException: " + se);
				se.printStackTrace();
			}
		}				
			
		return DBRowCount;
	}
	
	
}
