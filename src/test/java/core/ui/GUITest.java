/*
 * Checks that building a GUI resets the static tab pane to exactly three tabs, in this order.
 */
package core.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GUITest
{

	@Test
	public void windowHasTheThreeTabsWithConsoleFirst()
	{
		new GUI();
		assertEquals(3, GUI.tabs.getTabCount());
		assertEquals("Console", GUI.tabs.getTitleAt(0));
		assertEquals("Customization", GUI.tabs.getTitleAt(1));
		assertEquals("Feedback", GUI.tabs.getTitleAt(2));
	}

}
