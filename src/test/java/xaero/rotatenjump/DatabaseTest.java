/*
 * Checks what outlives a fresh start of the app: the sound setting, a level's best score together
 * with the next level it unlocks, and the rows of an old version-1 database that the app must
 * carry over when it opens it. Each test starts the app again with Device.startAtMenu and reads
 * the state back through GameView's levelProgressMap or the new GameProcess.
 */
package xaero.rotatenjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;

import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.gui.elements.Button;

public class DatabaseTest extends AppTest {

	@Test
	public void soundTurnedOffInTheMenuStaysOffAfterANewStart() {
		assertTrue(gameProcess.soundIsOn());
		// This tap in the menu's lower right turns sound off.
		device.tap(970, 1810);
		assertFalse(gameProcess.soundIsOn());
		// A second start builds a new activity and GameProcess, so the off setting has to come
		// from what the first start stored.
		GameProcess again = Device.startAtMenu().view.gameProcess;
		assertFalse(again.soundIsOn());
		// With sound off, a tick sound request gets -1, the id of a sound that never started, in
		// place of a stream id.
		assertEquals(-1, again.requestTickSound(29, 1, 1, 1, 0, 1));
		List<Button> menu = ReflectionHelpers.getField(GameScreens.MENU_SCREEN, "buttons");
		// After the restart, the fifth menu button must also show the texture loaded at index 4.
		assertSame(Graphics.texturesLoadedFromFiles[4], ReflectionHelpers.getField(menu.get(4), "texture"));
	}

	@Test
	public void aFinishedLevelKeepsItsBestScoreAndOpensTheNextLevel() {
		Game game = load(Level.LEVEL3);
		// Taps at ticks 2 and 244 finish level 3 with all 6 points.
		play(game, Arrays.asList(2, 244), 1000);
		assertEquals(6, game.getCurrentTotalScore());
		// A turn of the pentagon later the second coin is only silver.
		game = load(Level.LEVEL3);
		play(game, Arrays.asList(2, 484), 1500);
		assertSame(GameScreens.SCORE_SCREEN, gameProcess.currentScreen);
		assertEquals(5, game.getCurrentTotalScore());
		// The weaker run scores 5, but the stored best stays 6, so a lower score never replaces a
		// higher one.
		assertEquals(6, device.view.levelProgressMap.get(3).getHighscore());

		// A new start shows the best score was read back from storage and not just kept in memory.
		device = Device.startAtMenu();
		gameProcess = device.view.gameProcess;
		assertEquals(6, device.view.levelProgressMap.get(3).getHighscore());
		// The middle of the menu opens the level select.
		device.tap(540, 960);
		// The level select centres the last open level, level 4, below levels 1 to 3.
		device.tap(625, 1465);
		assertSame(GameScreens.PREVIEW_SCREEN, gameProcess.currentScreen);
		// The preview opens with level 4 loaded, so finishing level 3 unlocked it.
		assertSame(Level.LEVEL4, gameProcess.getNewLevel());
	}

	@Test
	public void aVersionOneDatabaseIsMigratedWithItsRows() {
		Context context = device.activity.getApplicationContext();
		// The old file is built from scratch under the name the app opens, so no earlier test's
		// database is left in it.
		context.deleteDatabase("shuriken-way-db");
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("shuriken-way-db"), null);
		// The version-1 schema holds only the levelProgress table, with one high score per level
		// id.
		old.execSQL("CREATE TABLE `levelProgress` (`levelId` INTEGER NOT NULL, `highscore` INTEGER NOT NULL, PRIMARY KEY(`levelId`))");
		old.execSQL("INSERT INTO levelProgress VALUES (?, ?)", new Object[]{1, 4});
		// The app then finds user version 1 on the file and must still read level 1's score of 4
		// after opening it.
		old.setVersion(1);
		old.close();

		device = Device.startAtMenu();
		assertEquals(4, device.view.levelProgressMap.get(1).getHighscore());
		// Toggling sound on the migrated install must still hold across another start.
		device.tap(970, 1810);
		assertFalse(Device.startAtMenu().view.gameProcess.soundIsOn());
	}
}
