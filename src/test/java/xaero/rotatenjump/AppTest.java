package xaero.rotatenjump;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.function.BooleanSupplier;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.object.Entity;
import xaero.rotatenjump.game.object.Platform;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.gui.Gui;
import xaero.rotatenjump.gui.MessageScreen;
import xaero.rotatenjump.gui.elements.Button;

/**
 * Starts the app on the device stand-in at the main menu. Subclasses tap through GameView, and
 * may park the updater thread to tick a game themselves.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected Device device;
	protected GameProcess gameProcess;

	@Before
	public void startApp() {
		device = Device.startAtMenu();
		gameProcess = device.view.gameProcess;
	}

	/**
	 * Shows frames until done holds; fails after 10 seconds.
	 */
	protected void await(String what, BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while(!done.getAsBoolean()) {
			assertTrue("waited in vain for " + what, System.currentTimeMillis() < end);
			device.waitSeconds(0.05);
		}
	}

	/**
	 * Taps (x, y) until the screen shown changes, as a button that fades in works only once it
	 * shows; fails after 10 seconds.
	 */
	protected void tapUntilLeft(float x, float y) {
		Gui screen = gameProcess.currentScreen;
		await("a tap at " + x + ", " + y + " to leave " + screen.getClass().getSimpleName(), () -> {
			device.tap(x, y);
			return gameProcess.currentScreen != screen;
		});
	}

	/**
	 * If a message overlay shows, closes it with its button.
	 */
	protected void closeMessage() {
		if(gameProcess.currentScreen instanceof MessageScreen) {
			Button button = ReflectionHelpers.<List<Button>>getField(gameProcess.currentScreen, "buttons").get(0);
			tapUntilLeft(button.x + button.w / 2f, button.y + button.h / 2f);
		}
	}

	protected void awaitLevel() {
		await("the updater to build the level", () -> gameProcess.getNewLevel() == null);
	}

	protected void awaitScreenChange() {
		await("the screen change to end", () -> !gameProcess.pausedForFramebuffer);
	}

	/**
	 * A level whose star starts on a square platform at (0, 0) turning at the given speed.
	 */
	protected static Level level(int parTicks, float[] coins, final float speed, final Entity... objects) {
		return new Level(99, 0, 0, parTicks, 0, 36, coins) {
			@Override
			protected void addObjects(Game game) {
				game.platforms.add(new Platform(0, 0, 4, 45, 40, speed));
				for(Entity object : objects)
					(object instanceof Platform ? game.platforms : game.others).add(object);
			}
		};
	}

	/**
	 * Has the updater load the level, as the preview's Play button does, and closes the tutorial
	 * it opens, then parks the updater and loads the level afresh, for the caller to tick.
	 */
	protected Game load(Level level) {
		gameProcess.hardUnpause();
		gameProcess.newLevel(level, false);
		awaitLevel();
		gameProcess.changeScreen(GameScreens.INGAME_SCREEN);
		closeMessage();
		device.park();
		gameProcess.newLevel(level, false);
		gameProcess.updateLevel();
		gameProcess.changeScreen(GameScreens.INGAME_SCREEN);
		assertSame(GameScreens.INGAME_SCREEN, gameProcess.currentScreen);
		return gameProcess.game;
	}

	/**
	 * With the updater parked, ticks the game, tapping the middle of the screen at the given
	 * ticks, until another screen shows or maxTicks pass. Returns the tick it stopped at.
	 */
	protected int play(Game game, List<Integer> taps, int maxTicks) {
		for(int tick = 0; tick < maxTicks; tick++) {
			if(taps.contains(tick))
				device.tap(540, 960);
			game.gameUpdate();
			if(gameProcess.currentScreen != GameScreens.INGAME_SCREEN)
				return tick;
		}
		return maxTicks;
	}
}
