/*
 * Models a wall that turns itself by its speed every tick until the player attaches, then stops
 * while a looping sound plays, and resumes after the detach. Either way it holds still while
 * stuck. Render draws the wall inside its own matrix scope and then a six-sided axis model through
 * its centre.
 */
package xaero.rotatenjump.game.object;

import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.Game;
import xaero.rotatenjump.game.graphics.Graphics;

public class RotatingOnTouchWall extends Wall{
	public static final float [] COLOUR = new float []{1f,0.40f,0.27f,1};
	private int soundStreamId;
	/**
	 * True only from an attach that leaves player.attachedTo non-null until the next detach.
	 */
	protected boolean rotating;
	public RotatingOnTouchWall(float posX, float posY, float rotation,
			float width, float height, float speed) {
		super(posX, posY, rotation, width, height, speed,CORNER_MASK_DEFAULT);
		rotating = false;
	}
	
	@Override
	public void render(Game game, float ticksPart) {
		// The push/pop keeps the wall's own transforms from reaching the axis drawn after it.
		Graphics.modelMatrix.push();
		super.render(game, ticksPart);
		Graphics.modelMatrix.pop();
		renderAxis(ticksPart);
	}
	
	protected void renderAxis(float ticksPart){
		Graphics.setColor(COLOUR);
		Graphics.modelMatrix.rotate(lastRotationRender+ (rotationRender-lastRotationRender)*ticksPart, 0, 0, 1);
		// The axis gets a thickness of a third of the wall's width and a depth of 30.
		Graphics.modelMatrix.scale(width/3, width/3, 30);
		Platform.SIDES6.draw();
	}
	
	@Override
	protected float[] getColour(Game game) {
		return COLOUR;
	}
	
	@Override
	public void update(Game game){
		super.update(game);
		if(!rotating && !stuck)
			rotation-=speed;
		// The loop starts only while rotating is set and the wall is not stuck; it is stopped as
		// soon as either condition no longer holds.
		if(rotating && !stuck && soundStreamId == -1)
			soundStreamId = game.gameProcess.requestTickSound(6, 0.7f, 0.7f, 1, -1, 1);
		else if((!rotating || stuck) && soundStreamId != -1){
			unloopSound(game);
		}
		
	}
	
	@Override
	public void onAttach(Game game, Player player) {
		super.onAttach(game, player);
		if(player.attachedTo != null)
			rotating = true;
	}
	
	@Override
	public void onDettach(Game game, Player player){
		// The flag is cleared before super.onDettach runs.
		rotating = false;
		super.onDettach(game, player);
	}
	
	@Override
	public void onUnload(Game game) {
		super.onUnload(game);
		unloopSound(game);
	}
	
	protected void unloopSound(Game game)
	{
		if(soundStreamId != -1)
		{
			game.gameProcess.addTickSoundRequest(GameView.instance.getGameSounds().getRequestPool().getLoopRequest(soundStreamId, 0));
			soundStreamId = -1;
		}
	}
}
