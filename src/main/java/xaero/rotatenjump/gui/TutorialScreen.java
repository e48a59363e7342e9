/*
 * Shows the tutorial lines as a MessageScreen labelled Got it.
 */
package xaero.rotatenjump.gui;

public class TutorialScreen extends MessageScreen {

	public TutorialScreen(String[] textLines, Gui parent) {
		super(textLines, "Got it", parent, false);
	}
}
