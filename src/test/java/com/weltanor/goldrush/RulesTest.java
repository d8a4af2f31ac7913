/*
 * Checks the game's rules by calling its methods directly, in a run started from the menu with
 * gameTime at 100. It covers contact with each item while running, jumping or sliding, with and
 * without power-ups; which item a recycled slot gets; tutorial hints; the lost screen's record;
 * reading a saved run; and when a power-up ends. lifeAfter() puts slot 0's recycled item right on
 * the player before calling the collision check that fits the power-up state.
 */
package com.weltanor.goldrush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules the run rests on, through the game's own methods, in a run started from the menu. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest extends GameTest {
	/**
	 * nextInt() values that recycle() turns into each item once gameTime is 100 or more.
	 */
	private static final int OBS1 = 0, OBS2 = 1, DIAMOND = 2, OBS3 = 3, COIN = 4, OBS4 = 5, OBS5 = 9, OBS6 = 10;

	@Before
	public void startRun() {
		newGame();
		a.gameTime = 100;
	}

	/** Item pItem spawns in slot 0 and touches the player, who starts with 2 lives; returns the lives left. */
	private int lifeAfter(final int pItem, final boolean pJumping, final boolean pSliding) {
		a.life = 2;
		a.upBool = pJumping;
		a.downBool = pSliding;
		// powInt 0 keeps a forced power-up from replacing the chosen item.
		a.powInt = 0;
		recycle(0, pItem);
		a.materialSprite[0].setVisible(true);
		// Placed at the player's own position, so the two overlap whatever the item's size.
		a.materialSprite[0].setPosition(a.playerX, a.playerY);
		if (a.powerBool || a.powerTruckBool) {
			a.checkPowerTruckCollision();
		} else {
			a.checkCollision();
		}
		return a.life;
	}

	private Object spawned() {
		return a.materialSprite[0].getTextureRegion();
	}

	@Test
	public void contactWithoutPowerUp() {
		final int[] items = { OBS1, OBS2, OBS3, OBS4, OBS5, OBS6 };
		// Lives left out of 2 when running, jumping or sliding. For example, OBS4 costs one life
		// unless jumped, OBS5 and OBS6 cost both unless jumped, and OBS1 to OBS3 are dodged only
		// by sliding.
		final int[][] livesRunningJumpingSliding = { { 0, 0, 2 }, { 0, 0, 2 }, { 0, 0, 2 }, { 1, 2, 1 }, { 0, 2, 0 },
				{ 0, 2, 0 } };
		for (int i = 0; i < items.length; i++) {
			assertEquals(livesRunningJumpingSliding[i][0], lifeAfter(items[i], false, false));
			assertEquals(livesRunningJumpingSliding[i][1], lifeAfter(items[i], true, false));
			assertEquals(livesRunningJumpingSliding[i][2], lifeAfter(items[i], false, true));
		}
		int score = a.score;
		lifeAfter(COIN, true, false);
		assertEquals(score + 1000, a.score);
		assertFalse(a.materialSprite[0].isVisible());
		score = a.score;
		lifeAfter(DIAMOND, false, true);
		assertEquals(score + 2000, a.score);
	}

	@Test
	public void contactUnderPowerUps() {
		a.powerBool = true;
		// With powerBool, OBS4 to OBS6 are smashed even while running, but OBS1 to OBS3 still need
		// a slide: jumping into them loses both lives.
		for (final int item : new int[] { OBS4, OBS5, OBS6 }) {
			a.powAnimationSprite.setVisible(false);
			assertEquals(2, lifeAfter(item, false, false));
			assertTrue(a.powAnimationSprite.isVisible());
		}
		for (final int item : new int[] { OBS1, OBS2, OBS3 }) {
			assertEquals(0, lifeAfter(item, true, false));
			assertEquals(2, lifeAfter(item, false, true));
		}
		final int score = a.score;
		lifeAfter(COIN, false, false);
		assertEquals(score + 1000, a.score);

		a.powerBool = false;
		a.powerTruckBool = true;
		// Under the truck every obstacle is smashed, even a running player's OBS1 to OBS3.
		for (final int item : new int[] { OBS1, OBS2, OBS3, OBS4, OBS5, OBS6 }) {
			a.powAnimationSprite.setVisible(false);
			assertEquals(2, lifeAfter(item, false, false));
			assertTrue(a.powAnimationSprite.isVisible());
		}
	}

	@Test
	public void obstaclesNeverOnNeighbouringSegments() {
		recycle(0, COIN);
		recycle(1, OBS4);
		assertTrue(a.materialSprite[1].isVisible());
		// Slot 2 follows slot 1's OBS4, so it gets nothing in either array; slot 0, whose next
		// slot 1 still holds OBS4, gets nothing too.
		recycle(2, OBS4);
		assertFalse(a.materialSprite[2].isVisible() || a.materialSprite1[2].isVisible());
		recycle(0, OBS1);
		assertFalse(a.materialSprite[0].isVisible() || a.materialSprite1[0].isVisible());
	}

	@Test
	public void onlyCoinsForTheFirst100Ticks() {
		// At 99 every value from 0 to 10 gives one of the three coin textures; at 100, OBS1 comes
		// through.
		a.gameTime = 99;
		for (int item = 0; item < 11; item++) {
			recycle(0, item);
			assertTrue(spawned() == field("texRegCoin2") || spawned() == field("texRegCoin3")
					|| spawned() == field("texRegCoin4"));
		}
		a.gameTime = 100;
		recycle(0, OBS1);
		assertSame(field("texRegObs1"), spawned());
	}

	@Test
	public void aPowerUpIsForcedAfterEnoughSpawns() {
		// powInt 22 keeps the drawn item, while 23 forces a power-up: the plain one for COIN and
		// the truck for OBS4. At speed 5.5, 27 forces nothing, and 40 forces nothing while a
		// power-up is already on.
		a.powInt = 22;
		recycle(0, COIN);
		assertSame(field("texRegCoin2"), spawned());
		a.powInt = 23;
		recycle(0, COIN);
		assertSame(field("texRegPow"), spawned());
		a.powInt = 23;
		recycle(0, OBS4);
		assertSame(field("texRegPowTruck"), spawned());
		a.bgXMoveInt = 5.5f;
		a.powInt = 27;
		recycle(0, COIN);
		assertSame(field("texRegCoin2"), spawned());
		a.powerBool = true;
		a.powInt = 40;
		recycle(0, COIN);
		assertSame(field("texRegCoin2"), spawned());
	}

	@Test
	public void eachTutorialHintShowsOnce() {
		recycle(0, OBS4);
		a.materialSprite[0].setVisible(true);
		a.materialSprite[0].setPosition(400, 200);
		a.checkTutorials();
		assertTrue(a.tutorialSprite.isVisible());
		assertEquals(1, a.tutorialSprite.getCurrentTileIndex());
		// Hidden by hand, the OBS4 hint does not come back on a second check; an OBS1 in view then
		// brings tile 0.
		a.tutorialSprite.setVisible(false);
		a.checkTutorials();
		assertFalse(a.tutorialSprite.isVisible());
		recycle(0, OBS1);
		a.materialSprite[0].setVisible(true);
		a.materialSprite[0].setPosition(400, 200);
		a.checkTutorials();
		assertTrue(a.tutorialSprite.isVisible());
		assertEquals(0, a.tutorialSprite.getCurrentTileIndex());
	}

	@Test
	public void aTieIsANewRecord() {
		// With 500 stored, 499 shows the stored 500 and no record; a tie at 500 is a record, and
		// 501 is written back.
		a.myPrefs.edit().putString("HighScore", "500").commit();
		a.score = 499;
		a.checkLostScreen();
		assertFalse(a.newRecordSprite.isVisible());
		assertEquals("500", a.highScoreTxt.getText());
		a.score = 500;
		a.checkLostScreen();
		assertTrue(a.newRecordSprite.isVisible());
		a.score = 501;
		a.checkLostScreen();
		assertEquals("501", saved("HighScore"));
	}

	@Test
	public void readRmsSetsTheContinueFlag() {
		// With no Life stored, continueBool stays false; Life 0 reads the score but still leaves
		// it false, and Life 2 sets it together with life and score.
		a.readRms();
		assertFalse(a.continueBool);
		a.myPrefs.edit().putString("Life", "0").putString("Score", "40").commit();
		a.readRms();
		assertFalse(a.continueBool);
		assertEquals(40, a.score);
		a.myPrefs.edit().putString("Life", "2").putString("Score", "70").commit();
		a.readRms();
		assertTrue(a.continueBool);
		assertEquals(2, a.life);
		assertEquals(70, a.score);
	}

	@Test
	public void aPowerUpEndsAfterItsTimeOnceAnItemIsOutOfView() {
		a.powerBool = true;
		a.bgXMoveInt = 5.5f;
		for (int i = 0; i < 3; i++) {
			// All three items at x 300 are in view, so the power-up holds at powerUpInt 100 until
			// slot 0 moves to -500, and even then not below 100 or while jumping.
			a.materialSprite[i].setPosition(300, 0);
		}
		a.powerUpInt = 100;
		a.checkPowerUp();
		assertTrue(a.powerBool);
		a.materialSprite[0].setPosition(-500, 0);
		a.powerUpInt = 99;
		a.checkPowerUp();
		assertTrue(a.powerBool);
		a.powerUpInt = 100;
		a.upBool = true;
		a.checkPowerUp();
		assertTrue(a.powerBool);
		a.upBool = false;
		a.checkPowerUp();
		assertFalse(a.powerBool);
		assertEquals(4.5f, a.bgXMoveInt, 0);

		// The truck ends with slot 0 at 800 and while jumping, neither of which ends the plain
		// power-up.
		a.powerTruckBool = true;
		a.materialSprite[0].setPosition(800, 0);
		a.powerUpInt = 100;
		a.upBool = true;
		a.checkPowerUp();
		assertFalse(a.powerTruckBool);
	}
}
