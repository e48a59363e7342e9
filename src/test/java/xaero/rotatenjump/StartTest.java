/*
 * Checks what launch depends on: every R.drawable and R.raw reference in the app's main sources
 * names a resource that exists and is not empty, each model resource is loaded into its slot of
 * Graphics.modelsLoadedFromFiles at a size set by its face count, and Play followed by back
 * returns to the menu.
 */
package xaero.rotatenjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.GameScreens;

public class StartTest extends AppTest {

	/**
	 * Counts face lines, those starting with "f "; splitting on "\n" leaves any "\r" at line ends,
	 * which does not change what a line starts with.
	 */
	private static int faceCount(InputStream in) throws IOException {
		int faces = 0;
		for(String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n"))
			if(line.startsWith("f "))
				faces++;
		return faces;
	}

	@Test
	public void everyDrawableAndRawIdTheCodeUsesOpensTheResourceOfItsName() throws Exception {
		Resources resources = device.activity.getResources();
		// Any R.drawable.x or R.raw.x in the text matches, including one inside a comment.
		Pattern use = Pattern.compile("R\\.(drawable|raw)\\.(\\w+)");
		int checked = 0;
		// The path is relative to the working directory, so the test must run from the module
		// root; the stream holds open directories and is closed by the try.
		try(Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
			// A Stream is not Iterable, so a method reference cast to Iterable lets the for-each
			// loop walk it.
			for(Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".java"))::iterator) {
				Matcher m = use.matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
				while(m.find()) {
					// Reads the id constant by reflection from R's nested class; a name with no
					// constant throws and fails the test.
					int id = Class.forName("xaero.rotatenjump.R$" + m.group(1)).getField(m.group(2)).getInt(null);
					// The id must map back to the resource of the same name.
					assertEquals(m.group(2), resources.getResourceEntryName(id));
					try(InputStream in = resources.openRawResource(id)) {
						// Reading one byte shows the resource opens and is not empty.
						assertTrue(m.group(2), in.read() != -1);
					}
					checked++;
				}
			}
		}
		// A floor on how many uses were found, so a pattern or path that matches nothing cannot
		// pass.
		assertTrue(checked >= 21 + 25 + 2 + 28);
	}

	@Test
	public void launchLoadsEveryModelFileIntoItsSlot() throws IOException {
		// The order here must match the slots: entry i is checked against slot i.
		int[] models = {R.raw.ninjastar2_cut1, R.raw.ninjastar2_cut2, R.raw.coin, R.raw.coin_gui, R.raw.katana, R.raw.ninjastar2, R.raw.platform_4, R.raw.rel_platform_outside, R.raw.ico_sphere, R.raw.acc_ring, R.raw.kunai_new, R.raw.platform_5, R.raw.platform_6, R.raw.gui_scroll_main, R.raw.gui_scroll_sides, R.raw.fox_mask, R.raw.dragon_mask, R.raw.bird_mask2, R.raw.main_menu_bg, R.raw.logo_3d, R.raw.fan1, R.raw.fan2, R.raw.fan3, R.raw.wall, R.raw.rrot_wall};
		for(int i = 0; i < models.length; i++)
			assertEquals("model " + i, faceCount(device.activity.getResources().openRawResource(models[i])) * 3 * 13, Graphics.modelsLoadedFromFiles[i].vertices.length);
	}

	@Test
	public void aTapOnPlayOpensTheLevelSelectAndBackReturnsToTheMenu() {
		// The middle of the menu opens the level select.
		device.tap(540, 960);
		assertSame(GameScreens.LEVEL_SELECT, gameProcess.currentScreen);
		// Back is swallowed while the screen change animates.
		awaitScreenChange();
		device.activity.onBackPressed();
		assertSame(GameScreens.MENU_SCREEN, gameProcess.currentScreen);
	}
}
