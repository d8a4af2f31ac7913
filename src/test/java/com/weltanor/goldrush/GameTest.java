/*
 * Base for the Robolectric game tests: it builds GoldRushActivity and turns positions on a 720 by
 * 480 camera into touches on the content view, scaled to the view's real size. Engine frames run
 * only while idle() moves the main looper's clock on. Game ticks run only through run(), which
 * cancels the activity's timer first so that every tick comes from the test. The fields c, a and
 * item are shared by all helpers, so launch(), directly or through toMenu or newGame, must come
 * first. The @After hook cancels whatever timer the last test left running.
 */
package com.weltanor.goldrush;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.qwerjk.andengine.entity.sprite.PixelPerfectAnimatedSprite;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.anddev.andengine.entity.scene.Scene;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the game as its host does: taps on its content view at camera positions, the back key,
 * time moved on with the main looper's clock. The game's own tick task is run by the test.
 */
abstract class GameTest {
	/**
	 * Button positions in 720 by 480 camera units, which touch() scales to the view; LOST_Y serves
	 * both lost-board buttons, and BUTTON_Y serves both jump and slide.
	 */
	static final float NEW_GAME_X = 610, NEW_GAME_Y = 330, SOUND_X = 475, SOUND_Y = 385, PAUSE_X = 467,
			PAUSE_Y = 22, PAUSED_PLAY_X = 595, PAUSED_PLAY_Y = 170, PAUSED_MENU_X = 490, PAUSED_MENU_Y = 303,
			LOST_MENU_X = 195, LOST_RETRY_X = 530, LOST_Y = 370, JUMP_X = 55, SLIDE_X = 650, BUTTON_Y = 415;

	ActivityController<GoldRushActivity> c;
	GoldRushActivity a;
	/**
	 * Read by the Random that items() installs, on every nextInt() call.
	 */
	int item;

	void launch() {
		// setup() takes the activity through create, start, resume and visible.
		c = Robolectric.buildActivity(GoldRushActivity.class).setup();
		a = c.get();
	}

	static void idle(final long pMillis) {
		// idleFor runs every main-looper message due within pMillis and moves the clock on, so
		// engine frames and delayed posts fire as if that time had passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(pMillis));
	}

	void toMenu() {
		launch();
		// 16200 must lie past the splash-to-menu switch, which LaunchTest places between 16000 and
		// 16300 ms after launch.
		idle(16200);
	}

	/** New Game from the menu. */
	void newGame() {
		toMenu();
		tap(NEW_GAME_X, NEW_GAME_Y);
		a.timerCancel();
	}

	/** Runs pTicks ticks of the game's own timer task, each followed by 100 ms of frames. */
	void run(final int pTicks) {
		for (int i = 0; i < pTicks; i++) {
			// Cancelled before every tick, in case a tap since the last tick set the game's timer
			// going again.
			a.timerCancel();
			// TestTimerTask is an inner class of the activity, so it is made with a.new; each
			// run() of it is one game tick.
			a.new TestTimerTask().run();
			idle(100);
		}
	}

	void runUntil(final BooleanSupplier pCondition, final int pMaxTicks) {
		for (int i = 0; i < pMaxTicks; i++) {
			if (pCondition.getAsBoolean()) {
				return;
			}
			run(1);
		}
		// The condition is tested before each tick and never after the last one, so a condition
		// that first holds after tick pMaxTicks still fails here.
		fail("not reached in " + pMaxTicks + " ticks");
	}

	/** Every random number the game draws from now on is pItem: it picks the items spawned. */
	void items(final int pItem) {
		item = pItem;
		// The activity's Random is replaced until the next items() call; only nextInt() with no
		// bound is overridden, so other draws still come from the real generator.
		a.random = new Random() {
			@Override
			public int nextInt() {
				return item;
			}
		};
	}

	/** Runs until ground slot pSlot is recycled with item pItem on it, after a diamond on the slot before. */
	void spawn(final int pSlot, final int pItem) {
		// 2 is the diamond. Putting one on the slot before pSlot, (pSlot + 2) % 3, for example
		// slot 2 for slot 0, keeps an obstacle there from blocking one on pSlot (see
		// obstaclesNeverOnNeighbouringSegments).
		items(2);
		awaitRecycle((pSlot + 2) % 3);
		items(pItem);
		awaitRecycle(pSlot);
	}

	private void awaitRecycle(final int pSlot) {
		// The slot counts as recycled when the array holds a different object, compared by
		// reference rather than by position.
		final Object old = a.materialSprite[pSlot];
		runUntil(() -> a.materialSprite[pSlot] != old, 50);
	}

	/** Recycles ground slot pSlot at once, through the game's own checkBgs, with item pItem. */
	void recycle(final int pSlot, final int pItem) {
		items(pItem);
		final PixelPerfectAnimatedSprite segment = pSlot == 0 ? a.bgSprite1 : pSlot == 1 ? a.bgSprite2 : a.bgSprite3;
		// At x = -800 the segment lies wholly left of the 720-wide view, so the following
		// checkBgs() recycles it at once.
		segment.setPosition(-800, segment.getY());
		a.checkBgs();
	}

	/** Which scene the engine shows, printed. */
	String show() {
		final Scene s = a.getEngine().getScene();
		// Scenes are compared by identity with the activity's fields; any other scene, or null,
		// gives "none".
		final String name = s == a.loadingScene ? "loading" : s == a.logoScene ? "logo"
				: s == a.splashScene ? "splash" : s == a.menuScene ? "menu" : s == a.helpScene ? "help"
						: s == a.aboutScene ? "about" : s == a.gameScene ? "play" : "none";
		System.out.println("scene: " + name);
		return name;
	}

	void touch(final int pAction, final float pX, final float pY) {
		final View view = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		// A zero width would map every position to 0,0, so the test fails here instead.
		assertTrue(view.getWidth() > 0);
		final long now = SystemClock.uptimeMillis();
		// Camera position to view pixels: on a 1440 by 960 view, (610, 330) becomes (1220, 660).
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, pX * view.getWidth() / 720f,
				pY * view.getHeight() / 480f, 0));
	}

	void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
		// 20 ms of frames so that anything the touch posts runs before the next step.
		idle(20);
	}

	void back() {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	String saved(final String pKey) {
		// Null when the key was never stored or has been removed.
		return a.myPrefs.getString(pKey, null);
	}

	/** One of the game's private fields. */
	@SuppressWarnings("unchecked")
	<T> T field(final String pName) {
		try {
			// getDeclaredField sees only fields declared in GoldRushActivity itself; a wrong name
			// ends as an AssertionError, and a wrong type as a ClassCastException at the caller.
			final Field field = GoldRushActivity.class.getDeclaredField(pName);
			field.setAccessible(true);
			return (T) field.get(a);
		} catch (final ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@After
	public void stopTimer() {
		// a is null when the test failed before launch().
		if (a != null) {
			a.timerCancel();
		}
	}
}
