/*
 * Follows at most two pointers by id: the first finger down is primary, and the first other finger
 * down becomes secondary. Coordinates are scaled by Graphics.screenScale, stored in GameView and
 * passed to the current screen's matching touch, move or release method.
 */
package xaero.rotatenjump.game.touch;

import android.view.MotionEvent;

import xaero.rotatenjump.GameView;
import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.Gui;

/**
 * Hands the first two fingers to the current screen in GUI units and keeps their last places in
 * GameView.
 */
public class TouchHandler {
	private int primaryId = -1;
	private int secondaryId = -1;

	public boolean onTouchEvent(MotionEvent event) {
		GameView view = GameView.instance;
		Gui screen = view.gameProcess.currentScreen;
		// With no screen, the event is still reported as handled but goes nowhere.
		if(screen == null)
			return true;
		// For down and up actions, index is the pointer that changed. ACTION_MOVE covers all
		// pointers, so that case looks up each tracked id instead.
		int index = event.getActionIndex();
		int id = event.getPointerId(index);
		float x = event.getX(index) * Graphics.screenScale;
		float y = event.getY(index) * Graphics.screenScale;
		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			primaryId = id;
			view.touchX = x;
			view.touchY = y;
			screen.onTouch(x, y);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// While a secondary is held, further fingers are ignored until it lifts.
			if(secondaryId == -1 && id != primaryId) {
				secondaryId = id;
				view.secondaryTouchX = x;
				view.secondaryTouchY = y;
				screen.onTouchSecondary(x, y);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int primaryIndex = event.findPointerIndex(primaryId);
			if(primaryIndex != -1) {
				view.touchX = event.getX(primaryIndex) * Graphics.screenScale;
				view.touchY = event.getY(primaryIndex) * Graphics.screenScale;
				screen.onMove(view.touchX, view.touchY);
			}
			int secondaryIndex = secondaryId == -1 ? -1 : event.findPointerIndex(secondaryId);
			if(secondaryIndex != -1) {
				view.secondaryTouchX = event.getX(secondaryIndex) * Graphics.screenScale;
				view.secondaryTouchY = event.getY(secondaryIndex) * Graphics.screenScale;
				screen.onMoveSecondary(view.secondaryTouchX, view.secondaryTouchY);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// The secondary is checked first. An up whose id matches neither tracked id changes
			// nothing. After the primary lifts, a held secondary keeps its role.
			if(id == secondaryId) {
				secondaryId = -1;
				view.secondaryTouchX = x;
				view.secondaryTouchY = y;
				screen.onReleaseSecondary(x, y);
			} else if(id == primaryId) {
				primaryId = -1;
				view.touchX = x;
				view.touchY = y;
				screen.onRelease(x, y);
			}
			break;
		}
		return true;
	}
}
