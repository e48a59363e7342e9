/*
 * Models platforms grouped by setId that share one size counter in game.shrinkingPlatformSizes, so
 * each platform's size is that counter times its own sizeStep. A detach from any member lowers the
 * counter for the whole set, bursts smoke around every member and starts that set's visual timer.
 * Once the size reaches zero or below, the platform neither collides nor renders. sizeRender
 * catches up with size in refresh only while the set's render timer is zero.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.misc.Transformations;

public class ShrinkingPlatform extends Platform{
	private static final float [] COLOUR = new float[]{0.4f,0.4f,0.4f,1f};
	private int setId;
	private float sizeStep;
	
	public ShrinkingPlatform(Game game, float posX, float posY, int shape,
			float rotation, float fatness, int setId, float sizeStep,
			float speed) {
		// The 30 passed as size is overwritten right after from the set's counter.
		super(posX, posY, shape, rotation, 30, fatness, speed);
		this.setId = setId;
		this.sizeStep = sizeStep;
		// Example: counter 3 and sizeStep 10 give size 30.
		sizeRender = size = game.shrinkingPlatformSizes[setId]*sizeStep;
	}
	@Override
	public void update(Game game){
		super.update(game);
		// Recomputed every tick because a detach from another member of the set may have lowered
		// the counter.
		size = game.shrinkingPlatformSizes[setId]*sizeStep;
	}
	
	@Override
	public void refresh(Game game){
		super.refresh(game);
		// While the set's timer is nonzero, the old sizeRender is kept, so the visible shrink
		// waits until the timer reaches zero; onDettach sets the timer to 5.
		if(game.shrinkingPlatformSizeVisualChangeTimersRender[setId] == 0)
			sizeRender = size;
	}
	
	@Override
	public void render(Game game, float ticksPart) {
		// A platform whose rendered size is zero or below draws nothing at all, not even its base.
		if(sizeRender > 0){
			Graphics.modelMatrix.push();
			super.render(game, ticksPart);
			Graphics.modelMatrix.pop();
			Graphics.setColor(Graphics.WHITE);
			Graphics.modelMatrix.translate(0, 0, fatness*0.7f);
			Graphics.modelMatrix.scale(sizeRender, sizeRender, sizeRender);
			Graphics.modelMatrix.rotate(lastRotationRender+ (rotationRender-lastRotationRender)*ticksPart, 0, 0, 1);
			// Each set has its own model, starting at index 15.
			Graphics.modelsLoadedFromFiles[setId+15].draw();
		}
	}
	
	@Override
	public void onDettach(Game game, Player player){
		super.onDettach(game, player);
		
		// smoke burst around every platform of the same set
		for(int i = 0; i < game.platforms.size(); i++){
			Entity current = game.platforms.get(i);
			if(current instanceof ShrinkingPlatform){
				ShrinkingPlatform currentSP = (ShrinkingPlatform)current;
				if(currentSP.setId == setId){
					for(int ti = 0; ti < 6; ti++)
						for(int tj = 0; tj <= 3; tj++){
							// Keeps every tj for ti 0 and only tj 1 and 2 for ti 1 to 5, giving 14
							// puffs per platform.
							if(!(ti == 0 || tj != 0 && tj != 3))
								continue;
							// Random distance factor in [1, 1.5).
							float distance = (float)(Math.random()*0.5+1);
							Transformations.rotate(distance*0.7f, 0, tj*60, updateVector2);
							// Offsets are scaled by the detached platform's size and fatness,
							// taken before the counter is lowered below.
							float posXOffset = updateVector2[0]*size;
							Transformations.rotate(0, updateVector2[1], ti*60, updateVector2);
							float posYOffset = updateVector2[1]*size;
							float posZOffset = updateVector2[0]*fatness*1.1f;
							// The add holds the particles list's monitor.
							synchronized(game.particles){
								game.particles.add(new SmokeBall(currentSP.posX+posXOffset, currentSP.posY+posYOffset, posZOffset, size*2*(float)(Math.random()+1), 40));
							}
							
						}
				}
			}
		}
		game.shrinkingPlatformSizeVisualChangeTimers[setId] = 5;
		// Lowered with no floor, so it can go below zero; the size > 0 checks treat that as gone.
		game.shrinkingPlatformSizes[setId]--;
		game.gameProcess.requestTickSound(19, 1, 1, 1, 0, 1);
	}
	
	@Override
	public boolean isCollidingWith(Game game, float distanceBetweenCenters, float [][]playerCorners, float partialTicks, Player player){
		// Recomputed before testing so a counter change made earlier in the same tick applies at
		// once.
		size = game.shrinkingPlatformSizes[setId]*sizeStep;
		return size > 0 && super.isCollidingWith(game, distanceBetweenCenters, playerCorners, partialTicks, player);
	}
}
