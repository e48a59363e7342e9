package xaero.rotatenjump;

import static org.junit.Assert.assertSame;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.gui.Gui;
import xaero.rotatenjump.gui.MessageScreen;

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
	 * If a message overlay shows, lets it fade in, then taps down its middle until its button
	 * closes it; the button stands lower the more lines the message has.
	 */
	protected void closeMessage() {
		Gui message = gameProcess.currentScreen;
		if(!(message instanceof MessageScreen))
			return;
		device.waitSeconds(0.8);
		for(int y = 1235; gameProcess.currentScreen == message && y < 1920; y += 100)
			device.tap(540, y);
	}

	/**
	 * Shows frames until the updater thread has built the level asked for.
	 */
	protected void awaitLevel() {
		while(gameProcess.getNewLevel() != null)
			device.waitSeconds(0.05);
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
