/*
 * Models a rotating rectangular obstacle. isCollidingWith moves the player's centre into the
 * wall's local frame and finds which face or rounded corner is in reach. It stores the direction
 * in attachAngle and the overlap in attachDepth, and onAttach, getJumpDirection and reflectPlayer
 * read them from the last such call. A face hit locks the player on with zero velocity, while a
 * corner hit pushes the player away. The scratch array updateVector2 is overwritten by each of
 * these methods, so it holds nothing between calls.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.ModelMatrix;
import xaero.rotatenjump.game.graphics.model.Model;
import xaero.rotatenjump.misc.Transformations;

public class Wall extends Platform{
	public static final float[] COLOUR = new float[]{0.482F, 0.561F, 0.553F, 1.0F};
	/**
	 * Bit 2 to the power i is tested in isCollidingWith for the corner reached after i
	 * quarter-turns of the local position, so i = 0 checks bit 1. A corner whose bit is clear in
	 * cornerMask gives no contact, and the default of 15 enables all four.
	 */
	public static final int CORNER_TOP_RIGHT_BIT = 1;
	public static final int CORNER_BOTTOM_RIGHT_BIT = 2;
	public static final int CORNER_BOTTOM_LEFT_BIT = 4;
	public static final int CORNER_TOP_LEFT_BIT = 8;
	public static final int CORNER_MASK_TOP = CORNER_TOP_LEFT_BIT | CORNER_TOP_RIGHT_BIT;
	public static final int CORNER_MASK_RIGHT = CORNER_TOP_RIGHT_BIT | CORNER_BOTTOM_RIGHT_BIT;
	public static final int CORNER_MASK_BOTTOM = CORNER_BOTTOM_RIGHT_BIT | CORNER_BOTTOM_LEFT_BIT;
	public static final int CORNER_MASK_LEFT = CORNER_BOTTOM_LEFT_BIT | CORNER_TOP_LEFT_BIT;
	public static final int CORNER_MASK_DEFAULT = CORNER_TOP_LEFT_BIT | CORNER_TOP_RIGHT_BIT | CORNER_BOTTOM_RIGHT_BIT | CORNER_BOTTOM_LEFT_BIT;
	/**
	 * Written by isCollidingWith on a hit and read by reflectPlayer, which moves the player out by
	 * this amount.
	 */
	protected float attachDepth;
	protected float width;
	/**
	 * Half the diagonal, used as a cheap reject before any rotation is done.
	 */
	private float boundingRadius;
	protected float height;
	private int cornerMask;
	/**
	 * An odd multiple of 90 on a still wall swaps the sides. Any other rotation, or a nonzero
	 * speed, uses the longer side both ways. Example: 100x20 gives 20x100 at 90 and 100x100
	 * at 45.
	 */
	private static float getRenderBoxWidth(float rotation, float width, float height, float speed){
		return (rotation - 90.0F) % 180.0F == 0.0F && speed == 0.0F ? height : (speed != 0.0F || rotation != 0.0F ? Math.max(width, height) : width);
	}
	private static float getRenderBoxHeight(float rotation, float width, float height, float speed){
		return (rotation - 90.0F) % 180.0F == 0.0F && speed == 0.0F ? width : (speed != 0.0F || rotation != 0.0F ? Math.max(width, height) : height);
	}
	public Wall(float x, float y, float rotation, float width, float height, float speed, int cornerMask){
		// The render box from the two helpers goes to the superclass, and the raw width and the
		// speed are passed after it.
		super(x, y, 4, rotation, -1.0F, getRenderBoxWidth(rotation, width, height, speed), getRenderBoxHeight(rotation, width, height, speed), width, speed);
		this.width = width;
		// Example: a 100x20 wall gives sqrt(2500 + 100), about 51.
		this.boundingRadius = (float)Math.sqrt(width * width / 4.0F + height * height / 4.0F);
		this.height = height;
		this.cornerMask = cornerMask;
	}
	protected float[] getColour(Game game){
		return COLOUR;
	}
	protected Model getModel(){
		return Graphics.modelsLoadedFromFiles[23];
	}
	@Override
	public void render(Game game, float partial) {
		Graphics.setColor(this.getColour(game));
		// The angle is blended between the last and the current value, so 10 and 20 at partial 0.5
		// give 15. The rotation is applied before push, so it stays on the matrix after this
		// method returns and only the scale is undone by pop.
		Graphics.modelMatrix.rotate(this.lastRotationRender + (this.rotationRender - this.lastRotationRender) * partial, 0.0F, 0.0F, 1.0F);
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.scale(this.width, this.height, this.width);
		this.getModel().draw();
		Graphics.modelMatrix.pop();
	}
	@Override
	public boolean isCollidingWith(Game game, float distanceBetweenCenters, float[][] corners, float partial, Player player) {
		// 10 is the contact reach outside the surface throughout, and DEPTH is a tolerance taken off
		// it.
		if(distanceBetweenCenters <= this.boundingRadius + 10.0F){
			// The player's centre at this partial tick, with the wall's rotation undone, so the
			// tests below work on an unrotated box centred on zero.
			Transformations.rotate(player.posX - getPosX(partial), player.posY - getPosY(partial), -getRotation(partial), this.updateVector2);
			// Local box grown by 10 - DEPTH = 8.5 on every side.
			if(this.updateVector2[0] >= -this.width / 2.0F + DEPTH - 10.0F && this.updateVector2[0] < this.width / 2.0F + 10.0F - DEPTH && this.updateVector2[1] >= -this.height / 2.0F + DEPTH - 10.0F && this.updateVector2[1] < this.height / 2.0F + 10.0F - DEPTH){
				if(player.attachedTo == null){
					// The extents along local x and y swap on every quarter-turn.
					float halfY = this.height / 2.0F;
					float halfX = this.width / 2.0F;
					// Example on a 100x20 wall with the player at (0, -15): the first pass turns
					// this into (15, 0) with the halves swapped to 10 and 50. The second pass, i =
					// 1, sees the right face with 15 < 18.5 and gives angle 270 and depth 5.
					for(int i = 0; (i < 4); i++){
						if(this.updateVector2[0] < 0.0F || this.updateVector2[1] < 0.0F){
							// rotate the local position by 90 degrees towards the first quadrant, swapping the half extents with it
							float temp = this.updateVector2[1];
							this.updateVector2[1] = this.updateVector2[0];
							this.updateVector2[0] = -temp;
							float temp2 = halfX;
							halfX = halfY;
							halfY = temp2;
						}else{
							// Level with the right face, inside the top edge.
							if(this.updateVector2[1] < halfY){
								if(this.updateVector2[0] < halfX + 10.0F - DEPTH){
									// Undoes the i quarter-turns, so the local outward normal at 0
									// becomes 270 for i = 1 or 90 for i = 3.
									this.attachAngle = i != 0 ? 360 - i * 90 : 0;
									// How far inside the 10 reach the player is. Example: halfX
									// 50, x 55 gives 5.
									this.attachDepth = halfX + 10.0F - this.updateVector2[0];
									return true;
								}
							} else if(this.updateVector2[0] < halfX){
								// Above the top face, inside the right edge.
								if(this.updateVector2[1] < halfY + 10.0F - DEPTH){
									// Gives 90 for i = 0 and 450 - 90i otherwise, e.g. 360 for i =
									// 1, which is still a multiple of 90 and so counts as a face
									// in onAttach.
									this.attachAngle = i == 0 ? 90.0F : 450 - i * 90;
									this.attachDepth = halfY + 10.0F - this.updateVector2[1];
									return true;
								}
							} else {
								// Past both edges: only the corner whose mask bit is set can be
								// hit, measured as a circle of radius 8.5 around it.
								if(((int)Math.pow(2.0D, i) & this.cornerMask) != 0){
									double dist = Math.sqrt((this.updateVector2[0] - halfX) * (this.updateVector2[0] - halfX) + (this.updateVector2[1] - halfY) * (this.updateVector2[1] - halfY));
									if(dist < 8.5D){
										float angle = (float)Math.toDegrees(Transformations.getAngle(this.updateVector2[0] - halfX, this.updateVector2[1] - halfY));
										// The angle from the corner to the player is turned back
										// by the same i quarter-turns as the faces. Any result
										// that is not a multiple of 90 marks a corner hit.
										if(i != 0)angle = angle + 360.0F - i * 90;
										this.attachAngle = angle;
										this.attachDepth = (float)(10.0D - dist);
										return true;
									}
								}
							}
							// In the first quadrant but outside every contact region, so no later
							// pass can match.
							return false;
						}
					}
					return false;
				}else{
					// While the player is attached, a hit means one of its four corner offsets
					// lies inside the box shrunk by DEPTH, not merely within reach. So corners
					// needs at least four rows.
					for(int i = 0; i < 4; i++){
						Transformations.rotate(player.posX + corners[i][0] - getPosX(partial), player.posY + corners[i][1] - getPosY(partial), -getRotation(partial), this.updateVector2);
						if(this.updateVector2[0] >= -this.width / 2.0F + DEPTH && this.updateVector2[0] < this.width / 2.0F - DEPTH && this.updateVector2[1] >= -this.height / 2.0F + DEPTH && this.updateVector2[1] < this.height / 2.0F - DEPTH){
							return true;
						}
					}
				}
			}
		}
		return false;
	}
	@Override
	public void onAttach(Game game, Player player) {
		// Unit outward normal in world space. normalSpeed is the velocity along it and is negative
		// when moving into the wall.
		Transformations.rotate(1.0F, 0.0F, this.attachAngle + this.rotation, this.updateVector2);
		float normalSpeed = this.updateVector2[0] * player.velocityX + this.updateVector2[1] * player.velocityY;
		// Face hits store multiples of 90, so a remainder means a corner was hit.
		boolean corner = this.attachAngle % 90.0F != 0.0F;
		if(corner){
			// Detaches and resets the player's collision state before any velocity change, so the
			// bounce starts from a free player.
			player.dettachNoEffect();
			player.colliding = 3;
			player.attachCollisionPartial = -1.0F;
			player.platformToIgnore = null;
			// Subtracting 1.5 times the normal speed flips it to half its size outward. A sideways
			// push of 3 follows, then 0.7 damping. Example: normalSpeed -10 gives +5 outward, 3.5
			// after damping.
			if(normalSpeed < 0.0F){
				game.gameProcess.requestTickSound(this.getCornerSoundId(), 0.8F, 0.8F, 1, 0, 1.0F);
				player.addVelocity(-this.updateVector2[0] * 1.5F * normalSpeed, -this.updateVector2[1] * 1.5F * normalSpeed);
				// Sideways push along (ny, -nx), perpendicular to the normal.
				player.addVelocity(this.updateVector2[1] * 3.0F, -this.updateVector2[0] * 3.0F);
				player.velocityX *= 0.7F;
				player.velocityY *= 0.7F;
			}
		}else{
			// A face hit turns the player to the face's world normal angle and stops it, so it
			// rests on the wall.
			this.forceRotationOnAttach(player, Transformations.wrap(this.attachAngle + this.rotation, 360.0F) - 360.0F);
			player.velocityX = 0;
			player.velocityY = 0;
		}
	}
	@Override
	public void getJumpDirection(Player player, float[] result) {
		// The same unit world normal that onAttach uses, so a jump leaves straight off the face or
		// corner that was hit.
		Transformations.rotate(1.0F, 0.0F, this.attachAngle + this.rotation, result);
	}
	protected void reflectPlayer(Game game, Player player, float playerVelX, float playerVelY){
		game.gameProcess.requestTickSound(18, 0.8F, 0.8F, 1, 0, 1.0F);
		player.dettachDefault();
		player.platformToIgnore = null;
		player.attachCollisionPartial = -1.0F;
		Transformations.rotate(1.0F, 0.0F, this.attachAngle + this.rotation, this.updateVector2);
		// Moving out by attachDepth along the normal clears the overlap before the velocity is
		// set.
		player.posX += this.attachDepth * this.updateVector2[0];
		player.posY += this.attachDepth * this.updateVector2[1];
		// The normal components are passed by value, so the result can be written into the same
		// array.
		Transformations.reflect(-playerVelX, -playerVelY, this.updateVector2[0], this.updateVector2[1], 1.0F, this.updateVector2);
		player.velocityX = this.updateVector2[0];
		player.velocityY = this.updateVector2[1];
	}
	protected int getCornerSoundId(){
		// Math.random is below 1, so this yields 12, 13 or 14 at random.
		return (int)(Math.random() * 3.0D) + 12;
	}
	@Override
	protected float[] getParticleColour(Game game) {
		// Particles follow getColour, so a subclass that changes the colour changes both.
		return this.getColour(game);
	}

}
