/*
 * Shows a modal message as centred text lines over a dimmed parent screen, with one button below
 * the text that returns to the parent. The constructor's flag picks between two exits: switch
 * framebuffer at once, or play a tick sound and let the overlay fade in and back out.
 */
package xaero.rotatenjump.gui;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.elements.TextMenuButton;

public class MessageScreen extends OverlayScreen {
	private String[] textLines;
	private String buttonText;
	private boolean changeFramebufferOnExit;
	
	public MessageScreen(String[] textLines, String buttonText, Gui parent, boolean changeFramebufferOnExit) {
		super(parent, !changeFramebufferOnExit);
		this.textLines = textLines;
		this.buttonText = buttonText;
		this.changeFramebufferOnExit = changeFramebufferOnExit;
	}

	public void init(final GameProcess gameProcess) {
		super.init(gameProcess);
		buttons.clear();
		// With n lines, -n/2 uses integer division, so for n = 3 the lines sit at height/2 -100,
		// +0 and +100 and this value is height/2 + 200, one slot past the last line; the button
		// goes 100 below that.
		float afterLastLineY = Graphics.height / 2 + (-textLines.length / 2 + textLines.length) * 100;
		TextMenuButton button = new TextMenuButton(buttonText, Graphics.width / 2 - 250, afterLastLineY + 100, 500, 150, 0, 0, true, false) {

			@Override
			public void action() {
				if(changeFramebufferOnExit) {
					gameProcess.changeFramebuffer();
				} else {
					gameProcess.requestTickSound(29, 0.9F, 0.9F, 1, 0, 1);
				}
				switchToParent(gameProcess, !changeFramebufferOnExit);
			}
			
			public float getAnimationFactorFadeIn(float partialTicks) {
				// Ties the button's fade to the overlay's own fade so both appear and disappear
				// together.
				return MessageScreen.super.getFadeAnim();
			}
		};
		buttons.add(button);
	}
	
	public void onClose() {

	}
	
	public void render(GameRender render, float touchX, float touchY, float partialTicks) {
		super.render(render, touchX, touchY, partialTicks);
		float fadeAnim = getFadeAnim();
		Graphics.setColor(Graphics.BG_COLOUR[0] * fadeAnim, Graphics.BG_COLOUR[1] * fadeAnim, Graphics.BG_COLOUR[2] * fadeAnim, Graphics.BG_COLOUR[3] * fadeAnim);
		
		Graphics.bindTexture(Graphics.fontRendererReadable.fontSheetTexture);
		
		for(int i = 0; i < textLines.length; i++) {
			float messageY = Graphics.height / 2 + (-textLines.length / 2 + i) * 100;
			Graphics.fontRendererReadable.drawCenteredGUIString(textLines[i], Graphics.width / 2, messageY, 1, false);
		}
	}
	
}
