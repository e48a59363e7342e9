/*
 * Shows one level as a fixed 170 by 170 menu button that loads the level and opens the preview
 * screen when released over it. Progress is read from GameView once, at construction. A null entry
 * means there is no saved progress, and rendering then shows only the label or, when disabled, a
 * dimmed icon. updateProgress sets the disabled state from the level before this one.
 */
package xaero.rotatenjump.gui.elements;

import static xaero.rotatenjump.game.graphics.Graphics.*;

import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.GameUtil;
import xaero.rotatenjump.game.Level;
import xaero.rotatenjump.game.database.entities.LevelProgress;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.GameScreens;

public class LevelButton extends MenuButton {

	private Level level;
	LevelProgress levelProgress;
	
	public LevelButton(Level level, float x, float y) {
		super(x, y, 170, 170, 0, 0, false, false);
		this.level = level;
		levelProgress = GameView.instance.levelProgressMap.get(level.levelId);
		
	}
	
	public void updateProgress() {
		if(level.levelId != 1) {//level 1 is always enabled
			// The previous level is the one before this in its category, or the last one of the
			// category before. For example, index 0 of category 2 looks up the last level of
			// category 1.
			int indexInCategory = Level.levelCategories.get(level.category).indexOf(level);
			int category = level.category;
			int indexOfPrevious = indexInCategory -1;
			if(indexOfPrevious < 0) {
				indexOfPrevious = Level.levelCategories.get(category-1).size()-1;
				category -= 1;
			}
			int previousLevelId = Level.levelCategories.get(category).get(indexOfPrevious).levelId;
			LevelProgress previousLevelProgress = GameView.instance.levelProgressMap.get(previousLevelId);
			// The level stays locked until the previous level has a nonzero highscore.
			this.disabled = previousLevelProgress == null || previousLevelProgress.getHighscore() == 0;
		}
	}
	
	public int getNumberOfStars() {
		if(levelProgress == null)
			return 0;
		return GameUtil.getStarNumber(levelProgress.getHighscore(), level.getMaxScore());
	}
	
	@Override
	public void renderDecoration(float mouseX, float mouseY, float partialTicks) {
		setColor(BG_COLOUR);
		if(levelProgress != null) {
			fontRenderer.drawCenteredGUIString(level.getButtonText(), 0, -20, 1, false);
			int numberOfStars = getNumberOfStars();
			// With w = 170 the star image is 140 by 70 and sits 30 units from the centre.
			float starSize = w - 30;
			modelMatrix.translate(0, 30, 0);
			modelMatrix.scale(starSize, starSize/2, 1);
			// The textures for 1 to 3 stars are consecutive from index 15; 2 stars selects index 16.
			Graphics.bindTexture(texturesLoadedFromFiles[14+numberOfStars]);
			setColor(WHITE);
			Graphics.SQUARE_TEXTURED.draw();
			bindTexture(fontRenderer.fontSheetTexture);
		}else {
			if(disabled) {
				setColor(r*0.5625f, g*0.5625f, b*0.5625f, 1);

				Graphics.bindTexture(texturesLoadedFromFiles[18]);
				modelMatrix.scale(w*0.45f, w*0.45f, 1);
				SQUARE_TEXTURED.draw();
				
				bindTexture(fontRenderer.fontSheetTexture);
			}else
				fontRenderer.drawCenteredGUIString(level.getButtonText(), 0, 7, 1, false);

		}
		
	}
	@Override
	public void onRelease(boolean mouseOver) {
		if(mouseOver) {
			// The level is loaded before the screen switches to the preview.
			GameView.instance.gameProcess.changeFramebuffer();
			GameView.instance.gameProcess.newLevel(level, true);
			GameView.instance.gameProcess.changeScreen(GameScreens.PREVIEW_SCREEN);
		}
		super.onRelease(mouseOver);
	}
}
