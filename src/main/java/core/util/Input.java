package core.util;

import core.ui.components.Console;

import java.awt.Color;

public class Input
{

	private final String text;

	public Input(String text)
	{
		this.text = text;
	}

	/**
	 * The listener that Enter in the console calls: it writes the input into the
	 * console feed and hands it on to the given listener, when one is set.
	 */
	public static ConsoleInputListener getListener(final ConsoleInputListener listener)
	{
		return new ConsoleInputListener()
		{
			@Override
			public void execute(Input input)
			{
				Console.writeToConsole(input, Color.GREEN);
				if (listener != null)
				{
					listener.execute(input);
				}
			}
		};
	}

	@Override
	public String toString()
	{
		return text;
	}

}
