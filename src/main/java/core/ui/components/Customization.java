/*
 * Builds the customization tab's widgets: a list of plugins offered by the resource loader, with a
 * text area showing a chosen plugin's script, and a list of files under ./data/cfg, with a text
 * area showing a chosen file's contents. The constructor fills the config list at once, while
 * plugins appear only when a Loader is run, which fills pluginMap and pluginModel from the same
 * rows. The install button looks the selected name up in pluginMap and downloads that plugin's jar
 * into ./plugins. As a ThreadFactory it supplies named daemon threads.
 */
package core.ui.components;

import core.connection.URLResourceLoader;
import core.util.Plugin;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadFactory;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class Customization implements ThreadFactory
{

	/**
	 * Source of the plugin rows; in each row, column 0 is the name used as map key and list entry,
	 * and columns 0 to 2 become the Plugin's constructor arguments.
	 */
	private URLResourceLoader resourceLoader = new URLResourceLoader();

	public Loader getLoader()
	{
		return new Loader();
	}

	/**
	 * Until a Loader has run, the plugin list is empty and pluginMap has no entries, so selecting
	 * or installing finds nothing.
	 */
	public class Loader implements Runnable
	{

		@Override
		public void run()
		{
			pluginInfo.setText("Loading plugins please wait...");
			// On each selection the plugin's script is shown; the null check covers a cleared
			// selection, and the lookup uses the same name strings that were put into pluginMap.
			pluginList.addListSelectionListener(new ListSelectionListener()
			{
				@Override
				public void valueChanged(ListSelectionEvent ev)
				{
					if (pluginList.getSelectedValue() != null)
					{
						pluginInfo.setText(pluginMap.get(pluginList.getSelectedValue().toString()).getScript());
					}
				}
			});
			// pluginMap is filled before any name enters the model, so a selection event fired
			// afterwards finds its Plugin. With duplicate names the map keeps the last row while
			// the list shows each row.
			for (int i = 0; i < resourceLoader.getPluginData().getData().length; i++)
			{
				pluginMap.put(resourceLoader.getPluginData().getData()[i][0], new Plugin(resourceLoader.getPluginData().getData()[i][0], resourceLoader.getPluginData().getData()[i][1], resourceLoader.getPluginData().getData()[i][2]));
			}
			for (int i = 0; i < resourceLoader.getPluginData().getData().length; i++)
			{
				pluginModel.addElement(resourceLoader.getPluginData().getData()[i][0]);
			}
			pluginInfo.setText("Selected plugin info will appear here.");
		}

	}

	/**
	 * Created during class initialization; instance field initializers, including the list models
	 * declared after the constructor, run before the constructor body, so it can hand them to the
	 * JLists.
	 */
	private static Customization instance = new Customization();

	public static Customization getSingleton()
	{
		if (instance == null)
		{
			return new Customization();
		}
		return instance;
	}

	private JTextArea configFileInfo;
	private JScrollPane configFileInfoScrollPane;
	private JLabel configFileLabel;
	private JList configFileList;
	private JScrollPane configFileScrollPane;
	private JButton configFileSelectButton;
	private JPanel customizationPanel;
	private JButton installPluginButton;
	private JTextArea pluginInfo;
	private JScrollPane pluginInfoScrollPane;
	private JList pluginList;
	private JLabel pluginListLabel;
	private JScrollPane pluginScrollPane;

	private Customization()
	{
		customizationPanel = new JPanel();
		configFileInfo = new JTextArea();
		configFileInfoScrollPane = new JScrollPane();
		configFileLabel = new JLabel();
		configFileList = new JList(configFileModel);
		configFileScrollPane = new JScrollPane();
		configFileSelectButton = new JButton();
		installPluginButton = new JButton();
		pluginInfo = new JTextArea();
		pluginInfoScrollPane = new JScrollPane();
		pluginListLabel = new JLabel();
		pluginScrollPane = new JScrollPane();
		pluginList = new JList(pluginModel);
		pluginScrollPane.setViewportView(pluginList);
		pluginListLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
		pluginListLabel.setHorizontalAlignment(SwingConstants.CENTER);
		pluginListLabel.setText("Available Plugins");
		pluginListLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		// No horizontal scroll bar plus line wrapping keeps long scripts within the pane width.
		pluginInfoScrollPane.setHorizontalScrollBar(null);
		pluginInfo.setEditable(false);
		pluginInfo.setColumns(20);
		pluginInfo.setFont(new java.awt.Font("Monospaced", java.awt.Font.BOLD, 12));
		pluginInfo.setLineWrap(true);
		pluginInfo.setRows(5);
		pluginInfoScrollPane.setViewportView(pluginInfo);
		installPluginButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		installPluginButton.setText("Get Plugin!");
		installPluginButton.setToolTipText("Click to download selected plugin");
		installPluginButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				installPluginButtonActionPerformed(evt);
			}
		});
		configFileScrollPane.setViewportView(configFileList);
		configFileLabel.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 18));
		configFileLabel.setHorizontalAlignment(SwingConstants.CENTER);
		configFileLabel.setText("Config Files");
		configFileLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		configFileInfo.setColumns(20);
		configFileInfo.setFont(new java.awt.Font("Monospaced", java.awt.Font.BOLD, 12));
		configFileInfo.setLineWrap(true);
		configFileInfo.setRows(5);
		configFileInfo.setText("Selected config file info will appear here.");
		configFileInfoScrollPane.setViewportView(configFileInfo);
		configFileSelectButton.setFont(new java.awt.Font("Tahoma", java.awt.Font.BOLD, 14));
		configFileSelectButton.setText("Open File!");
		configFileSelectButton.setToolTipText("Press to open the selected config file");
		configFileSelectButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				configFileSelectButtonActionPerformed(evt);
			}
		});
		// listFiles returns null when ./data/cfg is missing or not a directory, which ends the
		// loop with an empty list. Only names are stored; the open handler resolves them against
		// the same directory.
		final File configs = new File("./data/cfg");
		for (int i = 0; configs.listFiles() != null && i < configs.listFiles().length; i++)
		{
			configFileModel.addElement(configs.listFiles()[i].getName());
		}
	}

	private void installPluginButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		try
		{
			final Plugin plugin = pluginMap.get(pluginList.getSelectedValue());
			// Both paths are canonicalized so a name containing path parts is caught: e.g. name
			// "../x" resolves to ./x.jar, whose parent is not the plugins directory, and the
			// download is refused.
			final File pluginDir = new File("./plugins").getCanonicalFile();
			final File target = new File(pluginDir, plugin.getName() + ".jar").getCanonicalFile();
			if (!pluginDir.equals(target.getParentFile()))
			{
				Console.writeToConsole("Invalid plugin name: " + plugin.getName(), Color.RED);
				return;
			}
			// The jar is streamed in 1024-byte chunks, writing only the count each read returned;
			// an existing file of the same name is overwritten. try-with-resources closes both
			// streams even when a read or write fails.
			try (BufferedInputStream in = new BufferedInputStream(new URL(plugin.getDownload()).openStream());
					FileOutputStream fos = new FileOutputStream(target))
			{
				final byte data[] = new byte[1024];
				int count;
				while ((count = in.read(data, 0, 1024)) != -1)
				{
					fos.write(data, 0, count);
				}
			}
		} catch (Exception e)
		{
			// With nothing selected, getSelectedValue is null, pluginMap.get returns null and
			// plugin.getName throws, so a NullPointerException is reported as a missing selection;
			// other errors show their stack trace.
			if (e instanceof NullPointerException)
			{
				System.out.println("here");
				Console.writeToConsole("Please select a plugin!", Color.RED);
				return;
			}
			Console.writeToConsole(e, Color.RED);
		}
	}

	private void configFileSelectButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		if (configFileList.getSelectedValue() == null)
		{
			Console.writeToConsole("Please select a config file!", Color.RED);
			return;
		}
		try
		{
			// Reads the whole file as UTF-8 into the info area, replacing earlier text; read
			// failures are shown in the console.
			configFileInfo.setText(new String(Files.readAllBytes(new File("./data/cfg", configFileList.getSelectedValue().toString()).toPath()), StandardCharsets.UTF_8));
		} catch (Exception e)
		{
			Console.writeToConsole(e, Color.RED);
		}
	}

	public final DefaultListModel pluginModel = new DefaultListModel();

	public final DefaultListModel configFileModel = new DefaultListModel();

	/**
	 * Plugin name to Plugin, filled by Loader and read by the selection listener and the install
	 * button.
	 */
	public Map<String, Plugin> pluginMap = new HashMap<>();

	public JTextArea getConfigFileInfo()
	{
		return configFileInfo;
	}

	public JScrollPane getConfigFileInfoScrollPane()
	{
		return configFileInfoScrollPane;
	}

	public JLabel getConfigFileLabel()
	{
		return configFileLabel;
	}

	public JList getConfigFileList()
	{
		return configFileList;
	}

	public JScrollPane getConfigFileScrollPane()
	{
		return configFileScrollPane;
	}

	public JButton getConfigFileSelectButton()
	{
		return configFileSelectButton;
	}

	public JPanel getCustomizationPanel()
	{
		return customizationPanel;
	}

	public JButton getInstallPluginButton()
	{
		return installPluginButton;
	}

	public JTextArea getPluginInfo()
	{
		return pluginInfo;
	}

	public JScrollPane getPluginInfoScrollPane()
	{
		return pluginInfoScrollPane;
	}

	public JList getPluginList()
	{
		return pluginList;
	}

	public JLabel getPluginListLabel()
	{
		return pluginListLabel;
	}

	public JScrollPane getPluginScrollPane()
	{
		return pluginScrollPane;
	}

	public void setConfigFileInfo(JTextArea configFileInfo)
	{
		this.configFileInfo = configFileInfo;
	}

	public void setConfigFileInfoScrollPane(JScrollPane configFileInfoScrollPane)
	{
		this.configFileInfoScrollPane = configFileInfoScrollPane;
	}

	public void setConfigFileLabel(JLabel configFileLabel)
	{
		this.configFileLabel = configFileLabel;
	}

	public void setConfigFileList(JList configFileList)
	{
		this.configFileList = configFileList;
	}

	public void setConfigFileScrollPane(JScrollPane configFileScrollPane)
	{
		this.configFileScrollPane = configFileScrollPane;
	}

	public void setConfigFileSelectButton(JButton configFileSelectButton)
	{
		this.configFileSelectButton = configFileSelectButton;
	}

	public void setCustomizationPanel(JPanel customizationPanel)
	{
		this.customizationPanel = customizationPanel;
	}

	public void setInstallPluginButton(JButton installPluginButton)
	{
		this.installPluginButton = installPluginButton;
	}

	public void setPluginInfo(JTextArea pluginInfo)
	{
		this.pluginInfo = pluginInfo;
	}

	public void setPluginInfoScrollPane(JScrollPane pluginInfoScrollPane)
	{
		this.pluginInfoScrollPane = pluginInfoScrollPane;
	}

	public void setPluginList(JList pluginList)
	{
		this.pluginList = pluginList;
	}

	public void setPluginListLabel(JLabel pluginListLabel)
	{
		this.pluginListLabel = pluginListLabel;
	}

	public void setPluginScrollPane(JScrollPane pluginScrollPane)
	{
		this.pluginScrollPane = pluginScrollPane;
	}

	/**
	 * Threads made here are named after the class, run at priority 6 (one above the normal 5) and
	 * are daemons, so they do not keep the JVM alive.
	 */
	@Override
	public Thread newThread(Runnable r)
	{
		Thread thread = new Thread(r);
		thread.setPriority(6);
		thread.setName(this.getClass().getSimpleName());
		thread.setDaemon(true);
		return thread;
	}

}
