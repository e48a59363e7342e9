/*
 * Models a platform that, while the player is attached and the game has started, turns the game's
 * gravity by as much as the platform itself has rotated since the attach. A looping positional
 * sound is requested on the first update, has its volume updated from the platform's distance
 * every tick, has its rate set to 2 on attach and 1 on detach, and is stopped on unload. Rendering
 * draws the base platform in light grey, then an inner model in red that spins about the Y axis
 * and shakes while the player is attached.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.model.Model;
import xaero.rotatenjump.game.sound.GameSoundsHelper;

public class RelativityPlatform extends Platform{
	/**
	 * Passed to updatePositionalSound as the maximum distance for this platform's sound.
	 */
	public static final float MAX_SOUND_DISTANCE = 200f;
	private static final float [] COLOUR_INSIDE = new float[]{1f,0.122f,0.122f,1f};
	private static final float [] COLOUR_OUTSIDE = new float[]{0.9f,0.9f,0.9f,1f};
	private float gravityAngleOnAttach;
	/**
	 * Spin in degrees about the Y axis for the inner model, advanced by one per render call and
	 * wrapped at 360, so its speed follows the frame rate.
	 */
	private float anim;
	/**
	 * Volume returned by the last updatePositionalSound call, fed back in on the next tick.
	 */
	private int prevSoundVolume;
	/**
	 * Reused every render to hold the inside colour after dimming, so no array is allocated per
	 * frame.
	 */
	private final float[] colourBuffer = new float[4];
	
	/**
	 * -1 means no stream is held: update requests one lazily, and stopSound sets the field back to
	 * -1.
	 */
	private int soundStreamId = -1;
	
	public RelativityPlatform(float posX, float posY,int shape,
			float rotation, float size, float speed) {
		super(posX, posY, shape, rotation, size, speed);
	}
	public RelativityPlatform(float posX, float posY,int shape,
			float rotation, float size, float fatness, float speed) {
		super(posX, posY, shape, rotation, size, fatness, speed);
	}
	public RelativityPlatform(float posX, float posY, int shape,
			float rotation, float originSize, float sizeX, float sizeY,
			float fatness, float speed) {
		super(posX, posY, shape, rotation, originSize, sizeX, sizeY, fatness,
				speed);
	}
	
	@Override
	public void update(Game game) {
		super.update(game);
		if(soundStreamId == -1)
			soundStreamId = game.gameProcess.requestTickSound(3, 0, 0, 1, -1, 1);
		prevSoundVolume = GameSoundsHelper.updatePositionalSound(game, posX, posY, soundStreamId, 0.2f, MAX_SOUND_DISTANCE, prevSoundVolume);
	}
	
	@Override
	public void onAttach(Game game, Player player) {
		super.onAttach(game, player);
		// The gravity at attach time is the base that house adds the platform's later rotation to.
		gravityAngleOnAttach = game.getGravityAngle();
		
		game.gameProcess.addTickSoundRequest(GameView.instance.getGameSounds().getRequestPool().getRateRequest(soundStreamId, 2));
	}
	
	@Override
	public void onDettach(Game game, Player player){
		super.onDettach(game, player);
		
		game.gameProcess.addTickSoundRequest(GameView.instance.getGameSounds().getRequestPool().getRateRequest(soundStreamId, 1));
		
	}
	
	@Override
	protected Model getModel() {
		return Graphics.modelsLoadedFromFiles[7];
	}

	@Override
	public void render(Game game, float ticksPart) {
		super.render(game, ticksPart);
		
		boolean attached = game.player.attachedTo == this;
		// When not attached the inside is dimmed, e.g. red 1 becomes 0.8 and 0.122 becomes about
		// 0.098.
		float coef = attached ? 1 : 0.8f;
		
		// Only RGB is dimmed; alpha stays at 1.
		colourBuffer[3] = 1;
		for(int i = 0; i < 3; i++)
			colourBuffer[i] = COLOUR_INSIDE[i]*coef;
		Graphics.setColor(colourBuffer);
		
		// Interpolates between the last two rotations, e.g. last 10, current 20, ticksPart 0.25
		// gives 12.5.
		float fullRotation = lastRotationRender+ (rotationRender-lastRotationRender)*ticksPart;
		Graphics.modelMatrix.rotate(fullRotation, 0, 0, -1);
		Graphics.modelMatrix.rotate(anim, 0, 1, 0);
		if(attached){
			// shake the inside while the player is attached
			Graphics.modelMatrix.translate(((float)Math.random()-0.5f)*0.05f, ((float)Math.random()-0.5f)*0.05f, 0);
			Graphics.disableLighting();
		}
		
		Graphics.modelsLoadedFromFiles[8].draw();
		
		// Lighting must be enabled again after the draw, or every later draw in the frame would be
		// unlit.
		if(attached)
			Graphics.enableLighting();
		anim = (anim+1)%360;
	}

	@Override
	protected float[] getColour(Game game) {
		return COLOUR_OUTSIDE;
	}
	
	@Override
	public void house(Game game, Player player){
		super.house(game, player);
		
		// Gravity is left alone until the game has started.
		if(!game.gameStarted)
			return;
		
		// Example: gravity 270 at attach, rotation 30 recorded on the player at attach, current
		// rotation 75, gives gravity 315; the sum is not wrapped here.
		float addAngle = rotation-player.getPlatformRotationOnAttach();
		game.setGravityAngle(gravityAngleOnAttach+addAngle);
	}
	@Override
	public void onUnload(Game game) {
		super.onUnload(game);
		stopSound(game);
	}
	
	/**
	 * Ends the loop with a loop request of 0 and clears the id, so a second call does nothing.
	 */
	private void stopSound(Game game)
	{
		if(soundStreamId != -1)
		{
			game.gameProcess.addTickSoundRequest(GameView.instance.getGameSounds().getRequestPool().getLoopRequest(soundStreamId, 0));
			soundStreamId = -1;
		}
	}
}
