/*
 * Models the player as a spinning four-pointed body that flies under directed gravity, latches
 * onto platforms it touches and leaves them on request. Each update applies gravity and a fixed
 * spin while free, filters visible platforms, other entities and coins into reusable buffers, then
 * steps motion and collision tests over substeps within the tick. An attachment records the
 * fraction of the tick at which it happened. refresh copies tick state into render fields, and
 * calculateRenderValues uses that fraction to split the frame's interpolation at the contact
 * point. While attached, a sampled jump arc is recomputed every update and drawn as fading dots.
 */
package xaero.rotatenjump.game.object;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.gui.IngameScreen;
import xaero.rotatenjump.gui.OverlayScreen;
import xaero.rotatenjump.misc.Transformations;

public class Player extends EntityWithVelocity{
	public static final float PLAYER_RADIUS = 10;
	public Platform attachedTo;
	public Platform attachedToRender;
	/**
	 * -1 means no attachment happened in the last tick; otherwise it holds the tick fraction of
	 * the contact. refresh moves the tick value here and resets the other to -1, so only one frame
	 * window is split.
	 */
	public float attachCollisionPartialRender = -1f;
	public float attachCollisionPartial = -1f;
	protected float rotation;
	private float platformRotationOnAttach;
	public float rotationOnAttach;
	public float rotationOnAttachFixed;
	public float lastRotationRender;
	public float rotationRender;
	public float rotationSpeed;
	public float attachXOffset;
	public float attachYOffset;
	private float attachX;
	private float attachY;
	public Platform platformToIgnore;
	/**
	 * Corner offsets from the centre, refilled by getFourPoints for each substep from the current
	 * rotation.
	 */
	private float[][] points = new float[4][2];
	public boolean shouldDeattach;
	/**
	 * Collects coins across all substeps so each coin is hit at most once per update.
	 * subTickCoinsHit is a reused buffer returned by getHitCoins, so its contents must be copied
	 * before the next call.
	 */
	private ArrayList<Coin> totalCoinsHit = new ArrayList<Coin>();
	private ArrayList<Coin> subTickCoinsHit = new ArrayList<Coin>();
	private List<Entity> platformsBuffer = new ArrayList<Entity>();
	private List<Entity> othersBuffer = new ArrayList<Entity>();
	private List<Entity> collectablesBuffer = new ArrayList<Entity>();
	private boolean firstAttachment = true;
	private float trajectoryAnimation;
	public boolean noGravity;
	public boolean collidingRender = true;
	private float toPosX;
	private float toPosY;
	private float toRotation;
	private float usedPartialTicks;
	/**
	 * Counts down by one per update; while it is above zero the translucent circle is not drawn.
	 */
	public int colliding = 2;
	public static final float[] SHURIKEN_COLOUR = new float[] {0.3f,0.3f,0.3f,1f};
	private boolean dead;
	private static final float[] CIRCLE_COLOUR = new float[] {0.2f,0.2f,0.2f,0.3f};
	/**
	 * Once set, collision handling returns early, the player stops moving and deattach does
	 * nothing.
	 */
	private boolean stuck;
	/**
	 * While true, a collision with a non-platform entity is only reported after the collided
	 * entity differs from the previous update's.
	 */
	public boolean waitForCollisionChange;
	private Entity previousOtherCollision;
	private boolean resetTrajectory;
	/**
	 * False marks a pending attach sound, which the next update plays before resetting the flag.
	 */
	public boolean attachSound = true;
	private int rotationSoundStreamId = -1;
	
	private static final float ROTATION_SPEED = 40f;
	/**
	 * Eight sampled points of the jump arc as offsets from the start of the jump. The render
	 * copies are double-buffered so the dots can be interpolated between ticks.
	 */
	private float[] trajectoryX = new float[8];
	private float[] trajectoryY = new float[8];
	private float[] trajectoryXRender = new float[8];
	private float[] trajectoryYRender = new float[8];
	private float[] lastTrajectoryXRender = new float[8];
	private float[] lastTrajectoryYRender = new float[8];
			
	public Player(){
		super(0,0,0,PLAYER_RADIUS*2,PLAYER_RADIUS*2,0);
	}
	
	/**
	 * Sets the tick and both render positions, so the next frame does not interpolate from the old
	 * spot.
	 */
	public void moveTo(float x, float y){
		lastPosXRender = x;
		posXRender = x;
		posX = x;
		lastPosYRender = y;
		posYRender = y;
		posY = y;
	}
	
	@Override
	public void preUpdate() {
		super.preUpdate();
	}
	
	@Override
	public void update(Game game) {
		super.update(game);
		if(colliding>0)colliding--;
		if(!attachSound){
			attachSound = true;
			game.gameProcess.requestTickSound((int)(Math.random()*3)+12, 0.5f, 0.5f, 1, 0, 1f);
		}
		// A requested detach is applied at the start of the update, before the dead check and
		// before gravity, so the jump begins this tick.
		if(shouldDeattach){
			deattach(game);
			shouldDeattach=false;
		}
		if(dead){
			return;
		}
		// Stays 1 while attached. When free, the count comes from fixVelocity, raised to at least
		// 1.
		int substages = 1;
		if(this.attachedTo==null){
			if(!this.noGravity){
				velocityX += game.getDirectedGravityX();
				velocityY += game.getDirectedGravityY();
			}
			// Free flight always spins at a fixed -40 per update, shared evenly across the
			// substeps.
			rotationSpeed = -ROTATION_SPEED;
			substages = Math.max(fixVelocity(),1);
		}
		game.visibleOnlyFilter(game.platforms, posX, posY, 0f, platformsBuffer);
		game.visibleOnlyFilter(game.others, posX, posY, 0f, othersBuffer);
		game.visibleOnlyFilter(game.coins, posX, posY, 0f, collectablesBuffer);
		totalCoinsHit.clear();
			
		// Collision checks read only the buffers filled just above.
		handleCollisions(game,substages);
		
		// Recomputed after collisions, so an attachment made this tick already gets its arc.
		if(this.attachedTo != null) {
			calculateTrajectory(game);
		}
		
	}
	
	/**
	 * Starts from the platform's jump direction times DETACH_STRENGTH and takes 16 gravity steps
	 * from the origin, adding gravity before moving each step. Every second position is kept (j=1
	 * fills index 0, j=15 fills index 7), giving 8 points.
	 */
	public void calculateTrajectory(Game game) {
		this.attachedTo.getJumpDirection(this,updateVector2);
		float trajectoryVelocityX = updateVector2[0] * Platform.DETACH_STRENGTH;
		float trajectoryVelocityY = updateVector2[1] * Platform.DETACH_STRENGTH;
		float trajPosX = 0f;
		float trajPosY = 0f;
		float[] trajX = this.trajectoryX;
		float[] trajY = this.trajectoryY;
		for(int j = 0; j < trajX.length * 2; j++) {
			trajectoryVelocityX+=game.getDirectedGravityX();
			trajectoryVelocityY+=game.getDirectedGravityY();
			trajPosX+=trajectoryVelocityX;
			trajPosY+=trajectoryVelocityY;
			if(j%2==1) {
				trajX[j/2] = trajPosX;
				trajY[j/2] = trajPosY;
			}
		}
	}
	
	private void handleCollisions(Game game, int substages) {
		if(this.attachedTo!=null){
			// The attached platform gets its call every update, even when stuck.
			attachedTo.house(game, this);
		}
		if(stuck){
			return;
		}
		float substageCount=substages;
		Entity collided = null;
		boolean collidedPlatform = false;
		for(int k = 0; k < substages; k++){
			getFourPoints(0,points);
			// Fraction of the tick reached by this substep; with 4 substeps it is 0, 0.25, 0.5 and
			// 0.75.
			float partialTicks = k/substageCount;
			Platform platform = (Platform)this.findCollision(game,platformsBuffer,points,partialTicks);
			if(platform != null){
				// The platform just left stays ignored until a substep-free update touches no
				// platform (see below), which prevents instant re-attachment.
				if(platform!=this.platformToIgnore){
					if(attachedTo==null){
						this.attach(game,platform, partialTicks);
						if(this.attachedTo != null){
							this.attachSound = false;
							// continue the remaining substeps while attached
							handleCollisions(game, substages - k);
							return;
						}
					}else if(attachedTo.speed!=0 || platform.speed!=0){
						stuck = true;
						if(game.gameStarted) {
							game.gameProcess.changeScreen(GameScreens.DEATH_SCREEN);
							game.gameStarted = false;
							game.gameProcess.requestTickSound(7, 0.5f, 0.5f, 1, 0, 1f);
						}
						platform.setStuck(true);
						this.attachedTo.setStuck(true);
						this.attachedTo.rotation = this.attachedTo.getRotation(partialTicks);
					}
				}else{
					// The ignored platform counts as no contact for attaching, but
					// collidedPlatform is still set, so platformToIgnore is kept.
					platform = null;
				}
				collidedPlatform = true;
			}
			totalCoinsHit.addAll(this.getHitCoins(game, totalCoinsHit,points,partialTicks));
			
			collided = this.findCollision(game,othersBuffer,points,partialTicks);
			
			// Stops here without applying this substep's motion, leaving the player at the contact
			// point.
			if(platform!=null && platform==this.attachedTo || stuck){
				break;
			}
			this.rotation += this.rotationSpeed / substageCount;
			posX += this.velocityX / substageCount;
			posY += this.velocityY / substageCount;
		}
		// Coins are hit only after all substeps, so a coin touched in several substeps is hit
		// once.
		for(int k = 0; k < this.totalCoinsHit.size(); k++){
			this.totalCoinsHit.get(k).getHit(game);
		}
		if(!waitForCollisionChange||collided!=previousOtherCollision){
			this.waitForCollisionChange=false;
			if(collided != null) {
				collided.collide(game, this, points);
			}
		}
		
		// Clears the ignore only when free and clear of every platform for the whole update.
		if(!collidedPlatform&&this.attachedTo==null){
			this.platformToIgnore = null;
		}
		previousOtherCollision = collided;
	}

	/**
	 * Tests each visible coin not yet hit, using the centre-to-centre distance. The returned list
	 * is the shared buffer, which is cleared on the next call.
	 */
	private ArrayList<Coin> getHitCoins(Game game,ArrayList<Coin> coinsAlreadyHit, float[][] fourPoints, float partialTicks) {
		subTickCoinsHit.clear();
		for(int i = 0; i < this.collectablesBuffer.size(); i++){
			Coin e = (Coin)this.collectablesBuffer.get(i);
			if(coinsAlreadyHit.contains(e))
				continue;
			float distance = (float)Math.sqrt(Math.pow((e.posX - this.posX),2) 
					+ Math.pow((e.posY - this.posY),2));
			boolean intersect = e.isCollidingWith(game, distance, fourPoints,partialTicks,this);
			if(intersect){
				subTickCoinsHit.add(e);
			}	
		}
		return subTickCoinsHit;
	}

	/**
	 * Walls are tested one by one, and the first in list order that collides is returned at once.
	 * Among other entities, only the nearest is tested, with platforms measured from their edge
	 * (centre distance minus getSize). For example, a platform of size 30 at 50 scores 20, beating
	 * an entity at 25. The attached platform is always skipped.
	 */
	public Entity findCollision(Game game, List<Entity> entities , float[][] fourPoints, float partialTicks) {
		double centerDistance = -1;
		double actualDistance = -1;
		Entity collider = null;
		for(int i = 0; i < entities.size(); i++){
			Entity e = entities.get(i);
			if(e==this.attachedTo)continue;
			double centerDistance2 = Math.sqrt(Math.pow((posX - e.getPosX(partialTicks)),2) 
					+ Math.pow((posY - e.getPosY(partialTicks)),2));
			if(e instanceof Wall){
				if(e.isCollidingWith(game, (float)centerDistance2, fourPoints,partialTicks,this)) {
					return e;
				}
			}else{
				double actualDistance2 = centerDistance2;
				if(e instanceof Platform) {
					Platform platform = (Platform) e;
					actualDistance2 -= platform.getSize();
				}
				if(collider==null || actualDistance2 < actualDistance){
					centerDistance = centerDistance2;
					actualDistance = actualDistance2;
					collider = e;
				}
			}
		}
		if(collider!=null&&collider.isCollidingWith(game, (float)centerDistance, fourPoints,partialTicks,this)){
			return collider;
		}
		return null;
	}
	
	public void addVelocity(float deltaX, float deltaY) {
		this.velocityX += deltaX;
		this.velocityY+= deltaY;
	}
	
	/**
	 * Stores the offset to the platform and the platform's rotation at the contact fraction, plus
	 * the world position used to split render interpolation. Particles are skipped on the first
	 * attachment.
	 */
	public void attach(Game game, Platform platform, float partialTicks) {
		resetTrajectory=true;
		platformToIgnore = platform;
		attachedTo = platform;
		this.attachXOffset = posX - platform.getPosX(partialTicks);
		this.attachYOffset = posY - platform.getPosY(partialTicks);
		platformRotationOnAttach = platform.getRotation(partialTicks);
		attachCollisionPartial = partialTicks;
		attachX = posX;
		attachY = posY;
		this.rotationOnAttach = this.rotation;
		
		if(!firstAttachment){
			this.spawnAttachParticles(game, 4);
		}
		firstAttachment = false;
		platform.onAttach(game, this);
	}
	
	public void dettachNoEffect(){
		attachedTo = null;
	}
	
	public void dettachDefault(){
		attachedTo = null;
	}

	/**
	 * Does nothing when stuck or free. onDettach runs while attachedTo is still set, and only then
	 * is it cleared.
	 */
	public void deattach(Game game) {
		if(!this.stuck && attachedTo != null){
			this.jumpSound(game);
			attachedTo.onDettach(game, this);
			dettachDefault();
		}	
	}

	public int jumpSound(Game game) {
		// Picks one of three consecutive sound ids, 9 to 11, at random.
		return game.gameProcess.requestTickSound((int)(Math.random()*3)+9, 0.5f, 0.5f, 1, 0, 1f);
	}
	
	@Override
	public void refresh(Game game) {
		super.refresh(game);
		lastRotationRender = rotationRender;
		rotationRender = rotation;
		attachCollisionPartialRender = attachCollisionPartial;
		// Reset after copying, so a later tick without contact is not split.
		attachCollisionPartial = -1f;
		attachedToRender = attachedTo;
		collidingRender = colliding>0;
		
		System.arraycopy(trajectoryXRender, 0, lastTrajectoryXRender, 0, trajectoryX.length);
		System.arraycopy(trajectoryYRender, 0, lastTrajectoryYRender, 0, trajectoryY.length);
		System.arraycopy(trajectoryX, 0, trajectoryXRender, 0, trajectoryX.length);
		System.arraycopy(trajectoryY, 0, trajectoryYRender, 0, trajectoryY.length);
		// On a new attachment the previous arc is overwritten, so the dots appear at their new
		// places instead of sliding over from the old arc.
		if(resetTrajectory) {
			System.arraycopy(trajectoryXRender, 0, lastTrajectoryXRender, 0, trajectoryX.length);
			System.arraycopy(trajectoryYRender, 0, lastTrajectoryYRender, 0, trajectoryY.length);
			resetTrajectory = false;
		}
	}
	
	public float getToPosX() {
		return toPosX;
	}
	
	public float getToPosY() {
		return toPosY;
	}
	
	/**
	 * Must run before render each frame. With contact fraction p, frames before p interpolate
	 * toward the contact position with t/p. Later frames start from the contact position with
	 * (t-p)/(1-p); for example, p=0.5 and t=0.75 gives 0.5. The overrides at the end return
	 * toPosX, toPosY and usedPartialTicks in place of the plain render values.
	 */
	public void calculateRenderValues(float partialTicks){
		toPosX = posXRender;
		toPosY = posYRender;
		toRotation = rotationRender;
		this.usedPartialTicks=partialTicks;
		if(attachCollisionPartialRender!=-1){
			if(partialTicks<attachCollisionPartialRender){
				toPosX = attachX;
				toPosY = attachY;
				toRotation = rotationOnAttach;
				this.usedPartialTicks=partialTicks/attachCollisionPartialRender;
			}else{
				// Overwrites the render start point, so the second half of the split interpolates
				// from the contact spot.
				lastPosXRender = attachX;
				lastPosYRender = attachY;
				lastRotationRender = rotationOnAttachFixed;
				this.usedPartialTicks =(partialTicks-attachCollisionPartialRender)/(1f-attachCollisionPartialRender);
			}
		}
	}
	@Override
	public void render(Game game, float partialTicks) {
		if(dead)return;
		float rotationAnimated = lastRotationRender + (toRotation-lastRotationRender) * usedPartialTicks;
		
		Graphics.modelMatrix.rotate(rotationAnimated,0,0,1f);
		Graphics.modelMatrix.scale(PLAYER_RADIUS, PLAYER_RADIUS,1f);		
		
		if(!collidingRender){
			// The translucent circle shows only when not colliding and either free or still before
			// the contact fraction in this frame.
			if(attachedToRender!=null&&(attachCollisionPartialRender==-1||partialTicks>attachCollisionPartialRender)){
				
			}else{
				Graphics.setColor(Player.CIRCLE_COLOUR);
				// The translucent circle is drawn without writing depth.
				GLES20.glDepthMask(false);
				Graphics.CIRCLE.draw();
				GLES20.glDepthMask(true);
			}
		}		
		Graphics.modelMatrix.scale(1,1,10);
		Graphics.setColor(Player.SHURIKEN_COLOUR);
		Graphics.modelsLoadedFromFiles[5].draw();
	}
	
	@Override
	public void postParticleRender(Game game, float partialTicks) {
		super.postParticleRender(game, partialTicks);
		boolean noShurikens = game.jumpingRender;
		boolean showTrajectory = !noShurikens
				&&
				(
						GameView.instance.gameRender.currentScreenRender instanceof IngameScreen
						||
						GameView.instance.gameRender.currentScreenRender instanceof OverlayScreen && ((OverlayScreen)GameView.instance.gameRender.currentScreenRender).parent instanceof IngameScreen
				);
		// With no contact this tick the fraction is -1, so any partialTicks passes the last test.
		if(
				!showTrajectory
				|| attachedToRender==null || !(partialTicks>attachCollisionPartialRender))return;
		Graphics.bindTexture(Graphics.texturesLoadedFromFiles[12]);
		
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		for(int i = 0; i < trajectoryX.length; i++){
			Graphics.modelMatrix.push();
			// Alpha falls from 0.6 for the first dot to 0.075 for the eighth (0.6 * (1 - 7/8)).
			Graphics.setColor(0,0,0,(0.6f*(1-(float)i/trajectoryX.length)));
			
			float lastTrajectoryPointX = this.lastTrajectoryXRender[i];
			float trajPX = lastTrajectoryPointX + (this.trajectoryXRender[i] - lastTrajectoryPointX) * partialTicks;
			
			float lastTrajectoryPointY = this.lastTrajectoryYRender[i];
			float trajPY = lastTrajectoryPointY + (this.trajectoryYRender[i] - lastTrajectoryPointY) * partialTicks;
			
			Graphics.modelMatrix.translate(trajPX, trajPY,0);
			Graphics.modelMatrix.scale(5,5,1);
			// Neighbouring dots spin in opposite directions. The angle grows by 3 on each call of
			// this method.
			Graphics.modelMatrix.rotate(this.trajectoryAnimation * (i%2 == 0 ? -1 : 1),0,0,1);
			
			Graphics.SQUARE_TEXTURED.draw();
			
			Graphics.modelMatrix.pop();	
		}				
		
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		trajectoryAnimation+=3;
	}
	
	/**
	 * Four points at radius minus expand, 90 apart, turned by the tick rotation rather than the
	 * rendered one.
	 */
	public void getFourPoints(float expand,float[][] fourPoints){
		for(int i = 0; i < 4; i++){
			Transformations.rotate(PLAYER_RADIUS - expand, 0,i * 90 + rotation, fourPoints[i]);
		}
	} 
	
	public void spawnAttachParticlesOld(Game game, int amount){
		float[] colour = attachedTo.getParticleColour(game);
		// Contact point lies at 0.85 radius toward the platform's attach angle plus the platform
		// rotation recorded at attach.
		Transformations.rotate(-PLAYER_RADIUS * 0.85f, 0,attachedTo.attachAngle + platformRotationOnAttach,updateVector2);
		float attachCenterRelToPlayerX = updateVector2[0];
		float attachCenterRelToPlayerY = updateVector2[1];
		float particleX = posX + attachCenterRelToPlayerX;
		float particleY = posY + attachCenterRelToPlayerY;
		Transformations.reflect(-game.player.velocityX,-game.player.velocityY, -attachCenterRelToPlayerX,-attachCenterRelToPlayerY, 0.2f, updateVector2);
		float particleVelX = updateVector2[0];
		float particleVelY = updateVector2[1];
		Transformations.normalize(attachCenterRelToPlayerX,attachCenterRelToPlayerY, updateVector2);
		particleVelX += updateVector2[1] * 1.3962635f;
		particleVelY += -updateVector2[0] * 1.3962635f;
		for(int i = 0; i < amount; i++){
			Transformations.rotate(particleVelX, particleVelY,(i+1)*-7, updateVector2);
			float pZ = (float) (0.2 - Math.random() * 0.4);
			float size = (float) (2 + Math.random() * 2);
			// Each add holds the particles list's monitor.
			synchronized(game.particles){
				game.particles.add(new PlatformParticle(game,particleX,particleY,colour,size,updateVector2[0],updateVector2[1],pZ,10));
			}
		}
	}	
	
	public void spawnAttachParticles(Game game, int amount){
		
		float[] colour = attachedTo.getParticleColour(game);
		Transformations.rotate(-PLAYER_RADIUS * 0.85f, 0,attachedTo.attachAngle + platformRotationOnAttach,updateVector2);
		float attachCenterRelToPlayerX = updateVector2[0];
		float attachCenterRelToPlayerY = updateVector2[1];
		float particleX = posX + attachCenterRelToPlayerX;
		float particleY = posY + attachCenterRelToPlayerY;
		
		// Integer division: amount 4 gives a step of 22. Directions are then the outward direction
		// (from the contact toward the centre) turned by -22, 0, 22 and 44.
		float angleStep = 90 / amount;
		for(int i = 0; i < amount; i++){
			Transformations.rotate(-attachCenterRelToPlayerX,-attachCenterRelToPlayerY,(i+1-amount/2)*angleStep, updateVector2);
			// Scales the 8.5-long offset to a speed of about 0.6.
			updateVector2[0] *= 0.07f;
			updateVector2[1] *= 0.07f;
			float pZ = (float) (0.2 - Math.random() * 0.4);
			float size = (float) (2 + Math.random() * 2);
			synchronized(game.particles){
				game.particles.add(new PlatformParticle(game,particleX,particleY,colour,size,updateVector2[0],updateVector2[1],pZ,25));
			}
		}
	}
	
	@Override
	public void onUnload(Game game) {
		super.onUnload(game);
	}
	
	public void setDead(boolean flag){
		dead=flag;
	}
	
	public boolean isDead(){
		return dead;
	}
	

	public float getRotation() {
		return rotation;
	}
	
	public float getAttachXOffset() {
		return attachXOffset;
	}
	
	public float getAttachYOffset() {
		return attachYOffset;
	}

	public float getPlatformRotationOnAttach() {
		return platformRotationOnAttach;
	}
	
	@Override
	public float getPosXRender() {
		return toPosX;
	}

	@Override
	public float getPosYRender() {
		return toPosY;
	}

	@Override
	public float getPartialTicks(float partialTicks) {
		return usedPartialTicks;
	}
	
	
}
