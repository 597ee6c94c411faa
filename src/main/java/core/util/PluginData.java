/*
 * Gson fills plugins from the JSON "plugins" key; getData returns that same array.
 */
package core.util;

import com.google.gson.annotations.SerializedName;

public class PluginData {
	@SerializedName("plugins")
	private String[][] plugins;

	public String[][] getData() {
		return plugins;
	}
}
