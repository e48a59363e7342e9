/*
 * Checks that game events reach Android's SoundPool: a taken coin plays its sound, a level with
 * the accelerator starts a looping sound that stops when another level replaces it, and positional
 * volume falls with distance from the camera. A Robolectric shadow on SoundPool adds a record of
 * stops, and soundPool() reaches the app's pool by reflection for the plays the shadow records.
 */
package xaero.rotatenjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.SoundPool;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.sound.GameSoundsHelper;
import xaero.rotatenjump.gui.GameScreens;

@Config(shadows = SoundTest.StopRecordingSoundPool.class)
public class SoundTest extends AppTest {

	/**
	 * Robolectric's SoundPool, which records plays, also recording stops.
	 */
	@Implements(SoundPool.class)
	public static class StopRecordingSoundPool extends ShadowSoundPool {
		/**
		 * Static, so each pool instance in the JVM appends to the same list.
		 */
		static final List<Integer> stopped = new ArrayList<Integer>();

		@Implementation
		protected void stop(int streamId) {
			// Each stop adds its stream id, in call order.
			stopped.add(streamId);
		}
	}

	private ShadowSoundPool soundPool() {
		// Shadow.extract gives the shadow that wraps the app's own pool, where its plays are
		// recorded.
		return Shadow.extract(ReflectionHelpers.getField(device.view.getGameSounds(), "soundPool"));
	}

	/**
	 * Loads the level, shows it and lets it play for a moment.
	 */
	private void show(Level level, boolean preview) {
		gameProcess.newLevel(level, preview);
		awaitLevel();
		gameProcess.changeScreen(preview ? GameScreens.PREVIEW_SCREEN : GameScreens.INGAME_SCREEN);
		closeMessage();
		// Half a second of frames lets the updater tick the level.
		device.waitSeconds(0.5);
	}

	@Test
	public void aCollectedCoinPlaysTheCoinSound() {
		show(Level.LEVEL1, false);
		// No coin sound plays before the first jump.
		assertFalse(soundPool().wasResourcePlayed(R.raw.sound_coin));
		device.tap(540, 960);
		device.waitSeconds(1);
		assertTrue(gameProcess.game.coinsLeft < 2);
		assertTrue(soundPool().wasResourcePlayed(R.raw.sound_coin));
	}

	@Test
	public void theAcceleratorLoopStartsWithItsLevelAndStopsWhenItUnloads() {
		show(Level.LEVEL6, true);
		List<ShadowSoundPool.Playback> plays = soundPool().getResourcePlaybacks(R.raw.sound_electricity);
		assertEquals(1, plays.size());
		// A loop count of -1 has SoundPool repeat the sound until it is stopped.
		assertEquals(-1, plays.get(0).loop);
		assertTrue(StopRecordingSoundPool.stopped.isEmpty());
		show(Level.LEVEL1, true);
		// Loading level 1 in its place stops the loop: exactly one stop.
		assertEquals(1, StopRecordingSoundPool.stopped.size());
	}

	@Test
	public void positionalVolumeFallsWithDistanceToTheCamera() {
		Game game = gameProcess.game;
		game.cameraX = 100;
		game.cameraY = 50;
		// Worked numbers with the camera at (100, 50) and range 200: at distance 0 the volume is
		// 15; at (160, 130) the offsets 60 and 80 give distance 100, half the range, so 7.5; at
		// 200 and beyond, 0.
		assertEquals(15, GameSoundsHelper.getPositionalSoundVolume(game, 100, 50, 200), 1e-4);
		assertEquals(7.5, GameSoundsHelper.getPositionalSoundVolume(game, 160, 130, 200), 1e-4);
		assertEquals(0, GameSoundsHelper.getPositionalSoundVolume(game, 100, 250, 200), 1e-4);
		assertEquals(0, GameSoundsHelper.getPositionalSoundVolume(game, 400, 50, 200), 1e-4);
		// An id of -1 is a sound that never started: nothing is sent and nothing changes.
		assertEquals(3, GameSoundsHelper.updatePositionalSound(game, 100, 50, -1, 1, 200, 3));
		assertEquals(7, GameSoundsHelper.updatePositionalSound(game, 160, 130, 5, 1, 200, 3));
	}
}
