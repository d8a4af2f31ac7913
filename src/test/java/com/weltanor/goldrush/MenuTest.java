/*
 * Drives the menu with GameTest taps and checks the activity's fields and stored preferences. It
 * covers the best score after a lost run or a stored change, the sound toggle reaching the in-game
 * music, and the help and about screens. It also checks the continue entry that a paused or saved
 * run leaves behind, even across a finished activity.
 */
package com.weltanor.goldrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's jobs: best score, sound, help, about and continue. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest extends GameTest {
	@Test
	public void menuShowsBestScoreOfAnEarlierLostRun() {
		newGame();
		a.score = 2500;
		a.life = 0;
		runUntil(() -> a.lostBoardSprite.isVisible(), 30);
		final String lostScore = "" + a.score;
		toMenu();
		assertEquals(lostScore, a.bestScoreTxt.getText());
	}

	@Test
	public void soundButtonTurnsSoundOffAndOn() {
		toMenu();
		touch(MotionEvent.ACTION_DOWN, SOUND_X, SOUND_Y);
		// Tile 1 shows while the finger is down; after release the tile is 2 (sound off), and
		// after a second tap it is 0 (sound on).
		assertEquals(1, a.soundSprite.getCurrentTileIndex());
		touch(MotionEvent.ACTION_UP, SOUND_X, SOUND_Y);
		assertEquals(2, a.soundSprite.getCurrentTileIndex());
		tap(NEW_GAME_X, NEW_GAME_Y);
		run(2);
		final Music bgMusic = field("bgMusic");
		assertFalse(bgMusic.isPlaying());

		tap(PAUSE_X, PAUSE_Y);
		tap(PAUSED_MENU_X, PAUSED_MENU_Y);
		tap(SOUND_X, SOUND_Y);
		assertEquals(0, a.soundSprite.getCurrentTileIndex());
		tap(NEW_GAME_X, NEW_GAME_Y);
		run(2);
		assertTrue(bgMusic.isPlaying());
	}

	@Test
	public void helpOpensAndBothBacksReturn() {
		screenOpensAndBothBacksReturn(380, 405, "help");
	}

	@Test
	public void aboutOpensAndBothBacksReturn() {
		screenOpensAndBothBacksReturn(290, 420, "about");
	}

	private void screenOpensAndBothBacksReturn(final float pX, final float pY, final String pScene) {
		toMenu();
		a.myPrefs.edit().putString("HighScore", "321").commit();
		tap(pX, pY);
		assertEquals(pScene, show());
		// (670, 455) is the back button on help and about; HighScore was changed after the menu
		// first showed, so the menu must read it again on return.
		tap(670, 455);
		assertEquals("menu", show());
		idle(20);
		assertEquals("321", a.bestScoreTxt.getText());
		tap(pX, pY);
		assertEquals(pScene, show());
		back();
		assertEquals("menu", show());
	}

	@Test
	public void continueResumesTheSavedRun() {
		newGame();
		a.score = 1234;
		back();
		tap(PAUSED_MENU_X, PAUSED_MENU_Y);
		assertTrue(a.continueSprite.isVisible());
		tap(335, 270);
		a.timerCancel();
		assertEquals("play", show());
		assertFalse(a.pauseBoardSprite.isVisible());
		assertEquals(2, a.life);
		// The run may tick while Continue's tap is handled, so a few points above the saved 1234
		// are allowed.
		assertTrue(a.score >= 1234 && a.score < 1240);

		a.life = 0;
		runUntil(() -> a.lostBoardSprite.isVisible(), 30);
		tap(LOST_MENU_X, LOST_Y);
		assertFalse(a.continueSprite.isVisible());

		tap(NEW_GAME_X, NEW_GAME_Y);
		a.timerCancel();
		a.score = 4321;
		a.life = 1;
		back();
		tap(PAUSED_MENU_X, PAUSED_MENU_Y);
		// The first back on the menu only shows the exit toast and the second finishes; the run
		// saved with 4321 and 1 life must still be offered after the next launch.
		back();
		back();
		assertTrue(a.isFinishing());
		toMenu();
		assertTrue(a.continueSprite.isVisible());
		tap(335, 270);
		a.timerCancel();
		assertEquals("play", show());
		assertEquals(1, a.life);
		assertTrue(a.score >= 4321 && a.score < 4330);
	}
}
