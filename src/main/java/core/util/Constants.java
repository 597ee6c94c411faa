package core.util;

import java.io.StringWriter;

public class Constants {

	/**
	 * One StringWriter shared across the JVM; anything written here keeps accumulating.
	 */
	public static final StringWriter EX = new StringWriter();

}
