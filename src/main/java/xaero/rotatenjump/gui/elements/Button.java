package xaero.rotatenjump.gui.elements;

/**
 * A touch area. Gui presses it on a touch inside it and releases it with whether the touch still
 * counts; a release that counts runs action.
 */
public class Button {
	public float x;
	public float y;
	public int w;
	public int h;
	public boolean disabled;
	public boolean isDown;
	/**
	 * Moves with the content of a ScrollableGui.
	 */
	public boolean scrollable;

	public Button(float x, float y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	public void render(float mouseX, float mouseY, float partial) {
	}

	public void onTouch() {
		isDown = true;
	}

	public void onRelease(boolean mouseOver) {
		isDown = false;
		if(mouseOver)
			action();
	}

	public void action() {
	}
}
