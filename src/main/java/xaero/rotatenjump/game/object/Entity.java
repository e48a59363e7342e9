package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;

/**
 * Base of everything placed in a level. The game thread moves pos*, refresh copies them to the
 * *Render fields that the render thread interpolates between.
 */
public class Entity {
	public float posX;
	public float posY;
	public float posZ;
	public float posXRender;
	public float posYRender;
	public float posZRender;
	public float lastPosXRender;
	public float lastPosYRender;
	public float lastPosZRender;
	protected float lastPosX;
	protected float lastPosY;
	public float sizeX;
	public float sizeY;
	protected int shake;
	/**
	 * Scratch vector for Transformations results, one per entity so threads don't share it.
	 */
	protected final float[] updateVector2 = new float[2];

	public Entity(float posX, float posY, float posZ, float sizeX, float sizeY, float sizeZ){
		this.posX = this.posXRender = this.lastPosXRender = this.lastPosX = posX;
		this.posY = this.posYRender = this.lastPosYRender = this.lastPosY = posY;
		this.posZ = this.posZRender = this.lastPosZRender = posZ;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	public void preUpdate(){
		lastPosX = posX;
		lastPosY = posY;
	}

	public void update(Game game){
	}

	public void refresh(Game game){
		lastPosXRender = posXRender;
		lastPosYRender = posYRender;
		lastPosZRender = posZRender;
		posXRender = posX;
		posYRender = posY;
		posZRender = posZ;
	}

	public void render(Game game, float partialTicks){
	}

	public void postParticleRender(Game game, float partialTicks){
	}

	public void onUnload(Game game){
	}

	/**
	 * Position within the current tick, partialTicks 0 being where the tick started.
	 */
	public float getPosX(float partialTicks){
		return lastPosX + (posX - lastPosX) * partialTicks;
	}

	public float getPosY(float partialTicks){
		return lastPosY + (posY - lastPosY) * partialTicks;
	}

	public float getPosXRender(){
		return posXRender;
	}

	public float getPosYRender(){
		return posYRender;
	}

	public float getPartialTicks(float partialTicks){
		return partialTicks;
	}

	public boolean isCollidingWith(Game game, float distanceBetweenCenters, float[][] playerCorners, float partialTicks, Player player){
		return false;
	}

	public void collide(Game game, Player player, float[][] playerCorners){
	}
}
