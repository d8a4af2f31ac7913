/*
 * Checks the scene timeline against the main looper's clock: loading at once, logo from 100 ms
 * until at least 9900, splash from 10200 until at least 16000, and the menu by 16300. The menu
 * must then show the HighScore stored before launch.
 */
package com.weltanor.goldrush;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's start command: the game launched in its host, to the menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTest {
	@Test
	public void launchGoesLoadingLogoSplashMenu() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Game", Context.MODE_PRIVATE).edit()
				.putString("HighScore", "1200").commit();
		launch();
		assertEquals("loading", show());
		idle(100);
		assertEquals("logo", show());
		idle(9800);
		assertEquals("logo", show());
		idle(300);
		assertEquals("splash", show());
		idle(5800);
		assertEquals("splash", show());
		idle(300);
		assertEquals("menu", show());
		idle(20);
		System.out.println("menu best score: " + a.bestScoreTxt.getText());
		assertEquals("1200", a.bestScoreTxt.getText());
	}
}
