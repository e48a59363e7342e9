/*
 * Menu button that writes a centred label in BG_COLOUR over MenuButton's body, offset 7 units on y
 * from the centre, and fades the label with the button.
 */
package xaero.rotatenjump.gui.elements;

import static xaero.rotatenjump.game.graphics.Graphics.*;

public class TextMenuButton extends MenuButton {

	protected String text;
	
	public TextMenuButton(String text, float x, float y, int w, int h, float animationX, float animationY, boolean lightingFlipped) {
		// Leaves fade-in off.
		this(text, x, y, w, h, animationX, animationY, false, lightingFlipped);
	}

	public TextMenuButton(String text, float x, float y, int w, int h, float animationX, float animationY, boolean fadeIn, boolean lightingFlipped) {
		super(x, y, w, h, animationX, animationY, fadeIn, lightingFlipped);
		this.text = text;
	}
	
	@Override
	protected void renderDecoration(float mouseX, float mouseY, float partial) {
		super.renderDecoration(mouseX, mouseY, partial);
		float animationFactorFadeIn;
		if(fadeIn) {
			animationFactorFadeIn = getAnimationFactorFadeIn(partial);
		}else
			animationFactorFadeIn = 1;
		// All four channels scale by the factor, so at 0.5 the label is drawn at half colour and
		// half alpha.
		setColor(BG_COLOUR[0]*animationFactorFadeIn, BG_COLOUR[1]*animationFactorFadeIn, BG_COLOUR[2]*animationFactorFadeIn, BG_COLOUR[3]*animationFactorFadeIn);
		fontRenderer.drawCenteredGUIString(text, 0, 7, 1, false);	
	}

}
