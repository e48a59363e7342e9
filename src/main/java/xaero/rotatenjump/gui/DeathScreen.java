/*
 * Failure screen. init plays a sound, caches the level label and the coins-left text, and builds
 * two icon buttons, one that goes back and one that restarts the current level. Both buttons fade
 * in with the screen's text animation. renderContent fades the text colour in two halves of that
 * animation. The button fields are static, so each init replaces the previous instances.
 */
package xaero.rotatenjump.gui;

import android.content.Context;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.elements.MenuButton;
import xaero.rotatenjump.gui.elements.SolidIconMenuButton;

public class DeathScreen extends ScrollScreen{
	public static MenuButton menuButton;
	public static MenuButton restartButton;
	private String level;
	private String coinsLeft;
	public DeathScreen(Context context) {
		super(context);
	}
	@Override
	public void init(GameProcess process){
		super.init(process);
		process.requestTickSound(25, 1.0F, 1.0F, 1, 0, 1.0F);
		level = "Level " + process.level.getButtonText();
		coinsLeft = "Coins left: " + process.game.coinsLeft;
		// Both buttons are 170 wide: this one spans centre -220 to -50 and the restart button
		// spans +50 to +220, leaving a 100 gap around the centre.
		menuButton = new SolidIconMenuButton(Graphics.texturesLoadedFromFiles[1],  Graphics.width / 2.0F - 220.0F, Graphics.height / 2.0F + scrollFinalLocation - 300.0F, 170, 170, 0.0F, 0.0F, true, true){
			@Override
			public void action() {
				// Handled the same way as the device back button.
				GameView.instance.gameProcess.onBackPressed();
			}
			@Override
			public float getAnimationFactorFadeIn(float partial) {
				return DeathScreen.this.getTextAnim();
			}
		};
		restartButton = new SolidIconMenuButton(Graphics.texturesLoadedFromFiles[0],  Graphics.width / 2.0F + 50.0F, Graphics.height / 2.0F + scrollFinalLocation - 300.0F, 170, 170, 0.0F, 0.0F, true, true){
			@Override
			public void action() {
				// Restarts the same level, then switches to the in-game screen so the new level is
				// shown.
				GameView.instance.gameProcess.changeFramebuffer();
				GameView.instance.gameProcess.newLevel(GameView.instance.gameProcess.level, false);
				GameView.instance.gameProcess.changeScreen(GameScreens.INGAME_SCREEN);
			}
			@Override
			public float getAnimationFactorFadeIn(float partial) {
				return DeathScreen.this.getTextAnim();
			}
		};
		buttons.add(restartButton);
		buttons.add(menuButton);
	}
	@Override
	protected void renderContent(GameRender gr){
		// The first half of the animation blends clear to fire and the second half blends fire to
		// ink. Example: 0.75 gives phase 1.5, reduced to 0.5, halfway from fire to ink.
		float phase = this.getTextAnim() * 2.0F;
		float[] from = CLEAR_COLOUR;
		float[] to = FIRE_COLOUR;
		if(phase > 1.0F){
			phase = phase - 1.0F;
			from = FIRE_COLOUR;
			to = INK_COLOUR;
		}
		for(int i = 0; i < 4; i++){
			colourBuffer[i] = from[i] + (to[i] - from[i]) * phase;
		}
		Graphics.setColor(colourBuffer);
		// This shift is undone by the matching +1000 below, not by push/pop, so both must stay
		// paired.
		Graphics.modelMatrix.translate(0.0F, -1000.0F, 0.0F);
		Graphics.fontRenderer.drawCenteredString(level, 0.0F, 0.0F, 0.81F, 1.5F, 1.0F, false);
		Graphics.fontRenderer.drawCenteredString("Failed!", 0.0F, 120.0F, 0.81F, 1.5F, 1.0F, false);
		Graphics.fontRenderer.drawCenteredString(coinsLeft, 0.0F, 300.0F, 0.81F, 1.0F, 1.0F, false);
		Graphics.modelMatrix.translate(0.0F, 1000.0F, 0.0F);
	}
	@Override
	public void onTouch(float x, float y){
		super.onTouch(x, y);
	}
	@Override
	public void onRelease(float x, float y){
		super.onRelease(x, y);
	}
	@Override
	public void onClose() {
	}
}
