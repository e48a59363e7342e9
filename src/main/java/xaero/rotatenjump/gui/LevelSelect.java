/*
 * A horizontally scrolling level grid: init walks every category, places its levels in columns of
 * four 240-unit cells, counts earned against possible stars, and sets the scroll width and
 * starting offset. render draws the background surface, then the buttons through super, then the
 * two scroll ends and the star total with its icon below the grid.
 */
package xaero.rotatenjump.gui;

import java.util.List;

import xaero.rotatenjump.GameProcess;
import xaero.rotatenjump.GameRender;
import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.game.graphics.UIRenderHelper;
import xaero.rotatenjump.gui.elements.IconMenuButton;
import xaero.rotatenjump.gui.elements.LevelButton;

public class LevelSelect extends ScrollableGui {
	
	public static final float[] BG_COLOUR = {0, 0.502f, 0.718f, 1};
	
	private String starsString;
	
	public LevelSelect() {
		super("Select Level");
		// A starting width only; init replaces it with the measured content width.
		sizeX = 2500;
	}
	
	@Override
	public void render(GameRender render, float cursorX, float cursorY, float partialTicks) {
		renderBackground();
		Graphics.enableLighting();
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(-offset + sizeX*2, contentCenterY, 0);
		Graphics.modelMatrix.rotate(90, 0, 0, 1);
		UIRenderHelper.renderScrollSurface(1040, sizeX*2, 255, 212, 0);
		Graphics.disableLighting();
		Graphics.modelMatrix.pop();
		super.render(render, cursorX, cursorY, partialTicks);
		Graphics.modelMatrix.push();
		Graphics.enableLighting();
		Graphics.modelMatrix.translate(0, contentCenterY, 0);
		Graphics.modelMatrix.rotate(90, 0, 0, 1);
		Graphics.modelMatrix.push();
		Graphics.modelMatrix.translate(0, offset, 0);
		UIRenderHelper.renderScroll(60, 0.5f);
		Graphics.modelMatrix.pop();
		Graphics.modelMatrix.translate(0, -Graphics.width, 0);
		// The right-hand scroll end's parameter shrinks as the view scrolls, for example 1 at
		// offset 0 and 0.7 when offset equals sizeX.
		UIRenderHelper.renderScroll(60, 1 - offset*0.3f/sizeX);
		Graphics.disableLighting();
		Graphics.modelMatrix.pop();
		// Centres the star total between the content bottom and the screen bottom: with height
		// 1920 and contentCenterY 960 the content ends at 1480, so the text sits at 1920 - 220 =
		// 1700.
		float starsNumY = Graphics.height - ((Graphics.height - (contentCenterY + 520))/2);
		float w = Graphics.fontRenderer.getStringWidth(starsString)*0.8f;
		Graphics.setColor(Graphics.BG_COLOUR);
		Graphics.fontRenderer.drawCenteredGUIString(starsString, Graphics.width/2, starsNumY, 0.8f, true);
		// Places the star icon 30 units left of where the text and a 100-unit icon would start if
		// the two were centred together.
		Graphics.modelMatrix.translate(Graphics.width/2 - (w+100)/2 - 30, starsNumY, 1);
		Graphics.modelMatrix.scale(100, 100, 1);
		Graphics.setColor(Graphics.WHITE);
		Graphics.bindTexture(Graphics.texturesLoadedFromFiles[19]);
		Graphics.SQUARE_TEXTURED.draw();
	}
	
	@Override
	public void init(GameProcess gameProcess) {
		super.init(gameProcess);
		allButtons.clear();
		int stars = 0;
		int maxStars = 0;
		final int cellSize = 240;
		int categoryX = 95;
		for(int i = 0; i < Level.levelCategories.size(); i++) {
			List<Level> levelCategory = Level.levelCategories.valueAt(i);
			for(int j = 0; j < levelCategory.size(); j++) {
				Level level = levelCategory.get(j);
				// Levels fill columns top to bottom, four per column: j = 5 gives column 1, row 1,
				// so x = categoryX + 240 and y = contentTopY + 240.
				int x = categoryX + (j/4*cellSize);
				LevelButton button = new LevelButton(level, x, contentTopY + (j%4*cellSize));
				button.scrollable = true;
				button.updateProgress();
				stars += button.getNumberOfStars();
				// Every level counts for 3 possible stars whether or not it is unlocked.
				maxStars += 3;
				allButtons.add(button);
				// Overwritten by each enabled button in turn, so the view starts with the last
				// enabled level's left edge at the screen centre.
				if(!button.disabled)
					offset = x - ((int)Graphics.width)/2;
			}
			// Moves to the next category by whole columns: 6 levels need ceil(1.5) = 2 columns,
			// adding 480.
			categoryX += cellSize*Math.ceil(levelCategory.size()/(double)4);
		}
		starsString = stars+"/"+maxStars;
		// The scrollable width is never smaller than the screen.
		sizeX = (int)Math.max(Graphics.width, categoryX);
		IconMenuButton back = new IconMenuButton(Graphics.texturesLoadedFromFiles[2], 190, screenTitleY - 105, -190, 190, Graphics.DKGRAY[0], Graphics.DKGRAY[1], Graphics.DKGRAY[2], Graphics.DKGRAY[3], Graphics.WHITE[0], Graphics.WHITE[1], Graphics.WHITE[2], Graphics.WHITE[3], 0, 0, false, true) {
			
			@Override
			public void action() {
				GameView.instance.gameProcess.onBackPressed();
			}
			
		};
		allButtons.add(back);
	}
}
