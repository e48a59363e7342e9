/*
 * The in-game overlay lays out icon buttons for restart, back, free camera, zoom and hint over the
 * running level, draws a spinning coin counter each frame, and passes touches that miss every
 * button on to the Game. init rebuilds the button list on every call and may switch straight to a
 * one-time tutorial screen, passing itself as the screen to return to. A disappearing overlay
 * handed in through setOverlay is drawn on top while its fade is above zero. Releases always reach
 * the game, and onClose releases both pointers so no touch stays held after the screen goes away.
 */
package xaero.rotatenjump.gui;

import android.opengl.GLES20;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.object.Coin;
import xaero.rotatenjump.gui.elements.IconMenuButton;
import xaero.rotatenjump.gui.elements.MenuButton;
import xaero.rotatenjump.misc.Transformations;

public class IngameScreen extends Gui implements UnderlayScreen {
	
	/**
	 * Each tutorial array holds one display line per element for a TutorialScreen; the numbers
	 * don't follow level order, since init shows TUTORIAL5 on LEVEL2 and TUTORIAL6 on LEVEL3.
	 */
	private static final String[] TUTORIAL1 = new String[] {
			"Touch the game anywhere to",
			"jump in the direction the ninja",
			"star is pointing in.",
			"Tap the \"?\" button at the",
			"bottom-right to get a hint for",
			"the level. Only use when needed."
	};
	private static final String[] TUTORIAL2 = new String[] {
			"Use the restart button at the",
			"top-right of the screen if",
			"you get stuck in a level."
	};
	private static final String[] TUTORIAL3 = new String[] {
			"Hold the screen to continue",
			"jumping instantly.",
			"The faster you complete a",
			"level, the better score you get."
	};
	private static final String[] TUTORIAL4 = new String[] {
			"Don't get stuck between 2",
			"platforms or you'll fail",
			" the level."
	};
	private static final String[] TUTORIAL5 = new String[] {
			"You can toggle free camera mode",
			"by touching the eye icon at the",
			"top-left. It works just like",
			"level preview.",
			"Touch the magnifier icon to",
			"toggle between ingame",
			"zoom levels."
	};
	private static final String[] TUTORIAL6 = new String[] {
			"Getting (3) stars for a level is",
			"completely optional in this game",
			"and it's NOT recommended to do",
			"it right away. It's more difficult",
			"than you might expect."
	};
	
	/**
	 * Set through setOverlay and cleared in init; render draws it only while this is the current
	 * screen and its fade is above zero.
	 */
	private OverlayScreen disappearingScreen;
	/**
	 * Kept as a field, unlike the other buttons, so render can disable it while free camera mode
	 * is on.
	 */
	private MenuButton zoomButton;
	/**
	 * These flags live on the instance, so each tutorial appears at most once per IngameScreen
	 * object even though init runs again for every level.
	 */
	private boolean tutorial1Shown = false;
	private boolean tutorial2Shown = false;
	private boolean tutorial3Shown = false;
	private boolean tutorial4Shown = false;
	private boolean tutorial5Shown = false;
	private boolean tutorial6Shown = false;
	
	public IngameScreen() {
		super();
	}
	
	@Override
	public void render(GameRender render, float cursorX, float cursorY, float tickTime) {
		// Set before super.render so the button is already drawn in its disabled state on the
		// frame free camera turns on.
		zoomButton.disabled = render.gameProcess.game.getFreeCameraMode();
		super.render(render, cursorX, cursorY, tickTime);
		renderCoinCounter(render.gameRender, 0, 0);
		// When a tutorial or hint screen is current, this screen is drawn underneath it and the
		// overlay is skipped.
		if(this == render.currentScreenRender && disappearingScreen != null && disappearingScreen.getFadeAnim() > 0)
			disappearingScreen.render(render, cursorX, cursorY, tickTime);
	}
	
	@Override
	public void postRender(float cursorX, float cursorY) {
		super.postRender(cursorX, cursorY);
		// postRender is forwarded whenever an overlay is set, even after its fade has reached
		// zero.
		if(disappearingScreen != null)
			disappearingScreen.postRender(cursorX, cursorY);
	}
	
	/**
	 * Draws a spinning 3D coin near (95, height - 95) with the remaining coin count beside it.
	 * scrollAnim moves the whole counter 200 units per unit of fade; for example, 0.5 moves it 100.
	 */
	public static void renderCoinCounter(Game game, float fadeAnim, float scrollAnim) {
		// Depth writes and testing are on only for the 3D coin model and are switched off again
		// before the flat count text is drawn.
		Graphics.enableLighting();
		GLES20.glDepthMask(true);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(0, 200*scrollAnim, 0);
		Graphics.setColor(Coin.getCoinColour(game.coinTier));
		Graphics.modelMatrix.push();
		// The coin sits 500 units back in depth; the negated y scale mirrors the model vertically.
		Graphics.modelMatrix.translate(95, Graphics.height - 95, -500);
		// coinCountersAnim is the spin angle in degrees about the y axis, shared through Game with
		// every caller of this method.
		Graphics.modelMatrix.rotate(game.coinCountersAnim, 0, 1, 0);
		Graphics.modelMatrix.scale(40, -40, 40);
		Graphics.modelsLoadedFromFiles[2].draw();
		Graphics.modelMatrix.pop();
		Graphics.disableLighting();
		GLES20.glDepthMask(false);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		String coins = Transformations.intToString(game.coinsLeft, 1);
		Graphics.setColor(Graphics.WHITE);
		// The count is drawn twice: white 3 units lower, then dark grey at the base position on
		// top, so the white copy shows as an offset edge.
		Graphics.fontRenderer.drawGUIString(coins, 175, Graphics.height - 92, 0.8f, false);
		Graphics.setColor(Graphics.DKGRAY);
		Graphics.fontRenderer.drawGUIString(coins, 175, Graphics.height - 95, 0.8f, false);
		// The angle advances by 1 per call and wraps at 360, so one full turn takes 360 calls and
		// spin speed follows the call rate.
		game.coinCountersAnim = (game.coinCountersAnim + 1)%360;
		// Pops the scroll translation pushed first, keeping pushes and pops balanced.
		Graphics.modelMatrix.pop();
	}
	
	@Override
	public void init(GameProcess gameProcess) {
		super.init(gameProcess);
		// Clearing both the overlay and the buttons keeps repeated init calls from stacking
		// duplicate buttons.
		disappearingScreen = null;
		buttons.clear();
		// Restart fills a 190-unit square at the top-right corner; its action swaps the
		// framebuffer, then reloads the current level.
		MenuButton restart = new IconMenuButton(Graphics.texturesLoadedFromFiles[0], Graphics.width - 190, 0, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				GameView.instance.gameProcess.changeFramebuffer();
				GameView.instance.gameProcess.newLevel(GameView.instance.gameProcess.level, false);
			}
			
		};
		// The next two buttons are created but never added to the screen.
		MenuButton camera = new IconMenuButton(Graphics.texturesLoadedFromFiles[4], Graphics.width - 190, 190, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				gameProcess.game.player.dettachDefault();
				gameProcess.game.player.posX = gameProcess.game.cameraX;
				gameProcess.game.player.posY = gameProcess.game.cameraY;
			}
			
		};
		MenuButton removeCoins = new IconMenuButton(Graphics.texturesLoadedFromFiles[10], Graphics.width - 190, 380, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				gameProcess.game.coinsLeft = 0;
			}
			
		};
		MenuButton back = new IconMenuButton(Graphics.texturesLoadedFromFiles[1], 0, 0, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				GameView.instance.gameProcess.onBackPressed();
			}
			
		};
		MenuButton freeCamera = new IconMenuButton(Graphics.texturesLoadedFromFiles[7], 0, 190, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				// Each toggle also plays sound 29, the same tick used by the zoom and hint
				// buttons.
				gameProcess.game.toggleFreeCamera();
				gameProcess.requestTickSound(29, 0.9f, 0.9f, 1, 0, 1);
			}
			
		};
		zoomButton = new IconMenuButton(Graphics.texturesLoadedFromFiles[14], 0, 380, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				// Zoom cycles through 0, 1 and 2, for example 2 becomes (2 + 1) % 3 = 0, and is
				// saved at once so the choice persists.
				gameProcess.setZoomValue((gameProcess.getZoomValue() + 1) % 3);
				gameProcess.saveGameSettings();
				gameProcess.requestTickSound(29, 0.9f, 0.9f, 1, 0, 1);
			}
			
		};
		MenuButton hint = new IconMenuButton(Graphics.texturesLoadedFromFiles[13], Graphics.width - 190, Graphics.height - 190, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				// The hint screen gets this screen as its underlay, so it can return here and
				// render draws the game behind it.
				gameProcess.changeScreen(new HintScreen(gameProcess.level.getHint(), IngameScreen.this));
				gameProcess.requestTickSound(29, 0.9f, 0.9f, 1, 0, 1);
			}
			
		};
		buttons.add(restart);
		buttons.add(freeCamera);
		buttons.add(zoomButton);
		buttons.add(back);
		buttons.add(hint);
		// At most one tutorial opens per init; each branch marks its flag after switching screens
		// so that level won't show it again.
		if(!tutorial1Shown && gameProcess.level == Level.LEVEL1) {
			gameProcess.changeScreen(new TutorialScreen(TUTORIAL1, IngameScreen.this));
			tutorial1Shown = true;
		} else if(!tutorial5Shown && gameProcess.level == Level.LEVEL2) {
			gameProcess.changeScreen(new TutorialScreen(TUTORIAL5, IngameScreen.this));
			tutorial5Shown = true;
		} else if(!tutorial6Shown && gameProcess.level == Level.LEVEL3) {
			gameProcess.changeScreen(new TutorialScreen(TUTORIAL6, IngameScreen.this));
			tutorial6Shown = true;
		} else if(!tutorial2Shown && gameProcess.level == Level.LEVEL5) {
			gameProcess.changeScreen(new TutorialScreen(TUTORIAL2, IngameScreen.this));
			tutorial2Shown = true;
		} else if(!tutorial3Shown && gameProcess.level == Level.LEVEL7) {
			gameProcess.changeScreen(new TutorialScreen(TUTORIAL3, IngameScreen.this));
			tutorial3Shown = true;
		} else if(!tutorial4Shown && gameProcess.level == Level.LEVEL10) {
			gameProcess.changeScreen(new TutorialScreen(TUTORIAL4, IngameScreen.this));
			tutorial4Shown = true;
		}
	}
	
	@Override
	public void onClose() {
		// Sends releases at the last known positions of both pointers, so a jump hold doesn't
		// carry on after the screen closes, for example when a hint opens mid-hold.
		GameView.instance.gameProcess.game.onRelease(GameView.instance.touchX, GameView.instance.touchY);
		GameView.instance.gameProcess.game.onReleaseSecondary(GameView.instance.secondaryTouchX, GameView.instance.secondaryTouchY);
	}
	
	@Override
	public void onTouch(float touchX, float touchY) {
		super.onTouch(touchX, touchY);
		// super.onTouch runs first so buttonTouched tells whether this press landed on a button;
		// only presses off every button reach the game.
		if(buttonTouched == null)
			GameView.instance.gameProcess.game.onTouch(touchX, touchY);
	}
	
	@Override
	public void onRelease(float touchX, float touchY) {
		super.onRelease(touchX, touchY);
		// Releases reach the game with no button check, so a hold that began on the game still
		// ends even if lifted over a button.
		GameView.instance.gameProcess.game.onRelease(touchX, touchY);
	}
	
	@Override
	public void onTouchSecondary(float touchX, float touchY) {
		super.onTouchSecondary(touchX, touchY);
		if(buttonTouched == null)
			GameView.instance.gameProcess.game.onTouchSecondary(touchX, touchY);
	}
	
	@Override
	public void onReleaseSecondary(float touchX, float touchY) {
		super.onReleaseSecondary(touchX, touchY);
		GameView.instance.gameProcess.game.onReleaseSecondary(touchX, touchY);
	}

	@Override
	public void setOverlay(OverlayScreen disappearingScreen) {
		// Keeps the screen that fades out on top of this one once it has stopped being the current
		// screen.
		this.disappearingScreen = disappearingScreen;
	}
	
}
