/*
 * A Wall with fixed wall and particle colours. When the player attaches to it, it sends the player
 * back through reflectPlayer instead of keeping it.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;

/**
 * Wall that bounces the player off instead of holding it.
 */
public class ReflectingWall extends Wall {
	public static final float[] COLOUR = new float[]{0.62F, 0.75F, 0.86F, 1.0F};
	public static final float[] PARTICLE_COLOUR = new float[]{0.85F, 0.92F, 1.0F, 1.0F};

	public ReflectingWall(float x, float y, float rotation, float width, float height){
		super(x, y, rotation, width, height, 0, CORNER_MASK_DEFAULT);
	}

	@Override
	protected float[] getColour(Game game){
		return COLOUR;
	}

	@Override
	protected float[] getParticleColour(Game game){
		return PARTICLE_COLOUR;
	}

	@Override
	public void onAttach(Game game, Player player){
		// The velocity the player has at the moment of attaching is passed in, so the bounce is
		// based on how it struck the wall.
		reflectPlayer(game, player, player.velocityX, player.velocityY);
	}
}
