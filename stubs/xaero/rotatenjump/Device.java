/*
 * Device stand-in, not a test and not part of the app: under Robolectric (the Android host) it
 * plays the rest of a phone. It starts MainActivity, drives GameView's renderer as the GL thread
 * would (surface created, a 1080x1920 surface, a frame about every 16 ms), sends the script given
 * as -Dinput as touch events, and prints each screen change and each Intent the app starts.
 * Run it by name: mvn -q test -Dtest=Device -Dinput="wait 3; tap 540 960"
 */
package xaero.rotatenjump;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import xaero.rotatenjump.game.graphics.Graphics;
import xaero.rotatenjump.gui.GameScreens;
import xaero.rotatenjump.gui.Gui;

@RunWith(RobolectricTestRunner.class)
public class Device {
	public static final int WIDTH = 1080, HEIGHT = 1920;
	private static final long FRAME_MS = 16;

	public MainActivity activity;
	public GameView view;
	private Gui shownScreen;
	private final float[][] fingers = new float[2][];
	private long downTime;

	/**
	 * Starts the app as Android and the GL thread would. A run before it in the same JVM (tests)
	 * left its updater thread ticking and Graphics marked usable: both are reset first.
	 */
	public static Device start() {
		if(GameView.instance != null)
			park(GameView.instance.gameProcess);
		Graphics.usable = false;
		Device device = new Device();
		device.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		device.view = GameView.instance;
		device.view.onSurfaceCreated(null, null);
		device.view.onSurfaceChanged(null, WIDTH, HEIGHT);
		return device;
	}

	/**
	 * Starts the app and shows frames until the main menu is up.
	 */
	public static Device startAtMenu() {
		Device device = start();
		if(!device.waitFor(GameScreens.MENU_SCREEN, 60))
			throw new IllegalStateException("the main menu did not show");
		return device;
	}

	/**
	 * Parks the updater thread, so a caller can tick the game itself, one tick at a time.
	 */
	public void park() {
		park(view.gameProcess);
	}

	/**
	 * Returns once the updater thread waits: parked, or for a refresh after which it parks.
	 */
	private static void park(GameProcess gameProcess) {
		gameProcess.hardPause();
		Thread updater = gameProcess.updaterThread;
		while(updater.isAlive() && updater.getState() != Thread.State.WAITING)
			sleep(1);
	}

	/**
	 * Waits on the wall clock: Robolectric's SystemClock.sleep only moves its own clock.
	 */
	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch(InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	public void frame() {
		view.onDrawFrame(null);
		shadowOf(Looper.getMainLooper()).idle();
		Gui screen = view.gameProcess.currentScreen;
		if(screen != shownScreen) {
			shownScreen = screen;
			System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
		}
		Intent intent;
		while((intent = shadowOf(activity).getNextStartedActivity()) != null)
			System.out.println("intent: " + intent.getAction() + " " + intent.getData());
	}

	/**
	 * Renders frames in real time, since the updater thread ticks by the wall clock.
	 */
	public void waitSeconds(double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			long next = System.currentTimeMillis() + FRAME_MS;
			frame();
			sleep(Math.max(0, next - System.currentTimeMillis()));
		} while(System.currentTimeMillis() < end);
	}

	/**
	 * Frames until the screen is shown, for at most the given seconds.
	 */
	public boolean waitFor(Gui screen, double seconds) {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while(view.gameProcess.currentScreen != screen && System.currentTimeMillis() < end)
			waitSeconds(0.05);
		return view.gameProcess.currentScreen == screen;
	}

	/**
	 * One finger (0 or 1) goes down, moves or up; the event holds every finger that is down.
	 */
	public void touch(int finger, int action, float x, float y) {
		if(action == MotionEvent.ACTION_DOWN)
			fingers[finger] = new float[]{x, y};
		fingers[finger][0] = x;
		fingers[finger][1] = y;
		int count = 0;
		for(float[] f : fingers)
			if(f != null)
				count++;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		int index = 0, actionIndex = 0;
		for(int i = 0; i < fingers.length; i++) {
			if(fingers[i] == null)
				continue;
			if(i == finger)
				actionIndex = index;
			properties[index] = new MotionEvent.PointerProperties();
			properties[index].id = i;
			properties[index].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[index] = new MotionEvent.PointerCoords();
			coords[index].x = fingers[i][0];
			coords[index].y = fingers[i][1];
			index++;
		}
		int eventAction = action;
		if(count > 1 && action != MotionEvent.ACTION_MOVE)
			eventAction = (action == MotionEvent.ACTION_DOWN ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP) | (actionIndex << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		long now = SystemClock.uptimeMillis();
		if(count == 1 && action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, eventAction, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		if(action == MotionEvent.ACTION_UP)
			fingers[finger] = null;
	}

	public void tap(float x, float y) {
		touch(0, MotionEvent.ACTION_DOWN, x, y);
		touch(0, MotionEvent.ACTION_UP, x, y);
	}

	/**
	 * Plays a script such as "wait 3; tap 540 960; back".
	 */
	public void play(String script) {
		for(String command : script.split(";")) {
			String[] word = command.trim().split("\\s+");
			float x = word.length > 2 ? Float.parseFloat(word[1]) : 0;
			float y = word.length > 2 ? Float.parseFloat(word[2]) : 0;
			switch(word[0]) {
			case "tap": tap(x, y); break;
			case "down": touch(0, MotionEvent.ACTION_DOWN, x, y); break;
			case "move": touch(0, MotionEvent.ACTION_MOVE, x, y); break;
			case "up": touch(0, MotionEvent.ACTION_UP, x, y); break;
			case "down2": touch(1, MotionEvent.ACTION_DOWN, x, y); break;
			case "move2": touch(1, MotionEvent.ACTION_MOVE, x, y); break;
			case "up2": touch(1, MotionEvent.ACTION_UP, x, y); break;
			case "back": activity.onBackPressed(); break;
			case "wait": waitSeconds(Double.parseDouble(word[1])); break;
			case "": break;
			default: throw new IllegalArgumentException("unknown input: " + command);
			}
			frame();
		}
	}

	@Test
	public void run() {
		Device device = start();
		String input = System.getProperty("input");
		if(input == null || input.trim().isEmpty())
			device.waitFor(GameScreens.MENU_SCREEN, 60);
		else
			device.play(input);
		device.waitSeconds(0.5);
	}
}
