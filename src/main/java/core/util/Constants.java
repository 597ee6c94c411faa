package core.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Properties;

public class Constants {

	/**
	 * One StringWriter shared across the JVM; Console empties it before each exception it writes.
	 */
	public static final StringWriter EX = new StringWriter();

	/**
	 * Reads the program's settings from ./data/cfg/settings.properties.
	 */
	public static Properties settings() throws IOException {
		final Properties settings = new Properties();
		try (FileInputStream in = new FileInputStream("./data/cfg/settings.properties")) {
			settings.load(in);
		}
		return settings;
	}

}
