/*
 * Clickable text drawn with the readable font, with its button bounds sized from the text width
 * and font height times scale. render picks an integer 0 to 255 colour for the disabled or pressed
 * state, copies the shadow colour, applies the fade factor to both, and draws the string.
 */
package xaero.rotatenjump.gui.elements;

import static xaero.rotatenjump.game.graphics.Graphics.*;

import xaero.rotatenjump.game.graphics.Graphics;

public class TextLink extends Button{

	private String text;
	private float scale;
	private int[] color;
	private float shadow[];
	protected int[] colourBuffer;
	protected float[] shadowColourBuffer;
	private boolean fadeIn;
	
	public TextLink(String text, float scale, boolean shadow, float x, float y) {
		this(text, scale, MenuButton.DEFAULT_COLOUR, shadow?Graphics.DKGRAY:null, false, x, y);
	}
	
	public TextLink(String text, float scale, int[] color, float[] shadow, float x, float y) {
		this(text, scale, color, shadow, false, x, y);
	}
	
	public TextLink(String text, float scale, int[] color, float[] shadow, boolean fadeIn, float x, float y) {
		// y is moved up by a quarter of the height and render draws at y + h/4, so the text lands
		// at the given y. With a font height of 32 and scale 1.5, h is 48 and y moves up 12.
		super(x, y - (int)(fontRendererReadable.getFontHeight()*scale)/4, (int)(fontRendererReadable.getStringWidth(text)*scale), (int)(fontRendererReadable.getFontHeight()*scale));
		this.text = text;
		this.scale = scale;
		this.color = color;
		this.shadow = shadow;
		colourBuffer = new int[4];
		shadowColourBuffer = new float[4];
		this.fadeIn = fadeIn;
	}
	
	@Override
	public void render(float mouseX, float mouseY, float partial) {
		if(disabled){
			colourBuffer[0] = (int) (color[0] *0.75f);
			colourBuffer[1] = (int) (color[1] *0.75f);
			colourBuffer[2] = (int) (color[2] *0.75f);
			colourBuffer[3] = color[3];
		}else if(!isDown){
			colourBuffer[0] = color[0];
			colourBuffer[1] = color[1];
			colourBuffer[2] = color[2];
			colourBuffer[3] = color[3];
		}else{
			// 0.15 of 255 is 38.25, so a red of 231 becomes 269 after the int cast.
			colourBuffer[0] = (int) (color[0]+0.15f*255);
			colourBuffer[1] = (int) (color[1]+0.15f*255);
			colourBuffer[2] = (int) (color[2]+0.15f*255);
			colourBuffer[3] = color[3];
		}
		if(shadow != null)
			System.arraycopy(shadow, 0, shadowColourBuffer, 0, 4);
		if(fadeIn) {
			float animationFactorFadeIn = getAnimationFactorFadeIn(partial);
			if(animationFactorFadeIn != 1) {
				for(int i = 0; i < 4; i++) {
					colourBuffer[i] *= animationFactorFadeIn;
					shadowColourBuffer[i] *= animationFactorFadeIn;
				}
			}
		}
		Graphics.bindTexture(fontRendererReadable.fontSheetTexture);
		setColor(colourBuffer);
		fontRendererReadable.drawGUIString(text, x, y+h/4, scale, shadowColourBuffer);	
	}
	
	public float getAnimationFactorFadeIn(float partial) {
		return 1;
	}

}
