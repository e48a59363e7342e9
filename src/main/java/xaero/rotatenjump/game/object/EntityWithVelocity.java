package xaero.rotatenjump.game.object;

public class EntityWithVelocity extends Entity {
	/**
	 * Fastest speed per tick, and the longest move of one collision substep.
	 */
	public static final float MAX_SPEED = 25;
	public static final float MAX_SUBSTEP = 4;
	public float velocityX;
	public float velocityY;
	public float velocityZ;

	public EntityWithVelocity(float posX, float posY, float posZ, float sizeX, float sizeY, float sizeZ){
		super(posX, posY, posZ, sizeX, sizeY, sizeZ);
	}

	/**
	 * Caps the speed at MAX_SPEED and returns how many substeps keep each move within MAX_SUBSTEP.
	 */
	public int fixVelocity(){
		float speed = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
		if(speed > MAX_SPEED){
			velocityX *= MAX_SPEED / speed;
			velocityY *= MAX_SPEED / speed;
			speed = MAX_SPEED;
		}
		return (int) Math.ceil(speed / MAX_SUBSTEP);
	}

	public void applyVelocity(){
		posX += velocityX;
		posY += velocityY;
		posZ += velocityZ;
	}
}
