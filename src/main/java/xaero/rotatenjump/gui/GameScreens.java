/*
 * Holds one shared instance of each screen. Four are built when the class loads, and the five that
 * need an Android Context stay null until loadScreens runs, so it must be called before those are
 * used.
 */
package xaero.rotatenjump.gui;

import android.content.Context;

public class GameScreens {
	public static final Gui TY_SCREEN = new ThankYouScreen();
	public static final Gui INGAME_SCREEN = new IngameScreen();
	public static final Gui LEVEL_SELECT = new LevelSelect();
	public static final Gui PREVIEW_SCREEN = new PreviewScreen();
	public static Gui SCORE_SCREEN;
	public static Gui CREDITS_SCREEN;
	public static Gui DEATH_SCREEN;
	public static Gui MENU_SCREEN;
	public static Gui LOADING_SCREEN;
	/**
	 * Calling it again replaces those five screens with new instances.
	 */
	public static void loadScreens(Context context){
		CREDITS_SCREEN = new CreditsScreen(context);
		LOADING_SCREEN = new LoadingScreen(context);
		MENU_SCREEN = new MenuScreen(context);
		DEATH_SCREEN = new DeathScreen(context);
		SCORE_SCREEN = new ScoreScreen(context);
	}
}
