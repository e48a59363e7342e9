/*
 * Base for full-screen menu pages that hide the game. Each init lays out an 890-tall content band
 * and a title area above it from the screen height, and adds a back button that goes through the
 * game process's back handling. Each frame draws a stored background image, optionally a lit
 * scroll panel behind the content, then the title and the buttons. This class's own back handling
 * switches framebuffer and returns to the main menu.
 */
package xaero.rotatenjump.gui;

import android.opengl.GLES20;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.UIRenderHelper;
import xaero.rotatenjump.game.object.Wall;
import xaero.rotatenjump.gui.elements.IconMenuButton;

public class NonGameGui extends Gui {
	public static final float[] toLight = new float[] {0, -5, 7};

	private String title;
	
	protected float contentTopY;
	protected float screenTitleY;
	protected float contentCenterY;
	
	protected static final int CONTENT_HEIGHT = 890;
	private boolean scrollBackground;
	
	public NonGameGui(String title, boolean scrollBackground) {
		this.title = title;
		this.scrollBackground = scrollBackground;
	}

	public void init(GameProcess p) {
		super.init(p);
		buttons.clear();

		// Content sits flush with the bottom or starts 300 above centre, whichever is higher: at
		// height 1920, min(1030, 660) gives 660; at 1000, min(110, 200) gives 110.
		contentTopY = Math.min(Graphics.height - CONTENT_HEIGHT, Graphics.height / 2 - 300);
		// Centres the title in the space above the content, raised by 20: a content top of 660
		// puts it at 310.
		screenTitleY = (contentTopY) / 2 - 20;
		contentCenterY = contentTopY + CONTENT_HEIGHT / 2;
		
		
		// An x of 190 with width -190 is the mirrored form of x 0, width 190, the same flip the
		// preview screen's minimize button applies.
		IconMenuButton backButton = new IconMenuButton(Graphics.texturesLoadedFromFiles[2], 190, screenTitleY-105, -190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			public void action() {
				GameView.instance.gameProcess.onBackPressed();
			}
		};
		
		buttons.add(backButton);
	}
	
	public static void renderBackgroundModel() {
		GLES20.glUniform3fv(Graphics.toLightLocation, 1, toLight, 0);
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate((Graphics.width / 2), 0, -300);
		Graphics.modelMatrix.push();
		Graphics.setColor(Wall.COLOUR[0] * 0.95F, Wall.COLOUR[1] * 0.95F, Wall.COLOUR[2] * 0.95F, Wall.COLOUR[3]);
		Graphics.modelMatrix.scale(Graphics.width / 2, -Graphics.width / 2, Graphics.width / 2);
		Graphics.modelsLoadedFromFiles[18].draw();
		Graphics.modelMatrix.pop();
		// Leaves the font sheet bound and resends the light vector, replacing the toLight uniform
		// set above, so later text and lit drawing are unaffected.
		Graphics.bindTexture(Graphics.fontRenderer.fontSheetTexture);
		Graphics.modelMatrix.pop();
		Graphics.sendLightVector();
	}

	public void renderBackground() {
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(Graphics.width / 2, Graphics.height / 2, 0);
		Graphics.modelMatrix.scale(Graphics.width, -Graphics.height,  1);
		Graphics.bindTexture(Graphics.backgroundImageFramebuffer);
		Graphics.setColor(Graphics.WHITE);
		Graphics.SQUARE_TEXTURED.draw();
		Graphics.bindTexture(Graphics.fontRenderer.fontSheetTexture);
		Graphics.modelMatrix.pop();

		if(scrollBackground) {
			Graphics.enableLighting();
			GLES20.glUniform3fv(Graphics.toLightLocation, 1, toLight, 0);
			Graphics.modelMatrix.push();
			Graphics.modelMatrix.translate(Graphics.width, contentCenterY, 0);
			Graphics.modelMatrix.rotate(90, 0, 0, 1);
			UIRenderHelper.renderScrollSurface(CONTENT_HEIGHT + 150, Graphics.width, 255, 212, 0);
			UIRenderHelper.renderScroll(60, 0.7F);

			// After the 90-degree turn the local y axis runs across the screen, so moving by width
			// in y puts the second scroll roller at the opposite screen edge from the first.
			Graphics.modelMatrix.translate(0, Graphics.width, 0);
			UIRenderHelper.renderScroll(60, 0.7F);
			Graphics.modelMatrix.pop();
			Graphics.disableLighting();
			Graphics.sendLightVector();
		}
	}
	
	public void render(GameRender render, float touchX, float touchY, float partialTicks) {

		renderBackground();
		renderTitle();
		super.render(render, touchX, touchY, partialTicks);
	}
	

	protected void renderTitle() {
		Graphics.setColor(Graphics.BG_COLOUR);
		Graphics.fontRenderer.drawCenteredGUIString(title, Graphics.width / 2, screenTitleY, 1.05F, true);
	}
	
	public boolean onBackPressed() {
		GameView.instance.gameProcess.changeFramebuffer();
		GameView.instance.gameProcess.changeScreen(GameScreens.MENU_SCREEN);
		return true;
	}
	
	public boolean gameIsVisible() {
		return false;
	}

	public void onClose() {
		
	}
	
}
