/*
 * Shows a level's details before play. Init reads the upcoming level (or the current one), its
 * maximum score, difficulty and stored high score, builds back, minimize and play buttons, and may
 * open a one-time tutorial on top. Each frame draws a translucent info panel with icon rows that
 * either spans the screen with labelled values or slides left to a 300-wide strip of short values.
 * Touches not taken by a button are passed to the game, and releases always reach it.
 */
package xaero.rotatenjump.gui;

import android.opengl.GLES20;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.database.entities.LevelProgress;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.object.Coin;
import xaero.rotatenjump.gui.elements.IconMenuButton;
import xaero.rotatenjump.gui.elements.TextMenuButton;

public class PreviewScreen extends Gui {
	private static final String[] TUTORIAL = new String[] { "Drag the screen to preview", "the level.", "Pinch to zoom in or out." };
	private static final String[] TUTORIAL2 = new String[] { "As you could have noticed,","to complete a level you need", "to collect all coins and", "safely land on a platform." };
	
	private String title;
	private String coins;
	private int difficulty;
	private String maximumScore;
	private String personalBest;
	
	/**
	 * Indexed by the level's difficulty, so it must be 0 to 2; the _min array holds the letters
	 * used by the minimized layout.
	 */
	private String[] difficulties = new String[] { "Easy", "Medium", "Hard" };
	private String[] difficulties_min = new String[] { "E", "M", "H" };
	private boolean minimized;
	
	/**
	 * Per-instance flags, so each tutorial opens at most once for this screen object however many
	 * times init runs.
	 */
	private boolean tutorialShown = false;
	private boolean tutorial2Shown = false;

	public void init(GameProcess gameProcess) {
		super.init(gameProcess);
		
		Level newLevel = gameProcess.getNewLevel();
		if(newLevel == null)
			newLevel = gameProcess.game.level;
		minimized = false;
		title = "Level " + newLevel.getButtonText();
		coins = "" + newLevel.getMaxScore() / 3;
		difficulty = newLevel.difficulty;
		maximumScore = "" + newLevel.getMaxScore();
		LevelProgress progress = GameView.instance.levelProgressMap.get(newLevel.levelId);
		if(progress != null) {
			personalBest = "" + progress.getHighscore();
		} else {
			personalBest = "N/A";
		}

		buttons.clear();
		
		IconMenuButton backButton = new IconMenuButton(Graphics.texturesLoadedFromFiles[1], 0, 0, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			public void action() {
				GameView.instance.gameProcess.onBackPressed();
			}
		};
		
		TextMenuButton playButton = new TextMenuButton("Play", Graphics.width / 2 - 250, Graphics.height - 200, 500, 150, 0, 0, false) {
			public void action() {
				GameView.instance.gameProcess.changeFramebuffer();
				GameView.instance.gameProcess.newLevel(GameView.instance.gameProcess.level, false);
				GameView.instance.gameProcess.changeScreen(GameScreens.INGAME_SCREEN);
			}
		};
		
		IconMenuButton minimizeButton = new IconMenuButton(Graphics.texturesLoadedFromFiles[11], 0, 670, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			public void action() {
				// mirror the button so its icon flips with the panel
				x += w;
				// From x 0, width 190 this gives x 190, width -190, and a second press restores x
				// 0, width 190.
				w = -w;
				// The flag moves the panel in render and picks which info layout is drawn.
				minimized = !minimized;
				gameProcess.requestTickSound(29, 0.9F, 0.9F, 1, 0, 1);
			}
		};
		
		buttons.add(backButton);
		buttons.add(minimizeButton);
		buttons.add(playButton);	
		
		// Only LEVEL1 and LEVEL3 open a tutorial, each passing this screen as its parent.
		if(!tutorialShown && newLevel == Level.LEVEL1) {
			gameProcess.changeScreen(new TutorialScreen(TUTORIAL, this));
			tutorialShown = true;
		}
		
		if(!tutorial2Shown && newLevel == Level.LEVEL3) {
			gameProcess.changeScreen(new TutorialScreen(TUTORIAL2, this));
			tutorial2Shown = true;
		}
	}
	
	public void render(GameRender render, float touchX, float touchY, float partialTicks) {
		super.render(render, touchX, touchY, partialTicks);
		// Depth testing is on only for the two panel squares: the second is 20 wider, 20 taller
		// and set further back, so it shows as a 10-unit frame around the first rather than
		// covering it.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthMask(true);
		// Expanded, the panel is centred on the screen; minimized, its centre moves left by width
		// - 300. At width 1080 the centre goes from 540 to -240, so the square spans -780 to 300
		// and leaves a 300-wide strip holding the icons at x 95 and short values at x 205.
		float offset = Graphics.width / 2 - (minimized ? (Graphics.width - 300) : 0);
		
		Graphics.setColor(Graphics.BG_COLOUR[0] * 0.6F, Graphics.BG_COLOUR[1] * 0.6F, Graphics.BG_COLOUR[2] * 0.6F, 0.6F);
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(offset, 430, -510);
		Graphics.modelMatrix.scale(Graphics.width, 500, 1);
		Graphics.SQUARE.draw();
		Graphics.modelMatrix.pop();
		Graphics.setColor(Graphics.BG_COLOUR[0] * 0.8F, Graphics.BG_COLOUR[1] * 0.8F, Graphics.BG_COLOUR[2] * 0.8F, 0.8F);
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(offset, 430, -520);
		Graphics.modelMatrix.scale(Graphics.width + 20, 520, 1);
		Graphics.SQUARE.draw();
		Graphics.modelMatrix.pop();
		
		// Depth state is switched off again so text and icons draw in call order.
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthMask(false);
		
		Graphics.setColor(Graphics.WHITE);
		// The title is drawn white and then dark grey 3 units higher, giving an offset highlight.
		Graphics.fontRenderer.drawCenteredGUIString(title, Graphics.width / 2, 98, 0.8F, false);
		
		Graphics.setColor(Graphics.DKGRAY);
		Graphics.fontRenderer.drawCenteredGUIString(title, Graphics.width / 2, 95, 0.8F, false);
		
		Graphics.modelMatrix.push();
		// Icon rows at y 250, 370, 490 and 610 line up with the four info rows drawn by either
		// layout.
		Graphics.modelMatrix.translate(95, 250, -500);
		Graphics.modelMatrix.scale(100, 100, 1);
		Graphics.bindTexture(Graphics.texturesLoadedFromFiles[10]);
		Graphics.setColor(Coin.GOLD);
		Graphics.SQUARE_TEXTURED.draw();
		Graphics.modelMatrix.pop();
		
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(95, 370, 0);
		Graphics.modelMatrix.scale(100, 100, 1);
		Graphics.bindTexture(Graphics.texturesLoadedFromFiles[8]);
		Graphics.setColor(Graphics.DKGRAY);
		Graphics.SQUARE_TEXTURED.draw();
		Graphics.modelMatrix.pop();
		
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(95, 490, 0);
		Graphics.modelMatrix.scale(100, 100, 1);
		Graphics.bindTexture(Graphics.texturesLoadedFromFiles[9]);
		Graphics.setColor(Coin.GOLD);
		Graphics.SQUARE_TEXTURED.draw();
		Graphics.modelMatrix.pop();
		
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(95, 610, 0);
		Graphics.modelMatrix.scale(100, 100, 1);
		Graphics.bindTexture(Graphics.texturesLoadedFromFiles[5]);
		Graphics.setColor(231, 76, 60, 255);
		Graphics.SQUARE_TEXTURED.draw();
		Graphics.modelMatrix.pop();
		
		if(!minimized)
			renderMaximizedInfo();
		else
			renderMinimizedInfo();
	}

	private void renderMaximizedInfo() {
		Graphics.setColor(Graphics.DKGRAY);
		float left = Graphics.width / 2 - 350;
		float right = Graphics.width/2+300;
		// Rebinds the font sheet because the icon drawing left an icon texture bound.
		Graphics.bindTexture(Graphics.fontRenderer.fontSheetTexture);
		Graphics.fontRenderer.drawGUIString("Coins:", left, 250, 0.8F, false);
		Graphics.fontRenderer.drawGUIString("Difficulty:", left, 370, 0.8F, false);
		Graphics.fontRenderer.drawGUIString("Maximum score:", left, 490, 0.8F, false);
		Graphics.fontRenderer.drawGUIString("Personal best:", left, 610, 0.8F, false);

		Graphics.fontRenderer.drawCenteredGUIString(coins, right, 250, 0.8F, false);
		Graphics.fontRenderer.drawCenteredGUIString(difficulties[difficulty], right, 370, 0.8F, false);
		Graphics.fontRenderer.drawCenteredGUIString(maximumScore, right, 490, 0.8F, false);
		Graphics.fontRenderer.drawCenteredGUIString(personalBest, right, 610, 0.8F, false);
	}
	
	private void renderMinimizedInfo() {
		Graphics.setColor(Graphics.DKGRAY);

		Graphics.bindTexture(Graphics.fontRenderer.fontSheetTexture);

		// x 205 is centred in the space right of the icons, inside the 300 units left visible when
		// minimized.
		Graphics.fontRenderer.drawCenteredGUIString(coins, 205, 250, 0.8F, false);
		Graphics.fontRenderer.drawCenteredGUIString(difficulties_min[difficulty], 205, 370, 0.8F, false);
		Graphics.fontRenderer.drawCenteredGUIString(maximumScore, 205, 490, 0.8F, false);
		Graphics.fontRenderer.drawCenteredGUIString(personalBest, 205, 610, 0.8F, false);
	}

	public void onClose() {
		// Releases both pointers in the game so any drag or pinch it was tracking ends when this
		// screen closes.
		GameView.instance.gameProcess.game.onRelease(GameView.instance.touchX, GameView.instance.touchY);
		GameView.instance.gameProcess.game.onReleaseSecondary(GameView.instance.secondaryTouchX, GameView.instance.secondaryTouchY);
		
	}
	
	public void onTouch(float touchX, float touchY) {
		super.onTouch(touchX, touchY);
		// A touch that landed on a button is not also passed to the game as a drag.
		if(buttonTouched == null)
			GameView.instance.gameProcess.game.onTouch(touchX, touchY);
	}

	public void onRelease(float touchX, float touchY) {
		super.onRelease(touchX, touchY);
		// Releases go to the game even when a button was touched, so the game always sees the
		// pointer lift.
		GameView.instance.gameProcess.game.onRelease(touchX, touchY);
	}
	
	public void onTouchSecondary(float touchX, float touchY) {
		super.onTouchSecondary(touchX, touchY);
		if(buttonTouched == null)
			GameView.instance.gameProcess.game.onTouchSecondary(touchX, touchY);
	}

	public void onReleaseSecondary(float touchX, float touchY) {
		super.onReleaseSecondary(touchX, touchY);
		GameView.instance.gameProcess.game.onReleaseSecondary(touchX, touchY);
	}
}
