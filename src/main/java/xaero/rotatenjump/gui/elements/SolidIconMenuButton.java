/*
 * Menu button whose decoration is a texture drawn over MenuButton's body at 55% of the button
 * size, for example 55 by 55 on a 100 by 100 button, tinted with BG_COLOUR. When fading in, each
 * BG_COLOUR channel, alpha included, is multiplied by the fade factor, so the icon fades along
 * with the body.
 */
package xaero.rotatenjump.gui.elements;

import static xaero.rotatenjump.game.graphics.Graphics.*;

import xaero.rotatenjump.game.graphics.Texture;

public class SolidIconMenuButton extends MenuButton{

	private Texture texture;
	
	public SolidIconMenuButton(Texture texture, float x, float y, int w, int h, float animationX, float animationY, boolean fadeIn, boolean lightingFlipped) {
		// Uses DEFAULT_COLOUR, which the next constructor divides by 255.
		this(texture, x, y, w, h, DEFAULT_COLOUR[0], DEFAULT_COLOUR[1], DEFAULT_COLOUR[2], DEFAULT_COLOUR[3], animationX, animationY, fadeIn, lightingFlipped);
		
	}
	
	public SolidIconMenuButton(Texture texture, float x, float y, int w, int h, int r, int g, int b, int a, float animationX, float animationY, boolean fadeIn, boolean lightingFlipped) {
		this(texture, x, y, w, h, r/255f, g/255f, b/255f, a/255f, animationX, animationY, fadeIn, lightingFlipped);
	}
		
	public SolidIconMenuButton(Texture texture, float x, float y, int w, int h, float r, float g, float b, float a, float animationX, float animationY, boolean fadeIn, boolean lightingFlipped) {
		super(x, y, w, h, r, g, b, a, animationX, animationY, fadeIn, lightingFlipped);
		this.texture = texture;
	}
	
	@Override
	protected void renderDecoration(float mouseX, float mouseY, float partial) {
		modelMatrix.scale(w*0.55f, h*0.55f, 1);
		bindTexture(texture);
			if(fadeIn) {
				float animationFactorFadeIn = getAnimationFactorFadeIn(partial);
				// At factor 1 the colour is set whole, which skips the per-channel path.
				if(animationFactorFadeIn == 1) {
					setColor(BG_COLOUR);
				}else {
					for(int i = 0; i < 4; i++)
						setColor(i, BG_COLOUR[i]*animationFactorFadeIn);
					confirmColor();
				}
			}else 
				setColor(BG_COLOUR);
			SQUARE_TEXTURED.draw();
			//cleaning up so that the next decoration from the child doesn't glitch because it thinks it's already bound
			bindTexture(fontRenderer.fontSheetTexture);
	}

}
