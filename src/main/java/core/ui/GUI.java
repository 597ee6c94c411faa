/*
 * Builds the main window as three tabs whose contents come from the Console, Customization and
 * Feedback singletons. The constructor takes each singleton's components, sets the layouts and
 * adds the components, then stores the tab pane in a static field that tests read. Each new GUI
 * replaces that field, and since Swing gives a component only one parent, it also takes the shared
 * components away from any earlier window. main shows the window and then starts the customization
 * loader on its own thread.
 */
package core.ui;

import core.ui.components.Console;
import core.ui.components.Customization;
import core.ui.components.Feedback;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/**
 * The main window: the Console, Customization and Feedback tabs.
 */
public class GUI extends JFrame
{

	/**
	 * Static so that tests can inspect the most recently built window; set anew by each
	 * constructor.
	 */
	public static JTabbedPane tabs;

	public GUI()
	{
		setTitle("Server Control Panel");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		tabs = new JTabbedPane();

		final Console console = Console.getSingleton();
		final JPanel consoleTab = new JPanel(new BorderLayout());
		consoleTab.add(console.getConsoleScrollPane(), BorderLayout.CENTER);
		consoleTab.add(console.getConsoleInputField(), BorderLayout.SOUTH);
		tabs.addTab("Console", consoleTab);

		final Customization customization = Customization.getSingleton();
		final JPanel customizationPanel = customization.getCustomizationPanel();
		// The panel belongs to the singleton, so its layout is set again here each time a window
		// is built; the two columns split the width equally.
		customizationPanel.setLayout(new GridLayout(1, 2));
		customizationPanel.add(column(customization.getPluginListLabel(), customization.getPluginScrollPane(), customization.getPluginInfoScrollPane(), customization.getInstallPluginButton()));
		customizationPanel.add(column(customization.getConfigFileLabel(), customization.getConfigFileScrollPane(), customization.getConfigFileInfoScrollPane(), customization.getConfigFileSelectButton()));
		tabs.addTab("Customization", customizationPanel);

		final Feedback feedback = Feedback.getSingleton();
		final JPanel reportTab = feedback.getReportTab();
		reportTab.setLayout(new BorderLayout());
		reportTab.add(feedback.getSubmissionFormScrollPane(), BorderLayout.CENTER);
		reportTab.add(feedback.getSendFeedbackButton(), BorderLayout.SOUTH);
		tabs.addTab("Feedback", reportTab);

		getContentPane().add(tabs);
		setSize(800, 600);
	}

	/**
	 * Stacks the label on top, the list and info panes in equal halves in the middle, and the
	 * button at the bottom.
	 */
	private static JPanel column(JLabel label, JScrollPane list, JScrollPane info, JButton button)
	{
		final JPanel center = new JPanel(new GridLayout(2, 1));
		center.add(list);
		center.add(info);
		final JPanel column = new JPanel(new BorderLayout());
		column.add(label, BorderLayout.NORTH);
		column.add(center, BorderLayout.CENTER);
		column.add(button, BorderLayout.SOUTH);
		return column;
	}

	public static void main(String[] args)
	{
		new GUI().setVisible(true);
		// The window is made visible first; the loader then runs on the thread that newThread
		// returns, not on the thread calling main.
		Customization.getSingleton().newThread(Customization.getSingleton().getLoader()).start();
	}

}
