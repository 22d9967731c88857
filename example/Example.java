/*
 * Example of the library: reads a plugin's settings and a device JSON file, prints the device, then
 * runs an SQL query through the database connection of its tenant and account and prints its rows.
 * Usage: java -cp "target/classes:target/dependency/*" example/Example.java PLUGIN.properties DEVICE.json "SQL"
 */
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;

import de.dravelor.bbp.objects.MobileDevice;
import de.dravelor.businesslogicapi.common.database.DatabaseManager;

public class Example {

	public static void main(String[] args) throws IOException {
		Properties properties = new Properties();
		try (FileInputStream in = new FileInputStream(args[0])) {
			properties.load(in);
		}
		HashMap<String, String> pluginMap = new HashMap<>();
		for (String name : properties.stringPropertyNames()) {
			pluginMap.put(name, properties.getProperty(name));
		}

		MobileDevice device = new MobileDevice(new JSONObject(new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8)));
		System.out.println(device);
		System.out.println(device.toJson());

		String[][] rows = DatabaseManager.getInstance(device.getTenantId(), device.getAccountId(), pluginMap).getConnection()
				.getResultsFromDatabase(args[2]);
		if (rows == null) {
			System.err.println("Query failed: " + args[2]);
			return;
		}
		for (String[] row : rows) {
			System.out.println(Arrays.toString(row));
		}
	}
}
