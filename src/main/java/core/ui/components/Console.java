/*
 * Keeps one shared terminal-style console: a black, read-only text pane in a scroll pane for
 * output, and a text field for commands. Static writeToConsole appends timestamped, colored lines
 * to the pane's document. Exceptions go through writeException, which turns the stack trace into
 * text and writes it back in red. Pressing Enter in the field passes its text to the registered
 * listener.
 */
package core.ui.components;

import core.ui.GUI;
import core.util.ConsoleInputListener;
import core.util.Constants;
import core.util.Input;

import java.awt.Color;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

public class Console
{

	private JTextPane consoleFeed = new JTextPane();
	private JTextField consoleInputField = new JTextField();
	private JScrollPane consoleScrollPane = new JScrollPane();
	/**
	 * Created during class initialization and declared above DOC, since static initializers run in
	 * textual order and DOC reads the pane through getSingleton.
	 */
	private static Console instance = new Console();
	private ConsoleInputListener listener;

	public static Console getSingleton()
	{
		if (instance == null)
		{
			new Console();
		}
		return instance;
	}

	private Console()
	{
		consoleFeed.setEditable(false);
		consoleFeed.setBackground(new Color(0, 0, 0));
		consoleFeed.setDisabledTextColor(new Color(0, 204, 0));
		consoleScrollPane.setViewportView(consoleFeed);
		consoleInputField.setFont(new java.awt.Font("Vrinda", java.awt.Font.PLAIN, 11));
		consoleInputField.setToolTipText("Input server commands here");
		consoleInputField.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyPressed(java.awt.event.KeyEvent evt)
			{
				consoleInputFieldKeyPressed(evt);
			}
		});
	}

	private static final StyledDocument DOC = getSingleton().getConsoleFeed().getStyledDocument();
	private static final StyleContext STYLE = StyleContext.getDefaultStyleContext();

	public static void writeToConsole(Object text, Color color)
	{
		try
		{
			// An exception becomes text first; the recursive call then gets a String, so it takes
			// the else branch and cannot loop.
			if (text instanceof Exception)
			{
				writeException((Exception) text);
			} else
			{
				// Each line gets the 24-hour time, e.g. "Ready" written at 14:05 becomes "[14:05]
				// Ready" plus a newline.
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				Date date = new Date();
				AttributeSet aset = STYLE.addAttribute(SimpleAttributeSet.EMPTY, StyleConstants.Foreground, color);
				aset = STYLE.addAttribute(aset, StyleConstants.FontFamily, "Lucida Console");
				aset = STYLE.addAttribute(aset, StyleConstants.Alignment, StyleConstants.ALIGN_JUSTIFIED);
				int len = getSingleton().getConsoleFeed().getDocument().getLength();
				// Putting the caret at the end clears any selection, so the next call sets input
				// attributes instead of restyling selected text.
				getSingleton().getConsoleFeed().setCaretPosition(len);
				getSingleton().getConsoleFeed().setCharacterAttributes(aset, false);
				try
				{
					DOC.insertString(DOC.getLength(), "[" + sdf.format(date) + "] " + text + "\n", aset);
				} catch (BadLocationException e)
				{
					writeToConsole(e, Color.RED);
				}

			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private static void writeException(Exception e)
	{
		try
		{
			GUI.tabs.setSelectedIndex(0);
			// The shared writer's buffer is emptied first so only this exception's trace is
			// written, not earlier ones.
			Constants.EX.getBuffer().setLength(0);
			e.printStackTrace(new PrintWriter(Constants.EX));
			writeToConsole(Constants.EX.toString(), Color.RED);
		} catch (Exception f)
		{
			e.printStackTrace();
		}
	}

	public JTextPane getConsoleFeed()
	{
		return consoleFeed;
	}

	public JTextField getConsoleInputField()
	{
		return consoleInputField;
	}

	public JScrollPane getConsoleScrollPane()
	{
		return consoleScrollPane;
	}

	public void setListener(ConsoleInputListener listener)
	{
		this.listener = listener;
	}

	private void consoleInputFieldKeyPressed(java.awt.event.KeyEvent evt)
	{
		int keyCode = evt.getKeyCode();
		switch (keyCode)
		{
		// Only Enter acts: the text is wrapped in an Input, executed by the listener
		// Input.getListener returns for the one set via setListener, then the field is cleared.
		case java.awt.event.KeyEvent.VK_ENTER:
			Input.getListener(listener).execute(new Input(consoleInputField.getText()));
			consoleInputField.setText("");
			break;
		}
	}

}
