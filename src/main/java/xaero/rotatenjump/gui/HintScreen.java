/*
 * Shows the hint lines as a MessageScreen labelled OK.
 */
package xaero.rotatenjump.gui;

public class HintScreen extends MessageScreen {

	public HintScreen(String[] hint, Gui parent) {
		super(hint, "OK", parent, false);
	}
}
