/*
 * Katana is a blade that swings on a repeating cycle and kills the player when struck mid-swing.
 * update runs a small state machine: count the timer down, step through an 8-step swing of angleX
 * (or angleY), then flip the direction. The cycle runs X swing, Y swing with no pause, a 15-update
 * wait, then the mirrored pair. At step 5 of an X swing, the player's position is rotated into the
 * blade's frame. A hit marks the player dead, spawns two NinjaStarCut halves and particles, and
 * shows the death screen. collide separately bounces the player off the centre. refresh snapshots
 * the angles for interpolated rendering.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.sound.GameSoundsHelper;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.misc.Transformations;

public class Katana extends Entity{

	public static final float KATANA_LENGTH = 100;
	public static final float KATANA_SCALE = 10;
	
	private float angleX = -90;
	private float angleY = 90;
	private float angleXRender;
	private float angleYRender;
	private float lastAngleXRender = angleX;
	private float lastAngleYRender = angleY;
	private int timer = 0;
	/**
	 * 0 means waiting on the timer; 1 to 8 are swing steps; 9 ends the swing.
	 */
	private int attackState = 0;
	/**
	 * ±1 selects an X swing and ±2 a Y swing, whose sign is applied after halving.
	 */
	private int attackDirection = -1;
	private float angleZ;
	
	public Katana(float posX, float posY, float angleZ, int timer) {
		super(posX, posY, 0, KATANA_LENGTH*2, KATANA_LENGTH*2, KATANA_LENGTH*2);
		this.angleZ = angleZ;
		this.timer = timer;
	}

	@Override
	public void preUpdate() {
		super.preUpdate();
	}
	
	@Override
	public void update(Game game) {
		super.update(game);
		float distX = game.player.getPosX(0)-this.posX;
		float distY = game.player.getPosY(0)-this.posY;
		// Lethal only on the update where attackState is 5, only for ±1 swings, and only while the
		// player is alive.
		if(!game.player.isDead() && attackDirection*attackDirection == 1 && attackState == 5) {
			Transformations.rotate(distX, distY, -angleZ, updateVector2);
			float relativePlayerX = updateVector2[0];
			float relativePlayerY = updateVector2[1];
			// Rotating by -angleZ puts the blade along +y. The deadly area is |x| ≤ 10 and 0 < y ≤
			// 100 in that frame.
			if(Math.abs(relativePlayerX) <= (KATANA_SCALE)){ 
				if(relativePlayerY > 0 && relativePlayerY <= KATANA_LENGTH){
					// Guarded so the screen changes only once per run; the death, sound and debris
					// still happen without it.
					if(game.gameStarted){
						game.gameProcess.changeScreen(GameScreens.DEATH_SCREEN);
						game.gameStarted = false;
					}
					game.gameProcess.requestTickSound(1, 0.6F, 0.6F, 1, 0, 1F);
		    		game.player.setDead(true);
		    		synchronized(game.others){
			    		game.others.add(new NinjaStarCut(game.player.getPosX(0), game.player.getPosY(0), game.player.velocityX/2, game.player.velocityY/2, 3, game.player.getRotation(), 0));
			    		game.others.add(new NinjaStarCut(game.player.getPosX(0), game.player.getPosY(0), game.player.velocityX/2, game.player.velocityY/2, -3, game.player.getRotation(), 1));
		    		}
		    		spawnParticles(game, relativePlayerY);
		    		this.shake = 30;
				}
			}
		}
		if(attackState > 0 && attackState < 9) {
			if(attackDirection*attackDirection == 1)
				angleX = attackDirection*(90-Transformations.getSinAnimation(attackState, 8)*180);
			else
				angleY = (attackDirection/2)*(90-Transformations.getSinAnimation(attackState, 8)*180);
			attackState++;
		}else if(attackState == 9){
			// Trace from -1: the X swing ends and -1·-2 = 2. The Y swing runs with +1, then 2/2 =
			// 1 and the timer is set to 15. Next comes an X swing with +1, then -2, then a Y swing
			// with -1, then -1 again.
			if(attackDirection*attackDirection == 1)
				attackDirection*=-2;
			else {
				attackDirection/=2;
				timer = 15;
			}
			attackState = 0;
		}else if(timer == 0){
			// The swing sound plays only for X swings. Its volume is the positional volume over
			// range 200, times 0.8/15.
			if(attackDirection*attackDirection == 1){
				float volume = GameSoundsHelper.getPositionalSoundVolume(game, posX, posY, 200)*0.8F/15F;
				game.gameProcess.requestTickSound(15+(int)(Math.random()*3), volume, volume, 1, 0, 1F);
			}
			attackState = 1;
		}else
			timer--;
	}
	
	private void spawnParticles(Game game, float height){
		// Maps the hit height along the blade back into world space. Here it is both the spawn
		// offset from the centre and, once normalised, the direction particles fly along.
		Transformations.rotate(0, height, angleZ, updateVector2);
		float offsetX = updateVector2[0];
		float offsetY = updateVector2[1];
		Transformations.normalize(offsetX, offsetY, updateVector2);
		float velX = updateVector2[0];
		float velY = updateVector2[1];
		// Perpendicular to the blade direction, used for ±0.5 sideways spread.
		float quarterRotVelX = velY;
		float quarterRotVelY = -velX;
		float rot = -this.attackDirection*0.5F;
		for(int i = 0; i < 8; i++){
			// Each of 8 particles gets half the player's velocity, plus 2 to 5 along the blade,
			// plus the sideways spread. Sizes range from 2.5 to 3.
			float initVel = (float) (Math.random()*3+2);
			float variationVel = (float) (Math.random()-0.5);
			float size = (float) (Math.random()*0.5+2.5);
			synchronized(game.particles){
				game.particles.add(new PlatformParticle(game, this.posX+offsetX, this.posY+offsetY, ReflectingWall.PARTICLE_COLOUR, size, game.player.velocityX/2+initVel*velX+variationVel*quarterRotVelX, game.player.velocityY/2+initVel*velY+variationVel*quarterRotVelY, rot, 20));
			}
		}
	}
	
	@Override
	public void refresh(Game game) {
		super.refresh(game);
		this.lastAngleXRender = this.angleXRender;
		this.lastAngleYRender = this.angleYRender;
		this.angleXRender = this.angleX;
		this.angleYRender = this.angleY;
	}
	
	@Override
	public void render(Game game, float partialTicks) {
		Graphics.setColor(Graphics.WHITE);
		float shakeX = 0;
		float shakeY = 0;
		// Counts down once per render call from the 30 set on a kill or a collision.
		if(shake>0) {
			shakeX = (float) (Math.random()-0.5);
			shakeY = (float) (Math.random()-0.5);
			--shake;
		}
		Graphics.modelMatrix.translate(shakeX, shakeY, 0);
		Graphics.modelMatrix.rotate(angleZ, 0, 0, 1);
		Graphics.modelMatrix.rotate(this.lastAngleXRender+(this.angleXRender-this.lastAngleXRender)*partialTicks,1,0,0);
		Graphics.modelMatrix.rotate(this.lastAngleYRender+(this.angleYRender-this.lastAngleYRender)*partialTicks,0,1,0);
		Graphics.modelMatrix.scale(KATANA_SCALE, KATANA_SCALE, KATANA_SCALE);
		
		Graphics.modelsLoadedFromFiles[4].draw();
	}

	public float getAngleX(){
		return this.angleX;
	}
	
	@Override
	public boolean isCollidingWith(Game game, float distanceBetweenCenters, float[][] playerCorners, float partialTicks, Player player){
		// A centre within 10 always collides, whatever the inherited check says.
		if(distanceBetweenCenters <= KATANA_SCALE){
			return true;
		}
		return super.isCollidingWith(game, distanceBetweenCenters, playerCorners, partialTicks, player);
	}
	
	@Override
	public void collide(Game game, Player player, float[][] playerCorners){
		super.collide(game, player, playerCorners);
		
		Transformations.normalize(player.getPosX(0)-this.posX, player.getPosY(0)-this.posY, updateVector2);
		float dot = updateVector2[0]*player.velocityX+updateVector2[1]*player.velocityY;
		// A negative dot means the player moves toward the centre. Subtracting 1.5·dot along the
		// normal reverses that component at half speed; for example, with normal (1,0) and
		// velocity (-4,0), vx becomes -4 + 6 = 2.
		if(dot < 0){
			player.velocityX -= updateVector2[0]*dot*1.5F;
			player.velocityY -= updateVector2[1]*dot*1.5F;
			game.gameProcess.requestTickSound(14, 0.5F, 0.5F, 1, 0, 1F);
		}
		this.shake = 30;
	}
	
}
