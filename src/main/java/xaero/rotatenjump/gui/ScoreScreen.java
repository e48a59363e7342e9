/*
 * Shows the level-complete results on the rolled-out scroll that ScrollScreen draws. Three coin
 * models slide in, then the coin counters and the score over the level maximum appear, then up to
 * three stars pop in one after another, each with a sound. init fixes the score and star count and
 * adds menu, restart and next-level buttons, which fade in with the text animation. renderContent
 * runs each frame from ScrollScreen.renderScroll and advances sound and star counters that only
 * init resets, so init must run before the screen is shown again.
 */
package xaero.rotatenjump.gui;

import android.content.Context;
import android.opengl.GLES20;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.GameUtil;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.object.Coin;
import xaero.rotatenjump.gui.elements.MenuButton;
import xaero.rotatenjump.gui.elements.SolidIconMenuButton;
import xaero.rotatenjump.misc.Transformations;

public class ScoreScreen extends ScrollScreen{

	public MenuButton restartButton;
	public MenuButton menuButton;
	public MenuButton nextLevelButton;
	/**
	 * Earned stars from GameUtil.getStarNumber; the star loop fills slots 0 to stars-1.
	 */
	private int stars;
	private String firstLine;
	private int score;
	/**
	 * Vertical shift applied to all content in renderContent and undone at its end, so the
	 * scroll's matrix comes back unchanged.
	 */
	private static final int scrollTextOffset = 900;
	/**
	 * The gold coin slides in over COIN_LENGTH frames, silver over twice that and copper over
	 * three times; each star grows in over STAR_LENGTH frames.
	 */
	private static final int COIN_LENGTH = 10;
	private static final int STAR_LENGTH = 25;
	/**
	 * Index of the next coin whose sound may play: 0 is gold, 1 silver, 2 copper, and 3 means all
	 * three have played.
	 */
	private int coinSoundsFase;
	/**
	 * Same gate for the star sounds, counting from 0 up to stars.
	 */
	private int starSoundsFase;
	/**
	 * Frames spent on the star now animating, from 0 up to STAR_LENGTH.
	 */
	private int starAnimationStep;
	/**
	 * Star animating now; stars below it are drawn whole, and once it equals stars every earned
	 * star is finished.
	 */
	private int starAnimationIndex;
	
	public ScoreScreen(Context context) {
		super(context);
	}

	@Override
	public void init(GameProcess gameProcess){
		super.init(gameProcess);
		gameProcess.requestTickSound(24, 1f, 1f, 1, 0, 1);
		this.starAnimationStep = 0;
		this.starAnimationIndex = 0;
		this.coinSoundsFase = 0;
		this.starSoundsFase = 0;
		// Score and star count are read only here, and renderContent draws these stored values.
		this.score = gameProcess.game.getCurrentTotalScore();
		int maxScore = gameProcess.game.level.getMaxScore();
		this.stars = GameUtil.getStarNumber(this.score, maxScore);
		this.firstLine = "Level "+gameProcess.game.level.getButtonText();
		// The three 170-wide buttons share one row at height/2+scrollFinalLocation-300: menu at x
		// 210, restart at width/2-85 so it is centred, next-level at width-380 so its right edge
		// keeps the same 210 margin.
		menuButton = new SolidIconMenuButton(Graphics.texturesLoadedFromFiles[1], 210, Graphics.height/2f+scrollFinalLocation-300, 170, 170, 0, 0, true, true) {

			@Override
			public void action() {
				GameView.instance.gameProcess.onBackPressed();
			}
			
			@Override
			public float getAnimationFactorFadeIn(float factor){
				return ScoreScreen.this.getTextAnim();
			}
		};
	    restartButton = new SolidIconMenuButton(Graphics.texturesLoadedFromFiles[0], Graphics.width/2f-85, Graphics.height/2f+scrollFinalLocation-300, 170, 170, 0, 0, true, true) {

			@Override
			public void action() {
				// Reloads the current level with false as newLevel's second argument and goes
				// straight to play; next-level passes true and opens the preview screen.
				GameView.instance.gameProcess.changeFramebuffer();
			 	GameView.instance.gameProcess.newLevel(GameView.instance.gameProcess.level, false);
			 	GameView.instance.gameProcess.changeScreen(GameScreens.INGAME_SCREEN);
			}
			
			@Override
			public float getAnimationFactorFadeIn(float factor){
				return ScoreScreen.this.getTextAnim();
			}
		};
		nextLevelButton = new SolidIconMenuButton(Graphics.texturesLoadedFromFiles[2], Graphics.width-380, Graphics.height/2f+scrollFinalLocation-300, 170, 170, 0, 0, true, true) {

			@Override
			public void action() {
				Level nextLevel = GameView.instance.gameProcess.level.getNextLevel();
				// With no next level the run ends on the thank-you screen.
				if(nextLevel != null){
					GameView.instance.gameProcess.changeFramebuffer();
				 	GameView.instance.gameProcess.newLevel(nextLevel, true);
				 	GameView.instance.gameProcess.changeScreen(GameScreens.PREVIEW_SCREEN);
				}else{
					GameView.instance.gameProcess.changeFramebuffer();
					GameView.instance.gameProcess.changeScreen(GameScreens.TY_SCREEN);
				}
			}
			
			@Override
			public float getAnimationFactorFadeIn(float factor){
				return ScoreScreen.this.getTextAnim();
			}
		};
		this.buttons.add(restartButton);
		this.buttons.add(menuButton);
		this.buttons.add(nextLevelButton);
	}
	
	@Override
	public void onTouch(float x, float y) {
		super.onTouch(x, y);
	}

	@Override
	public void onRelease(float x, float y) {
		super.onRelease(x, y);
	}
	
	@Override
	protected void renderContent(GameRender render){
		// Balanced by the opposite translate at the end of this method.
		Graphics.modelMatrix.translate(0, -scrollTextOffset, 0);
		// text colour fades from clear to fire, then from fire to ink
		float phase = this.getTextAnim()*2;
    	float[] from = ScrollScreen.CLEAR_COLOUR;
    	float[] to = ScrollScreen.FIRE_COLOUR;
    	// Example: text anim 0.75 gives phase = 1.5, so the colour is halfway from fire to ink.
    	if(phase > 1){
    		phase-=1f;
    		from = ScrollScreen.FIRE_COLOUR;
    		to = ScrollScreen.INK_COLOUR;
    	}
    	for(int i = 0; i < 4; i++)
    		this.colourBuffer[i] = from[i]+(to[i]-from[i])*phase;
		// The coins are 3D models, so depth writes, depth test and back-face culling are on here
		// and turned off again before the flat text.
		GLES20.glDepthMask(true);
		GLES20.glEnable(GLES20.GL_CULL_FACE);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		Graphics.setColor(Graphics.WHITE);
		Graphics.modelMatrix.push();
		// After the 90-degree turn about Y, each coin's Z offset of -200 minus its slide offset
		// runs across the screen, so the coins slide sideways.
		Graphics.modelMatrix.rotate(90, 0, 1, 0);
		Graphics.modelMatrix.push();
		// Gold starts width/2 away; the offset is that distance times one minus the animation
		// factor, so it is 0 once the factor reaches 1, and the clamp keeps it there.
		float goldOffset = Graphics.width/2f*(1-Transformations.getSinAnimation(Math.min(framesPassed-ScrollScreen.SCROLL_LENGTH, COIN_LENGTH), COIN_LENGTH));
		// Checked every frame; the sound fires once the coin comes within 400 units.
		this.coinSoundsFase(render.gameProcess, goldOffset, 0);
		Graphics.modelMatrix.translate(0, -100, -200-goldOffset);
    	Graphics.modelMatrix.scale(1, -50, 50);
    	Graphics.setColor(Coin.GOLD);
    	Graphics.modelsLoadedFromFiles[3].draw();
    	Graphics.modelMatrix.pop();
		Graphics.modelMatrix.push();
		// Silver starts a full width away over twice the frames and copper 1.5 widths over three
		// times, so the coins arrive one after another.
		float silverOffset = Graphics.width*(1-Transformations.getSinAnimation(Math.min(framesPassed-ScrollScreen.SCROLL_LENGTH, COIN_LENGTH*2), COIN_LENGTH*2));
		this.coinSoundsFase(render.gameProcess, silverOffset, 1);
		Graphics.modelMatrix.translate(0, 20, -200-silverOffset);
    	Graphics.modelMatrix.scale(1, -50, 50);
    	Graphics.setColor(Coin.SILVER);
    	Graphics.modelsLoadedFromFiles[3].draw();
    	Graphics.modelMatrix.pop();
		Graphics.modelMatrix.push();
		float copperOffset = Graphics.width*1.5f*(1-Transformations.getSinAnimation(Math.min(framesPassed-ScrollScreen.SCROLL_LENGTH, COIN_LENGTH*3), COIN_LENGTH*3));
		this.coinSoundsFase(render.gameProcess, copperOffset, 2);
		Graphics.modelMatrix.translate(0, 140, -200-copperOffset);
    	Graphics.modelMatrix.scale(1, -50, 50);
    	Graphics.setColor(Coin.COPPER);
    	Graphics.modelsLoadedFromFiles[3].draw();
    	Graphics.modelMatrix.pop();
    	Graphics.modelMatrix.pop();
		// Text and stars are flat, so lighting, culling, depth writes and depth test go off.
		Graphics.disableLighting();
		GLES20.glDisable(GLES20.GL_CULL_FACE);
		GLES20.glDepthMask(false);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		Graphics.setColor(this.colourBuffer);
		Graphics.fontRenderer.drawCenteredString(this.firstLine, 0, -360, 0.81f, 1.5f, 1, false);
		Graphics.fontRenderer.drawCenteredString("Complete!", 0, -240, 0.81f, 1.5f, 1, false);
		// The counters are drawn at y 140, 20 and -100, the same heights at which the three coins
		// were placed.
		for(int i = 0; i < 3; i++){
			String s = Transformations.intToString(render.gameRender.coinCounters[i], 1);
			Graphics.fontRenderer.drawCenteredString(s, 0, 140-i*120, 0.81f, 1, 1, false);
		}
        // toConcat and numberOfItemsToConcat are static fields of Transformations, so they are
        // filled right before concat in this call; the line reads "Score: ", the score, "/" and
        // the level maximum.
        Transformations.toConcat[0] = "Score: ";
        Transformations.toConcat[1] = this.score;
        Transformations.toConcat[2] = "/";
        Transformations.toConcat[3] = render.gameRender.level.getMaxScore();
        Transformations.numberOfItemsToConcat = 4;
        String s = Transformations.concat(1);
		Graphics.fontRenderer.drawCenteredString(s, 0, 260, 0.81f, 1, 1, false);
		Graphics.modelMatrix.push();
		// After scaling by 175 and shifting by -1.1, the three slots sit at x -1.1, 0 and 1.1 in
		// scaled units, about -192.5, 0 and 192.5 on the scroll.
		Graphics.modelMatrix.translate(0, 450, 0);
		Graphics.modelMatrix.scale(175, 175, 1);
		Graphics.modelMatrix.translate(-1.1f, 0, 0);
		for(int i = 0; i < 3; i++){
			Graphics.bindTexture(Graphics.texturesLoadedFromFiles[5]);
			Graphics.modelMatrix.push();
			Graphics.SQUARE_TEXTURED.draw();
			// An earned star is drawn only once its turn has come; the other slots show only the
			// empty texture.
			if(i < stars && this.starAnimationIndex >= i){
				Graphics.bindTexture(Graphics.texturesLoadedFromFiles[6]);
				Graphics.modelMatrix.push();
				Graphics.modelMatrix.scale(1.1f, 1.1f, 1);
				// The animating star shrinks from (1-0)*4+1 = 5 times size at factor 0 to normal
				// size at factor 1 while fading in; its sound waits until the factor is above
				// zero.
				if(this.starAnimationIndex == i){
					float starAnimFactor = Transformations.getSinAnimation(this.starAnimationStep, STAR_LENGTH);
					if(starAnimFactor > 0)
						this.starSoundsFase(render.gameProcess, i);
					Graphics.modelMatrix.scale((1-starAnimFactor)*4+1, (1-starAnimFactor)*4+1, 1);
					Graphics.setColor(starAnimFactor, starAnimFactor, starAnimFactor, starAnimFactor);
				}else{
					// Finished stars call the sound gate too, which plays nothing once that star's
					// sound has been heard.
					this.starSoundsFase(render.gameProcess, i);
					Graphics.setColor(1f, 1f, 1f, 1f);
				}
				Graphics.SQUARE_TEXTURED.draw();
				Graphics.modelMatrix.pop();
				// Restores the text colour after the star's white or fading colour.
				Graphics.setColor(this.colourBuffer);
			}
			Graphics.modelMatrix.pop();
			Graphics.modelMatrix.translate(1.1f, 0, 0);
		}
		Graphics.modelMatrix.pop();
		Graphics.modelMatrix.translate(0, scrollTextOffset, 0);
		// stars start appearing once the coins have arrived
		if(framesPassed >= SCROLL_LENGTH+COIN_LENGTH*3+5){
			// The gate is 60+30+5 = 95, the frame where ScrollScreen stops counting framesPassed,
			// so from then on each render call advances the stars one step. With 2 stars, star 0
			// takes 25 steps, index becomes 1, star 1 takes 25 more, index becomes 2, and both
			// checks then stay false.
			if(this.starAnimationIndex < this.stars && this.starAnimationStep < STAR_LENGTH)
				this.starAnimationStep++;
			if(this.starAnimationStep == STAR_LENGTH && this.starAnimationIndex < this.stars){
				this.starAnimationStep = 0;
				this.starAnimationIndex++;
			}
		}
	}
	
	/**
	 * Plays a coin's sound once, when its offset is below 400 and it is that coin's turn; coins
	 * are checked gold, silver, copper each frame, so an early coin waits for the ones before it.
	 */
	private void coinSoundsFase(GameProcess gameProcess, float currentXOffset, int coinIndex){
		if(currentXOffset < 400 && this.coinSoundsFase == coinIndex){
			this.coinSound(gameProcess);
			this.coinSoundsFase++;
		}
	}
	
	private void coinSound(GameProcess gameProcess){
		gameProcess.requestTickSound(17, 0.15f, 0.15f, 1, 0, 1);
	}
	
	/**
	 * Plays star starIndex's sound only after every lower star has played; each star uses sound
	 * index 26 plus its own index.
	 */
	private void starSoundsFase(GameProcess gameProcess, int starIndex){
		if(this.starSoundsFase == starIndex){
			this.starSound(gameProcess, starIndex);
			this.starSoundsFase++;
		}
	}
	
	private void starSound(GameProcess gameProcess, int starIndex){
		gameProcess.requestTickSound(26+starIndex, 0.8f, 0.8f, 1, 0, 1);
	}

	@Override
	public void onClose() {}

}
