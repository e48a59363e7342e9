/*
 * Models a smoke puff that moves at velocityY 0.5 and grows to finalScale along a sine curve over
 * its first two lived ticks. It fades out over its whole lifetime.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.misc.Transformations;

public class SmokeBall extends Particle {
	public static final float [] COLOUR = new float[]{0.949f,0.949f,0.929f,1f};
	
	private float finalScale;
	public SmokeBall(float posX, float posY, float posZ, float finalScale, int lifetime) {
		super(posX, posY, posZ, 10, 10, 5, lifetime);
		this.finalScale = finalScale;
		velocityY = 0.5f;
	}
	@Override
	public void render(Game game, float ticksPart) {
		float usedLived = lastLivedForRender+(livedForRender-lastLivedForRender)*ticksPart;
		// Clamping the lived time at 2 holds the scale at full size after the second tick.
		float scaleCoef = Transformations.getSinAnimation(Math.min(2,usedLived), 2);
		float alphaCoef = 1f-Transformations.getSinAnimation(Math.min(lifetime, usedLived), lifetime);
		for(int i = 0; i < 4; i++)
			Graphics.setColor(i,COLOUR[i]*alphaCoef);
		Graphics.confirmColor();
		float scale = finalScale*scaleCoef;
		Graphics.modelMatrix.scale(scale, scale, scale);
		Graphics.modelsLoadedFromFiles[8].draw();
	}
}
