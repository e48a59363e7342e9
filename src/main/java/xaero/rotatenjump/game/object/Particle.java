/*
 * Each update moves the particle by its velocity and ages it one tick. Refresh copies the age into
 * a last/current render pair, as Entity does for position.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;

/**
 * Short-lived effect that drifts with its velocity. The game drops it once livedFor reaches
 * lifetime.
 */
public class Particle extends EntityWithVelocity {
	protected int lifetime;
	public int livedFor;
	protected float livedForRender;
	protected float lastLivedForRender;

	public Particle(float posX, float posY, float posZ, float sizeX, float sizeY, float sizeZ, int lifetime){
		super(posX, posY, posZ, sizeX, sizeY, sizeZ);
		this.lifetime = lifetime;
	}

	@Override
	public void update(Game game){
		super.update(game);
		applyVelocity();
		livedFor++;
	}

	@Override
	public void refresh(Game game){
		super.refresh(game);
		lastLivedForRender = livedForRender;
		livedForRender = livedFor;
	}

	/**
	 * Becomes true on the tick livedFor reaches lifetime. A lifetime of 0 or less is already dead
	 * before the first update.
	 */
	public boolean isDead(){
		return livedFor >= lifetime;
	}
}
