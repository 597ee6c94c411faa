/*
 * Tests the Customization tab against a local HTTP server that stands in for the plugin
 * repository. The class setup builds a window, serves a two-entry plugin list and a fixed jar
 * body, and runs the loader on the test thread, so the list is filled before any test runs. The
 * tests share the Customization singleton and its selections. A separate JVM checks the case where
 * the working directory has no config folder.
 */
package core.ui.components;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import core.ui.GUI;
import core.util.Constants;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Name order runs the install test first, while no plugin has been selected yet, so its first
 * click finds an empty selection.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CustomizationTest
{

	private static final byte[] GREETER = "greeter plugin bytes".getBytes(StandardCharsets.UTF_8);
	private static final File SETTINGS = new File("data/cfg/settings.properties");
	private static HttpServer server;

	@BeforeClass
	public static void loadPluginsFromTheRepository() throws Exception
	{
		new GUI();
		final URL list = new URL(Constants.settings().getProperty("plugins.url"));
		// Each entry is [name, description, jar URL], with each URL resolved against the list URL;
		// "../x" tests that installing rejects a name that points outside the plugins folder.
		final String json = "{\"plugins\": [[\"Greeter\", \"Greets players.\", \"" + new URL(list, "files/Greeter.jar")
				+ "\"], [\"../x\", \"Outside.\", \"" + new URL(list, "files/x.jar") + "\"]]}";
		// Needs plugins.url to name localhost with an explicit port, because getPort gives -1 when
		// no port is given and the bind then fails.
		server = HttpServer.create(new InetSocketAddress("localhost", list.getPort()), 0);
		server.createContext("/", new HttpHandler()
		{
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException
			{
				// Only paths ending in .json get the list, so plugins.url has to end that way;
				// every other path gets the GREETER bytes.
				final byte[] body = exchange.getRequestURI().getPath().endsWith(".json") ? json.getBytes(StandardCharsets.UTF_8) : GREETER;
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody())
				{
					out.write(body);
				}
			}
		});
		server.start();
		// Runs the loader directly on this thread, so the list is loaded before the tests start.
		Customization.getSingleton().getLoader().run();
	}

	@AfterClass
	public static void stopRepository()
	{
		server.stop(0);
		// Removes the jar that the install test wrote.
		new File("plugins/Greeter.jar").delete();
	}

	@Test
	public void installsTheSelectedPluginAndAsksForOneWhenNoneIs() throws Exception
	{
		final Customization customization = Customization.getSingleton();
		final JList list = customization.getPluginList();
		assertEquals(2, list.getModel().getSize());
		final int start = ConsoleTest.feed().length();
		customization.getInstallPluginButton().doClick();
		assertTrue(ConsoleTest.feed().substring(start).contains("Please select a plugin!"));

		list.setSelectedValue("Greeter", false);
		assertEquals("Greets players.", customization.getPluginInfo().getText());
		customization.getInstallPluginButton().doClick();
		// The installed file must hold exactly the bytes the server sent for the jar URL.
		assertArrayEquals(GREETER, Files.readAllBytes(new File("plugins/Greeter.jar").toPath()));
	}

	@Test
	public void refusesANameThatLeavesThePluginsFolder() throws Exception
	{
		final Customization customization = Customization.getSingleton();
		final int start = ConsoleTest.feed().length();
		customization.getPluginList().setSelectedValue("../x", false);
		customization.getInstallPluginButton().doClick();
		assertTrue(ConsoleTest.feed().substring(start).contains("Invalid plugin name: ../x"));
		// plugins/../x.jar would land at x.jar in the working directory, so this file must not
		// exist.
		assertFalse(new File("x.jar").exists());
	}

	@Test
	public void opensTheSelectedConfigFileAndAsksForOneWhenNoneIs() throws Exception
	{
		final Customization customization = Customization.getSingleton();
		final int start = ConsoleTest.feed().length();
		customization.getConfigFileSelectButton().doClick();
		assertTrue(ConsoleTest.feed().substring(start).contains("Please select a config file!"));

		// The list holds bare file names, so the selection is "settings.properties"; the info pane
		// must then show the file's full contents unchanged.
		customization.getConfigFileList().setSelectedValue(SETTINGS.getName(), false);
		customization.getConfigFileSelectButton().doClick();
		assertEquals(new String(Files.readAllBytes(SETTINGS.toPath()), StandardCharsets.UTF_8), customization.getConfigFileInfo().getText());
	}

	@Test
	public void startsWithoutAConfigFolder() throws Exception
	{
		final File dir = Files.createTempDirectory("no-cfg").toFile();
		// Runs JUnitCore in a new JVM with this classpath and an empty temporary working
		// directory, so the relative data/cfg path finds nothing there.
		final Process run = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", System.getProperty("java.class.path"),
				"org.junit.runner.JUnitCore", WithoutConfigFolder.class.getName()).directory(dir).inheritIO().start();
		// JUnitCore exits with 0 only when every test passed.
		assertEquals(0, run.waitFor());
		dir.delete();
	}

	/**
	 * Runs only in the child JVM started above, where no config folder exists, so the config list
	 * must be empty.
	 */
	public static class WithoutConfigFolder
	{
		@Test
		public void listsNoConfigFiles()
		{
			assertEquals(0, Customization.getSingleton().getConfigFileList().getModel().getSize());
		}
	}

}
