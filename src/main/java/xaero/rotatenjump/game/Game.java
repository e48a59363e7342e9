/*
 * Runs one loaded level. The constructor fills the entity lists through Level.load, gameUpdate
 * advances one tick, refresh copies that tick's values into the *Render fields, and render draws
 * them interpolated by partialTicks. Every loop over an entity list holds that list's lock,
 * because ticking and drawing run on different threads. Touch calls either set pressed, which
 * makes the star jump, or drag and pinch the camera when it is not following the star. A played
 * level is timed from the first jump, and collecting the last coin saves a better highscore and
 * opens the score screen.
 */
package xaero.rotatenjump.game;

import java.util.ArrayList;
import java.util.List;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.database.DatabaseCallback;
import xaero.rotatenjump.game.database.entities.LevelProgress;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.object.Entity;
import xaero.rotatenjump.game.object.Particle;
import xaero.rotatenjump.game.object.Player;
import xaero.rotatenjump.gui.GameScreens;

/**
 * One loaded level. The updater thread ticks it, refresh hands the tick to the render thread, and
 * render draws it with the camera on the star (or where preview and free camera put it).
 */
public class Game {
	/**
	 * Gravity per tick, split into x and y by gravityAngle; at the starting angle of -90 degrees
	 * it is about (0, -0.25).
	 */
	public static final float GRAVITY = 0.25f;
	/**
	 * Pinch zoom is clamped to MIN_ZOOM..MAX_ZOOM, and visibleOnlyFilter sizes its area by
	 * MIN_ZOOM.
	 */
	public static final float MIN_ZOOM = 0.5f;
	public static final float MAX_ZOOM = 4f;
	/**
	 * Camera zoom for each zoom setting, 0..2.
	 */
	public static final float[] ZOOM_LEVELS = {2.5f, 2f, 1.5f};
	/**
	 * Lets finish write a highscore without acting on the result, whether it succeeds or fails.
	 */
	private static final DatabaseCallback<Boolean> IGNORE_RESULT = new DatabaseCallback<Boolean>() {
		@Override
		public void onLoad(Boolean data) {}
		@Override
		public void onNoDataAvailable() {}
	};

	public GameProcess gameProcess;
	public Level level;
	public Player player;
	/**
	 * Render draws these lists in a fixed order: platforms, coins, others, the player, then
	 * particles, with a second pass afterwards.
	 */
	public final List<Entity> platforms = new ArrayList<Entity>();
	public final List<Entity> others = new ArrayList<Entity>();
	public final List<Entity> coins = new ArrayList<Entity>();
	public final List<Entity> particles = new ArrayList<Entity>();
	/**
	 * True from the first jump of a played level until it is finished, failed or left.
	 */
	public boolean gameStarted;
	/**
	 * Starts at the coin count; finish runs only once this is 0.
	 */
	public int coinsLeft;
	/**
	 * 2 is gold, 1 is silver and 0 is copper, matching the indexes of coinCounters that
	 * getCurrentTotalScore weights.
	 */
	public int coinTier = 2;
	public int coinTierRender = 2;
	public int[] coinCounters = new int[3];
	public float coinCountersAnim;
	public float cameraX;
	public float cameraY;
	public boolean jumpingRender;
	/**
	 * Arrays of length 3 below are indexed by group id 0..2; the *Render copies are written only
	 * in refresh.
	 */
	public float updateTimeToRender;
	public int[] shrinkingPlatformSizes = new int[3];
	public int[] shrinkingPlatformSizeVisualChangeTimers = new int[3];
	public int[] shrinkingPlatformSizeVisualChangeTimersRender = new int[3];
	public int[] togglePlatformToggleIds = new int[3];
	public int[] togglePlatformToggleIdsRender = new int[3];
	public int[] togglePlatformToggleIdAmounts = {2, 2, 2};
	public int[] togglePlatformAnimationTimers = new int[3];
	public int[] togglePlatformAnimationTimersRender = new int[3];

	/**
	 * In preview mode no run starts and the camera does not follow the star.
	 */
	private boolean previewMode;
	private boolean freeCamera;
	/**
	 * Stops gameStarted from being set again in this Game once a run has ended.
	 */
	private boolean startedOnce;
	private boolean pressed;
	private int ticksPlayed;
	/**
	 * In degrees.
	 */
	private float gravityAngle = -90;
	/**
	 * Used only by the free and preview camera; the following camera takes its zoom from the
	 * setting.
	 */
	private float zoom;
	private boolean dragging;
	private boolean pinching;
	private float dragStartX, dragStartY, dragCameraX, dragCameraY;
	private float pinchStartDistance, pinchStartZoom;
	private float lastTouchX, lastTouchY;

	/**
	 * Coins are added by level.load, so coinsLeft has to be counted after that call.
	 */
	public Game(GameProcess gameProcess, Level level, boolean previewMode){
		this.gameProcess = gameProcess;
		this.level = level;
		this.previewMode = previewMode;
		player = new Player();
		player.moveTo(level.startX, level.startY);
		level.load(this);
		coinsLeft = coins.size();
		cameraX = player.posX;
		cameraY = player.posY;
		zoom = ZOOM_LEVELS[gameProcess.getZoomValue()];
	}

	/**
	 * Every entity's preUpdate runs before any update in the same tick; particles have no
	 * preUpdate.
	 */
	public void preUpdate(){
		player.preUpdate();
		preUpdate(platforms);
		preUpdate(others);
		preUpdate(coins);
	}

	private void preUpdate(List<Entity> list){
		synchronized(list){
			for(int i = 0; i < list.size(); i++)
				list.get(i).preUpdate();
		}
	}

	public void gameUpdate(){
		preUpdate();
		// Holding the screen jumps again as soon as the star lands.
		if(pressed)
			player.shouldDeattach = true;
		// The run starts on the first jump from a platform, only once per Game and never in
		// preview.
		if(!startedOnce && !previewMode && player.shouldDeattach && player.attachedTo != null)
			startedOnce = gameStarted = true;
		update(platforms);
		update(others);
		update(coins);
		player.update(this);
		synchronized(particles){
			// Particles are updated after the player in each tick.
			for(int i = 0; i < particles.size(); i++){
				Particle particle = (Particle) particles.get(i);
				particle.update(this);
				// The i-- after the remove keeps the loop from skipping the particle that moves
				// into the freed slot.
				if(particle.isDead())
					particles.remove(i--);
			}
		}
		// Each timer counts down by one per tick and stops at 0.
		for(int i = 0; i < 3; i++){
			if(shrinkingPlatformSizeVisualChangeTimers[i] > 0)
				shrinkingPlatformSizeVisualChangeTimers[i]--;
			if(togglePlatformAnimationTimers[i] > 0)
				togglePlatformAnimationTimers[i]--;
		}
		if(isFollowingPlayer()){
			cameraX = player.posX;
			cameraY = player.posY;
		}
		if(gameStarted){
			// With parTicks 300, ticks 1..300 give tier 2, ticks 301..600 give tier 1, and later
			// ticks give 0.
			ticksPlayed++;
			// Gold for the level's par time, silver for as long again, then copper.
			coinTier = ticksPlayed <= level.parTicks ? 2 : ticksPlayed <= level.parTicks * 2 ? 1 : 0;
			// The level finishes only when no coins are left and the star is alive and attached to
			// something, not in mid-air.
			if(coinsLeft == 0 && player.attachedTo != null && !player.isDead())
				finish();
		}
	}

	private void update(List<Entity> list){
		synchronized(list){
			for(int i = 0; i < list.size(); i++)
				list.get(i).update(this);
		}
	}

	/**
	 * Keeps the score as the level's highscore when it beats the saved one, then shows the score.
	 */
	private void finish(){
		// Cleared first, so the timer stops and finish cannot run again on the next tick.
		gameStarted = false;
		int score = getCurrentTotalScore();
		LevelProgress progress = GameView.instance.levelProgressMap.get(level.levelId);
		// A score that only equals the saved one keeps the old record.
		if(progress == null || score > progress.getHighscore()){
			progress = new LevelProgress(level.levelId, score);
			GameView.instance.levelProgressMap.put(level.levelId, progress);
			// The map is updated right away, and the row is written later on the database thread.
			GameView.instance.levelProgressRepository.insertAll(IGNORE_RESULT, progress);
		}
		gameProcess.changeScreen(GameScreens.SCORE_SCREEN);
	}

	/**
	 * A coin is worth its tier plus one: 3 gold, 2 silver, 1 copper.
	 */
	public int getCurrentTotalScore(){
		// For example, 2 gold and 1 silver give 2*3 + 1*2 = 8.
		return coinCounters[0] + coinCounters[1] * 2 + coinCounters[2] * 3;
	}

	/**
	 * Snapshots the tick state so that drawing reads copies that the next gameUpdate does not
	 * change.
	 */
	public void refresh(){
		System.arraycopy(shrinkingPlatformSizeVisualChangeTimers, 0, shrinkingPlatformSizeVisualChangeTimersRender, 0, 3);
		System.arraycopy(togglePlatformToggleIds, 0, togglePlatformToggleIdsRender, 0, 3);
		System.arraycopy(togglePlatformAnimationTimers, 0, togglePlatformAnimationTimersRender, 0, 3);
		coinTierRender = coinTier;
		jumpingRender = pressed;
		player.refresh(this);
		refresh(platforms);
		refresh(others);
		refresh(coins);
		refresh(particles);
	}

	private void refresh(List<Entity> list){
		synchronized(list){
			for(int i = 0; i < list.size(); i++)
				list.get(i).refresh(this);
		}
	}

	/**
	 * The camera is moved first so the drag or pinch uses this frame's touch. A following camera
	 * ignores cameraX, cameraY and zoom.
	 */
	public void render(float touchX, float touchY, float secondaryTouchX, float secondaryTouchY, float partialTicks){
		moveCamera(touchX, touchY, secondaryTouchX, secondaryTouchY);
		player.calculateRenderValues(partialTicks);
		float viewX = cameraX;
		float viewY = cameraY;
		float viewZoom = zoom;
		if(isFollowingPlayer()){
			viewX = interpolateX(player, partialTicks);
			viewY = interpolateY(player, partialTicks);
			viewZoom = ZOOM_LEVELS[gameProcess.getZoomValue()];
		}
		Graphics.updateView(viewX, viewY, viewZoom, 0, 0);
		render(platforms, partialTicks, false);
		render(coins, partialTicks, false);
		render(others, partialTicks, false);
		renderEntity(player, partialTicks, false);
		render(particles, partialTicks, false);
		// The post-particle pass draws again over the particles; coins have no such pass.
		render(platforms, partialTicks, true);
		render(others, partialTicks, true);
		renderEntity(player, partialTicks, true);
	}

	private void render(List<Entity> list, float partialTicks, boolean postParticle){
		synchronized(list){
			for(int i = 0; i < list.size(); i++)
				renderEntity(list.get(i), partialTicks, postParticle);
		}
	}

	private void renderEntity(Entity entity, float partialTicks, boolean postParticle){
		float entityPartial = entity.getPartialTicks(partialTicks);
		// The push and pop keep this entity's translation from reaching the next entity.
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(interpolateX(entity, partialTicks), interpolateY(entity, partialTicks), entity.lastPosZRender + (entity.posZRender - entity.lastPosZRender) * entityPartial);
		if(postParticle)
			entity.postParticleRender(this, partialTicks);
		else
			entity.render(this, partialTicks);
		Graphics.modelMatrix.pop();
	}

	private static float interpolateX(Entity entity, float partialTicks){
		// For example, last 10, current 20 and partial 0.25 give 12.5; the entity may adjust the
		// partial through getPartialTicks.
		return entity.lastPosXRender + (entity.getPosXRender() - entity.lastPosXRender) * entity.getPartialTicks(partialTicks);
	}

	private static float interpolateY(Entity entity, float partialTicks){
		return entity.lastPosYRender + (entity.getPosYRender() - entity.lastPosYRender) * entity.getPartialTicks(partialTicks);
	}

	/**
	 * Drag moves the camera and a second finger pinches the zoom, both from where they began.
	 * GUI y grows downward while the world's grows upward.
	 */
	private void moveCamera(float touchX, float touchY, float secondaryTouchX, float secondaryTouchY){
		lastTouchX = touchX;
		lastTouchY = touchY;
		if(pinching){
			float distance = distance(touchX, touchY, secondaryTouchX, secondaryTouchY);
			// Scales the zoom by the ratio of finger spread: starting at zoom 2 with 100 apart,
			// 150 apart gives 3 and 250 apart is clamped to 4.
			zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, pinchStartZoom * distance / pinchStartDistance));
		}else if(dragging){
			// Dividing by zoom keeps the world under the finger: a 40-unit drag to the right at
			// zoom 2 moves the camera 20 to the left.
			cameraX = dragCameraX - (touchX - dragStartX) / zoom;
			cameraY = dragCameraY + (touchY - dragStartY) / zoom;
		}
	}

	private static float distance(float x1, float y1, float x2, float y2){
		return (float) Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
	}

	private boolean isFollowingPlayer(){
		return !previewMode && !freeCamera;
	}

	private void startDrag(float x, float y){
		dragging = true;
		dragStartX = x;
		dragStartY = y;
		dragCameraX = cameraX;
		dragCameraY = cameraY;
	}

	public void onTouch(float x, float y){
		if(isFollowingPlayer()){
			pressed = true;
			player.shouldDeattach = true;
		}else
			startDrag(x, y);
	}

	public void onRelease(float x, float y){
		pressed = false;
		dragging = false;
		pinching = false;
	}

	public void onTouchSecondary(float x, float y){
		if(dragging){
			pinching = true;
			// A pinch can only begin while dragging. The minimum of 1 avoids dividing by zero when
			// both fingers land on the same point.
			pinchStartDistance = Math.max(1, distance(lastTouchX, lastTouchY, x, y));
			pinchStartZoom = zoom;
		}
	}

	public void onReleaseSecondary(float x, float y){
		// The first finger drags on from where it is now.
		if(pinching){
			pinching = false;
			// The drag restarts from the current finger and camera so the view does not jump back.
			startDrag(lastTouchX, lastTouchY);
		}
	}

	public void toggleFreeCamera(){
		// Entering free camera starts from the star and the setting's zoom.
		if(!freeCamera){
			cameraX = player.posX;
			cameraY = player.posY;
			zoom = ZOOM_LEVELS[gameProcess.getZoomValue()];
		}
		freeCamera = !freeCamera;
		// Clears pressed, drag and pinch so a touch that is still held does not carry over into
		// the new mode.
		onRelease(0, 0);
	}

	public boolean getFreeCameraMode(){
		return freeCamera;
	}

	public float getZoom(){
		return zoom;
	}

	/**
	 * Particles are not given onUnload.
	 */
	public void onUnload(){
		player.onUnload(this);
		unload(platforms);
		unload(others);
		unload(coins);
	}

	private void unload(List<Entity> list){
		synchronized(list){
			for(int i = 0; i < list.size(); i++)
				list.get(i).onUnload(this);
		}
	}

	/**
	 * Keeps in out the entities of list whose bounds reach the area that the farthest zoom shows
	 * around (x, y), widened by margin.
	 */
	public void visibleOnlyFilter(List<Entity> list, float x, float y, float margin, List<Entity> out){
		out.clear();
		// For example, a width of 800 at MIN_ZOOM 0.5 gives 800 on each side before the margin is
		// added.
		float halfWidth = Graphics.width / 2 / MIN_ZOOM + margin;
		float halfHeight = Graphics.height / 2 / MIN_ZOOM + margin;
		synchronized(list){
			for(int i = 0; i < list.size(); i++){
				Entity e = list.get(i);
				// An entity is kept if the gap from its centre, less half its size, is within the
				// half extent on both axes.
				if(Math.abs(e.posX - x) - e.sizeX / 2 <= halfWidth && Math.abs(e.posY - y) - e.sizeY / 2 <= halfHeight)
					out.add(e);
			}
		}
	}

	public float getDirectedGravityX(){
		// At 0 degrees this gives 0.25 along x; at -90 degrees it gives about 0.
		return (float) Math.cos(Math.toRadians(gravityAngle)) * GRAVITY;
	}

	public float getDirectedGravityY(){
		return (float) Math.sin(Math.toRadians(gravityAngle)) * GRAVITY;
	}

	public float getGravityAngle(){
		return gravityAngle;
	}

	public void setGravityAngle(float gravityAngle){
		this.gravityAngle = gravityAngle;
	}
}
