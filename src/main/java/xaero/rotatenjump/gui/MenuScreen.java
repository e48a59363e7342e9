/*
 * The main menu draws a logo texture above a column of four text buttons and a sound toggle in the
 * bottom-right corner. init rebuilds every button on each call; Play and About swap the
 * framebuffer before changing screen, Rate opens the store page through the Context given to the
 * constructor, and Exit ends the process.
 */
package xaero.rotatenjump.gui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.elements.IconMenuButton;
import xaero.rotatenjump.gui.elements.MenuButton;
import xaero.rotatenjump.gui.elements.TextMenuButton;

public class MenuScreen extends NonGameGui {
	
	private Context context;
	
	public MenuScreen(Context context) {
		super("", false);
		this.context = context;
	}
	
	@Override
	public void render(GameRender render, float cursorX, float cursorY, float partialTicks) {
		super.render(render, cursorX, cursorY, partialTicks);
		Graphics.sendLightVector();
		Graphics.setColor(Graphics.WHITE);
		// The logo is centred horizontally 350 units from the top, its size set to three quarters
		// of the screen width.
		Graphics.modelMatrix.translate(Graphics.width/2, 350, 1);
		Graphics.modelMatrix.scale(Graphics.width*0.75f, Graphics.width*0.75f, 1);
		Graphics.bindTexture(Graphics.texturesLoadedFromFiles[20]);
		Graphics.SQUARE_TEXTURED.draw();
	}
	
	@Override
	public void init(GameProcess gameProcess) {
		super.init(gameProcess);
		buttons.clear();
		// The four 600 by 150 buttons start 220 apart, at height/2 - 75, + 145, + 365 and + 585,
		// leaving 70 units between them.
		MenuButton play = new TextMenuButton("Play", Graphics.width/2 - 300, Graphics.height/2 - 75, 600, 150, 0, 0, false) {
			
			@Override
			public void action() {
				GameView.instance.gameProcess.changeFramebuffer();
				GameView.instance.gameProcess.changeScreen(GameScreens.LEVEL_SELECT);
			}
			
		};
		MenuButton about = new TextMenuButton("About", Graphics.width/2 - 300, Graphics.height/2 + 145, 600, 150, 0, 0, false) {
			
			@Override
			public void action() {
				GameView.instance.gameProcess.changeFramebuffer();
				GameView.instance.gameProcess.changeScreen(GameScreens.CREDITS_SCREEN);
			}
			
		};
		MenuButton rate = new TextMenuButton("Rate", Graphics.width/2 - 300, Graphics.height/2 + 365, 600, 150, 0, 0, false) {
			
			@Override
			public void action() {
				// ACTION_VIEW lets the system pick an app for the store page; this needs the
				// Context passed to the constructor.
				Intent goToMarket = new Intent(Intent.ACTION_VIEW,
				        Uri.parse("https://play.google.com/store/apps/details?id=xaero.rotatenjumpfree"));
				context.startActivity(goToMarket);
			}
			
		};
		MenuButton exit = new TextMenuButton("Exit", Graphics.width/2 - 300, Graphics.height/2 + 585, 600, 150, 0, 0, false) {
			
			@Override
			public void action() {
				// System.exit(0) ends the process at once, with no onClose or settings save.
				System.exit(0);
			}
			
		};
		// The icon reflects the sound setting at init time: texture 3 when sound is on, 4 when
		// off.
		MenuButton sound = new IconMenuButton(gameProcess.soundIsOn() ? Graphics.texturesLoadedFromFiles[3] : Graphics.texturesLoadedFromFiles[4], Graphics.width - 220, Graphics.height - 220, 220, 220, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				// Flips the setting, then refreshes the icon from the new state, plays the tick
				// only when sound has just turned on, and saves.
				gameProcess.setSoundIsOn(!gameProcess.soundIsOn());
				setTexture(gameProcess.soundIsOn() ? Graphics.texturesLoadedFromFiles[3] : Graphics.texturesLoadedFromFiles[4]);
				if(gameProcess.soundIsOn()) gameProcess.requestTickSound(29, 0.9f, 0.9f, 1, 0, 1);
				gameProcess.saveGameSettings();
			}
			
		};
		buttons.add(play);
		buttons.add(about);
		buttons.add(rate);
		buttons.add(exit);
		buttons.add(sound);
	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public void onClose() {
		
	}
	
}
