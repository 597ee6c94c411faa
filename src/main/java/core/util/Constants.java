package core.util;

import java.io.StringWriter;

public class Constants {

	/**
	 * One StringWriter shared across the JVM; Console empties it before each exception it writes.
	 */
	public static final StringWriter EX = new StringWriter();

}
