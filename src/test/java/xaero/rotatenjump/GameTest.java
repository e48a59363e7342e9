/*
 * Drives the game one tick at a time with the updater parked, through AppTest.load and play, and
 * checks gameplay rules. Each shipped level is finished at full score by a fixed tap schedule; a
 * tap detaches the star; a katana cut or two platforms squeezing the star kill it; the time a coin
 * is taken sets its tier and score; and in preview the camera follows drags and pinches while taps
 * leave the star attached.
 */
package xaero.rotatenjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.GameUtil;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.object.Katana;
import xaero.rotatenjump.game.object.Platform;
import xaero.rotatenjump.gui.GameScreens;

public class GameTest extends AppTest {

	@Test
	public void everyLevelIsFinishedWithItsTaps() {
		// Row i holds the ticks to tap for level id i + 1, as rows are picked by levelId - 1; a
		// new level needs its own row here, or the lookup runs past the table.
		int[][] taps = {{2}, {218}, {2, 244}, {17, 242}, {2, 75}, {313}, {12, 72, 262}, {11, 74, 96, 244}, {304, 327, 387}, {228, 305}};
		// Walks every category by index, then each level in it.
		for(int i = 0; i < Level.levelCategories.size(); i++)
			for(Level level : Level.levelCategories.valueAt(i)) {
				Game game = load(level);
				// play takes a List<Integer>, so the int row is boxed by hand; Arrays.asList on an
				// int[] would give a one-element list holding the array.
				Integer[] levelTaps = new Integer[taps[level.levelId - 1].length];
				for(int j = 0; j < levelTaps.length; j++)
					levelTaps[j] = taps[level.levelId - 1][j];
				play(game, Arrays.asList(levelTaps), 1000);
				assertSame("level " + level.levelId, GameScreens.SCORE_SCREEN, gameProcess.currentScreen);
				// Full marks means no coin left, the score equal to the level's maximum, and that
				// maximum stored as the best score.
				assertEquals(0, game.coinsLeft);
				assertEquals(level.getMaxScore(), game.getCurrentTotalScore());
				assertEquals(level.getMaxScore(), device.view.levelProgressMap.get(level.levelId).getHighscore());
			}
	}

	@Test
	public void aTapWhileAttachedJumpsTheWayTheStarPoints() {
		Game game = load(Level.LEVEL1);
		// Two ticks with no tap leave the star on its platform and the game not yet started.
		play(game, Collections.<Integer>emptyList(), 2);
		assertNotNull(game.player.attachedTo);
		assertFalse(game.gameStarted);
		// The tap goes in at tick 0 of this call, just before the single update.
		play(game, Collections.singletonList(0), 1);
		assertNull(game.player.attachedTo);
		assertTrue(game.gameStarted);
		assertEquals(0, game.player.velocityX, 0.01);
		// The jump is straight along y: x speed stays 0, and y speed is DETACH_STRENGTH less one
		// tick of GRAVITY from the update that follows the tap.
		assertEquals(Platform.DETACH_STRENGTH - Game.GRAVITY, game.player.velocityY, 0.01);
	}

	@Test
	public void aKatanaCutAndBeingStuckEachFailTheLevel() {
		// The blade swings through the platform the star lands back on, and cuts as it lies flat.
		Katana katana = new Katana(0, 0, 0, 0);
		Game game = load(level(100, new float[]{0, 300}, 0, katana));
		// The angle is read before each update, so once the loop ends it holds the blade's angle
		// on the tick that killed the star; starting it at 90 makes the check fail if the loop
		// never runs.
		float angle = 90;
		// The loop stops as soon as the star dies, or after 300 ticks.
		for(int tick = 0; tick < 300 && !game.player.isDead(); tick++) {
			if(tick == 2)
				device.tap(540, 960);
			angle = katana.getAngleX();
			game.gameUpdate();
		}
		assertSame(GameScreens.DEATH_SCREEN, gameProcess.currentScreen);
		assertEquals(0, angle, 1e-3);
		// Two squares turning towards each other squeeze the star once it is back on the first.
		game = load(level(100, new float[]{0, 300}, 1, new Platform(-75, 0, 4, 0, 40, -1)));
		play(game, Collections.singletonList(2), 600);
		assertSame(GameScreens.DEATH_SCREEN, gameProcess.currentScreen);
		assertFalse(game.gameStarted);
	}

	@Test
	public void scoreAndStarsFollowTheTierTheCoinWasTakenAt() {
		// The coin is taken 12 ticks after the jump: gold within the par time, silver within twice
		// it, then copper.
		int[] parTicks = {25, 8, 4};
		for(int tier = 2; tier >= 0; tier--) {
			// parTicks[2 - tier] maps tier 2 to 25, tier 1 to 8 and tier 0 to 4.
			Game game = load(level(parTicks[2 - tier], new float[]{0, 130}, 0));
			play(game, Collections.singletonList(2), 300);
			assertSame(GameScreens.SCORE_SCREEN, gameProcess.currentScreen);
			assertEquals(1, game.coinCounters[tier]);
			assertEquals(tier + 1, game.getCurrentTotalScore());
			// With one coin the score is tier + 1, and the star count comes out equal to it.
			assertEquals(tier + 1, GameUtil.getStarNumber(game.getCurrentTotalScore(), game.level.getMaxScore()));
			assertEquals(0, game.coinTier);
		}
	}

	@Test
	public void previewDragsAndPinchesTheCameraAndTapsDoNotJump() {
		// The screen change pauses for the framebuffer; awaitScreenChange waits for that pause to
		// end before touches are sent.
		gameProcess.changeFramebuffer();
		gameProcess.newLevel(Level.LEVEL2, true);
		gameProcess.changeScreen(GameScreens.PREVIEW_SCREEN);
		awaitLevel();
		awaitScreenChange();
		Game game = gameProcess.game;
		assertSame(Level.LEVEL2, game.level);
		float cameraX = game.cameraX, cameraY = game.cameraY, zoom = game.getZoom();
		device.touch(0, MotionEvent.ACTION_DOWN, 540, 1200);
		device.touch(0, MotionEvent.ACTION_MOVE, 640, 1300);
		device.waitSeconds(0.1);
		// A drag of 100 pixels right and 100 down moves the camera 100 / zoom units: x falls and y
		// rises.
		assertEquals(cameraX - 100 / zoom, game.cameraX, 0.01);
		assertEquals(cameraY + 100 / zoom, game.cameraY, 0.01);
		// Fingers half as far apart again zoom in by half, up to the bound.
		device.touch(1, MotionEvent.ACTION_DOWN, 640, 1400);
		// The second finger starts 100 pixels from the first, at 1300, and moves to 150 pixels
		// away, so zoom grows by 1.5.
		device.touch(1, MotionEvent.ACTION_MOVE, 640, 1450);
		device.waitSeconds(0.1);
		assertEquals(zoom * 1.5f, game.getZoom(), 0.01);
		// Spreading the fingers far past that clamps zoom at MAX_ZOOM.
		device.touch(1, MotionEvent.ACTION_MOVE, 640, 5000);
		device.waitSeconds(0.1);
		assertEquals(Game.MAX_ZOOM, game.getZoom(), 0.01);
		device.touch(1, MotionEvent.ACTION_UP, 640, 5000);
		device.touch(0, MotionEvent.ACTION_UP, 640, 1300);
		device.tap(540, 1200);
		// Half a second of frames gives the updater time to act on the tap before the star is
		// checked.
		device.waitSeconds(0.5);
		assertNotNull(game.player.attachedTo);
	}
}
