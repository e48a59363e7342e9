/*
 * Platform is a rotating regular polygon that the player can attach to and jump from. update turns
 * it by speed each tick unless stuck. preUpdate keeps the previous rotation so collision can
 * interpolate, and refresh keeps render snapshots. Collision measures the distance to the polygon
 * edge in the point's direction. A free player's centre is tested with a 10-unit margin, and the
 * attach angle is recorded. An attached player is tested corner by corner with no margin. onAttach
 * stops the player and snaps its rotation, house then steers it each tick to follow the rotated
 * attach offset, and onDettach launches it outward at DETACH_STRENGTH.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.model.Model;
import xaero.rotatenjump.game.graphics.model.Right3DPolygon;
import xaero.rotatenjump.misc.Transformations;

public class Platform extends Entity {
	
	protected static final float DEPTH = 1.5F;

	public static final float[] COLOUR = {0.4F,0.4F,0.4F,1F};
	/**
	 * Not final, so it can be changed at runtime; it scales the outward jump speed.
	 */
	public static float DETACH_STRENGTH = 7.5F;
	private static final Model SIDES3 = new Right3DPolygon(3);
	public static final Model SIDES4 = new Right3DPolygon(4);
	private static final Model SIDES5 = new Right3DPolygon(5);
	public static final Model SIDES6 = new Right3DPolygon(6);
	private static final Model SIDES7 = new Right3DPolygon(7);
	private static final Model SIDES8 = new Right3DPolygon(8);
	
	protected float attachAngle;
	protected boolean stuck;
	protected int sides;
	protected float rotationRender;
	protected float rotation;
	protected float lastRotationRender;
	protected float lastRotation;
	protected float size;
	protected float sizeRender;
	protected float fatness;
	protected float speed;
	
	/**
	 * The one size serves as radius and fatness; the bounds become twice the size.
	 */
	public Platform(float posX, float posY, int sides, float rotation, float size, float speed){//polygon
		this(posX, posY, sides, rotation, size, size, speed);
	}
	
	public Platform(float posX, float posY, int sides, float rotation, float size, float fatness, float speed){
		this(posX, posY, sides, rotation, size, size*2, size*2, fatness, speed);
	}

	/**
	 * originSize is the circumradius, used for the render scale and the collision apothem; sizeX
	 * and sizeY only feed the entity bounds.
	 */
	public Platform(float posX, float posY, int sides, float rotation, float originSize, float sizeX, float sizeY, float fatness, float speed){
		super(posX, posY, 0, sizeX, sizeY, fatness*2);
		this.sides = sides;
		this.rotationRender = this.rotation = rotation;
		this.lastRotationRender = this.rotation;
		this.lastRotation = this.rotation;
		this.size = originSize;
		this.sizeRender = this.size;
		this.fatness = fatness;
		this.speed = speed;
	}
	
	public float getRotation(float partialTicks){
		return this.lastRotation+(this.rotation-this.lastRotation)*partialTicks;
	}
	
	public float getSize(){
		return this.size;
	}
	
	@Override
	public void preUpdate() {
		super.preUpdate();
		this.lastRotation = this.rotation;
	}
	
	@Override
	public void update(Game game){
		super.update(game);
		
		if(!stuck){
			this.rotation += speed;
		}
		
	}
	
	@Override
	public void refresh(Game game) {
		super.refresh(game);
		this.lastRotationRender = this.rotationRender;
		this.rotationRender = this.rotation;
	}
	protected Model getModel(){
		// Four to six sides use loaded models, and 7 and 8 use generated prisms. Any other count,
		// 3 included, draws the octagon.
		switch(this.sides){
		case 4: return Graphics.modelsLoadedFromFiles[6];
		case 5: return Graphics.modelsLoadedFromFiles[11];
		case 6: return Graphics.modelsLoadedFromFiles[12];
		case 7: return SIDES7;
		case 8: return SIDES8;
		}
		return SIDES8;
	}
	
	protected float[] getColour(Game game){
		return Graphics.WHITE;
	}
	
	@Override
	public void render(Game game, float partialTicks){
		Graphics.setColor(this.getColour(game));
		Graphics.modelMatrix.rotate(this.lastRotationRender+(this.rotationRender-this.lastRotationRender)*partialTicks, 0, 0, 1);
		Graphics.modelMatrix.scale(this.sizeRender, this.sizeRender, this.fatness);
		this.getModel().draw();
	}
	
	@Override
	public boolean isCollidingWith(Game game, float distanceBetweenCenters, float[][] playerCorners, float partialTicks, Player player){
		if(distanceBetweenCenters < this.size+10F){
			// For a hexagon, halfAngle is 30 and checkRadius is size·cos30 ≈ 0.866·size, the
			// apothem.
			float halfAngle = 360F/this.sides/2F;
			double halfAngleRad = Math.toRadians(halfAngle);
			double checkRadius = this.getSize()*Math.cos(halfAngleRad);
			if(player.attachedTo == null){
				float relX = player.posX - this.getPosX(partialTicks);
				float relY = player.posY - this.getPosY(partialTicks);
				if(checkPointForCollision(halfAngle, checkRadius, relX, relY, 10F, partialTicks)){
					// Stored relative to the platform's current rotation, so the attach point
					// turns with the platform.
					this.attachAngle = Transformations.wrap((float) Math.toDegrees(Transformations.getAngle(relX, relY))-this.rotation, 360F);
					return true;
				}
			}else{
				for(float[] c : playerCorners){
					if(checkPointForCollision(halfAngle, checkRadius, player.posX + c[0] - this.getPosX(partialTicks), player.posY + c[1] - this.getPosY(partialTicks), 0, partialTicks))
						return true;
				}
			}
		}
		return super.isCollidingWith(game, distanceBetweenCenters, playerCorners, partialTicks, player);
	}
	private boolean checkPointForCollision(float halfAngle, double minDist, float relX, float relY, float margin, float partialTicks){
		float dist = (float) Math.sqrt( relX * relX + relY * relY );
		// Quick accept for anything inside the inscribed circle, less the depth.
		if(dist < (minDist-DEPTH))
			return true;
		// The edge lies at apothem / cos(angle from the normal). For a square of size 20, the
		// apothem is about 14.14, and at 45° this gives 20; with the free-player margin the limit
		// is 20 + 10 - 1.5 = 28.5.
		return dist < ((float)(minDist/Math.cos(Math.toRadians(getAngleFromPlatformNormal(relX, relY, halfAngle, partialTicks)))))+margin-DEPTH;
	}
	
	private float getAngleFromPlatformNormal(float relX, float relY, float halfAngle, float partialTicks){
		// Wraps the polar angle within one sector, 2*halfAngle, then shifts it so 0 is the edge
		// normal.
		return -halfAngle+Transformations.wrap((float) Math.toDegrees(Transformations.getAngle(relX, relY))-this.getRotation(partialTicks), halfAngle*2F);
	}
	
	public void onAttach(Game game, Player player){
		player.velocityY = 0;
		player.velocityX = 0;
		// The angle of the player's attach offset, wrapped and then shifted down by 360.
		forceRotationOnAttach(player, Transformations.wrap((float) Math.toDegrees(Transformations.getAngle(player.attachXOffset, player.attachYOffset)), 360F)-360F);
	}
	
	protected void forceRotationOnAttach(Player player, float currentPlatformAngle){
		// Java's % keeps the sign, so the change is under 90 in size. For example, an angle of
		// -100 and a wrapped rotation of 30 give -130 % 90 = -40, so the rotation becomes -10,
		// which is 90 away from -100. The rotation is stored as the reference that house builds
		// on.
		player.rotation += ((currentPlatformAngle - Transformations.wrap(player.rotation, 360F)) % 90F);
		player.rotationOnAttachFixed = player.rotation;
	}
	
	public void house(Game game, Player player){
		
		// Velocity is set to exactly the step from the current position to the attach offset
		// rotated by the platform's turn since attach. Applying it lands the player on that point;
		// rotationSpeed likewise closes the rotation gap.
		float platformRotationChange = this.rotation - player.getPlatformRotationOnAttach();
		Transformations.rotate(player.getAttachXOffset(), player.getAttachYOffset(), platformRotationChange, updateVector2);
		player.velocityX = this.posX + updateVector2[0] - player.posX;
		player.velocityY = this.posY + updateVector2[1] - player.posY;
		player.rotationSpeed = player.rotationOnAttachFixed+platformRotationChange-player.rotation;
	}
	
	public void onDettach(Game game, Player player){
		player.velocityX = 0;
		player.velocityY = 0;
		
		// Fills updateVector2 with the unit vector from the centre to the player, so the launch
		// goes straight outward.
		this.getJumpDirection(player, updateVector2);
		
		player.addVelocity(updateVector2[0] * DETACH_STRENGTH, updateVector2[1] * DETACH_STRENGTH);
	}
	
	public void getJumpDirection(Player player, float[] newDirection) {
		float relPosX = player.posX-this.posX;
		float relPosY = player.posY-this.posY;
		float l = (float) Math.sqrt(relPosX*relPosX+relPosY*relPosY);
		newDirection[0] = relPosX/l;
		newDirection[1] = relPosY/l;
	}
	
	/**
	 * While stuck, update leaves rotation unchanged, so the platform and any attached player stop
	 * turning.
	 */
	public void setStuck(boolean stuck){
		this.stuck = stuck;		
	}
	
	protected float[] getParticleColour(Game game){
		return COLOUR;
	}
}
