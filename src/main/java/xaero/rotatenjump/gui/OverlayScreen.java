/*
 * Base for screens drawn on top of a parent: it draws the parent, a black layer whose opacity
 * follows a fade value, then its own buttons. The fade comes from animStep, which moves one step
 * per postRender between 0 and 30, upward after init and downward after switchToParent hands this
 * overlay to an UnderlayScreen parent.
 */
package xaero.rotatenjump.gui;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.misc.Transformations;

public abstract class OverlayScreen extends Gui {
	public static final int ANIM_LENGTH = 30;
	public Gui parent;
	private int animStep;
	private int animDirection;
	private boolean animation;
	
	public OverlayScreen(Gui parent, boolean animation) {
		this.parent = parent;
		this.animation = animation;
	}
	
	public void init(GameProcess gameProcess) {
		super.init(gameProcess);
		this.animDirection = 1;
	}
	
	public void render(GameRender render, float touchX, float touchY, float partialTicks) {
		// The parent is drawn only while this overlay is the screen being rendered, not when
		// another screen draws it.
		if(this == render.currentScreenRender && parent != null)
			parent.render(render, touchX, touchY, partialTicks);
		renderBackground();
		super.render(render, touchX, touchY, partialTicks);
	}
	
	public void postRender(float touchX, float touchY) {
		super.postRender(touchX, touchY);
		int nextStep = animStep + animDirection;
		// Out-of-range steps are dropped, so the count stops at 0 or 30 instead of overshooting.
		if(nextStep >= 0 && nextStep <= ANIM_LENGTH)
			animStep = nextStep;
	}

	private void renderBackground() {

		Graphics.modelMatrix.push();
		Graphics.setColor(0F, 0F, 0F, getFadeAnim() * 0.7F);
		Graphics.modelMatrix.translate((Graphics.width), Graphics.height, 1);
		Graphics.modelMatrix.translate((-Graphics.width / 2), (-Graphics.height / 2), 0);
		Graphics.modelMatrix.scale(Graphics.width, Graphics.height, 1);
		Graphics.SQUARE.draw();
		Graphics.modelMatrix.pop();
	}
	
	public float getFadeAnim() {
		if(!animation)
			return 1;
		return Transformations.getSinAnimation(animStep, ANIM_LENGTH);
	}
	
	protected void switchToParent(GameProcess gameProcess, boolean changeFramebuffer) {
		gameProcess.changeScreen(parent);
		if(changeFramebuffer && parent instanceof UnderlayScreen) {
			animDirection = -1;
			((UnderlayScreen) parent).setOverlay(this);
		}
	}
}
