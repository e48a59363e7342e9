/*
 * Short-lived coloured square particle that drifts, spins and fades. Its motion shrinks by 15%
 * each update, and its colour and alpha both dim in a straight line to zero over its lifetime.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;

public class PlatformParticle extends Particle{
	private float r;
	private float g;
	private float b;
	private float a;
	private float scale;
	
	public PlatformParticle(Game game, float x, float y, float[] colour, float scale, float motionX, float motionY, float motionRotation, int lifetime) {
		this(game, x, y, colour[0], colour[1], colour[2], colour[3], scale, motionX, motionY, motionRotation, lifetime);
	}
	
	public PlatformParticle(Game game, float x, float y, float r, float g, float b, float a, float scale, float motionX, float motionY, float motionRotation, int lifetime) {
		super(x, y, 0f, Player.PLAYER_RADIUS * 0.5f,Player.PLAYER_RADIUS * 0.5f,Player.PLAYER_RADIUS * 0.5f, lifetime);
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		this.scale = scale;
		velocityX = motionX;
		velocityY = motionY;
		velocityZ = motionRotation;
		// Runs one update inside the constructor, so the velocities are already multiplied by 0.85
		// once before the first render.
		update(game);
	}
	
	@Override
	public void update(Game game) {
		super.update(game);
		// Damping is per update: a speed of 1 falls to about 0.44 after five updates (0.85^5).
		velocityX *= 0.85f;
		velocityY *= 0.85f;
		velocityZ *= 0.85f;
	}

	@Override
	public void render(Game game, float partialTicks) {
		float livedForRenderAnimated = lastLivedForRender + (livedForRender - lastLivedForRender) * partialTicks;
		// Brightness goes from 1 at birth to 0 at the end of lifetime; with lifetime 25 and 10
		// ticks lived it is 0.6. Alpha is scaled too, so the particle fades out as it darkens.
		float brightness = 1f - ( livedForRenderAnimated / lifetime);
		Graphics.disableLighting();
		Graphics.setColor(r*brightness, g*brightness, b*brightness,a*brightness);
		Graphics.modelMatrix.scale(scale,scale,scale);	
		Graphics.SQUARE.draw();
		Graphics.enableLighting();
	}
	
}
