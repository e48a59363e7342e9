/*
 * Credits page. init adds four text links to the button list, and each opens an external web page
 * with an ACTION_VIEW intent started on the Context given to the constructor. render first draws
 * the base screen, then writes the credit lines in the readable font at fixed offsets from
 * contentTopY. Each link shares a y value with a text line, so it appears at the end of that line.
 */
package xaero.rotatenjump.gui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.elements.TextLink;

public class CreditsScreen extends NonGameGui{
	private Context context;
	public CreditsScreen(Context context){
		super("Credits", true);
		this.context = context;
	}

	@Override
	public void init(GameProcess gp) {
		super.init(gp);
		// Same y as the first credit line, placed at x 513 just after its text.
		buttons.add(new TextLink("@zorbo42", 1.0F, false, 100.0F + 413.0F, contentTopY + 100.0F){
			@Override
			public void action() {
				// The base action runs before the browser intent is started.
				super.action();
				Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse("http://twitter.com/zorbo42"));
				CreditsScreen.this.context.startActivity(i);
			}
		});
		// On the line at contentTopY + 525, after the second line of the first font credit.
		buttons.add(new TextLink("link", 1.0F, false, 100.0F + 639.0F, contentTopY + 525.0F){
			@Override
			public void action() {
				super.action();
				Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse("https://www.fontspring.com/fonts/typodermic/electroharmonix"));
				CreditsScreen.this.context.startActivity(i);
			}
		});
		// This link and the next share the line at contentTopY + 725, at x 550 and 700.
		buttons.add(new TextLink("link", 1.0F, false, 100.0F + 450.0F, contentTopY + 725.0F){
			@Override
			public void action() {
				super.action();
				Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse("https://www.1001fonts.com/rm-almanack-font.html"));
				CreditsScreen.this.context.startActivity(i);
			}
		});
		buttons.add(new TextLink("license link", 1.0F, false, 100.0F + 600.0F, contentTopY + 725.0F){
			@Override
			public void action() {
				super.action();
				Intent i = new Intent(Intent.ACTION_VIEW , Uri.parse("https://creativecommons.org/licenses/by-nd/3.0/"));
				CreditsScreen.this.context.startActivity(i);
			}
		});
	}

	@Override
	public void render(GameRender gr, float touchX, float touchY, float partial) {
		super.render(gr, touchX, touchY, partial);
		Graphics.setColor(ScrollScreen.INK_COLOUR);
		// The font sheet texture must be bound before any drawGUIString call.
		Graphics.bindTexture(Graphics.fontRendererReadable.fontSheetTexture);
		Graphics.fontRendererReadable.drawGUIString("Game by Zorbo", 100.0F, contentTopY + 100.0F, 1.0F, false);
		Graphics.fontRendererReadable.drawGUIString("(engine, graphics, content, UI etc.)", 100.0F, contentTopY + 200.0F, 1.0F, false);
		
		Graphics.fontRendererReadable.drawGUIString("Text fonts:", 100.0F, contentTopY + 325.0F, 1.0F, false);
		Graphics.fontRendererReadable.drawGUIString("\"Electroharmonix Regular\" by", 100.0F, contentTopY + 425.0F, 1.0F, false);
		Graphics.fontRendererReadable.drawGUIString("Typodermic Fonts Inc.", 100.0F + 50.0F, contentTopY + 525.0F, 1.0F, false);
		Graphics.fontRendererReadable.drawGUIString("\"RM Almanack\" by", 100.0F, contentTopY + 625.0F, 1.0F, false);
		// The run of spaces and the slash leave room for the two links at x 550 and 700, which sit
		// either side of the slash.
		Graphics.fontRendererReadable.drawGUIString("Alex Sample           /", 100.0F + 50.0F, contentTopY + 725.0F, 1.0F, false);
	}
	
}
