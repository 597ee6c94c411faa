/*
 * Tests console input and error output against the shared Console singleton, whose feed keeps text
 * from earlier tests.
 */
package core.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import core.ui.GUI;
import core.util.ConsoleInputListener;
import core.util.Input;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Test;

public class ConsoleTest
{

	/**
	 * Returns the whole feed text; tests record its length first and then read only the part
	 * written after that point.
	 */
	static String feed() throws Exception
	{
		final Document doc = Console.getSingleton().getConsoleFeed().getDocument();
		return doc.getText(0, doc.getLength());
	}

	@Test
	public void enterHandsTheTypedCommandToTheListener() throws Exception
	{
		final List<String> received = new ArrayList<>();
		Console.getSingleton().setListener(new ConsoleInputListener()
		{
			@Override
			public void execute(Input input)
			{
				received.add(input.toString());
			}
		});
		final JTextField field = Console.getSingleton().getConsoleInputField();
		field.setText("say hello");
		for (KeyListener listener : field.getKeyListeners())
		{
			// Calls each key listener on the field directly with an Enter press, so no visible
			// window or focus is needed.
			listener.keyPressed(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		}
		assertEquals("[say hello]", received.toString());
		// Expects the command echoed on its own line after a two-digit hours:minutes stamp in
		// brackets; the assertion after it expects the field to be cleared.
		assertTrue(feed().matches("(?s).*\\[\\d\\d:\\d\\d\\] say hello\n.*"));
		assertEquals("", field.getText());
	}

	@Test
	public void eachExceptionIsWrittenOnceOnTheConsoleTab() throws Exception
	{
		new GUI();
		// Selects the Feedback tab first, so the assertion below shows that writing an exception
		// switches to the Console tab at index 0.
		GUI.tabs.setSelectedIndex(2);
		final int start = feed().length();
		Console.writeToConsole(new IllegalStateException("first failure"), Color.RED);
		final int middle = feed().length();
		Console.writeToConsole(new IllegalArgumentException("second failure"), Color.RED);
		assertEquals(0, GUI.tabs.getSelectedIndex());
		assertTrue(feed().substring(start, middle).contains("first failure"));
		// Only the text after the first write is checked, so each exception must appear once, in
		// its own part of the feed.
		final String second = feed().substring(middle);
		assertTrue(second.contains("second failure"));
		assertTrue(!second.contains("first failure"));
	}

}
