/*
 * Base screen class that keeps a list of buttons, renders them in list order and routes touches to
 * them. A touch picks the first enabled button under it and arms it. Horizontal drift beyond a
 * threshold disarms it, and release hands the button the armed flag and clears the touch. A value
 * of -1 in the touch fields means no touch is held. Back press stops the game, changes the
 * framebuffer and goes to level select.
 */
package xaero.rotatenjump.gui;

import java.util.ArrayList;
import java.util.List;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.elements.Button;

public abstract class Gui {
	private static final float[] bgColour;
	/**
	 * A move more than Graphics.height / 50 to the side cancels activation, e.g. 20 units at a
	 * height of 1000.
	 */
	public static final float TOUCH_SLIMNESS = 50.0F;
	protected float touchedX = -1.0F;
	protected float touchedY = -1.0F;
	protected float touchedXSecondary = -1.0F;
	protected float touchedYSecondary = -1.0F;
	protected List<Button> buttons = new ArrayList<Button>();
	/**
	 * Set when a touch lands on a button, cleared by sideways drift and passed to the button on
	 * release.
	 */
	private boolean willActivate;
	protected Button buttonTouched;
	Gui(){
		
	}
	public void init(GameProcess process){
		// Clears any touch left over from the last time this screen was shown.
		this.buttonTouched = null;
		this.touchedX = -1.0F;
		this.touchedY = -1.0F;
	}
	public void preRender(float touchX, float touchY){
		
	}
	public void postRender(float touchX, float touchY){
		
	}
	public void render(GameRender gr, float touchX, float touchY, float partial){
		for(int i = 0; i < this.buttons.size(); i++)this.buttons.get(i).render(0.0F, 0.0F, partial);
	}
	public void onTouch(float x, float y){
		for(int i = 0; i < this.buttons.size(); i++){
			Button b = this.buttons.get(i);
			float minX = b.x;
			float maxX = b.x + b.w;
			// A button may have negative width, so the x bounds are put in order. The lower bounds
			// are inclusive and the upper bounds exclusive.
			if(minX > maxX){
				float newMax = minX;
				minX = maxX;
				maxX = newMax;
			}
			if(!b.disabled && x >= minX && x < maxX && y >= b.y && y < b.y + b.h){
				b.onTouch();
				this.buttonTouched = b;
				this.willActivate = true;
				// The first match wins, so earlier buttons take precedence where they overlap.
				break;
			}
		}
		// Records only the first touch point, whether or not a button was hit. A touch at exactly
		// -1 counts as no touch.
		if(this.touchedX == -1.0F && this.touchedY == -1.0F && x != -1.0F && y != -1.0F){
			this.updateTouchLocation(x, y);
		}
	}
	public void onTouchSecondary(float x, float y){
		if(this.touchedX == -1.0F && this.touchedY == -1.0F && x != -1.0F && y != -1.0F){
			this.updateTouchLocationSecondary(x, y);
		}
	}
	protected void updateTouchLocation(float x, float y){
		this.touchedX = x;
		this.touchedY = y;
	}
	protected void updateTouchLocationSecondary(float x, float y){
		this.touchedXSecondary = x;
		this.touchedYSecondary = y;
	}
	public void onRelease(float x, float y){
		// A button disabled between touch and release gets no callback.
		if(this.buttonTouched != null && !this.buttonTouched.disabled)this.buttonTouched.onRelease(this.willActivate);
		this.buttonTouched = null;
		this.touchedX = -1.0F;
		this.touchedY = -1.0F;
	}
	public void onReleaseSecondary(float x, float y){
		this.touchedXSecondary = -1.0F;
		this.touchedYSecondary = -1.0F;
	}
	public void onMove(float x, float y){
		if(this.willActivate){
			// Only horizontal drift from the first touch point is checked, so a vertical drag
			// still activates the button.
			if(Math.abs(x - this.touchedX) > Graphics.height / TOUCH_SLIMNESS){
				this.willActivate = false;
			}
		}
	}
	public void onMoveSecondary(float x, float y){
		
	}
	public boolean onBackPressed(){
		GameView.instance.gameProcess.game.gameStarted = false;
		GameView.instance.gameProcess.changeFramebuffer();
		GameView.instance.gameProcess.changeScreen(GameScreens.LEVEL_SELECT);
		return true;
	}
	public boolean gameIsVisible(){
		return true;
	}
	public abstract void onClose();
	static {
		bgColour = new float[]{0.39F, 0.39F, 0.39F, 0.86F};
	}
}
