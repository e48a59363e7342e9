package xaero.rotatenjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import org.junit.Test;

import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.gui.HintScreen;
import xaero.rotatenjump.gui.IngameScreen;
import xaero.rotatenjump.gui.OverlayScreen;
import xaero.rotatenjump.gui.TutorialScreen;

public class ScreensTest extends AppTest {

	@Test
	public void tapsLeadFromTheMenuIntoLevelOneAndBackKeyLeavesIt() {
		device.tap(540, 960);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
		device.tap(625, 745);
		closeMessage();
		assertSame(GameScreens.PREVIEW_SCREEN, gameProcess.currentScreen);
		// Play starts the level the preview has loaded.
		awaitLevel();
		device.tap(540, 1795);
		closeMessage();
		assertSame(GameScreens.INGAME_SCREEN, gameProcess.currentScreen);
		assertSame(Level.LEVEL1, gameProcess.level);
		// Back is swallowed while the screen change animates.
		device.waitSeconds(0.8);
		device.activity.onBackPressed();
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
	}

	@Test
	public void theLevelSelectScrollsByDragAndKeepsLockedLevelsShut() {
		device.tap(540, 960);
		// Level 1 is centred at first; level 2 under it is locked.
		device.tap(625, 985);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
		device.touch(0, MotionEvent.ACTION_DOWN, 600, 1200);
		device.touch(0, MotionEvent.ACTION_MOVE, 300, 1200);
		device.touch(0, MotionEvent.ACTION_UP, 300, 1200);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
		device.tap(325, 745);
		assertSame(Level.LEVEL1, gameProcess.getNewLevel());
		closeMessage();
		assertSame(GameScreens.PREVIEW_SCREEN, gameProcess.currentScreen);
	}

	@Test
	public void levelOnesTutorialShowsOnceAndTheHintButtonShowsTheHint() {
		IngameScreen screen = new IngameScreen();
		gameProcess.newLevel(Level.LEVEL1, false);
		awaitLevel();
		gameProcess.changeScreen(screen);
		assertTrue(gameProcess.currentScreen instanceof TutorialScreen);
		closeMessage();
		assertSame(screen, gameProcess.currentScreen);
		gameProcess.changeScreen(screen);
		assertSame(screen, gameProcess.currentScreen);
		device.tap(985, 1825);
		assertTrue(gameProcess.currentScreen instanceof HintScreen);
		assertSame(screen, ((OverlayScreen) gameProcess.currentScreen).parent);
		closeMessage();
		assertSame(screen, gameProcess.currentScreen);
	}

	@Test
	public void creditsLinksAndRateStartTheirIntents() {
		device.tap(540, 1180);
		assertSame(GameScreens.CREDITS_SCREEN, gameProcess.currentScreen);
		device.tap(530, 790);
		Intent intent = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://twitter.com/zorbo42"), intent.getData());
		device.waitSeconds(0.8);
		device.activity.onBackPressed();
		device.tap(540, 1400);
		assertEquals("xaero.rotatenjumpfree", shadowOf(device.activity).getNextStartedActivity().getData().getQueryParameter("id"));
	}
}
