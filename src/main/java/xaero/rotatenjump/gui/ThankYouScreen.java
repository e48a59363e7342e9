/*
 * Shows a closing congratulations message with one button that opens the credits screen; the score
 * screen's next-level button leads here when the finished level has no next level.
 */
package xaero.rotatenjump.gui;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.elements.TextMenuButton;

public class ThankYouScreen extends NonGameGui {

	public ThankYouScreen() {
		super("", false);
	}

	@Override
	public void init(GameProcess gameProcess){
		super.init(gameProcess);
		// Cleared so repeated init calls leave a single Credits button.
		this.buttons.clear();
		// 500 wide at width/2-250, so centred, and placed below the message.
		TextMenuButton mb = new TextMenuButton("Credits", Graphics.width/2f-250, Graphics.height/2f+250, 500, 150, 0, 0, false) {
			
			@Override
			public void action() {
				GameView.instance.gameProcess.changeFramebuffer();
				GameView.instance.gameProcess.changeScreen(GameScreens.CREDITS_SCREEN);
			}
		};
		this.buttons.add(mb);
	}

	@Override
	public void render(GameRender render, float mouseX, float mouseY, float partialTicks){
		// The base render runs first, so the four message lines are drawn over it; they sit 100
		// apart, with 150 between the first two.
		super.render(render, mouseX, mouseY, partialTicks);
		Graphics.setColor(Graphics.BG_COLOUR);
		Graphics.fontRenderer.drawCenteredGUIString("Congratulations!", Graphics.width/2f, Graphics.height/2f-250, 1f, true);
		Graphics.fontRenderer.drawCenteredGUIString("You've completed", Graphics.width/2f, Graphics.height/2f-100, 1f, true);
		Graphics.fontRenderer.drawCenteredGUIString("Puzzle Ninja Star.", Graphics.width/2f, Graphics.height/2f, 1f, true);
		Graphics.fontRenderer.drawCenteredGUIString("Thank you for playing!", Graphics.width/2f, Graphics.height/2f+100, 1f, true);
	}
}
