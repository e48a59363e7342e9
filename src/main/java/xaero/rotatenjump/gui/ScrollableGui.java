package xaero.rotatenjump.gui;

import java.util.List;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.elements.Button;

/**
 * Menu page whose content is sizeX wide and scrolls sideways by dragging. Scrollable buttons are
 * kept shifted by offset, so touches find them where they are drawn.
 */
public class ScrollableGui extends NonGameGui {
	protected int sizeX;
	protected float offset;
	/**
	 * The same list as buttons.
	 */
	protected List<Button> allButtons = buttons;
	private float appliedOffset;
	private float dragStartX;
	private float dragStartOffset;

	public ScrollableGui(String title) {
		super(title, false);
	}

	@Override
	public void init(GameProcess gameProcess) {
		super.init(gameProcess);
		// Buttons made after this stand at their unscrolled places.
		appliedOffset = 0;
	}

	/**
	 * Runs on the touch thread and the render thread, so one shift is never applied twice.
	 */
	private synchronized void applyOffset() {
		float target = offset;
		for(int i = 0; i < allButtons.size(); i++) {
			Button b = allButtons.get(i);
			if(b.scrollable)
				b.x -= target - appliedOffset;
		}
		appliedOffset = target;
	}

	@Override
	public void render(GameRender render, float touchX, float touchY, float partial) {
		applyOffset();
		renderTitle();
		for(int i = 0; i < allButtons.size(); i++)
			allButtons.get(i).render(0, 0, partial);
	}

	@Override
	public void onTouch(float x, float y) {
		applyOffset();
		super.onTouch(x, y);
		dragStartX = x;
		dragStartOffset = offset;
	}

	@Override
	public void onMove(float x, float y) {
		super.onMove(x, y);
		// Keeps some content in view: from the first column centred to the last one centred.
		offset = Math.max(-Graphics.width / 2, Math.min(sizeX - Graphics.width / 2, dragStartOffset - (x - dragStartX)));
		applyOffset();
	}
}
