/*
 * Models a smoke ring that moves in the direction of its rotation at the given speed. It fades
 * linearly and grows from scale 5 to scale 15 over its lifetime.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.misc.Transformations;

public class SmokeRing extends Particle{
	private float rotationZ;
	public SmokeRing(float posX, float posY, float rotation, float speed,
			int lifetime) {
		super(posX, posY, 0, 10, 10, 5, lifetime);
		// Rotating the vector (speed, 0) by rotation gives the velocity components.
		Transformations.rotate(speed, 0, rotation, updateVector2);
		velocityX = updateVector2[0];
		velocityY = updateVector2[1];
		rotationZ = rotation;
	}

	@Override
	public void render(Game game, float ticksPart) {
		float progress = (lastLivedForRender+(livedForRender-lastLivedForRender)*ticksPart)/lifetime;
		float realProgress = Math.min(1,progress);
		float alphaCoef = 1f-realProgress;
		// Example: at progress 0.5, alpha is 0.4 and RGB is 0.32.
		float alphaBuffer = alphaCoef*0.8f;
		alphaCoef = alphaBuffer*0.8f;
		for(int i = 0; i < 4; i++)
			Graphics.setColor(i,i < 3 ? alphaCoef : alphaBuffer);
		Graphics.confirmColor();
		Graphics.modelMatrix.rotate(rotationZ, 0, 0, 1);
		// The scale goes from 5 at birth to 15 at the end of its lifetime.
		float scale = (realProgress*10)+5;
		Graphics.modelMatrix.scale(scale, scale, scale);
		Graphics.disableLighting();
		Graphics.modelsLoadedFromFiles[9].draw();
		Graphics.enableLighting();
	}

}
