/*
 * Callback whose single execute method is handed one Input to act on.
 */
package core.util;

public interface ConsoleInputListener {
	public void execute(Input input);
}
