/*
 * Walks the app's screens with real taps on GameView at fixed positions on the 1080x1920 surface:
 * menu to level select, preview and game, the back key, the tutorial and hint overlays, the
 * credits links and rate button, the score and death screens' buttons, and the in-game restart,
 * free-camera and zoom buttons. Moving a button on screen means updating its coordinates here.
 * Message overlays are closed with closeMessage before the screen shown is checked, and
 * tapUntilLeft is used where buttons fade in.
 */
package xaero.rotatenjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import org.junit.Test;

import java.util.Arrays;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.object.Katana;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.gui.Gui;
import xaero.rotatenjump.gui.HintScreen;
import xaero.rotatenjump.gui.IngameScreen;
import xaero.rotatenjump.gui.OverlayScreen;
import xaero.rotatenjump.gui.TutorialScreen;

public class ScreensTest extends AppTest {

	@Test
	public void tapsLeadFromTheMenuIntoLevelOneAndBackKeyLeavesIt() {
		device.tap(540, 960);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
		// Level 1 sits at the centre of the level select at first.
		device.tap(625, 745);
		// A message overlay may show over the preview; it is closed before the check.
		closeMessage();
		assertSame(GameScreens.PREVIEW_SCREEN, gameProcess.currentScreen);
		// Play starts the level the preview has loaded.
		awaitLevel();
		// The Play button at the bottom of the preview.
		device.tap(540, 1795);
		closeMessage();
		assertSame(GameScreens.INGAME_SCREEN, gameProcess.currentScreen);
		assertSame(Level.LEVEL1, gameProcess.level);
		// Back is swallowed while the screen change animates.
		awaitScreenChange();
		device.activity.onBackPressed();
		// Back from the game returns to the level select, not to the preview.
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
	}

	@Test
	public void theLevelSelectScrollsByDragAndKeepsLockedLevelsShut() {
		device.tap(540, 960);
		// Level 1 is centred at first; level 2 under it is locked.
		device.tap(625, 985);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
		// A 300-pixel drag to the left scrolls the row, and lifting the finger must not select a
		// level.
		device.touch(0, MotionEvent.ACTION_DOWN, 600, 1200);
		device.touch(0, MotionEvent.ACTION_MOVE, 300, 1200);
		device.touch(0, MotionEvent.ACTION_UP, 300, 1200);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
		// Level 1, centred at x 625 before the drag, is now at 625 - 300 = 325.
		device.tap(325, 745);
		assertSame(Level.LEVEL1, gameProcess.getNewLevel());
		closeMessage();
		assertSame(GameScreens.PREVIEW_SCREEN, gameProcess.currentScreen);
	}

	@Test
	public void levelOnesTutorialShowsOnceAndTheHintButtonShowsTheHint() {
		// A fresh IngameScreen, so the identity checks below tell it apart from
		// GameScreens.INGAME_SCREEN.
		IngameScreen screen = new IngameScreen();
		gameProcess.newLevel(Level.LEVEL1, false);
		awaitLevel();
		gameProcess.changeScreen(screen);
		// The first change to level 1's game shows the tutorial overlay in its place.
		assertTrue(gameProcess.currentScreen instanceof TutorialScreen);
		closeMessage();
		assertSame(screen, gameProcess.currentScreen);
		gameProcess.changeScreen(screen);
		// Changing to the same screen again shows it straight away, so the tutorial shows only
		// once.
		assertSame(screen, gameProcess.currentScreen);
		// The hint button in the lower right.
		device.tap(985, 1825);
		assertTrue(gameProcess.currentScreen instanceof HintScreen);
		// The hint overlay keeps the game screen as its parent, and closing it returns there.
		assertSame(screen, ((OverlayScreen) gameProcess.currentScreen).parent);
		closeMessage();
		assertSame(screen, gameProcess.currentScreen);
	}

	@Test
	public void creditsLinksAndRateStartTheirIntents() {
		// The middle button lower in the menu opens the credits.
		device.tap(540, 1180);
		assertSame(GameScreens.CREDITS_SCREEN, gameProcess.currentScreen);
		// A credits link starts an ACTION_VIEW intent for its address, recorded by the activity's
		// shadow.
		device.tap(530, 790);
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://twitter.com/zorbo42"), intent.getData());
		awaitScreenChange();
		device.activity.onBackPressed();
		// Back returns to the menu, where this button starts an intent whose data carries the
		// expected id query parameter.
		device.tap(540, 1400);
		assertEquals("xaero.rotatenjumpfree", shadowOf(device.activity).getNextStartedActivity().getData().getQueryParameter("id"));
	}

	/**
	 * Plays the level with the given taps until the screen shown is the one given, then lets the
	 * updater run again, so that screen animates and its buttons fade in.
	 */
	private Game playTo(Gui screen, Level level, Integer... taps) {
		Game game = load(level);
		play(game, Arrays.asList(taps), 1000);
		assertSame(screen, gameProcess.currentScreen);
		// load parks the updater, so it must run again here; without that the screen's buttons
		// never fade in and tapUntilLeft would wait in vain.
		gameProcess.hardUnpause();
		return game;
	}

	/**
	 * After a restart, a new game of the same level runs on the in-game screen.
	 */
	private void assertReplayed(Game game) {
		assertSame(GameScreens.INGAME_SCREEN, gameProcess.currentScreen);
		// The updater builds the new game, so it is awaited before the games are compared.
		awaitLevel();
		// A restart builds a new Game object for the same level.
		assertNotSame(game, gameProcess.game);
		assertSame(game.level, gameProcess.game.level);
	}

	@Test
	public void theScoreScreensNextLevelButtonLeadsOnToTheThankYouScreenAndTheCredits() {
		// Taps at ticks 2 and 75 finish level 5, as in GameTest's table.
		playTo(GameScreens.SCORE_SCREEN, Level.LEVEL5, 2, 75);
		// The score screen's Next button, on the right.
		tapUntilLeft(785, 1545);
		assertSame(GameScreens.PREVIEW_SCREEN, gameProcess.currentScreen);
		awaitLevel();
		assertSame(Level.LEVEL6, gameProcess.level);
		// Next on the last level's score screen leads to the thank-you screen, whose button opens
		// the credits.
		playTo(GameScreens.SCORE_SCREEN, Level.LEVEL10, 228, 305);
		tapUntilLeft(785, 1545);
		assertSame(GameScreens.TY_SCREEN, gameProcess.currentScreen);
		tapUntilLeft(540, 1285);
		assertSame(GameScreens.CREDITS_SCREEN, gameProcess.currentScreen);
	}

	@Test
	public void theScoreAndDeathScreensRestartTheLevelOrReturnToTheLevelSelect() {
		Game game = playTo(GameScreens.SCORE_SCREEN, Level.LEVEL1, 2);
		// On the score screen the middle button restarts and the left one returns to the level
		// select.
		tapUntilLeft(540, 1545);
		assertReplayed(game);
		playTo(GameScreens.SCORE_SCREEN, Level.LEVEL1, 2);
		tapUntilLeft(295, 1545);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);

		// The star jumps at tick 2 and lands back where the blade cuts it, so this level ends on
		// the death screen.
		Level katana = level(100, new float[]{0, 300}, 0, new Katana(0, 0, 0, 0));
		game = playTo(GameScreens.DEATH_SCREEN, katana, 2);
		// The death screen's two buttons sit elsewhere: restart at x 675, level select at 405.
		tapUntilLeft(675, 1545);
		assertReplayed(game);
		playTo(GameScreens.DEATH_SCREEN, katana, 2);
		tapUntilLeft(405, 1545);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
	}

	@Test
	public void inGameButtonsRestartTurnTheFreeCameraAndCycleAKeptZoom() {
		gameProcess.newLevel(Level.LEVEL4, false);
		awaitLevel();
		gameProcess.changeScreen(GameScreens.INGAME_SCREEN);
		Game game = gameProcess.game;
		// The restart button in the top right.
		device.tap(985, 95);
		assertReplayed(game);
		game = gameProcess.game;
		// Touches are sent only once the screen change has ended.
		awaitScreenChange();
		// A second finger lifted while the first holds the eye leaves the eye held.
		device.touch(0, MotionEvent.ACTION_DOWN, 95, 285);
		device.touch(1, MotionEvent.ACTION_DOWN, 540, 1200);
		device.touch(1, MotionEvent.ACTION_UP, 540, 1200);
		assertFalse(game.getFreeCameraMode());
		device.touch(0, MotionEvent.ACTION_UP, 95, 285);
		// Free camera turns on when the finger that pressed the eye button lifts.
		assertTrue(game.getFreeCameraMode());
		float cameraX = game.cameraX;
		device.touch(0, MotionEvent.ACTION_DOWN, 540, 1200);
		device.touch(0, MotionEvent.ACTION_MOVE, 640, 1200);
		device.waitSeconds(0.1);
		// In free camera a 100-pixel drag to the right moves the camera 100 / zoom units left.
		assertEquals(cameraX - 100 / game.getZoom(), game.cameraX, 0.01);
		device.touch(0, MotionEvent.ACTION_UP, 640, 1200);
		// The magnifier is disabled while the camera is free.
		device.tap(95, 475);
		assertEquals(0, gameProcess.getZoomValue());
		// A second tap on the eye turns free camera off.
		device.tap(95, 285);
		assertFalse(game.getFreeCameraMode());
		device.waitSeconds(0.1);
		// Zoom cycles through three settings: 0, 1, 2, then back to 0 and 1.
		for(int zoom : new int[]{1, 2, 0, 1}) {
			device.tap(95, 475);
			assertEquals(zoom, gameProcess.getZoomValue());
		}
		// The last zoom setting, 1, is still set after a new start.
		assertEquals(1, Device.startAtMenu().view.gameProcess.getZoomValue());
	}
}
