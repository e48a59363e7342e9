/*
 * Draws a tinted texture as a clickable icon centred on the button position, without the coloured
 * body that MenuButton paints. render picks a tint from the disabled and pressed state, scales it
 * by the fade factor and moves to the button centre. renderDecoration then draws an optional
 * shadow copy and the icon itself. The move is pushed and popped around renderDecoration, so the
 * scales it applies never reach later drawing.
 */
package xaero.rotatenjump.gui.elements;

import static xaero.rotatenjump.game.graphics.Graphics.*;

import xaero.rotatenjump.game.graphics.Texture;

public class IconMenuButton extends MenuButton{

	private Texture texture;
	private boolean shadow;
	private float shadowRed;
	private float shadowGreen;
	private float shadowBlue;
	private float shadowAlpha;
	
	/**
	 * Shadow is off, so the zero shadow colour is never drawn.
	 */
	public IconMenuButton(Texture texture, float x, float y, int w, int h, float r, float g, float b, float a, float animationX, float animationY, boolean fadeIn) {
		this(texture, x, y, w, h, r, g, b, a, 0, 0, 0, 0, animationX, animationY, fadeIn, false);
	
	}
	
	public IconMenuButton(Texture texture, float x, float y, int w, int h, float r, float g, float b, float a, float shadowRed, float shadowGreen, float shadowBlue, float shadowAlpha, float animationX, float animationY, boolean fadeIn, boolean shadow) {
		super(x, y, w, h, r, g, b, a, animationX, animationY, fadeIn, false);
		this.texture = texture;
		this.shadow = shadow;
		this.shadowRed = shadowRed;
		this.shadowGreen = shadowGreen;
		this.shadowBlue = shadowBlue;
		this.shadowAlpha = shadowAlpha;
	}
	
	@Override
	public void render(float mouseX, float mouseY, float partial){
		// Disabled also scales alpha, so a = 1 becomes 0.4; pressed adds 0.15 to red, green and
		// blue only, so 0.8 becomes 0.95.
		if(disabled) {
			colourBuffer[0] = r *0.4f;
			colourBuffer[1] = g *0.4f;
			colourBuffer[2] = b *0.4f;
			colourBuffer[3] = a *0.4f;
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
		modelMatrix.push();
		// w/2 is integer division; with animationX 100 and a factor of 0.5 the icon sits 50 units
		// from its final place, and at factor 1 the offset is zero.
		modelMatrix.translate(x+mouseX+w/2+animationX*(1-animationFactorX), y+mouseY+h/2+animationY*(1-animationFactorY), 0);
		renderDecoration(mouseX, mouseY, partial);
		modelMatrix.pop();
	}
	
	@Override
	protected void renderDecoration(float mouseX, float mouseY, float partial) {
		bindTexture(texture);
		// The shadow is drawn first and 3 units down so the icon covers it, and it is skipped
		// while disabled.
		if(!disabled && shadow) {
			modelMatrix.push();
			setColor(shadowRed, shadowGreen, shadowBlue, shadowAlpha);
			modelMatrix.translate(0, 3, 0);
			modelMatrix.scale(w*0.434f, h*0.434f, 1);
			SQUARE_TEXTURED.draw();
			modelMatrix.pop();
		}
		setColor(colourBuffer);
		modelMatrix.scale(w*0.434f, h*0.434f, 1);
		SQUARE_TEXTURED.draw();
		//cleaning up so that the next decoration from the child doesn't glitch because it thinks it's already bound
		bindTexture(fontRenderer.fontSheetTexture);
	}

	public void setTexture(Texture texture) {
		this.texture = texture;
	}

}
