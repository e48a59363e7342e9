/*
 * Runs the game's fixed-rate simulation on its own thread and hands each new state to the render
 * thread. run() turns wall-clock time into 25 ms ticks, swaps in a pending level, and runs the
 * ticks that are due. It then sets refreshNeeded and waits on updaterThread until
 * GameRender.tryRefreshing takes the state and notifies it. hardPause and hardUnpause stop and
 * resume the loop through that same monitor, and changeFramebuffer pauses updates until GameRender
 * finishes its screen transition. Sounds requested during ticks are queued and only reach the
 * player when the render thread forwards them, while settings live in a SparseArray keyed by
 * setting id.
 */
package xaero.rotatenjump;

import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.List;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.database.DatabaseCallback;
import xaero.rotatenjump.game.database.entities.GameSetting;
import xaero.rotatenjump.game.database.repositories.GameSettingRepository;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.TextureFramebuffer;
import xaero.rotatenjump.game.sound.SoundEffectRequestPool;
import xaero.rotatenjump.gui.Gui;

public class GameProcess implements Runnable {
	/**
	 * Milliseconds per tick, so 40 ticks per second; getActualTickCount divides elapsed time by
	 * this.
	 */
	public static final int TICK_LENGTH = 25;

	/**
	 * Only records the request; run() builds the Game on its next due tick through updateLevel, so
	 * level and game keep their old values until then.
	 */
	public void newLevel(Level level, boolean previewMode){
		newLevel = level;
		newLevelPreviewMode = previewMode;
	}

	public void changeScreen(Gui g){
		if(currentScreen != null)
			currentScreen.onClose();
		currentScreen = g;
		if(currentScreen != null)
			currentScreen.init(this);
	}

	/**
	 * Swallows back presses during a framebuffer transition; returning false lets MainActivity
	 * finish and exit.
	 */
	public boolean onBackPressed(){
		if(pausedForFramebuffer)
			return true;

		if(currentScreen != null)
			return currentScreen.onBackPressed();

		return false;
	}

	private MainActivity activity;
	public boolean running = true;
	public Gui currentScreen;
	public Game game;
	public Level level;
	public Thread updaterThread;
	/**
	 * A counter, so several pausers can overlap; updates run only at 0, and changeFramebuffer adds
	 * one that GameRender.render later removes.
	 */
	public int gamePaused = 0;
	public boolean shouldResetTime = false;
	public long beginningOfTime;
	public int tickCount = 0;
	/**
	 * Set by the updater after producing a state and cleared by the render thread once it has
	 * taken it; while it is true, no ticks run.
	 */
	public boolean refreshNeeded = false;
	public TextureFramebuffer framebuffer;
	public boolean pausedForFramebuffer;
	private long lastDebug = 0;
	private int tps = 0;
	private Level newLevel;
	private boolean newLevelPreviewMode;
	public SparseArray<GameSetting> gameSettings;
	private final ArrayDeque<SoundEffectRequestPool.SoundEffectRequest> tickSoundRequests;

	@Override
	public void run(){
		beginningOfTime = System.currentTimeMillis();
		while(true){
			synchronized (updaterThread) {
				if(!running)
					try {
						updaterThread.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				// Restarting the clock after a hard pause keeps the paused time from being caught
				// up as a burst of ticks.
				if(shouldResetTime){
					beginningOfTime = System.currentTimeMillis();
					tickCount = 0;
					shouldResetTime = false;
				}
			}
			// Targets the tick after the current partial one: 110 ms elapsed gives 4.4 + 1 = 5.4,
			// so the target is 5; with tickCount 2 that is 3 updates.
			final float tmr = (getActualTickCount() + 1.0f);
			if(Graphics.usable && !refreshNeeded){
				int maxTicksAtOnce = 30;
				final int targetTickCount = (int) tmr;
				int tickDiff = targetTickCount - tickCount;
				if(tickDiff > 0){
					// Beyond 30 due ticks only 30 run, yet tickCount still jumps to the target, so
					// 40 due ticks run 30 and drop 10.
					if(tickDiff > maxTicksAtOnce)
						Log.d("game tick", "LAG, skipping "+(tickDiff - maxTicksAtOnce)+" ticks");
					// A freshly built game gets a single tick instead of catching up; -1 means
					// construction failed, hardPause was called and the thread ends here.
					int levelUpdate = updateLevel();
					if(levelUpdate == 1)
						tickDiff = 1;
					else if(levelUpdate == -1)
						return;
					final long startTime = System.currentTimeMillis();
					if(gamePaused == 0){
						// Time still advances while paused or behind a screen that hides the game,
						// so those ticks are dropped rather than replayed later.
						if(currentScreen == null || currentScreen.gameIsVisible())
						{
							game.preUpdate();

							for (int i = 0; i < tickDiff && i < maxTicksAtOnce; i++){
								game.gameUpdate();
								tps++;
							}
						}
					}
					game.updateTimeToRender = (float)((System.currentTimeMillis() - startTime) / 1000.0);
					tickCount = targetTickCount;
					refreshNeeded = true;
					if(System.currentTimeMillis() - lastDebug > 1000){
						tps = 0;
						lastDebug = System.currentTimeMillis();
					}
				}
			}
			// Woken by tryRefreshing or by hardUnpause, which also clears refreshNeeded so ticking
			// resumes.
			if(refreshNeeded)
				try {
					//noinspection SynchronizeOnNonFinalField
					synchronized (updaterThread) {
						// wait until the render thread has taken over the refreshed game state
						updaterThread.wait();
					}
				} catch (InterruptedException ignored) {}
		}
	}

	public GameProcess(MainActivity activity){
		this.activity = activity;
		gameSettings = new SparseArray<>();
		// Math.random is below 1, so both indexes stay inside their lists; the chosen level is
		// built on the first tick.
		List<Level> category = Level.levelCategories.get((int)(Level.levelCategories.size() * Math.random()));
		newLevel = category.get((int)(category.size() * Math.random()));
		// Created but not started here; this thread object also serves as the monitor for pausing
		// and for the state handover.
		updaterThread = new Thread(this);
		tickSoundRequests = new ArrayDeque<>();
	}

	/**
	 * Returns 1 when a pending level became a new Game, 0 when none was pending, and -1 when
	 * construction threw.
	 */
	public int updateLevel(){
		if(newLevel != null){
			// This is the same lock that GameRender.renderToCurrentFramebuffer holds, so a frame
			// never sees level and game from different levels.
			synchronized (MainActivity.viewProcessSync){
				level = newLevel;
				try{
					game = new Game(this, level, newLevelPreviewMode);
				}catch(Exception e){
					e.printStackTrace();
					hardPause();
					return -1;
				}
				newLevel = null;
				return 1;
			}
		}else return 0;
	}

	public float getActualTickCount(){
		return ((float)(System.currentTimeMillis() - beginningOfTime)) / TICK_LENGTH;
	}

	public void hardPause(){
		//noinspection SynchronizeOnNonFinalField
		synchronized (updaterThread) {
			running = false;
		}
	}

	public void hardUnpause(){
		//noinspection SynchronizeOnNonFinalField
		synchronized (updaterThread) {
			// Clearing refreshNeeded lets the loop tick again even if no frame consumed the last
			// state.
			refreshNeeded = false;
			shouldResetTime = true;
			running = true;
			updaterThread.notify();
		}
	}

	public void changeFramebuffer(){
		synchronized (this){
			if(framebuffer == Graphics.framebuffer1)
				framebuffer = Graphics.framebuffer2;
			else framebuffer = Graphics.framebuffer1;
			requestTickSound(8, 0.5f, 0.5f, 1, 0, 1.0f);
			// The pause is added only once, however many swaps happen before GameRender releases
			// it in render().
			if(!pausedForFramebuffer){
				gamePaused++;
				pausedForFramebuffer = true;
			}
		}
	}

	/********************
	 *setting saving&loading
	 ********************/

	// setting 0: sound on (1) or off (0), setting 1: zoom value
	void loadGameSettings(final GameSettingRepository repo){
		repo.getAll(new DatabaseCallback<List<GameSetting>>() {
			@Override
			public void onLoad(List<GameSetting> data) {
				gameSettings.clear();
				for (int i = 0; i < data.size(); i++) {
					GameSetting setting = data.get(i);
					gameSettings.put(setting.getSettingId(), setting);
				}
				// Settings never stored get defaults, sound on (id 0 = 1) and zoom 0, so the
				// getters below find both ids after loading.
				if (gameSettings.get(0) == null)
					gameSettings.put(0, new GameSetting(0, 1));
				if (gameSettings.get(1) == null)
					gameSettings.put(1, new GameSetting(1, 0));
				GameView.instance.checkIfDatabaseIsLoaded();
			}
			@Override
			public void onNoDataAvailable() {
				throw new RuntimeException("Failed to load game settings.");
			}
		});
	}


	public void saveGameSettings(){
		for(int i = 0; i < gameSettings.size(); i++)
		{
			GameView.instance.gameSettingRepository.insertAll(new DatabaseCallback<Boolean>() {
																  @Override
																  public void onLoad(Boolean data) {}
																  @Override
																  public void onNoDataAvailable() {}
															  }, gameSettings.valueAt(i));

		}
	}

	public Level getNewLevel(){
		return newLevel;
	}

	/**
	 * Requires loadGameSettings to have finished, since entry 0 is read without a null check.
	 */
	public boolean soundIsOn(){
		return gameSettings.get(0).getSettingValue() == 1;
	}

	public void setSoundIsOn(boolean sound){
		gameSettings.get(0).setSettingValue(sound?1:0);
	}

	public int getZoomValue(){
		return gameSettings.get(1).getSettingValue();
	}

	public void setZoomValue(int value){
		gameSettings.get(1).setSettingValue(value);
	}

	/********************
	 *sound timer, thread safe
	 ********************/
	public int requestTickSound(int soundIndex, float volumeLeft, float volumeRight, int loops, int schedulePriority, float pitch){
		// With sound off, nothing is queued and -1 is returned instead of an id.
		if(!soundIsOn())return -1;
		synchronized(tickSoundRequests){
			SoundEffectRequestPool.PlayRequest request = GameView.instance.getGameSounds().getPlayRequest(soundIndex, volumeLeft, volumeRight, loops, schedulePriority, pitch);
			tickSoundRequests.addLast(request);
			return request.getImplementationId();
		}
	}

	public void addTickSoundRequest(SoundEffectRequestPool.SoundEffectRequest request){
		if(!soundIsOn())return;
		synchronized (tickSoundRequests){
			tickSoundRequests.addLast(request);
		}
	}

	/**
	 * Called by GameRender when it takes a new state, so queued sounds play in request order along
	 * with the frame showing their ticks.
	 */
	public void forwardTickSoundRequests(){
		synchronized(tickSoundRequests){
			while(!tickSoundRequests.isEmpty()) {
				GameView.instance.getGameSounds().getPlayer().request(tickSoundRequests.removeFirst()) ;
			}
		}
	}
}
