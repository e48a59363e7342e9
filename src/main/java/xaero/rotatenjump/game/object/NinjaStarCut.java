/*
 * NinjaStarCut is one half of the cut player, spawned in pairs by Katana. Each update adds the
 * game's directed gravity to its velocity, applies fixVelocity and applyVelocity, and turns it 10
 * degrees. refresh snapshots the rotation, and render interpolates it and draws the half chosen by
 * halfId.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;

public class NinjaStarCut extends EntityWithVelocity{

	private int halfId;
	private float rotationZ;
	private float rotationZRender;
	private float lastRotationZRender;

	public NinjaStarCut(float posX, float posY, float velX, float velY, float velZ, float rotationZ, int halfId) {
		super(posX, posY, 0, 10F, 10F, 5F);
		this.halfId = halfId;
		// Render rotation starts at the given value so the first refresh does not jump from zero.
		this.rotationZRender = this.rotationZ = rotationZ;
		this.velocityX = velX;
		this.velocityY = velY;
		this.velocityZ = velZ;
	}
	
	
	@Override
	public void preUpdate() {
		super.preUpdate();
	}
	
	@Override
	public void update(Game game) {
		this.velocityX += game.getDirectedGravityX();
		this.velocityY += game.getDirectedGravityY();
		fixVelocity();
		applyVelocity();
		this.rotationZ += 10;
	}

	@Override
	public void refresh(Game game) {
		super.refresh(game);
		this.lastRotationZRender = this.rotationZRender;
		this.rotationZRender = this.rotationZ;
	}
	
	@Override
	public void render(Game game, float partialTicks) {
		Graphics.setColor(Graphics.DKGRAY);
		Graphics.modelMatrix.rotate(this.lastRotationZRender+(this.rotationZRender-this.lastRotationZRender)*partialTicks, 0, 0, 1);
		Graphics.modelMatrix.scale(10, 10, 10);
		
		// halfId is used directly as the model index; Katana passes 0 and 1.
		Graphics.modelsLoadedFromFiles[halfId].draw();
	}

}
