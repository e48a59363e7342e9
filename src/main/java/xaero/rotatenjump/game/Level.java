/*
 * Defines the built-in levels as anonymous subclasses. Each gives its id, category, difficulty,
 * par ticks, start point, coin pairs and hint lines, and places its objects in addObjects. The
 * static block files them into levelCategories by category, in the order they are passed to add.
 * Game's constructor calls load, which adds a Coin for each x,y pair and then the level's objects;
 * getNextLevel and getMaxScore read the same data.
 */
package xaero.rotatenjump.game;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import xaero.rotatenjump.game.object.Accelerator;
import xaero.rotatenjump.game.object.Coin;
import xaero.rotatenjump.game.object.Katana;
import xaero.rotatenjump.game.object.Platform;
import xaero.rotatenjump.game.object.ReflectingWall;
import xaero.rotatenjump.game.object.RelativityPlatform;
import xaero.rotatenjump.game.object.RotatingOnTouchWall;
import xaero.rotatenjump.game.object.ShrinkingPlatform;
import xaero.rotatenjump.game.object.TogglePlatform;
import xaero.rotatenjump.game.object.Wall;

/**
 * A level's data: where the star starts, its coins, and the objects addObjects places.
 */
public abstract class Level {
	/**
	 * Levels by category, keys 0..n-1, each list in play order.
	 */
	public static final SparseArray<List<Level>> levelCategories = new SparseArray<List<Level>>();

	/**
	 * Arguments in order: id 1, category 0, difficulty 0, par 80 ticks, start (0, 36), coins at
	 * (0, 80) and (0, 130), then the hint lines.
	 */
	public static final Level LEVEL1 = new Level(1, 0, 0, 80, 0, 36, new float[]{0, 80, 0, 130}, "Tap when the star is on top", "of its platform.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 4, 45, 40, 0));
		}
	};
	public static final Level LEVEL2 = new Level(2, 0, 0, 120, 0, 44, new float[]{110, 85, 180, 110}, "Jump when the star points", "up and to the right.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 6, 0, 40, 1.5f));
			game.platforms.add(new Platform(240, 0, 4, 45, 40, 0));
		}
	};
	public static final Level LEVEL3 = new Level(3, 0, 0, 300, 0, 38, new float[]{0, 130, 110, 100}, "Hop up for the first coin,", "then jump over to the wall.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 5, 0, 35, 1.5f));
			game.platforms.add(new Wall(220, 0, 0, 120, 20, 0, Wall.CORNER_MASK_DEFAULT));
		}
	};
	public static final Level LEVEL4 = new Level(4, 0, 1, 300, 0, 44, new float[]{-60, 90, 90, 110}, "Bounce off the shiny wall.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 6, 0, 40, 1.5f));
			game.platforms.add(new ReflectingWall(-130, 100, 0, 20, 260));
			game.platforms.add(new Platform(180, 0, 4, 45, 40, 0));
		}
	};
	public static final Level LEVEL5 = new Level(5, 0, 1, 200, 0, 36, new float[]{0, 90, 140, 170}, "The orange wall turns while", "you stand on it.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 4, 45, 40, 0));
			game.platforms.add(new RotatingOnTouchWall(0, 150, 0, 160, 20, 2));
			game.platforms.add(new Platform(220, 60, 4, 45, 40, 0));
		}
	};
	public static final Level LEVEL6 = new Level(6, 1, 1, 200, 0, 45, new float[]{90, 88, 150, 200}, "The accelerator throws you", "the way its kunai point.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 8, 0, 40, 1));
			game.others.add(new Accelerator(150, 95, 90, 10));
			game.platforms.add(new Platform(150, 280, 5, 0, 35, 0));
		}
	};
	public static final Level LEVEL7 = new Level(7, 1, 1, 320, 0, 44, new float[]{-150, 80, 150, 80}, "Hold the screen to jump again", "the moment you land.") {
		@Override
		protected void addObjects(Game game) {
			// These group sizes are set before the ShrinkingPlatforms are built; the seventh
			// argument of each platform names the group index set here.
			game.shrinkingPlatformSizes[0] = 2;
			game.shrinkingPlatformSizes[1] = 2;
			game.platforms.add(new Platform(0, 0, 6, 0, 40, 2));
			game.platforms.add(new ShrinkingPlatform(game, -160, -20, 6, 0, 20, 0, 18, 0));
			game.platforms.add(new ShrinkingPlatform(game, 160, -20, 6, 0, 20, 1, 18, 0));
			game.platforms.add(new Platform(0, -150, 4, 45, 60, 0));
		}
	};
	public static final Level LEVEL8 = new Level(8, 1, 2, 300, 0, 44, new float[]{-100, 120, 100, 120}, "Leaving a fan platform swaps", "which one of its set is solid.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 7, 0, 40, 1.5f));
			game.platforms.add(new TogglePlatform(-180, 20, 4, 45, 40, 0, 0, 0));
			game.platforms.add(new TogglePlatform(180, 20, 4, 45, 40, 0, 1, 0));
			game.platforms.add(new TogglePlatform(0, 200, 6, 0, 40, 1, 0, 1));
			game.platforms.add(new TogglePlatform(0, -180, 6, 0, 40, 2, 0, 0));
		}
	};
	public static final Level LEVEL9 = new Level(9, 1, 2, 240, 0, 50, new float[]{-120, 60, 120, 60}, "The red core turns gravity", "with its platform.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new RelativityPlatform(0, 0, 6, 0, 40, 40, 1));
			game.platforms.add(new Platform(-220, 0, 4, 45, 40, 0));
			game.platforms.add(new Platform(220, 0, 4, 45, 40, 0));
		}
	};
	public static final Level LEVEL10 = new Level(10, 1, 2, 240, 0, 45, new float[]{70, 120, 260, 150}, "Jump before the platforms", "meet, and mind the katana.") {
		@Override
		protected void addObjects(Game game) {
			// Group 2 is sized before the ShrinkingPlatform that uses it is built.
			game.shrinkingPlatformSizes[2] = 2;
			game.platforms.add(new Platform(0, 0, 4, 45, 40, 1.5f));
			game.platforms.add(new Platform(140, 40, 5, 0, 35, 2));
			game.platforms.add(new Platform(140, 116, 5, 36, 35, -2));
			game.others.add(new Katana(260, 30, 0, 0));
			game.platforms.add(new ShrinkingPlatform(game, 380, 0, 6, 0, 20, 2, 20, 0));
		}
	};

	public final int levelId;
	public final int category;
	public final int difficulty;
	/**
	 * Ticks the coins stay gold after the first jump; they stay silver as long again.
	 */
	public final int parTicks;
	public final float startX;
	public final float startY;
	/**
	 * Flat x,y pairs; an odd length would make load read past the end of the array.
	 */
	private final float[] coins;
	/**
	 * Varargs, so a level can have one or two hint lines.
	 */
	private final String[] hint;

	public Level(int levelId, int category, int difficulty, int parTicks, float startX, float startY, float[] coins, String... hint){
		this.levelId = levelId;
		this.category = category;
		this.difficulty = difficulty;
		this.parTicks = parTicks;
		this.startX = startX;
		this.startY = startY;
		this.coins = coins;
		this.hint = hint;
	}

	protected abstract void addObjects(Game game);

	public void load(Game game){
		// Steps by pairs, one Coin for each x,y pair.
		for(int i = 0; i < coins.length; i += 2)
			game.coins.add(new Coin(coins[i], coins[i + 1]));
		// Coins are added before the level's objects, so game.coins is complete before coinsLeft
		// is counted.
		addObjects(game);
	}

	public String getButtonText(){
		return String.valueOf(levelId);
	}

	/**
	 * Three points for each coin collected while gold.
	 */
	public int getMaxScore(){
		// For example, LEVEL3 has 4 floats, which is 2 coins and 6 points.
		return coins.length / 2 * 3;
	}

	public String[] getHint(){
		return hint;
	}

	/**
	 * The next level of the category, or the first of the next category; null after the last.
	 */
	public Level getNextLevel(){
		List<Level> levels = levelCategories.get(category);
		// A level missing from its category gets -1 here, so the first level of the category is
		// returned.
		int index = levels.indexOf(this);
		if(index + 1 < levels.size())
			return levels.get(index + 1);
		List<Level> nextCategory = levelCategories.get(category + 1);
		// Category keys must be consecutive; LEVEL10 ends category 1, and with no category 2 it
		// returns null.
		return nextCategory == null ? null : nextCategory.get(0);
	}

	/**
	 * The list for a category is created when its first level arrives, so the order of the
	 * arguments is the play order.
	 */
	private static void add(Level... levels){
		for(Level level : levels){
			if(levelCategories.get(level.category) == null)
				levelCategories.put(level.category, new ArrayList<Level>());
			levelCategories.get(level.category).add(level);
		}
	}

	static {
		// Static initializers run in text order, so levelCategories and every constant exist by
		// this point.
		add(LEVEL1, LEVEL2, LEVEL3, LEVEL4, LEVEL5, LEVEL6, LEVEL7, LEVEL8, LEVEL9, LEVEL10);
	}
}
