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

	public static final Level LEVEL1 = new Level(1, 0, 0, 200, 0, 36, new float[]{0, 110}, "Tap when the star points at the coin.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 4, 45, 40, 0));
		}
	};
	public static final Level LEVEL2 = new Level(2, 0, 0, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 6, 0, 40, 1));
		}
	};
	public static final Level LEVEL3 = new Level(3, 0, 0, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Wall(0, 0, 0, 100, 20, 0, Wall.CORNER_MASK_DEFAULT));
		}
	};
	public static final Level LEVEL4 = new Level(4, 0, 1, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new ReflectingWall(0, 0, 0, 100, 20));
		}
	};
	public static final Level LEVEL5 = new Level(5, 0, 1, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new RotatingOnTouchWall(0, 0, 0, 100, 20, 1));
		}
	};
	public static final Level LEVEL6 = new Level(6, 1, 1, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 5, 0, 40, 0));
			game.others.add(new Accelerator(100, 0, 90, 10));
		}
	};
	public static final Level LEVEL7 = new Level(7, 1, 1, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.shrinkingPlatformSizes[0] = 3;
			game.platforms.add(new ShrinkingPlatform(game, 0, 0, 6, 0, 20, 0, 10, 0));
		}
	};
	public static final Level LEVEL8 = new Level(8, 1, 2, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new TogglePlatform(0, 0, 7, 0, 40, 0, 0, 0));
			game.platforms.add(new TogglePlatform(0, 200, 8, 0, 40, 0, 1, 0));
		}
	};
	public static final Level LEVEL9 = new Level(9, 1, 2, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new RelativityPlatform(0, 0, 6, 0, 40, 40, 1));
		}
	};
	public static final Level LEVEL10 = new Level(10, 1, 2, 200, 0, 36, new float[]{0, 110}, "Wait.") {
		@Override
		protected void addObjects(Game game) {
			game.platforms.add(new Platform(0, 0, 4, 45, 40, 1));
			game.others.add(new Katana(200, 0, 0, 10));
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
	private final float[] coins;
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
		for(int i = 0; i < coins.length; i += 2)
			game.coins.add(new Coin(coins[i], coins[i + 1]));
		addObjects(game);
	}

	public String getButtonText(){
		return String.valueOf(levelId);
	}

	/**
	 * Three points for each coin collected while gold.
	 */
	public int getMaxScore(){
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
		int index = levels.indexOf(this);
		if(index + 1 < levels.size())
			return levels.get(index + 1);
		List<Level> nextCategory = levelCategories.get(category + 1);
		return nextCategory == null ? null : nextCategory.get(0);
	}

	private static void add(Level... levels){
		for(Level level : levels){
			if(levelCategories.get(level.category) == null)
				levelCategories.put(level.category, new ArrayList<Level>());
			levelCategories.get(level.category).add(level);
		}
	}

	static {
		add(LEVEL1, LEVEL2, LEVEL3, LEVEL4, LEVEL5, LEVEL6, LEVEL7, LEVEL8, LEVEL9, LEVEL10);
	}
}
