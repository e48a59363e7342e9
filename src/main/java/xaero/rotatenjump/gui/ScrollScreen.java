/*
 * Draws a scroll that rolls into place over SCROLL_LENGTH frames, then fades in text over
 * TEXT_LENGTH more, and lets subclasses draw on it through renderContent. framesPassed is the
 * single clock: init resets it, render advances it up to 95, and getScrollAnimation and
 * getTextAnim derive the animation factors from it. init also rebuilds the button list with five
 * icon buttons, two corner hit areas and two text links, so a subclass calls super.init first and
 * adds its own buttons after.
 */
package xaero.rotatenjump.gui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLES20;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.UIRenderHelper;
import xaero.rotatenjump.gui.elements.Button;
import xaero.rotatenjump.gui.elements.IconMenuButton;
import xaero.rotatenjump.gui.elements.MenuButton;
import xaero.rotatenjump.gui.elements.TextLink;
import xaero.rotatenjump.misc.Transformations;

public class ScrollScreen extends Gui {
	/**
	 * Static fields replaced on each init, so they hold the links of the most recently initialised
	 * scroll screen.
	 */
	public static TextLink twitterButton1;
	public static TextLink twitterButton2;
	
	/**
	 * RGBA colours; the text fades from CLEAR through FIRE to INK.
	 */
	public static final float[] CLEAR_COLOUR = {0f, 0f, 0f, 0f};
	public static final float[] SCROLL_COLOUR = {1f, 0.947f, 0.864f, 1f};
	public static final float[] FIRE_COLOUR = {0.988f, 0.455f, 0.02f, 0.7f};
	public static final float[] INK_COLOUR = {0.22f, 0.231f, 0.243f, 1f};
	protected static final int SCROLL_LENGTH = 60;
	protected static final int TEXT_LENGTH = 35;
	private Context context;
	/**
	 * Scratch RGBA buffer that subclasses fill with the current text colour each frame.
	 */
	protected final float[] colourBuffer = new float[4];
	/**
	 * Resting y of the scroll, min(800, height/2): a screen 1080 high gives 540, one 2000 high
	 * stops at 800.
	 */
	protected int scrollFinalLocation;
	/**
	 * Frames since init; counting stops at SCROLL_LENGTH+TEXT_LENGTH = 95.
	 */
	protected int framesPassed;

	public ScrollScreen(Context context){
		this.context = context;
	}
	
	@Override
	public void init(GameProcess gameProcess){
		super.init(gameProcess);
		scrollFinalLocation = (int) Math.min(800, Graphics.height/2f);
		framesPassed = 0;
		// Clearing first drops buttons added by an earlier init, so reusing the screen does not
		// stack duplicates.
		this.buttons.clear();
		// Each icon takes the scroll animation as its x factor; right-side icons start at
		// width+160 with -350, left-side ones at -350 with 350.
		IconMenuButton restartIcon = new IconMenuButton(Graphics.texturesLoadedFromFiles[0], Graphics.width+160, 0, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], -350, 0, false, true) {
			@Override
			public float getAnimationFactorX(float factor){
				return ScrollScreen.this.getScrollAnimation();
			}
		};
		IconMenuButton freeCameraIcon = new IconMenuButton(Graphics.texturesLoadedFromFiles[7], -350, 190, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 350, 0, false, true) {
			@Override
			public float getAnimationFactorX(float factor){
				return ScrollScreen.this.getScrollAnimation();
			}
		};
		IconMenuButton zoomIcon = new IconMenuButton(Graphics.texturesLoadedFromFiles[14], -350, 380, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 350, 0, false, true) {
			@Override
			public float getAnimationFactorX(float factor){
				return ScrollScreen.this.getScrollAnimation();
			}
		};
		IconMenuButton hintIcon = new IconMenuButton(Graphics.texturesLoadedFromFiles[13], Graphics.width+160, Graphics.height-190, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], -350, 0, false, true) {
			@Override
			public float getAnimationFactorX(float factor){
				return ScrollScreen.this.getScrollAnimation();
			}
		};
		IconMenuButton backIcon = new IconMenuButton(Graphics.texturesLoadedFromFiles[1], -350, 0, 190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 350, 0, false, true) {
			@Override
			public float getAnimationFactorX(float factor){
				return ScrollScreen.this.getScrollAnimation();
			}
		};
		// Covers the same corner where restartIcon starts (width+160-350 = width-190, before it
		// slides away). back likewise matches backIcon's start at -350+350 = 0.
		Button restart = new Button(Graphics.width-190, 0, 190, 190) {
			@Override
			public void action() {
				GameView.instance.gameProcess.changeFramebuffer();
				GameView.instance.gameProcess.newLevel(GameView.instance.gameProcess.level, false);
				GameView.instance.gameProcess.changeScreen(GameScreens.INGAME_SCREEN);
			}
		};
		Button back = new Button(0, 0, 190, 190) {
			@Override
			public void action() {
				GameView.instance.gameProcess.onBackPressed();
			}
		};
		this.buttons.add(restartIcon);
		this.buttons.add(backIcon);
		this.buttons.add(hintIcon);
		this.buttons.add(freeCameraIcon);
		this.buttons.add(zoomIcon);
		this.buttons.add(restart);
		this.buttons.add(back);
		// x centres text drawn at scale 0.7.
		twitterButton1 = new TextLink("Follow me", 0.7f, MenuButton.DEFAULT_COLOUR, null, true, Graphics.width/2f-Graphics.fontRendererReadable.getStringWidth("Follow me")/2f*0.7f, Graphics.fontRendererReadable.getFontHeight()/2f) {
			@Override
			public void action() {
				// Opens the address with an ACTION_VIEW intent started from the stored context.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/exampledev"));
				ScrollScreen.this.context.startActivity(i);
			}
			@Override
			public float getAnimationFactorFadeIn(float factor){
				return ScrollScreen.this.getTextAnim();
			}
		};
		// The second link sits 60 below the first and opens the same address.
		twitterButton2 = new TextLink("@ExampleDev", 0.7f, MenuButton.DEFAULT_COLOUR, null, true, Graphics.width/2f-Graphics.fontRendererReadable.getStringWidth("@ExampleDev")/2f*0.7f, Graphics.fontRendererReadable.getFontHeight()/2f+60) {
			@Override
			public void action() {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/exampledev"));
				ScrollScreen.this.context.startActivity(i);
			}
			@Override
			public float getAnimationFactorFadeIn(float factor){
				return ScrollScreen.this.getTextAnim();
			}
		};
		this.buttons.add(ScrollScreen.twitterButton1);
		this.buttons.add(ScrollScreen.twitterButton2);
	}
	
	/**
	 * Zero until frame 60, then rises over 35 frames; since framesPassed stops at 95, the argument
	 * never exceeds TEXT_LENGTH.
	 */
	protected float getTextAnim(){
		if(this.framesPassed <= ScrollScreen.SCROLL_LENGTH)
			return 0;
		return Transformations.getSinAnimation(this.framesPassed-ScrollScreen.SCROLL_LENGTH, ScrollScreen.TEXT_LENGTH);
	}
	
	@Override
	public void render(GameRender render, float mouseX, float mouseY, float partialTicks){
		IngameScreen.renderCoinCounter(render.gameRender, this.getTextAnim(), this.getScrollAnimation());
		this.renderScroll(render);
		// Counted after drawing, so the first frame is drawn with framesPassed 0.
		if(this.framesPassed < ScrollScreen.SCROLL_LENGTH+ScrollScreen.TEXT_LENGTH)
			this.framesPassed++;
		super.render(render, mouseX, mouseY, partialTicks);
	}
	
	/**
	 * Clamped at SCROLL_LENGTH so the factor holds its end value while the text animation
	 * continues.
	 */
	protected float getScrollAnimation(){
		return Transformations.getSinAnimation(Math.min(this.framesPassed, ScrollScreen.SCROLL_LENGTH), ScrollScreen.SCROLL_LENGTH);
	}
	
	private void renderScroll(GameRender render){
		Graphics.enableLighting();
		float sa = this.getScrollAnimation();
		// The offset is the full height times one minus the factor; at rest on a 1080-high screen
		// the y is 540-0-540 = 0.
		float scrollAnimationOffset = Graphics.height*(1-sa);
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(Graphics.width/2f, scrollFinalLocation-scrollAnimationOffset-Graphics.height/2f, -50);
		UIRenderHelper.renderScrollSurface(800, Graphics.height, 243f, 159f, 140f);
		// Moves the origin one screen height down for the content and the roller.
		Graphics.modelMatrix.translate(0, Graphics.height, 0);
		// content is only drawn once the scroll has fully rolled in
		if(scrollAnimationOffset <= 0){
			this.renderContent(render);
			Graphics.enableLighting();
		}
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glDepthMask(true);
		// Second argument goes from (1.5-0)*0.5 = 0.75 at factor 0 to (1.5-0.5)*0.5 = 0.5 at
		// factor 1. The roller is drawn after the content and shares its matrix, so renderContent
		// must leave the matrix as it found it.
		UIRenderHelper.renderScroll(48, (1.5f-sa*0.5f)*0.5f);
		Graphics.disableLighting();
		GLES20.glDepthMask(false);
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
		Graphics.modelMatrix.pop();
	}
	
	/**
	 * Empty by default; subclasses draw their content here.
	 */
	protected void renderContent(GameRender render){}
	
	@Override
	public void onClose() {}

}
