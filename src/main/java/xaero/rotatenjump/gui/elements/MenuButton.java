/*
 * Base menu button that stores its colour in the 0 to 1 range, tints it for the disabled or
 * pressed state, and draws a three-part shaded body centred on its position. It then hands the
 * same transform to renderDecoration for the subclass content. The three animation factor methods
 * return 1, meaning finished, and act as hooks that subclasses override to slide or fade the
 * button in. colourBuffer is rewritten every frame from r, g, b and a.
 */
package xaero.rotatenjump.gui.elements;

import static xaero.rotatenjump.game.graphics.Graphics.*;

public class MenuButton extends Button{
	
	public static final int[] DEFAULT_COLOUR = new int[]{231, 76, 60, 255};
	protected float r;
	protected float g;
	protected float b;
	protected float a;
	protected float animationX;
	protected float animationY;
	protected float[] colourBuffer;
	protected boolean fadeIn;
	protected boolean lightingFlipped;
	
	public MenuButton(float x, float y, int w, int h, float animationX, float animationY, boolean fadeIn, boolean lightingFlipped) {
		this(x, y, w, h, DEFAULT_COLOUR[0], DEFAULT_COLOUR[1], DEFAULT_COLOUR[2], DEFAULT_COLOUR[3], animationX, animationY, fadeIn, lightingFlipped);
		
	}
	
	public MenuButton(float x, float y, int w, int h, int r, int g, int b, int a, float animationX, float animationY, boolean fadeIn, boolean lightingFlipped) {
		// Integer channels are divided by 255, so a DEFAULT_COLOUR red of 231 becomes about 0.906.
		this(x, y, w, h, r/255f, g/255f, b/255f, a/255f, animationX, animationY, fadeIn, lightingFlipped);
	}
		
	public MenuButton(float x, float y, int w, int h, float r, float g, float b, float a, float animationX, float animationY, boolean fadeIn, boolean lightingFlipped) {//like button but has colour and also it can render some text and the hovered colours make sense
		super(x, y, w, h);
		this.animationX = animationX;
		this.animationY = animationY;
		this.fadeIn = fadeIn;
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
		this.lightingFlipped = lightingFlipped;
		colourBuffer = new float[4];
	}
	
	@Override
	public void render(float mouseX, float mouseY, float partial){
		super.render(mouseX, mouseY, partial);
		if(disabled) {
			colourBuffer[0] = r *0.75f;
			colourBuffer[1] = g *0.75f;
			colourBuffer[2] = b *0.75f;
			colourBuffer[3] = a;
		}else if(!isDown){
			colourBuffer[0] = r;
			colourBuffer[1] = g;
			colourBuffer[2] = b;
			colourBuffer[3] = a;
		}else{
			colourBuffer[0] = r+0.15f;
			colourBuffer[1] = g+0.15f;
			colourBuffer[2] = b+0.15f;
			colourBuffer[3] = a;
		}
		if(fadeIn) {
			float animationFactorFadeIn = getAnimationFactorFadeIn(partial);
			if(animationFactorFadeIn != 1) {
				for(int i = 0; i < 4; i++) {
					colourBuffer[i] *= animationFactorFadeIn;
				}
			}
		}
		float animationFactorY = getAnimationFactorY(partial);
		float animationFactorX = getAnimationFactorX(partial);
		// d shades the strip at -h/2 and u the strip at +h/2; lightingFlipped swaps them.
		float d = 0.9f;
		float u = 0.75f;
		if(lightingFlipped) {
			float temp = d;
			d = u;
			u = temp;
		}
		modelMatrix.push();
		// w/2 and h/2 are integer divisions because w and h are ints.
		modelMatrix.translate(x+mouseX+w/2+animationX*(1-animationFactorX), y+mouseY+h/2+animationY*(1-animationFactorY), 0);
		modelMatrix.push();
		modelMatrix.translate(0, -h/2+8, 0);
		modelMatrix.scale(w, 16, 1);
		setColor(colourBuffer[0]*d, colourBuffer[1]*d, colourBuffer[2]*d, colourBuffer[3]);
		SQUARE.draw();
		modelMatrix.pop();
		modelMatrix.push();
		modelMatrix.translate(0, h/2-8, 0);
		modelMatrix.scale(w, 16, 1);
		setColor(colourBuffer[0]*u, colourBuffer[1]*u, colourBuffer[2]*u, colourBuffer[3]);
		SQUARE.draw();

		modelMatrix.pop();
		modelMatrix.push();
		modelMatrix.scale(w, h-30, 1);
		setColor(colourBuffer);
		SQUARE.draw();
		modelMatrix.pop();
		// This is called with the origin at the button centre, and whatever it scales or
		// translates is undone by the outer pop.
		renderDecoration(mouseX, mouseY, partial);
		modelMatrix.pop();
		
	}
	
	@Override
	public void onRelease(boolean mouseOver) {
		// While fading in, a release only counts if the fully advanced fade factor is above 0, so
		// a button whose colour is still multiplied by zero cannot be activated.
		super.onRelease(mouseOver && (!fadeIn || getAnimationFactorFadeIn(1) > 0));
	}
	
	public float getAnimationFactorFadeIn(float partial) {
		return 1;
	}
	
	public float getAnimationFactorX(float partial) {
		return 1;
	}
	
	public float getAnimationFactorY(float partial) {
		return 1;
	}

	protected void renderDecoration(float mouseX, float mouseY, float partial) {
		
	}

}
