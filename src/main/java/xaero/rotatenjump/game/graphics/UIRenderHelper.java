/*
 * Draws scroll-style GUI panels through Graphics' shared model matrix stack. Each draw pushes,
 * transforms, sets the colour and pops, so the caller's transform is left unchanged.
 */
package xaero.rotatenjump.game.graphics;

import xaero.rotatenjump.gui.ScrollScreen;

public class UIRenderHelper {

	/**
	 * Draws the dark grey side model at full width, then the main model 8 units narrower with its
	 * height scaled by heightScale; both are mirrored vertically.
	 */
	public static void renderScroll(float width, float heightScale){
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.scale(width, -40, 1);
		Graphics.setColor(Graphics.DKGRAY);
		Graphics.modelsLoadedFromFiles[14].draw();
		Graphics.modelMatrix.pop();
		
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.scale(width - 8, heightScale * -40, 1);
		Graphics.setColor(ScrollScreen.SCROLL_COLOUR);
		Graphics.modelsLoadedFromFiles[13].draw();
		Graphics.modelMatrix.pop();
	}
	
	/**
	 * Draws a flat square filling width by height, shifted down by half the height so it starts at
	 * the current origin.
	 */
	public static void renderScrollSurface(float width, float height, float heightReal, float position, float velocity){
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(0, height/2, 0);
		Graphics.modelMatrix.scale(width, -height, 1);
		Graphics.setColor(ScrollScreen.SCROLL_COLOUR);
		Graphics.SQUARE.draw();
		Graphics.modelMatrix.pop();
	}
}
