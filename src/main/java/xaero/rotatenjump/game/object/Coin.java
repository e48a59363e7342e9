/*
 * Coin is a spinning collectible whose colour follows the game's current coin tier until it is
 * picked up. Collision is tested against the player's four corners. getHit fixes the tier, bumps
 * the game's counters, gives the coin an upward z velocity of 7 and starts a fade of 0.07 per
 * update. refresh snapshots opacity so render can interpolate between the last two snapshots, and
 * render stops drawing once the interpolated opacity reaches zero.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;

public class Coin extends EntityWithVelocity {

	public static final float COIN_SIZE = 11F;
	public static final float[] GOLD = {1F, 0.843F, 0F, 1F};
	public static final float[] SILVER = {0.972F, 0.960F, 0.915F, 1F};
	public static final float[] COPPER = {0.443F, 0.216F, 0.129F, 1F};
	/**
	 * One scratch array shared by every coin for faded colours, so fading allocates nothing per
	 * frame; it is overwritten on each use.
	 */
	public static final float[] colourBuffer = new float[4];
	private float anim;
	/**
	 * -1 means not collected. Otherwise it holds the tier at hit time, which fixes the coin's
	 * colour and makes isCollidingWith return false.
	 */
	private int collectedAtTier = -1;
	private float opacity = 1;
	private float lastOpacityRender;
	private float opacityRender;
	
	public Coin(float posX, float posY) {
		super(posX, posY, 0, 22F, 22F, 22F);
	}

	@Override
	public void update(Game game) {
		applyVelocity();
		// Starting from 1, opacity is 0.02 after 14 updates and -0.05 after 15; it is not clamped,
		// so render's <= 0 test is what hides the coin.
		if(collectedAtTier != -1 && opacity > 0)
			opacity -= 0.07F;
	}
	
	@Override
	public void refresh(Game game) {
		super.refresh(game);
		this.lastOpacityRender = opacityRender;
		this.opacityRender = this.opacity;
	}
	
	public static float[] getCoinColour(int tier){
		// Tier 2 is gold and tier 1 is silver; every other value, including 0, is copper.
		return tier == 2 ? GOLD : tier == 1 ? SILVER : COPPER;
	}
	
	@Override
	public void render(Game game, float partialTicks) {
		float currentOpacity = lastOpacityRender+(opacityRender-lastOpacityRender)*partialTicks;
		if(currentOpacity <= 0)
			return;
		float[] colour = getCoinColour(collectedAtTier == -1 ? game.coinTierRender : collectedAtTier);
		// All four channels, alpha included, are scaled. For example, gold at 0.5 opacity becomes
		// {0.5, 0.4215, 0, 0.5}.
		if(currentOpacity != 1) {
			for(int i = 0; i < colour.length; i++) {
				colourBuffer[i] = colour[i]*currentOpacity;
			}
			Graphics.setColor(colourBuffer);
		}else
			Graphics.setColor(colour);
		Graphics.modelMatrix.rotate(anim , 0, 1, 0);
		Graphics.modelMatrix.scale(COIN_SIZE, COIN_SIZE, COIN_SIZE);
		Graphics.modelsLoadedFromFiles[2].draw();
		
		// Spins only while posZ is exactly 0, so a collected coin moving upward stops turning.
		if(posZ == 0)
			anim = (anim+3) % 360;
	}
	
	public void getHit(Game game) {
		collectedAtTier = game.coinTier;
		velocityZ = 7;
		game.gameProcess.requestTickSound(2, 0.9F, 0.9F, 1, 0, 1F);
		// The stored tier is used directly as an index, so game.coinTier must be a valid index
		// into coinCounters.
		game.coinCounters[collectedAtTier]++;
		game.coinsLeft--;
	}
	
	@Override 
	public boolean isCollidingWith(Game game, float distanceBetweenCenters, float[][] playerCorners, float partialTicks, Player player){
		if(collectedAtTier != -1)
			return false;
		// Cheap centre-distance gate first. After it, each of the first four player corners is
		// tested against the coin's interpolated position.
		if(distanceBetweenCenters < COIN_SIZE+10){
			for(int i = 0; i < 4; ++i){
				float[] currentCorner = playerCorners[i];
				float diffX = player.posX+currentCorner[0] - getPosX(partialTicks);
				float diffY = player.posY+currentCorner[1] - getPosY(partialTicks);
				if(Math.sqrt(diffX*diffX+diffY*diffY) < COIN_SIZE)
					return true;
			}
		}
		return super.isCollidingWith(game, distanceBetweenCenters, playerCorners, partialTicks, player);
	}
}
