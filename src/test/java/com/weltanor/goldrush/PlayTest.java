/*
 * Plays runs with the inputs a player uses, ticking the game with run() and runUntil(), and checks
 * what shows after each step. It covers scroll and score, jump and slide, pickups, lives, the lost
 * board and stored record, power-ups, timed messages, the pause board, and the back key in each
 * scene. Tests set fields such as gameTime, score, life, powInt and powerUpInt directly, so they
 * reach a state without playing up to it.
 */
package com.weltanor.goldrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.m2fpremium.goldrush.R;
import com.qwerjk.andengine.entity.sprite.PixelPerfectAnimatedSprite;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The run's jobs, from New Game to the lost board, the back key and the activity's pause. */
@RunWith(RobolectricTestRunner.class)
public class PlayTest extends GameTest {
	@Test
	public void newGameStartsARun() {
		newGame();
		assertEquals("play", show());
		assertFalse(a.menuScene.isVisible());
		final int score = a.score;
		final float groundX = a.bgSprite2.getX();
		run(15);
		// 15 ticks must move the middle segment more than 500 units left and add at least one
		// point per tick.
		assertTrue(a.bgSprite2.getX() < groundX - 500);
		assertTrue(a.score >= score + 15);
		assertTrue(a.materialSprite[0].isVisible());
		assertTrue(a.materialSprite[0].getX() > 720);
		for (final PixelPerfectAnimatedSprite ground : new PixelPerfectAnimatedSprite[] { a.bgSprite1, a.bgSprite2,
				a.bgSprite3 }) {
			if (ground.getX() <= a.playerX && a.playerX < ground.getX() + ground.getWidth()) {
				// The slope drops 225 units over the 720 width, so with playerX 360 on a segment
				// at x 0 the ground lies 112.5 below the segment's top; the player's feet must be
				// within 10 of it.
				final float slopeTop = ground.getY() + (a.playerX - ground.getX()) * 225 / 720;
				assertEquals(a.playerY + a.playerSprite.getHeight(), slopeTop, 10);
			}
		}
	}

	@Test
	public void jumpLiftsAndLandsButNotInTruckMode() {
		newGame();
		run(1);
		tap(JUMP_X, BUTTON_Y);
		assertTrue(a.upBool);
		assertFalse(a.playerSprite.isVisible());
		final float y = a.jumpPlayerSprite.getY();
		run(3);
		assertTrue(a.jumpPlayerSprite.getY() < y - 30);
		runUntil(() -> !a.upBool, 20);
		assertTrue(a.playerSprite.isVisible());
		assertFalse(a.jumpPlayerSprite.isVisible());

		// With the truck power-up on, pressing jump neither starts a jump nor changes the button
		// off tile 0.
		a.powerTruckBool = true;
		touch(MotionEvent.ACTION_DOWN, JUMP_X, BUTTON_Y);
		assertFalse(a.upBool);
		assertEquals(0, a.jumpSprite.getCurrentTileIndex());
	}

	@Test
	public void slideLastsWhileTheButtonIsHeld() {
		newGame();
		run(1);
		touch(MotionEvent.ACTION_DOWN, SLIDE_X, BUTTON_Y);
		assertTrue(a.downBool);
		run(2);
		// Tiles 4 to 7 are the slide frames; lostBoardRetriesOrLeaves expects a tile below 4 after
		// a retry.
		assertTrue(a.playerSprite.getCurrentTileIndex() >= 4 && a.playerSprite.getCurrentTileIndex() <= 7);
		touch(MotionEvent.ACTION_UP, SLIDE_X, BUTTON_Y);
		assertFalse(a.downBool);
		touch(MotionEvent.ACTION_DOWN, SLIDE_X, BUTTON_Y);
		assertTrue(a.downBool);
		// A release anywhere, here mid-screen, ends the slide.
		touch(MotionEvent.ACTION_UP, 360, 240);
		assertFalse(a.downBool);
	}

	@Test
	public void coinsAndDiamondsAreCollected() {
		newGame();
		items(2);
		runUntil(() -> a.score >= 1000, 60);
		assertEquals("+1000", a.pointsTxt.getText());
		// From gameTime 100 more than coins can spawn, and items(2) still yields diamonds worth
		// 2000 each.
		a.gameTime = 100;
		final int score = a.score;
		runUntil(() -> "+2000".equals(a.pointsTxt.getText()), 80);
		assertTrue(a.score >= score + 2000);
	}

	@Test
	public void obstaclesCostALifeThenTheRun() {
		newGame();
		a.gameTime = 100;
		spawn(0, 2);
		// Item 5 (OBS4) costs a running player one life, taking it from 2 to 1; item 0 (OBS1)
		// below costs all remaining lives.
		spawn(1, 5);
		items(2);
		runUntil(() -> a.life == 1, 60);
		assertTrue(a.cautionSprite.isVisible());
		spawn(2, 2);
		spawn(0, 0);
		runUntil(() -> a.lostBoardSprite.isVisible(), 60);
		assertEquals(0, a.life);
		assertTrue(this.<Music>field("fallSound").isPlaying());
		assertEquals("" + a.score, a.scoreTxt.getText());
		// A fresh test has no stored HighScore, so this run's score is stored, shown and marked as
		// a new record.
		assertEquals(saved("HighScore"), a.highScoreTxt.getText());
		assertEquals("" + a.score, saved("HighScore"));
		assertTrue(a.newRecordSprite.isVisible());
	}

	@Test
	public void powerUpsSpeedUpSmashAndEnd() {
		newGame();
		a.gameTime = 100;
		// powInt 100 is past the 23 that RulesTest finds enough to force a power-up; taking it
		// raises the ground speed from 4.5 to 5.5.
		a.powInt = 100;
		items(2);
		runUntil(() -> a.powerBool, 60);
		assertEquals(5.5f, a.bgXMoveInt, 0);
		spawn(1, 5);
		items(2);
		runUntil(() -> a.powAnimationSprite.isVisible(), 40);
		// While powered, the item-5 obstacle is smashed: the pow animation shows, the item hides
		// and no life is lost.
		runUntil(() -> !a.materialSprite[1].isVisible(), 5);
		assertEquals(2, a.life);
		a.powerUpInt = 100;
		runUntil(() -> !a.powerBool, 20);
		assertEquals(4.5f, a.bgXMoveInt, 0);

		a.powInt = 100;
		items(7);
		runUntil(() -> a.powerTruckBool, 60);
		assertEquals(5.5f, a.bgXMoveInt, 0);
		assertTrue(a.truckPowerUpSprite.isVisible());
		spawn(0, 0);
		items(2);
		runUntil(() -> a.powAnimationSprite.isVisible(), 40);
		// In truck mode the smashed obstacle is in materialSprite1, not in materialSprite.
		runUntil(() -> !a.materialSprite1[0].isVisible(), 5);
		assertEquals(2, a.life);
		a.powerUpInt = 100;
		runUntil(() -> !a.powerTruckBool, 20);
		assertEquals(4.5f, a.bgXMoveInt, 0);
		assertTrue(a.playerSprite.isVisible());
	}

	@Test
	public void messagesShowAtTheirTime() {
		newGame();
		// One tick from 499 brings the speed-up message and speed 5.5; the score of 5001 then
		// brings the new-best message, and after 11 more ticks both messages are gone.
		a.gameTime = 499;
		run(1);
		assertTrue(a.speedTxt.isVisible());
		assertEquals(a.getString(R.string.speed_up), a.speedTxt.getText());
		assertEquals(5.5f, a.bgXMoveInt, 0);
		a.score = 5001;
		run(1);
		assertTrue(a.newBestTxt.isVisible());
		assertEquals(a.getString(R.string.best_score), a.newBestTxt.getText());
		run(11);
		assertFalse(a.speedTxt.isVisible() || a.newBestTxt.isVisible());

		spawn(2, 2);
		spawn(0, 5);
		runUntil(() -> a.tutorialSprite.isVisible(), 40);
		assertEquals(1, a.tutorialSprite.getCurrentTileIndex());
	}

	@Test
	public void pauseButtonPausesResumesRestartsLeaves() {
		newGame();
		run(2);
		tap(PAUSE_X, PAUSE_Y);
		assertTrue(a.pauseBoardSprite.isVisible());
		final int score = a.score;
		run(2);
		assertEquals(score, a.score);
		tap(PAUSED_PLAY_X, PAUSED_PLAY_Y);
		assertFalse(a.pauseBoardSprite.isVisible());
		run(2);
		assertTrue(a.score > score);

		tap(PAUSE_X, PAUSE_Y);
		a.score = 900;
		// (625, 350) restarts: the score falls from 900 to under 5, allowing for a tick, and
		// bSuspend is cleared.
		tap(625, 350);
		a.timerCancel();
		assertFalse(a.pauseBoardSprite.isVisible());
		assertTrue(a.score < 5);
		assertFalse(a.bSuspend);

		tap(PAUSE_X, PAUSE_Y);
		tap(PAUSED_MENU_X, PAUSED_MENU_Y);
		assertEquals("menu", show());
	}

	@Test
	public void lostBoardRetriesOrLeaves() {
		newGame();
		a.life = 0;
		runUntil(() -> a.lostBoardSprite.isVisible(), 30);
		tap(LOST_RETRY_X, LOST_Y);
		a.timerCancel();
		assertFalse(a.lostBoardSprite.isVisible());
		assertEquals(2, a.life);
		run(2);
		assertEquals("play", show());
		assertTrue(a.playerSprite.getCurrentTileIndex() < 4);

		// Life is stored as 1 before the run is lost, and leaving from the lost board to the menu
		// must remove it.
		a.myPrefs.edit().putString("Life", "1").commit();
		a.life = 0;
		runUntil(() -> a.lostBoardSprite.isVisible(), 30);
		tap(LOST_MENU_X, LOST_Y);
		assertEquals("menu", show());
		assertNull(saved("Life"));
	}

	@Test
	public void backKeyOnMenuInRunAndAfterDeath() {
		toMenu();
		back();
		// The first back on the menu only shows this toast; the second finishes the activity.
		assertEquals("Press back again to exit game ", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		back();
		assertTrue(a.isFinishing());

		newGame();
		a.score = 77;
		back();
		assertTrue(a.pauseBoardSprite.isVisible());
		assertEquals("77", saved("Score"));
		assertEquals("2", saved("Life"));
		a.score = 78;
		// A second back stores nothing new, so Score stays 77 rather than 78, and the scene stays
		// play.
		back();
		assertEquals("77", saved("Score"));
		assertEquals("play", show());

		tap(PAUSED_PLAY_X, PAUSED_PLAY_Y);
		a.life = 0;
		// With no lives left, back goes to the menu and removes the stored Life.
		back();
		assertEquals("menu", show());
		assertNull(saved("Life"));
	}

	@Test
	public void activityPausedShowsTheBoardOfTheRun() {
		newGame();
		run(2);
		// c.pause() runs the activity's onPause: mid-run it shows the pause board, and with life 0
		// it shows the lost board instead.
		c.pause();
		assertTrue(a.pauseBoardSprite.isVisible());
		c.resume();
		tap(PAUSED_PLAY_X, PAUSED_PLAY_Y);
		a.life = 0;
		c.pause();
		assertTrue(a.lostBoardSprite.isVisible());
	}
}
