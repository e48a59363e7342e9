package xaero.rotatenjump;

import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import xaero.rotatenjump.game.database.AppDatabase;
import xaero.rotatenjump.game.database.DatabaseCallback;
import xaero.rotatenjump.game.database.entities.LevelProgress;
import xaero.rotatenjump.game.database.repositories.GameSettingRepository;
import xaero.rotatenjump.game.database.repositories.LevelProgressRepository;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.sound.GameSounds;
import xaero.rotatenjump.game.touch.TouchHandler;
import xaero.rotatenjump.gui.GameScreens;

/**
 * The OpenGL ES 2 view and its renderer. It loads the level progress and then the settings, and
 * the updater thread starts once both the database and the surface are ready.
 */
public class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {
	public static GameView instance;
	public GameProcess gameProcess;
	public GameRender gameRender;
	/**
	 * Last places of the first and second finger, in GUI units.
	 */
	public float touchX, touchY, secondaryTouchX, secondaryTouchY;
	public boolean databaseLoaded;
	/**
	 * Set once the loading screen has been shown, by whichever of the database and the surface
	 * was ready last.
	 */
	public boolean initialScreen;
	public GameSettingRepository gameSettingRepository;
	public LevelProgressRepository levelProgressRepository;
	public final SparseArray<LevelProgress> levelProgressMap = new SparseArray<LevelProgress>();
	private final AssetManager assetManager;
	private final TouchHandler touchHandler;
	private final GameSounds gameSounds;

	public GameView(GameRender gameRender, MainActivity activity, AssetManager assetManager, TouchHandler touchHandler, AppDatabase appDatabase, GameSounds sounds) {
		super(activity);
		instance = this;
		this.gameRender = gameRender;
		this.gameProcess = gameRender.gameProcess;
		this.assetManager = assetManager;
		this.touchHandler = touchHandler;
		this.gameSounds = sounds;
		gameSettingRepository = new GameSettingRepository(appDatabase);
		levelProgressRepository = new LevelProgressRepository(appDatabase);
		setEGLContextClientVersion(2);
		setRenderer(this);
		levelProgressRepository.getAll(new DatabaseCallback<List<LevelProgress>>() {
			@Override
			public void onLoad(List<LevelProgress> data) {
				for(int i = 0; i < data.size(); i++)
					levelProgressMap.put(data.get(i).getLevelId(), data.get(i));
				gameProcess.loadGameSettings(gameSettingRepository);
			}
			@Override
			public void onNoDataAvailable() {
				throw new RuntimeException("Failed to load level progress.");
			}
		});
	}

	/**
	 * Called once the settings are in, the level progress having loaded before them.
	 */
	public synchronized void checkIfDatabaseIsLoaded() {
		databaseLoaded = true;
		if(Graphics.usable && !initialScreen) {
			initialScreen = true;
			gameProcess.changeScreen(GameScreens.LOADING_SCREEN);
			gameProcess.updaterThread.start();
			Log.d("test", "Started by database");
		}
	}

	public GameSounds getGameSounds() {
		return gameSounds;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return touchHandler.onTouchEvent(event);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Graphics.preLoad(getResources(), assetManager);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Graphics.onSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gameRender.render();
	}
}
