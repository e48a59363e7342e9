/*
 * Models platforms in a set that take turns being solid: each detach advances the set's shared
 * toggle id, and only members whose setToggleId matches it collide. Render flips each platform
 * about Y over ANIMATION_LENGTH ticks; the active member ends at angle 0 with alpha 1 and the
 * others at angle 180 with alpha 0.4. A fan decoration is drawn before the platform while its back
 * faces the viewer; otherwise it is deferred to postParticleRender using the cached angle and
 * alpha.
 */
package xaero.rotatenjump.game.object;

import android.opengl.GLES20;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.model.Model;
import xaero.rotatenjump.misc.Transformations;

public class TogglePlatform extends Platform{
	public static final int ANIMATION_LENGTH = 8;
	private int setId;
	private int setToggleId;
	
	private float rotationCache;
	private float alphaCache;
	
	private float [] colorBuffer;
	
	private boolean renderFanAfterParticles;
	
	public TogglePlatform(float posX, float posY,int shape,
			float rotation, float size, int setId, int setToggleId, float speed) {
		// Uses size as the fatness too.
		this(posX, posY, shape, rotation, size, size, setId, setToggleId, speed);
	}
	
	public TogglePlatform(float posX, float posY,int shape,
			float rotation, float size, float fatness, int setId, int setToggleId, float speed) {
		super(posX, posY, shape, rotation, size, fatness, speed);
		this.setId = setId;
		this.setToggleId = setToggleId;
		colorBuffer = new float[4];
	}

	/**
	 * Copies WHITE and scales all four channels by alpha, returning the shared buffer, which the
	 * next call overwrites.
	 */
	protected float[] getColour(float alpha) {
		System.arraycopy(Graphics.WHITE, 0, colorBuffer, 0, 4);
		if(alpha != 1){
			for(int i = 0; i < 4; i++)
				colorBuffer[i] *= alpha;
		}
		return colorBuffer;
	}
	@Override
	public void render(Game game, float ticksPart) {
		// The render timer counts down from ANIMATION_LENGTH, e.g. timer 8 and ticksPart 0.5 give
		// 0.5, and timer 0 gives 8 plus ticksPart, clamped to 8.
		float animCoef = ANIMATION_LENGTH-game.togglePlatformAnimationTimersRender[setId]+ticksPart;
		animCoef = animCoef > ANIMATION_LENGTH ? ANIMATION_LENGTH : animCoef;
		float percent = Transformations.getSinAnimation(animCoef, ANIMATION_LENGTH);
		float angle, alpha;
		// Example: at percent 1 the matching platform has alpha 1 and angle 0 and the others alpha
		// 0.4 and angle 180; at percent 0 they are reversed.
		if(game.togglePlatformToggleIdsRender[setId] == setToggleId){
			alpha = 0.4f+(percent)*0.6f;
			angle = (1f-percent)*180f;
		}else{
			alpha = 1-(percent)*0.6f;
			angle = percent*180f;
		}
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.rotate(lastRotationRender+ (rotationRender-lastRotationRender)*ticksPart, 0, 0, 1);
		Graphics.modelMatrix.rotate(angle, 0, -1, 0);
		float angleCoef = angle%360;
		// For angles in (90, 270] the fan is drawn first, behind the platform; otherwise its angle
		// and alpha are cached for postParticleRender, which relies on render running first in the
		// same frame.
		if(angleCoef > 90 && angleCoef <= 270){
			Graphics.modelMatrix.push();
			renderFan(game,alpha);
			Graphics.modelMatrix.pop();
			
			renderPlatform(alpha, true);
			
			renderFanAfterParticles = false;
		}else{
			Graphics.modelMatrix.push();
			renderPlatform(alpha, false);
			Graphics.modelMatrix.pop();
			renderFanAfterParticles = true;
			rotationCache = angle;
			alphaCache = alpha;
		}
		Graphics.modelMatrix.pop();
	}
	
	@Override
	public void postParticleRender(Game game, float ticksPart){
		if(renderFanAfterParticles){
			Graphics.modelMatrix.rotate(lastRotationRender+ (rotationRender-lastRotationRender)*ticksPart, 0, 0, 1);
			Graphics.modelMatrix.rotate(rotationCache, 0, -1, 0);
			renderFan(game,alphaCache);
		}
	}
	
	private void renderPlatform(float alpha, boolean front){
		Graphics.setColor(getColour(alpha));
		Graphics.setColor(getColour(alpha));
		Graphics.modelMatrix.scale(sizeRender, sizeRender, fatness);
		Model md = getModel();
		// A translucent platform is drawn twice, first with front faces culled and then with back
		// faces culled, so its far side is drawn before its near side.
		if(alpha == 1)
			md.draw();
		else{
			GLES20.glCullFace(GLES20.GL_FRONT);
			md.draw();
			GLES20.glCullFace(GLES20.GL_BACK);
			md.draw();
		}
	}
	
	private void renderFan(Game game, float alpha){
		Graphics.modelMatrix.push();
		Graphics.setColor(0.95f,0.95f,0.95f,1f);
		Graphics.modelMatrix.translate(0, 0, fatness/2f+20f/7.5f);
		Graphics.modelMatrix.scale(1, 1, 8);
		Platform.SIDES4.draw();
		Graphics.modelMatrix.pop();
		
		Graphics.modelMatrix.rotate(-90f,0,0,1);
		Graphics.modelMatrix.translate(0, 0, fatness/2f+5);
		Graphics.modelMatrix.scale(sizeRender, sizeRender, sizeRender);
		Graphics.setColor(alpha,alpha,alpha,alpha);
		// Each set has its own fan model, starting at index 20.
		Graphics.modelsLoadedFromFiles[setId+20].draw();
	}
	
	private float angleFromFanCenter(Game game){
		return Transformations.wrap((float)Math.toDegrees(Transformations.getAngle(game.player.posXRender-posX, game.player.posYRender-posY))-rotationRender,360);
	}
	@Override
	public void onDettach(Game game, Player player){
		super.onDettach(game, player);
		// Wraps around, e.g. with 3 ids, id 2 becomes 0.
		game.togglePlatformToggleIds[setId] = (game.togglePlatformToggleIds[setId]+1)%game.togglePlatformToggleIdAmounts[setId];
		game.togglePlatformAnimationTimers[setId] = ANIMATION_LENGTH;
		// Picks a random sound id from 20 to 22.
		game.gameProcess.requestTickSound((int)(Math.random()*3)+20,0.8f,0.8f,1,0,1);
	}
	
	@Override
	public boolean isCollidingWith(Game game, float distanceBetweenCenters, float [][]playerCorners, float partialTicks, Player player){
		return game.togglePlatformToggleIds[setId] == setToggleId && super.isCollidingWith(game, distanceBetweenCenters, playerCorners, partialTicks, player);
	}
}
