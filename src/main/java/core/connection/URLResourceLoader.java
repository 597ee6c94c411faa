package core.connection;

import core.ui.components.Console;
import core.util.Constants;
import core.util.PluginData;

import com.google.gson.Gson;

import java.awt.Color;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the plugin list from the plugin repository named by setting plugins.url,
 * once, on the first call.
 */
public class URLResourceLoader
{

	private PluginData pluginData;

	public PluginData getPluginData()
	{
		if (pluginData == null)
		{
			try
			{
				try (Reader reader = new InputStreamReader(new URL(Constants.settings().getProperty("plugins.url")).openStream(), StandardCharsets.UTF_8))
				{
					pluginData = new Gson().fromJson(reader, PluginData.class);
				}
			} catch (Exception e)
			{
				Console.writeToConsole(e, Color.RED);
			}
		}
		return pluginData;
	}

}
