/*
 * Accelerator is a hazard-free entity that captures a touching player and then fires it off in a
 * fixed direction. On each update it requests a looping sound once, then feeds its position, a
 * base volume of 0.2 and a range of 200 into the positional sound helper; onUnload stops that
 * stream. While the player is more than 0.3 units from its centre, each collide call switches off
 * the player's gravity, zeroes its velocity and pulls it in. Once the player is inside that
 * distance, collide adds a launch velocity, plays a sound and spawns a smoke ring. render draws
 * two layered models and a spinning coloured square.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.model.Kunai2D;
import xaero.rotatenjump.game.graphics.model.Model;
import xaero.rotatenjump.game.sound.GameSoundsHelper;
import xaero.rotatenjump.misc.Transformations;

public class Accelerator extends Entity{

	public static final float ACCELERATOR_COLLISION_RADIUS = 15F;
	public static final float ACCELERATOR_SIZE = 116/2F;
	public static final float KUNAI_SCALE = 8.992249F;
	public static final float MAX_SOUND_DISTANCE = 200F;
	public static final float[] COLOUR = {1,0.576F,0,0.59F};
	private static final Model KUNAI = new Kunai2D();
	private float anim;
	private float angle;
	private float strength;
	
	/**
	 * Stays -1 until the first update requests the looping sound; after that it is the id used for
	 * volume updates and for the stop request in onUnload.
	 */
	private int electricityNoiseStreamId;
	/**
	 * Holds what the previous updatePositionalSound call returned and is passed back into the next
	 * call; -1 before the first update.
	 */
	private int prevElectricityNoiseVolume;
	public Accelerator(float posX, float posY, float angle, float strength) {
		super(posX, posY, 0, ACCELERATOR_SIZE*2, ACCELERATOR_SIZE*2, ACCELERATOR_SIZE);
		this.angle = angle;
		this.strength = strength;
		this.electricityNoiseStreamId = -1;
		this.prevElectricityNoiseVolume = -1;
	}

	@Override
	public void update(Game game){
		super.update(game);
		// Requested only once, so the same stream is reused for every later volume update.
		if(electricityNoiseStreamId == -1)
			electricityNoiseStreamId = game.gameProcess.requestTickSound(4, 0, 0, 1, -1, 1);
		this.prevElectricityNoiseVolume = GameSoundsHelper.updatePositionalSound(game, posX, posY, electricityNoiseStreamId, 0.2F, MAX_SOUND_DISTANCE, prevElectricityNoiseVolume);
	}

	@Override
	public void onUnload(Game game) {
		super.onUnload(game);
		if(electricityNoiseStreamId != -1)
			game.gameProcess.addTickSoundRequest(GameView.instance.getGameSounds().getRequestPool().getStopRequest(electricityNoiseStreamId));
	}
	
	@Override
	public void render(Game game, float partialTicks){
		Graphics.modelMatrix.push();
		
		Graphics.setColor(Graphics.WHITE);
		
		// Scale comes before translate, so the z offsets of -2 and +4 below are in scaled units:
		// the two draws sit symmetrically in front of and behind the plane.
		Graphics.modelMatrix.scale(KUNAI_SCALE, KUNAI_SCALE, KUNAI_SCALE);
		Graphics.modelMatrix.rotate(angle-90, 0, 0, 1);
		Graphics.modelMatrix.translate(0, 0, -2);
		
		Graphics.modelsLoadedFromFiles[10].draw();
		Graphics.modelMatrix.translate(0, 0,  4);
		Graphics.modelsLoadedFromFiles[10].draw();
		
		// Pop undoes the model scale and rotation, so the square below is scaled and spun from the
		// pushed matrix and not from the model's transform.
		Graphics.modelMatrix.pop();
		
		Graphics.modelMatrix.scale(3, 3, 25);
		Graphics.modelMatrix.rotate(anim , 0, 0, 1);
		
		Graphics.setColor(COLOUR);
		Graphics.disableLighting();
		Platform.SIDES4.draw();
		Graphics.enableLighting();
		
		// Advanced once per render call rather than per update, 15 degrees each time.
		anim = (anim + 15) % 360;
	}
	
	@Override
	public boolean isCollidingWith(Game game, float distanceBetweenCenters, float[][] playerCorners, float partialTicks, Player player){
		// Any centre distance under 15 counts as a hit, even where the inherited check would say
		// no.
		if(distanceBetweenCenters < ACCELERATOR_COLLISION_RADIUS)
			return true;
		return super.isCollidingWith(game, distanceBetweenCenters, playerCorners, partialTicks, player);
	}
	
	@Override
	public void collide(Game game, Player player, float[][] playerCorners){
		super.collide(game, player, playerCorners);
		
		float diffX = player.posX - this.posX;
		float diffY = player.posY - this.posY;
		// Each pulling call removes 20% of the offset, so the offset shrinks by a factor of 0.8. A
		// player 10 units away is under 0.3 after 16 calls (10·0.8^16 ≈ 0.28).
		if(Math.sqrt(diffX*diffX+diffY*diffY) > 0.3D){
			
			player.noGravity = true;
			player.velocityX = 0;
			player.velocityY = 0;
			
			player.posX -= diffX*0.2F;
			player.posY -= diffY*0.2F;
			
		}else{
			player.noGravity = false;
			// Rotates the vector (strength, 0) by angle, so the added velocity has length strength
			// and points along angle.
			Transformations.rotate(this.strength, 0, this.angle, updateVector2);
			player.addVelocity(updateVector2[0], updateVector2[1]);
			player.waitForCollisionChange = true;
			
			game.gameProcess.requestTickSound(5, 1, 1, 1, 0, 1);
			
			synchronized(game.particles){
				game.particles.add(new SmokeRing(this.posX, this.posY, this.angle, 0.25F, 100));
			}
			
		}
		
		
		
	}
	
}
