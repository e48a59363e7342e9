/*
 * Draws "Loading..." over black and defers the heavy loading to the second render, so the first
 * frame shows the message before loading blocks. That second render loads sounds and graphics,
 * swaps the framebuffer and moves to the menu, once only, guarded by loaded. Back presses are
 * refused, and gameIsVisible reports false.
 */
package xaero.rotatenjump.gui;

import android.content.Context;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.graphics.Graphics;

public class LoadingScreen extends Gui {
	
	private static final float[] toLight = new float[] {0, -5, 7};
	
	private boolean loaded;
	private Context context;
	private boolean firstFrame;
	
	public LoadingScreen(Context context) {
		this.context = context;
		firstFrame = true;
	}
	
	@Override
	public void init(GameProcess gameProcess) {
		super.init(gameProcess);
	}
	
	@Override
	public void render(GameRender render, float cursorX, float cursorY, float partialTicks) {
		// Skipped on the first frame so the loading text is drawn before the blocking loads start.
		if(!firstFrame && !loaded) {
			GameView.instance.getGameSounds().load(context);
			Graphics.load(context);
			render.gameProcess.changeFramebuffer();
			render.gameProcess.changeScreen(GameScreens.MENU_SCREEN);
			loaded = true;
		}
		super.render(render, cursorX, cursorY, partialTicks);
		Graphics.modelMatrix.push();
		Graphics.setColor(Graphics.BLACK);
		Graphics.modelMatrix.scale(Graphics.width, Graphics.height, 1);
		// Applied after the scale, so 0.5 becomes half the screen width and height.
		Graphics.modelMatrix.translate(0.5f, 0.5f, 1);
		Graphics.SQUARE.draw();
		Graphics.modelMatrix.pop();
		
		Graphics.setColor(Graphics.BG_COLOUR);
		Graphics.bindTexture(Graphics.fontRenderer.fontSheetTexture);
		Graphics.fontRenderer.drawCenteredGUIString("Loading...", Graphics.width/2, Graphics.height/2, 1, false);
		// Cleared last, so the load begins on the next render rather than this one.
		firstFrame = false;
	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void onClose() {
		
	}
	
	@Override
	public boolean gameIsVisible() {
		return false;
	}
	
}
