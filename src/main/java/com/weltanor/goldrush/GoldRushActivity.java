/*
 * Runs an endless side-scrolling runner game on a 720 by 480 camera. After a loading scene it
 * loads fonts, textures and sounds, shows the logo and then the splash on timed Handler posts, and
 * ends on a menu that leads to help, about or play. During play the game scene's update handler
 * calls a fixed series of check methods each frame. These scroll three ground segments and three
 * pairs of item sprites to the left, respawn each segment with a random obstacle, coin or
 * power-up, and turn collisions into score, lives and power-up flags. A java.util.Timer ticks
 * every 100 ms on its own thread, adding score and advancing counters that the frame code compares
 * against thresholds, while SharedPreferences keeps the high score and a resumable life and score.
 */
package com.weltanor.goldrush;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.m2fpremium.goldrush.R;
import com.qwerjk.andengine.entity.sprite.PixelPerfectAnimatedSprite;
import com.qwerjk.andengine.opengl.texture.region.PixelPerfectTextureRegionFactory;
import com.qwerjk.andengine.opengl.texture.region.PixelPerfectTiledTextureRegion;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The activity is also the scene touch listener for the logo, splash, menu, help, about and game
 * scenes. Play logic runs on the engine's update thread and the tick counters run on the Timer
 * thread; they share plain fields, and only the additions to score go through a lock.
 */
public class GoldRushActivity extends BaseGameActivity implements
		Scene.IOnSceneTouchListener {

	/**
	 * Scene units for every centring sum and off-screen test. For example, a 400 px wide image is
	 * centred at x = (720 - 400) / 2 = 160, and an item counts as past the right edge once its x
	 * exceeds 720.
	 */
	private static final int CAMERA_WIDTH = 720;
	private static final int CAMERA_HEIGHT = 480;

	// Common variable declarations
	Random random;
	/**
	 * Created in onLoadEngine at the full camera size, with a zoom factor of 1.
	 */
	private SmoothCamera mCamera;
	/**
	 * Both are created in onLoadEngine, so they post to the UI thread's looper; logoHandler runs
	 * logoLaunchTask and splashHandler runs splashLaunchTask, which step from the logo to the
	 * splash to the menu.
	 */
	private Handler logoHandler, splashHandler;
	/**
	 * Opened in loadGameResources as the private file "Game". It holds HighScore, Score and Life
	 * as decimal strings that are read back with Integer.parseInt.
	 */
	SharedPreferences myPrefs;

	// Scene variable declarations
	public final int SCENE_LOGO = 1, SCENE_SPLASH = 2, SCENE_MENU = 3,
			SCENE_HELP = 4, SCENE_ABOUT = 5, SCENE_PLAY = 6, SCENE_INTRO = 7;
	/**
	 * sceneInt picks the branch in onSceneTouchEvent, onKeyDown, onPause and some button handlers,
	 * so it has to be set beside every setScene call. backInt counts Back presses on the menu: the
	 * first shows a toast and the second exits.
	 */
	int sceneInt = SCENE_LOGO, backInt = 0;

	// Texture variable declarations
	private Texture texLogo, texSplash, texMenu, texContinue, texNewGame,
			texHelp, texAbout, texHelpScreen, texAboutScreen, texBack, texSound,
			texMenuButton, texPlayButton, texRetryButton, texJump, texPlayer,
			texObs1, texObs2, texCoin1, texObs3, texObs4, texCoin2, texCoin3,
			texCoin4, texPow, texRock, texTress, texHill, texDanger, texObs22,
			texObs33, texSlide, texObs5, texObs6, texMBg1, texMBg2, texBBg1,
			texBBg2, texPowTruck, texBg1, texBg2, texBg3, texPowAnimation,
			texPauseScreen, texLostScreen, texPlayerJump, texTruckPowerUp,
			texBg11, texBg22, texBg33, texNewRecord, texGoldAnimation,
			texFrame, texTutorial, texFont, texFont1, texPause, texLoading,
			texBird;

	// TiledTextureRegions and TextureRegions Declarations

	TiledTextureRegion texRegTutorial, texRegPause, texRegPowAnimation,
			texRegBack, texRegRetryButton, texRegPlayButton, texRegMenuButton,
			texRegRock, texRegTress, texRegHill, texRegDanger, texRegJump,
			texRegSlide, texRegSound, texRegContinue,
			texRegNewGame, texRegHelp, texRegAbout,
			texRegGoldAnimation, texRegBird;

	private TextureRegion texRegLoading, texRegLogo, texRegSplash, texRegMenu,
			texRegHelpScreen, texRegAboutScreen, texRegMBg1, texRegMBg2,
			texRegBBg1, texRegBBg2, texRegLostScreen, texRegPauseScreen, texRegFrame, texRegNewRecord;

	PixelPerfectTiledTextureRegion texRegBg1, texRegBg2, texRegBg3,
			texRegPlayer, texRegPlayerJump, texRegBg11, texRegBg22, texRegBg33,
			texRegTruckPowerUp;

	private PixelPerfectTiledTextureRegion texRegObs1, texRegObs2,
			texRegCoin1, texRegObs3, texRegObs4, texRegCoin2, texRegCoin3,
			texRegCoin4, texRegPow, texRegPowTruck, texRegObs22, texRegObs33,
			texRegObs5, texRegObs6;

	/**
	 * font draws every ChangeableText created in this class, at 30 px in white.
	 */
	Font font, font1;

	// Sprites Variable Declaration..
	PixelPerfectAnimatedSprite bgSprite1, bgSprite2, bgSprite3, playerSprite,
			jumpPlayerSprite, truckPowerUpSprite, bgSprite33, bgSprite11,
			bgSprite22;
	AnimatedSprite backSprite, newGameSprite, helpSprite, aboutSprite,
			soundSprite, menuSprite, retrySprite, jumpSprite, slideSprite,
			playSprite, tutorialSprite, treeSprite, hillSprite, rockSprite,
			cautionSprite, pauseSprite, powAnimationSprite, birdSprite;
	/**
	 * One gold burst per item slot, indexed like materialSprite, so pickups in all three slots can
	 * animate at the same time.
	 */
	AnimatedSprite[] goldAniSprite = new AnimatedSprite[3];

	Sprite bgBSprite1, bgBSprite2, loadingSprite, bgMSprite1, bgMSprite2,
			bgMSprite3, newRecordSprite, frameSprite, pauseBoardSprite,
			lostBoardSprite;
	/**
	 * Three item slots, one per ground segment: slot 0 rides on bgSprite1, slot 1 on bgSprite2 and
	 * slot 2 on bgSprite3. materialSprite holds the item that collisions are tested against.
	 * materialSprite1 holds a companion drawn lower in the layer at the same spot, and
	 * checkMaterialsVisibility sets its visibility by item type. checkImage replaces both arrays'
	 * entries with new sprites each time a segment respawns.
	 */
	PixelPerfectAnimatedSprite[] materialSprite = new PixelPerfectAnimatedSprite[3],
			materialSprite1 = new PixelPerfectAnimatedSprite[3];

	ChangeableText bestScoreTxt, scoreTxt, pointsTxt, newBestTxt, speedTxt,
			highScoreTxt;

	/**
	 * Each scene is built once in the onLoadComplete timer callback and reused. The menu, back,
	 * retry and continue handlers switch between them with setScene.
	 */
	Scene loadingScene = null, logoScene = null, splashScene = null,
			menuScene = null, gameScene = null, helpScene = null,
			aboutScene = null;

	/**
	 * Created in initMenu. Its visibility follows continueBool, which readRms sets only when a
	 * saved Life above 0 exists.
	 */
	AnimatedSprite continueSprite;

	// VAriables Declarations

	int[] hurWidth = new int[] { 360, 180, 240, 410 }, bgX = new int[] { 720,
			1080, 1440, 2160 };

	/**
	 * Does nothing if a Timer already exists, so a second call does not double the tick rate. The
	 * first tick fires at once (delay 0) and then every 100 ms.
	 */
	public void timerStart() {
		if (timer == null) {
			timer = new Timer();
			timerTask = new TestTimerTask();
			timer.schedule(timerTask, 0, 100);
		}
	}

	/**
	 * A cancelled java.util.Timer cannot be scheduled again, so the field is cleared and
	 * timerStart makes a new Timer and task.
	 */
	public void timerCancel() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Non-null exactly while the tick is scheduled; only timerStart and timerCancel change it.
	 */
	Timer timer;
	TimerTask timerTask;
	/**
	 * newBestInt, speedInt, pointInt, cautionInt, gameTime and tutorialInt are raised once per
	 * Timer tick, about 10 per second, and compared in the frame code: cautionInt > 50 is about 5
	 * s and gameTime > 100 is about 10 s. initPositions overrides the starting life of 5 with 2.
	 */
	int xStart, xEnd, yStart, yEnd, zoomInt, materialInt, newBestInt, speedInt,
			score, life = 5, pointInt, cautionInt, gameTime, tutorialInt;
	/**
	 * bgXMoveInt is the scroll speed: the ground and items move 2 * bgXMoveInt px left per frame,
	 * so the 4.5 set by initVariables gives 9 px. bgAniInt * bgYMoveInt is the vertical terrain
	 * step per frame. playerX is the runner's resting x, and jumps and slides start only from
	 * there. jumpInt, slideInt, powInt and powerUpInt are tick or item counters.
	 */
	float jumpInt, slideInt, powInt, bgAniInt = 1, powerUpInt, playerX = 20,
			playerY, bgXMoveInt = 2, bgYMoveInt = 1, bBgXMoveInt = 2,
			bBgYMoveInt = 1;
	/**
	 * highScore caches the stored record. soundVal marks the sound button as pressed between its
	 * DOWN and UP events. playerFrame stores the runner's tile at the moment of an Obs4 hit.
	 */
	int highScore = 0, soundVal = 0, playerFrame = 0;
	/**
	 * bSuspend stops the play frame logic and the per-tick score. upBool and downBool mean jumping
	 * and sliding, and powerBool and powerTruckBool are the two power-ups. col0-2Bool (normal
	 * play) and colP0-2Bool (power-ups) mark a slot's item as already handled, and checkBgs clears
	 * them when the segment respawns. The five tutorial flags are not reset by initVariables, so
	 * each hint appears once while the activity lives.
	 */
	boolean bSuspend, upBool, downBool, col0Bool, col1Bool, col2Bool,
			upAniBool, soundBool = true, outBool, hitBool,
			powerBool, timerBool, newBestBool, speedBool, contSpriteBool = false,
			jumpHoleBool, bigRockBool, SlidePipeBool, slideCaveBool,
			jumpStoneBool, powerTruckBool, backBool, birdLeftBool, birdRightBool,
			birdStLeftBool, birdStRightBool, colP0Bool, colP1Bool,
			colP2Bool, continueBool = false;

	/**
	 * Short effects are Music objects as well, all made in loadGameResources. Any of them stays
	 * null if loading throws, which is why every use checks for null first.
	 */
	private Music bgMusic, coinSound, jumpSound, slideSound, fallSound,
			hitSound, powerUpSound, powerUpSkateSound, powCollectionSound;

	/**
	 * Drops only the saved run, so the next readRms sets continueBool to false and Continue hides.
	 * HighScore is untouched.
	 */
	private void removeRms() {
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.remove("Score");
		prefsEditor.remove("Life");
		prefsEditor.commit();
	}

	/**
	 * Stores life and score as strings for readRms to parse back. commit writes synchronously
	 * before returning.
	 */
	private void writeRms() {
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString("Life", "" + life);
		prefsEditor.putString("Score", "" + score);
		prefsEditor.commit();
	}

	/**
	 * The splash image is centred: a 600 by 400 image would sit at (60, 40). Its scene has no
	 * branch in onSceneTouchEvent, so touches there do nothing.
	 */
	protected void loadSplashScene() {
		splashScene = new Scene(1);
		splashScene.setTouchAreaBindingEnabled(true);
		splashScene.setOnSceneTouchListener(this);
		final int centerX = (CAMERA_WIDTH - texRegSplash.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - texRegSplash.getHeight()) / 2;
		final Sprite splash = new Sprite(centerX, centerY, texRegSplash);
		splashScene.getTopLayer().addEntity(splash);
	}

	/**
	 * Builds the logo scene with the logo centred the same way.
	 */
	protected void loadLogoScene() {
		logoScene = new Scene(1);
		logoScene.setTouchAreaBindingEnabled(true);
		logoScene.setOnSceneTouchListener(this);
		final int centerX = (CAMERA_WIDTH - texRegLogo.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - texRegLogo.getHeight()) / 2;
		final Sprite logo = new Sprite(centerX, centerY, texRegLogo);
		logoScene.getTopLayer().addEntity(logo);
	}

	/**
	 * initMenu has to run first because it creates the buttons and bestScoreTxt added here. The
	 * background is placed using the splash region's size rather than the menu region's.
	 */
	private void loadMenuScene() {
		initMenu();
		menuScene = new Scene(1);
		menuScene.setOnSceneTouchListener(this);
		final int centerX = (CAMERA_WIDTH - texRegSplash.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - texRegSplash.getHeight()) / 2;
		final Sprite menu = new Sprite(centerX, centerY, texRegMenu);
		menuScene.getTopLayer().addEntity(menu);
		menuScene.getTopLayer().addEntity(newGameSprite);
		menuScene.getTopLayer().addEntity(helpSprite);
		menuScene.getTopLayer().addEntity(aboutSprite);
		menuScene.getTopLayer().addEntity(bestScoreTxt);
		menuScene.getTopLayer().addEntity(soundSprite);
		menuScene.getTopLayer().addEntity(continueSprite);
		menuScene.registerTouchArea(continueSprite);
		menuScene.registerTouchArea(newGameSprite);
		menuScene.registerTouchArea(helpSprite);
		menuScene.registerTouchArea(aboutSprite);
		menuScene.registerTouchArea(soundSprite);
		// Runs every frame while the menu is the active scene.
		menuScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {

			}

			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Called every frame, so clips paused here stay paused for as long as the menu
				// shows.
				soundOff();
				// contSpriteBool is false on each entry to the menu (splash task, back button,
				// Back key, menu button). This block re-registers the buttons that were
				// unregistered on leaving, reloads the saved run to decide whether Continue shows,
				// and refreshes the best score, then sets the flag so it runs once per entry.
				if (contSpriteBool == false) {
					registerMenuTouch();
					// Also loads any saved life and score into the live fields, which Continue
					// then plays on.
					readRms();
					continueSprite.setVisible(continueBool);
					int bestScore = 0;
					final String highScoreStr = myPrefs.getString("HighScore",
							null);
					// With no stored record the label shows 0.
					if (highScoreStr != null) {
						bestScore = Integer.parseInt(highScoreStr);

					}
					bestScoreTxt.setText("" + bestScore);
					contSpriteBool = true;
				}
			}
		});
	}

	/**
	 * backSprite is a single sprite shared with aboutScene; it is added and registered in both
	 * scenes, and its handler returns to the menu.
	 */
	protected void loadHelpScene() {
		helpScene = new Scene(1);
		helpScene.setTouchAreaBindingEnabled(true);
		helpScene.setOnSceneTouchListener(this);
		final int centerX = (CAMERA_WIDTH - texRegSplash.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - texRegSplash.getHeight()) / 2;
		final Sprite helpScreen = new Sprite(centerX, centerY, texRegHelpScreen);
		helpScene.getTopLayer().addEntity(helpScreen);
		helpScene.getTopLayer().addEntity(backSprite);
		helpScene.registerTouchArea(backSprite);
	}

	/**
	 * Builds the same layout as help, with the about image.
	 */
	protected void loadAboutScene() {
		aboutScene = new Scene(1);
		aboutScene.setTouchAreaBindingEnabled(true);
		aboutScene.setOnSceneTouchListener(this);
		final int centerX = (CAMERA_WIDTH - texRegSplash.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - texRegSplash.getHeight()) / 2;
		final Sprite aboutScreen = new Sprite(centerX, centerY, texRegAboutScreen);
		aboutScene.getTopLayer().addEntity(aboutScreen);
		aboutScene.getTopLayer().addEntity(backSprite);
		aboutScene.registerTouchArea(backSprite);
	}

	/**
	 * Registers a frame-rate logger on the engine, then builds the play scene. Its update handler
	 * is the game loop, and loadGameEntitiesScene fills the layer.
	 */
	protected void loadGameScene() {
		mEngine.registerUpdateHandler(new FPSLogger());
		gameScene = new Scene(1);
		gameScene.setOnSceneTouchListener(this);
		// Runs once per engine frame, and the frame rate is capped at 60 per second in
		// onLoadEngine.
		gameScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {
			}

			@Override
			public void onUpdate(final float pSecondsElapsed) {

				// The death sequence runs every frame while life <= 0, even after bSuspend is set
				// below, so the rock keeps rolling until the lost screen appears.
				if (life <= 0) {
					cautionSprite.setVisible(false);
					birdSprite.setVisible(false);
					upBool = false;
					downBool = false;
					playerSprite.setPosition(playerX, playerY);
					jumpPlayerSprite.setVisible(false);
					playerSprite.setVisible(true);
					// outBool makes sure the death animation starts only once: tiles 18 to 24 at
					// 200 ms each, played once.
					if (outBool == false && !bSuspend) {
						bSuspend = true;
						outBool = true;
						playerSprite.stopAnimation();
						if (playerSprite.isAnimationRunning() == false)
							playerSprite.animate(new long[] { 200, 200, 200,
											200, 200, 200, 200 }, 18, 24, 1);
					}

					// The rock moves 5 px right and 2 px down per frame, rolling over the runner.
					rockSprite.setPosition(rockSprite.getX() + 5, rockSprite.getY() + 2);
					// The run ends when the death animation passes tile 23 or the rock leaves the
					// right edge, whichever comes first.
					if (playerSprite.getCurrentTileIndex() > 23
							|| rockSprite.getX() > CAMERA_WIDTH) {
						playerSprite.stopAnimation();
						playerSprite.setCurrentTileIndex(20);
						checkLostScreen();
					}
				}

				// The steps run in a fixed order: far layers and ground segments scroll and
				// respawn, the terrain tilts under the runner, the jump or slide state advances,
				// items move, then collisions, power-up expiry, rock and bird, and finally the
				// hints.
				if (bSuspend == false) {

					// Music plays only when neither the pause board nor the lost board is up.
					if (pauseBoardSprite.isVisible()
							|| lostBoardSprite.isVisible())
						soundOff();
					else
						soundOn();
					scoreTxt.setText("" + score);
					checkCaution();
					checkExtras();
					checkBBgs();
					checkBgs();
					checkBgAnimation();
					checkNavigation();
					checkHurdles();
					// Under a power-up, collisions use the colP flags: the truck smashes any
					// obstacle, and the skate smashes Obs4 to Obs6.
					if (powerTruckBool || powerBool)
						checkPowerTruckCollision();
					else
						checkCollision();
					checkPowerUp();
					checkRockLogics();
					checkBirdLogics();
					// Hints are skipped while a power-up is active.
					if (powerBool == false && powerTruckBool == false) {
						checkTutorials();
					}

				}
			}

		});
		loadGameEntitiesScene();
	}

	/**
	 * Moves the bird one step per frame along the path checkBirdPosition chose. The diagonal paths
	 * move 1 px sideways and 0.5 or 0.2 px up, and the straight paths move 2 px. Flipping the
	 * bird's region mirrors it to face its heading, and leaving the screen picks a new path.
	 */
	protected void checkBirdLogics() {

		if (birdLeftBool) {
			birdSprite.getTextureRegion().setFlippedHorizontal(true);
			birdSprite.setPosition(birdSprite.getX() - 1,
					birdSprite.getY() - .5f);
			if (birdSprite.getY() + birdSprite.getHeight() < 0)
				checkBirdPosition();
		} else if (birdRightBool) {
			birdSprite.getTextureRegion().setFlippedHorizontal(false);
			birdSprite.setPosition(birdSprite.getX() + 1,
					birdSprite.getY() - .2f);
			if (birdSprite.getY() + birdSprite.getHeight() < 0)
				checkBirdPosition();
		} else if (birdStLeftBool) {
			birdSprite.getTextureRegion().setFlippedHorizontal(true);
			birdSprite.setPosition(birdSprite.getX() - 2, birdSprite.getY());
			if (birdSprite.getX() + birdSprite.getWidth() < 0)
				checkBirdPosition();
		} else if (birdStRightBool) {
			birdSprite.getTextureRegion().setFlippedHorizontal(false);
			birdSprite.setPosition(birdSprite.getX() + 2, birdSprite.getY());
			if (birdSprite.getX() + birdSprite.getWidth() > CAMERA_WIDTH) {
				checkBirdPosition();
			}
		}

	}

	/**
	 * All four direction flags are cleared, then exactly one is set.
	 */
	private void checkBirdPosition() {
		birdLeftBool = false;
		birdRightBool = false;
		birdStLeftBool = false;
		birdStRightBool = false;
		// Math.abs of nextInt() % 4 gives 0 to 3, since the remainder keeps the sign of nextInt,
		// so each path has an equal chance.
		final int pick = Math.abs(random.nextInt() % 4);
		if (pick == 0) {
			birdStRightBool = true;
			// The straight-right path starts off the left edge at minus one of bgX. With 1080 it
			// starts at x = -1080 and, at 2 px per frame, appears after 540 frames, about 9 s at
			// 60 fps. y lies between the bird's height and height + 19.
			birdSprite.setPosition(
					-bgX[Math.abs(random.nextInt() % 4)],
					Math.abs(random.nextInt() % 20) + birdSprite.getHeight());
		} else if (pick == 1) {
			birdRightBool = true;
			birdSprite.setPosition(0, 30);
		} else if (pick == 2) {
			birdLeftBool = true;
			birdSprite.setPosition(CAMERA_WIDTH, 240);
		} else {
			birdStLeftBool = true;
			birdSprite.setPosition(
					bgX[Math.abs(random.nextInt() % 4)],
					Math.abs(random.nextInt() % 20) + birdSprite.getHeight());
		}
	}

	/**
	 * Stops two obstacles from coming back to back. j is the previous slot in the ring (slot 0's
	 * predecessor is 2, slot 1's is 0). If slot i and slot j both hold an obstacle type and slot i
	 * is showing, both of slot i's sprites are hidden, so that segment stays empty.
	 */
	protected void checkHurdleTextures(int i) {
		int j = 0;
		if (i == 0) {
			j = 2;
		} else {
			j = i - 1;
		}
		if (((materialSprite[i].getTextureRegion() == texRegObs1)
				|| (materialSprite[i].getTextureRegion() == texRegObs2)
				|| (materialSprite[i].getTextureRegion() == texRegObs3)
				|| (materialSprite[i].getTextureRegion() == texRegObs4)
				|| (materialSprite[i].getTextureRegion() == texRegObs5) || materialSprite[i]
						.getTextureRegion() == texRegObs6)
				&& ((materialSprite[j].getTextureRegion() == texRegObs1)
						|| (materialSprite[j].getTextureRegion() == texRegObs2)
						|| (materialSprite[j].getTextureRegion() == texRegObs3)
						|| (materialSprite[j].getTextureRegion() == texRegObs4)
						|| (materialSprite[j].getTextureRegion() == texRegObs5) || materialSprite[j]
						.getTextureRegion() == texRegObs6)
				&& (materialSprite[i].isVisible() || materialSprite1[i].isVisible())) {
			materialSprite[i].setVisible(false);
			materialSprite1[i].setVisible(false);
		}
	}

	/**
	 * Pulses a visible hint. While tutorialInt is 0 to 4 it shrinks by 1 px a frame, from 5 to 9
	 * it grows, and then it snaps back to its base size. tutorialInt comes from the Timer, so one
	 * cycle is about 1 s.
	 */
	protected void checkTutorials() {
		if (tutorialSprite.isVisible()) {
			// tutorialInt advances only 10 times a second while the size changes every frame, so
			// the size drifts by frame count rather than by tick count.
			if (tutorialInt < 5) {
				tutorialSprite.setSize(tutorialSprite.getWidth() - 1,
						tutorialSprite.getHeight() - 1);
			} else if (tutorialInt < 10) {
				tutorialSprite.setSize(tutorialSprite.getWidth() + 1,
						tutorialSprite.getHeight() + 1);
			} else {
				tutorialInt = 0;
				tutorialSprite.setSize((tutorialSprite.getTextureRegion()
						.getWidth() / 2), (tutorialSprite.getTextureRegion()
						.getHeight()));
			}
		} else {
			tutorialSprite.setSize(
					(tutorialSprite.getTextureRegion().getWidth() / 2),
					(tutorialSprite.getTextureRegion().getHeight()));
			tutorialInt = 0;
		}
		// Re-centred each frame because the width keeps changing.
		if (tutorialSprite.isVisible())
			tutorialSprite.setPosition(CAMERA_WIDTH / 2
					- tutorialSprite.getWidth() / 2, 0);
		// Shows a hint the first time each obstacle kind comes into range, that is, when its right
		// edge is past playerX and its x is below 720 + 180 = 900. Obs1 to Obs3 use tile 0 and
		// Obs4 to Obs6 use tile 1. Once no shown item is in range the hint hides.
		for (int i = 0; i < 3; i++) {
			if (materialSprite[i].isVisible()|| materialSprite1[i].isVisible()) {
				if (!powerBool && !powerTruckBool) {
					if ((materialSprite[i].getX() + materialSprite[i]
							.getWidth()) > (playerX)
							&& (materialSprite[i].getX()) < (CAMERA_WIDTH + 180)) {
						if (materialSprite[i].getTextureRegion() == texRegObs1
								&& bigRockBool == false) {
							bigRockBool = true;
							tutorialSprite.setVisible(true);
							tutorialSprite.setCurrentTileIndex(0);
						} else if (materialSprite[i].getTextureRegion() == texRegObs2
								&& SlidePipeBool == false) {
							SlidePipeBool = true;
							tutorialSprite.setVisible(true);
							tutorialSprite.setCurrentTileIndex(0);
						} else if (materialSprite[i].getTextureRegion() == texRegObs3
								&& slideCaveBool == false) {
							slideCaveBool = true;
							tutorialSprite.setVisible(true);
							tutorialSprite.setCurrentTileIndex(0);
						} else if (materialSprite[i].getTextureRegion() == texRegObs4
								&& jumpStoneBool == false) {
							jumpStoneBool = true;
							tutorialSprite.setVisible(true);
							tutorialSprite.setCurrentTileIndex(1);
						} else if ((materialSprite[i].getTextureRegion() == texRegObs5 || materialSprite[i]
								.getTextureRegion() == texRegObs6)
								&& jumpHoleBool == false) {
							jumpHoleBool = true;
							tutorialSprite.setVisible(true);
							tutorialSprite.setCurrentTileIndex(1);
						}
					} else if (tutorialSprite.isVisible()) {
						tutorialSprite.setVisible(false);
					}
				}
			}
		}
	}

	/**
	 * The smash flash comes first. Once its tile passes 1 the struck slot's sprites hide, at tile
	 * 3 the flash itself hides, and meanwhile it follows the item's x. Each slot is then tested
	 * once per segment, guarded by its colP flag, against the runner or the truck.
	 */
	protected void checkPowerTruckCollision() {
		if (powAnimationSprite.isVisible()
				&& powAnimationSprite.getCurrentTileIndex() == 3)
			powAnimationSprite.setVisible(false);
		if (powAnimationSprite.isVisible()) {
			if (powAnimationSprite.getCurrentTileIndex() > 1) {
				materialSprite[materialInt].setVisible(false);
				materialSprite1[materialInt].setVisible(false);
			}
			powAnimationSprite.setPosition(
					materialSprite[materialInt].getX()
							- powAnimationSprite.getWidth() / 2, playerY - 50);
		}
		// The lead test fires slightly early: with playerX 60 and a 100 px runner, the item counts
		// once its x - 10 < 160, that is, x < 170.
		if (((materialSprite[0].isVisible()) || (materialSprite1[0]
				.isVisible()))
				&& ((playerSprite.collidesWith(materialSprite[0])) || truckPowerUpSprite
						.collidesWith(materialSprite[0]))
				&& (materialSprite[0].getX() - 10) < (playerX + playerSprite
						.getWidth()) && !colP0Bool) {
			colP0Bool = true;
			checkPowColTextureRegion(0);
		}

		if (((materialSprite[1].isVisible()) || (materialSprite1[1]
				.isVisible()))
				&& ((playerSprite.collidesWith(materialSprite[1])) || truckPowerUpSprite
						.collidesWith(materialSprite[1]))
				&& (materialSprite[1].getX() - 10) < (playerX + playerSprite
						.getWidth()) && !colP1Bool) {
			colP1Bool = true;
			checkPowColTextureRegion(1);
		}

		if (((materialSprite[2].isVisible()) || (materialSprite1[2]
				.isVisible()))
				&& ((playerSprite.collidesWith(materialSprite[2])) || truckPowerUpSprite
						.collidesWith(materialSprite[2]))
				&& (materialSprite[2].getX() - 10) < (playerX + playerSprite
						.getWidth()) && !colP2Bool) {
			colP2Bool = true;
			checkPowColTextureRegion(2);
		}
	}

	/**
	 * Coin1 gives 2000 points and Coin2 to Coin4 give 1000, each with a pop text, the coin sound
	 * and a gold burst centred on the item. For obstacles, the companion's region is checked too,
	 * so Obs22 and Obs33 match here as well.
	 */
	private void checkPowColTextureRegion(int i) {
		if (materialSprite[i].getTextureRegion() == texRegCoin1) {
			// Restarts the pop text's display time, which checkExtras ends after about half a
			// second.
			pointInt = 0;
			pointsTxt.setText("+2000");
			pointsTxt.setVisible(true);
			materialSprite[i].setVisible(false);
			addScore(2000);
			if (soundBool && coinSound != null)
				coinSound.play();
			goldAniSprite[i].animate(new long[] { 40, 40, 40 }, 0, 2, 1);
			goldAniSprite[i].setVisible(true);
			goldAniSprite[i].setPosition(materialSprite[i].getX()
					- goldAniSprite[i].getWidth() / 2, materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegCoin2
				|| materialSprite[i].getTextureRegion() == texRegCoin3
				|| materialSprite[i].getTextureRegion() == texRegCoin4) {
			pointInt = 0;
			pointsTxt.setText("+1000");
			pointsTxt.setVisible(true);
			materialSprite[i].setVisible(false);
			addScore(1000);
			if (soundBool && coinSound != null)
				coinSound.play();
			goldAniSprite[i].animate(new long[] { 40, 40, 40 }, 0, 2, 1);
			goldAniSprite[i].setVisible(true);
			goldAniSprite[i].setPosition(materialSprite[i].getX()
					- goldAniSprite[i].getWidth() / 2, materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegObs1
				|| materialSprite[i].getTextureRegion() == texRegObs2
				|| materialSprite[i].getTextureRegion() == texRegObs3
				|| materialSprite[i].getTextureRegion() == texRegObs4
				|| materialSprite[i].getTextureRegion() == texRegObs5
				|| materialSprite[i].getTextureRegion() == texRegObs6
				|| (materialSprite1[i].getTextureRegion() == texRegObs1)
				|| (materialSprite1[i].getTextureRegion() == texRegObs2)
				|| (materialSprite1[i].getTextureRegion() == texRegObs3)
				|| (materialSprite1[i].getTextureRegion() == texRegObs4)
				|| (materialSprite1[i].getTextureRegion() == texRegObs5)
				|| (materialSprite1[i].getTextureRegion() == texRegObs6)) {
			// The truck smashes every obstacle type and only plays the hit sound if it is not
			// already playing.
			if (powerTruckBool) {
				if (soundBool && hitSound != null && !hitSound.isPlaying())
					hitSound.play();
				// materialInt tells checkPowerTruckCollision which slot to hide once the flash
				// passes tile 1.
				materialInt = i;
				powAnimationSprite.setVisible(true);
				powAnimationSprite.setPosition(materialSprite[i].getX(),
						playerY - 50);
				powAnimationSprite.animate(new long[] { 100, 100, 100, 100 },
						0, 3, 1);
			} else if (powerBool) {

				// The skate smashes Obs4 to Obs6. Obs1 to Obs3 still kill unless the runner is
				// sliding.
				if (materialSprite[i].getTextureRegion() == texRegObs4
						|| materialSprite[i].getTextureRegion() == texRegObs5
						|| materialSprite[i].getTextureRegion() == texRegObs6) {
					if (soundBool && hitSound != null && !hitSound.isPlaying())
						hitSound.play();
					materialInt = i;
					powAnimationSprite.setVisible(true);
					powAnimationSprite.setPosition(materialSprite[i].getX(),
							playerY - 50);
					powAnimationSprite.animate(new long[] { 100, 100, 100, 100 },
							0, 3, 1);
				} else {
					// Setting life to 0 means instant death. The fall sound plays only while life
					// was still above 0, so repeated frames of contact do not replay it.
					if (!downBool) {
						if (life > 0 && soundBool && fallSound != null)
							fallSound.play();
						life = 0;
					}
				}
			}

		}

	}

	/**
	 * Hides the caution sign after cautionInt passes 50 ticks, about 5 s.
	 */
	protected void checkCaution() {
		// If the runner is left of its resting x, it walks back 1 px per frame. onUpLogics and
		// onDownLogics wait until it is exactly there again.
		if (playerSprite.getX() < playerX) {
			playerSprite.setPosition(playerSprite.getX() + 1,
					playerSprite.getY());
		}
		if (cautionInt > 50) {
			cautionInt = 0;
			cautionSprite.setVisible(false);
		}
	}

	/**
	 * Controls the rock that chases the runner.
	 */
	protected void checkRockLogics() {
		if (rockSprite.isAnimationRunning() == false)
			rockSprite.animate(100);
		// After about 10 s of play, and while no caution sign shows, the rock rolls up and to the
		// left by 2 px and 1 px per frame until its right edge passes x 0.
		if (cautionSprite.isVisible() == false && gameTime > 100
				&& (rockSprite.getX() + rockSprite.getWidth()) > 0)
			rockSprite.setPosition(rockSprite.getX() - 2, rockSprite.getY() - 1);
		// An Obs4 hit shows the caution sign, and the rock then rolls back toward the runner until
		// its right edge reaches the runner's x.
		if (cautionSprite.isVisible()
				&& (rockSprite.getX() + rockSprite.getWidth()) < playerSprite
						.getX()) {
			rockSprite.setPosition(rockSprite.getX() + 2, rockSprite.getY() + 1);
		}
		if (cautionInt > 50
				&& (rockSprite.getX() + rockSprite.getWidth()) > 0) {
			rockSprite.setPosition(rockSprite.getX() - 2, rockSprite.getY() - 1);
		}
		// Once the rock is fully off the left edge, the caution sign clears and the rock is moved
		// 100 px up.
		if ((rockSprite.getX() + rockSprite.getWidth()) < 0) {
			cautionInt = 0;
			cautionSprite.setVisible(false);
			rockSprite.setPosition(rockSprite.getX(),
					rockSprite.getY() - 100);
		}

	}

	/**
	 * Per-frame housekeeping for the play overlays and the timed texts. It also hides the lost
	 * board and the high-score text, and puts the score back at the top right, which
	 * checkHighScore moves.
	 */
	protected void checkExtras() {
		highScoreTxt.setVisible(false);
		scoreTxt.setPosition(588, 7);
		lostBoardSprite.setVisible(false);
		if (pauseBoardSprite.isVisible() == false) {
			menuSprite.setVisible(false);
			retrySprite.setVisible(false);
		}
		for (int i = 0; i < 3; i++) {
			if (goldAniSprite[i].isVisible()
					&& goldAniSprite[i].getCurrentTileIndex() == 2) {
				goldAniSprite[i].setVisible(false);
			}
		}
		for (int i = 0; i < 3; i++) {
			// Coins spin with a looping 200 ms animation, restarted whenever it has stopped, for
			// example after callPause froze it.
			if (((materialSprite[i].getTextureRegion() == texRegCoin1)
					|| (materialSprite[i].getTextureRegion() == texRegCoin2)
					|| (materialSprite[i].getTextureRegion() == texRegCoin3)
					|| (materialSprite[i].getTextureRegion() == texRegCoin4))
					&& !materialSprite[i].isAnimationRunning()) {
				materialSprite[i].animate(200);
			}

		}
		// The pop text follows the runner, 20 px in from its right edge.
		pointsTxt.setPosition(
				playerSprite.getX() + playerSprite.getWidth() - 20,
				playerY + 50);
		// The points text stays about half a second (over 5 ticks). speedTxt and newBestTxt below
		// stay about a second (over 10 ticks).
		if (pointInt > 5) {
			pointInt = 0;
			pointsTxt.setVisible(false);
		}
		// Obs4's hit animation runs over tiles 1 to 4, so reaching tile 4 removes the item.
		for (int i = 0; i < 3; i++) {
			if ((materialSprite[i].getTextureRegion() == texRegObs4
					|| materialSprite[i].getTextureRegion() == texRegObs5 || materialSprite[i]
					.getTextureRegion() == texRegObs6)
					&& materialSprite[i].getCurrentTileIndex() == 4) {
				materialSprite[i].setVisible(false);
			}
		}
		// speedBool is reset only by initVariables, so the speed-up happens once per run, at the
		// first frame where gameTime is 500 ticks (about 50 s). Resetting speedInt only when the
		// text is hidden keeps an already running display going.
		if (gameTime > 0 && (gameTime % 500) == 0 && !speedBool) {
			speedUp();
			speedBool = true;
			if (speedTxt.isVisible() == false)
				speedInt = 0;
			speedTxt.setVisible(true);
		}
		// Shows newBestTxt once per run, the first time the score is above both 5000 and the stored
		// high score.
		if (score > 5000 && (score > highScore) && !newBestBool) {
			newBestBool = true;
			if (newBestTxt.isVisible() == false)
				newBestInt = 0;
			newBestTxt.setVisible(true);
		}
		// Each text hides once its counter passes 10 ticks, about 1 s after it appeared.
		if (speedInt > 10) {
			speedInt = 0;
			speedTxt.setVisible(false);
		}
		if (newBestInt > 10) {
			newBestInt = 0;
			newBestTxt.setVisible(false);
		}
	}

	/**
	 * While skating and not jumping, the runner is held at its resting spot.
	 */
	protected void checkPowerUp() {
		if (powerBool) {
			if (upBool == false)
				playerSprite.setPosition(playerX, playerY);
			// After 100 ticks (about 10 s), the skate ends at the first frame where any slot's
			// item is off-screen, either behind playerX or past x 720. The powerBool test inside
			// the loop keeps speedDown to one call, which matches the single speedUp made on
			// pickup.
			if (upBool == false && downBool == false && powerUpInt >= 100) {
				for (int i = 0; i < 3; i++)
					if (((materialSprite[i].getX() + materialSprite[i]
							.getWidth()) < playerX || materialSprite[i].getX() > CAMERA_WIDTH)
							&& powerBool == true) {
						speedDown();
						powerBool = false;
						powerUpInt = 0;
						powInt = 0;
					}
			}
		}
		// The truck replaces the runner: any jump or slide is cancelled and the truck sprite shows
		// in the runner's place.
		if (powerTruckBool) {
			upBool = false;
			downBool = false;
			jumpPlayerSprite.setVisible(false);
			playerSprite.setPosition(playerX, playerY);
			playerSprite.setVisible(false);
			truckPowerUpSprite.setVisible(true);
			// The truck ends the same way, after 100 ticks and once a slot is off-screen.
			if (powerUpInt >= 100) {
				for (int i = 0; i < 3; i++)
					if (((materialSprite[i].getX() + materialSprite[i]
							.getWidth()) < playerX || materialSprite[i].getX() > CAMERA_WIDTH)
							&& powerTruckBool == true) {
						speedDown();
						powerTruckBool = false;
						powerUpInt = 0;
						powInt = 0;
					}
			}
		} else {
			if (upBool == false)
				playerSprite.setVisible(true);
			truckPowerUpSprite.setVisible(false);
		}
		// Clears any leftover smash flash once no power-up is active.
		if (!powerBool && !powerTruckBool) {
			if (powAnimationSprite.isVisible())
				powAnimationSprite.setVisible(false);
		}
	}

	/**
	 * Undoes one speedUp: 5.5 goes back to 4.5, so the scroll drops from 11 to 9 px per frame.
	 */
	private void speedDown() {
		bgXMoveInt -= 1;
		bgYMoveInt -= 1;
	}

	/**
	 * Normal-mode collision for each slot. A slot counts when either of its sprites is visible and
	 * the runner or the jump sprite overlaps the item within the same 10 px lead used under
	 * power-ups.
	 */
	protected void checkCollision() {
		if ((materialSprite[0].isVisible()) || (materialSprite1[0].isVisible())) {
			if ((playerSprite.collidesWith(materialSprite[0]))
					|| (jumpPlayerSprite.collidesWith(materialSprite[0]))) {
				// The col flag is set by checkTextureRegion for coins and a struck Obs4, so those
				// are handled once per segment.
				if ((materialSprite[0].getX() - 10) < (playerX + playerSprite
						.getWidth()) && !col0Bool) {
					checkTextureRegion(0);
				}
			}
		}
		if ((materialSprite[1].isVisible()) || (materialSprite1[1].isVisible())) {
			if ((playerSprite.collidesWith(materialSprite[1]))
					|| (jumpPlayerSprite.collidesWith(materialSprite[1]))) {
				if ((materialSprite[1].getX() - 10) < (playerX + playerSprite
						.getWidth()) && !col1Bool) {
					checkTextureRegion(1);
				}
			}
		}

		if ((materialSprite[2].isVisible()) || (materialSprite1[2].isVisible())) {
			if ((playerSprite.collidesWith(materialSprite[2]))
					|| (jumpPlayerSprite.collidesWith(materialSprite[2]))) {
				if ((materialSprite[2].getX() - 10) < (playerX + playerSprite
						.getWidth()) && !col2Bool) {
					checkTextureRegion(2);
				}
			}
		}
	}

	/**
	 * The outcome depends on the item type: Coin1 gives 2000 points and Coin2 to Coin4 give 1000.
	 * Obs1 to Obs3 kill unless sliding, and Obs5 and Obs6 kill unless jumping. Obs4 costs one life
	 * unless jumping. Pow starts the skate and PowTruck starts the truck; each cancels any jump or
	 * slide, adds 1 to speed and resets the power-up counters.
	 */
	private void checkTextureRegion(int i) {
		if (materialSprite[i].getTextureRegion() == texRegCoin1) {
			if (i == 0)
				col0Bool = true;
			else if (i == 1)
				col1Bool = true;
			else
				col2Bool = true;
			pointInt = 0;
			pointsTxt.setText("+2000");
			pointsTxt.setVisible(true);
			materialSprite[i].setVisible(false);
			addScore(2000);
			if (soundBool && coinSound != null)
				coinSound.play();
			goldAniSprite[i].animate(new long[] { 40, 40, 40 }, 0, 2, 1);
			goldAniSprite[i].setVisible(true);
			goldAniSprite[i].setPosition(materialSprite[i].getX()
					- goldAniSprite[i].getWidth() / 2, materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegCoin2
				|| materialSprite[i].getTextureRegion() == texRegCoin3
				|| materialSprite[i].getTextureRegion() == texRegCoin4) {
			if (i == 0)
				col0Bool = true;
			else if (i == 1)
				col1Bool = true;
			else
				col2Bool = true;
			pointInt = 0;
			pointsTxt.setText("+1000");
			pointsTxt.setVisible(true);
			materialSprite[i].setVisible(false);
			addScore(1000);
			if (soundBool && coinSound != null)
				coinSound.play();
			goldAniSprite[i].animate(new long[] { 40, 40, 40 }, 0, 2, 1);
			goldAniSprite[i].setVisible(true);
			goldAniSprite[i].setPosition(materialSprite[i].getX()
					- goldAniSprite[i].getWidth() / 2, materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegObs1) {
			if (!downBool) {
				if (life > 0 && soundBool && fallSound != null)
					fallSound.play();
				life = 0;
			}
		} else if (materialSprite[i].getTextureRegion() == texRegObs2) {
			if (!downBool) {
				if (life > 0 && soundBool && fallSound != null)
					fallSound.play();
				life = 0;
			}
		} else if (materialSprite[i].getTextureRegion() == texRegObs3) {
			if (!downBool) {
				if (life > 0 && soundBool && fallSound != null)
					fallSound.play();
				life = 0;
			}
		} else if (materialSprite[i].getTextureRegion() == texRegObs4) {
			// Example: with life 2, a first Obs4 hit leaves 1 life and plays the hit sound, and a
			// second leaves 0, plays the fall sound and starts the death sequence.
			if (!upBool) {
				if (i == 0)
					col0Bool = true;
				else if (i == 1)
					col1Bool = true;
				else
					col2Bool = true;
				// The hit animation runs tiles 8 to 9 at 200 ms each, played once, and
				// checkNavigation resumes running when it reaches tile 9.
				life--;
				playerFrame = playerSprite.getCurrentTileIndex();
				playerSprite.stopAnimation();
				playerSprite.animate(new long[] { 200, 200 }, 8, 9, 1);
				materialSprite[i].animate(new long[] { 200, 200, 200, 200 }, 1,
						4, 1);
				cautionInt = 0;
				cautionSprite.setVisible(true);
				// hitBool stays set until checkNavigation sees tile 9, so an overlapping hit in
				// that window plays no second sound.
				if (hitBool == false) {
					if (life > 0) {
						if (soundBool && hitSound != null
								&& !hitSound.isPlaying())
							hitSound.play();
					} else {
						if (soundBool && fallSound != null)
							fallSound.play();
					}

				}
				hitBool = true;
			}

		} else if (materialSprite[i].getTextureRegion() == texRegObs5
				|| materialSprite[i].getTextureRegion() == texRegObs6) {
			// Obs5 and Obs6 kill unless the runner is in a jump.
			if (upBool == false) {
				if (life > 0 && soundBool && fallSound != null)
					fallSound.play();
				life = 0;
			}
		} else if (materialSprite[i].getTextureRegion() == texRegPow) {
			// Pow starts the skate, with runner tiles 10 to 13 looping.
			materialSprite[i].setVisible(false);
			if (!powerBool)
				playerSprite.animate(new long[] { 100, 100, 100, 100 }, 10, 13,
						true);
			upBool = false;
			downBool = false;
			jumpPlayerSprite.setVisible(false);
			powerBool = true;
			upBool = false;
			speedUp();
			upAniBool = false;
			powerUpInt = 0;
			powInt = 0;
			if (soundBool && powCollectionSound != null)
				powCollectionSound.play();
		} else if (materialSprite[i].getTextureRegion() == texRegPowTruck) {
			// PowTruck starts the truck. The runner's 18 to 21 loop runs while checkPowerUp keeps
			// it hidden behind the truck sprite.
			materialSprite[i].setVisible(false);
			upBool = false;
			downBool = false;
			jumpPlayerSprite.setVisible(false);
			if (!powerTruckBool)
				playerSprite.animate(new long[] { 100, 100, 100, 100 }, 18, 21,
						true);
			powerTruckBool = true;
			upBool = false;
			speedUp();
			upAniBool = false;
			powerUpInt = 0;
			powInt = 0;
			if (soundBool && powCollectionSound != null)
				powCollectionSound.play();
		}
	}

	/**
	 * From 4.5 to 5.5 raises the scroll from 9 to 11 px per frame, and the vertical step by the
	 * same amount.
	 */
	private void speedUp() {
		bgXMoveInt += 1;
		bgYMoveInt += 1;
	}

	/**
	 * For each ground segment whose span covers the runner's x, the runner is tested against that
	 * segment's outline sprite (bgSprite11, 22 or 33, re-pinned in checkBgs). With no overlap, the
	 * terrain and items move up; with an overlap, they move down. The scene therefore shifts each
	 * frame around the point where the runner meets the outline, and at a segment boundary two
	 * segments can both apply.
	 */
	protected void checkBgAnimation() {
		if (bgSprite1.getX() <= playerSprite.getX()
				&& (bgSprite1.getX() + bgSprite1.getWidth()) >= playerSprite
						.getX()) {
			if (playerSprite.collidesWith(bgSprite11) == false) {
				moveEntitiesUp();
			} else {
				moveEntitiesDown();
			}
		}
		if (bgSprite2.getX() <= playerSprite.getX()
				&& (bgSprite2.getX() + bgSprite2.getWidth()) >= playerSprite
						.getX()) {
			if (playerSprite.collidesWith(bgSprite22) == false) {
				moveEntitiesUp();
			} else {
				moveEntitiesDown();
			}
		}
		if (bgSprite3.getX() <= playerSprite.getX()
				&& (bgSprite3.getX() + bgSprite3.getWidth()) >= playerSprite
						.getX()) {
			if (playerSprite.collidesWith(bgSprite33) == false) {
				moveEntitiesUp();
			} else {
				moveEntitiesDown();
			}
		}

	}

	/**
	 * Nothing about the run is put in the Bundle; a run survives exit only through writeRms.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Drives the runner's sprite and animation from the hit, jump, slide and power-up flags, in
	 * that order of priority.
	 */
	protected void checkNavigation() {
		// Recovery from a hit: when the hit animation reaches tile 9, the flags clear and the 0 to
		// 3 run loop restarts.
		if (hitBool && playerSprite.getCurrentTileIndex() == 9) {
			upBool = false;
			downBool = false;
			hitBool = false;
			playerSprite.setCurrentTileIndex(0);
			playerSprite.stopAnimation();
			if (playerSprite.isAnimationRunning() == false)
				playerSprite.animate(new long[] { 100, 100, 100, 100 }, 0, 3,
						true);
		}
		// The jump is drawn by the separate jump sprite while the runner is hidden at its resting
		// spot, which the landing test below relies on.
		if (upBool) {
			playerSprite.setPosition(playerX, playerY);
			playerSprite.setVisible(false);
			jumpPlayerSprite.setVisible(true);
			// The jump sprite moves 5 px per frame when skating and 3 px otherwise. It rises up to
			// the apex tile (6 when skating, 1 otherwise) and falls after it. The terrain moves
			// the opposite way, which adds to the apparent height.
			if (powerBool) {
				if (jumpPlayerSprite.getCurrentTileIndex() > 6) {
					jumpPlayerSprite.setPosition(jumpPlayerSprite.getX(),
							jumpPlayerSprite.getY() + 5);
					moveEntitiesUp();
				} else {
					jumpPlayerSprite.setPosition(jumpPlayerSprite.getX(),
							jumpPlayerSprite.getY() - 5);
					moveEntitiesDown();
				}

			} else {
				if (jumpPlayerSprite.getCurrentTileIndex() > 1) {
					jumpPlayerSprite.setPosition(jumpPlayerSprite.getX(),
							jumpPlayerSprite.getY() + 3);
					moveEntitiesUp();
				} else {
					jumpPlayerSprite.setPosition(jumpPlayerSprite.getX(),
							jumpPlayerSprite.getY() - 3);
					moveEntitiesDown();
				}
			}
			// The jump tile advances every 2 ticks (jumpInt > 1, about 0.2 s) and stops at 4, or
			// at 8 when skating. A normal jump starts on tile 0, so it rises for about 0.4 s and
			// then falls.
			if (jumpInt > 1) {
				if (powerBool) {
					if (jumpPlayerSprite.getCurrentTileIndex() < 7) {
						jumpPlayerSprite.nextTile();
					} else
						jumpPlayerSprite.setCurrentTileIndex(8);
				} else {
					if (jumpPlayerSprite.getCurrentTileIndex() < 4) {
						jumpPlayerSprite.nextTile();
					} else
						jumpPlayerSprite.setCurrentTileIndex(4);
				}
				jumpInt = 0;
			}
			// Landing happens only on the final tile, when the jump sprite has dropped below the
			// resting runner's top and touches it. The runner then shows again and the jump ends.
			if (jumpPlayerSprite.collidesWith(playerSprite)
					&& jumpPlayerSprite.isVisible() && upBool
					&& (jumpPlayerSprite.getY() > playerSprite.getY())) {
				if (powerBool) {
					if (jumpPlayerSprite.getCurrentTileIndex() == 8) {
						playerSprite.setVisible(true);
						jumpPlayerSprite.setVisible(false);
						upBool = false;
					}
				} else {
					if (jumpPlayerSprite.getCurrentTileIndex() == 4) {
						playerSprite.setVisible(true);
						jumpPlayerSprite.setVisible(false);
						upBool = false;
					}
				}
			}
		} else if (downBool) {
			// While sliding, tiles 4 to 7 loop, or 14 to 17 when skating. The loop starts only if
			// the current tile is outside that range, so it does not restart every frame.
			upAniBool = false;
			if (powerBool == false) {
				if (playerSprite.isAnimationRunning() == false
						&& (playerSprite.getCurrentTileIndex() < 4 || playerSprite
								.getCurrentTileIndex() > 7)) {
					playerSprite.animate(new long[] { 200, 200, 200, 200 }, 4,
							7, true);
				}
			} else {
				if (playerSprite.isAnimationRunning() == false
						&& (playerSprite.getCurrentTileIndex() < 14 || playerSprite
								.getCurrentTileIndex() > 17)) {
					playerSprite.animate(new long[] { 100, 100, 100, 100 }, 14,
							17, true);
				}

			}
		} else if (powerBool) {
			// When not jumping or sliding, the skate loop 10 to 13 or the run loop 0 to 3 is
			// restarted if it has stopped or left its range, except during a hit animation.
			if (((playerSprite.isAnimationRunning() == false || playerSprite
					.getCurrentTileIndex() < 10 || playerSprite
					.getCurrentTileIndex() > 13)) && hitBool == false)
				playerSprite.animate(new long[] { 100, 100, 100, 100 }, 10, 13,
						true);
		} else if (((playerSprite.isAnimationRunning() == false || playerSprite
				.getCurrentTileIndex() > 3)) && hitBool == false) {
			playerSprite.animate(new long[] { 100, 100, 100, 100 }, 0, 3, true);
		}
	}

	/**
	 * Shifts all three ground segments, all six item sprites, the hill and the tree down by
	 * bgAniInt * bgYMoveInt, for example 1 * 4.5 = 4.5 px. The runner, rock and bird do not move,
	 * and the outline sprites catch up in checkBgs.
	 */
	private void moveEntitiesDown() {
		bgSprite1.setPosition(bgSprite1.getX(), bgSprite1.getY() + bgAniInt
				* bgYMoveInt);
		bgSprite2.setPosition(bgSprite2.getX(), bgSprite2.getY() + bgAniInt
				* bgYMoveInt);
		bgSprite3.setPosition(bgSprite3.getX(), bgSprite3.getY() + bgAniInt
				* bgYMoveInt);
		materialSprite[0].setPosition(materialSprite[0].getX(),
				materialSprite[0].getY() + bgAniInt * bgYMoveInt);
		materialSprite[1].setPosition(materialSprite[1].getX(),
				materialSprite[1].getY() + bgAniInt * bgYMoveInt);
		materialSprite[2].setPosition(materialSprite[2].getX(),
				materialSprite[2].getY() + bgAniInt * bgYMoveInt);

		materialSprite1[0].setPosition(materialSprite1[0].getX(),
				materialSprite1[0].getY() + bgAniInt * bgYMoveInt);
		materialSprite1[1].setPosition(materialSprite1[1].getX(),
				materialSprite1[1].getY() + bgAniInt * bgYMoveInt);
		materialSprite1[2].setPosition(materialSprite1[2].getX(),
				materialSprite1[2].getY() + bgAniInt * bgYMoveInt);

		hillSprite.setPosition(hillSprite.getX(), hillSprite.getY() + bgAniInt
				* bgYMoveInt);
		treeSprite.setPosition(treeSprite.getX(), treeSprite.getY() + bgAniInt
				* bgYMoveInt);

	}

	/**
	 * The mirror of moveEntitiesDown: the same sprites move up by the same step.
	 */
	private void moveEntitiesUp() {
		bgSprite1.setPosition(bgSprite1.getX(), bgSprite1.getY() - bgAniInt
				* bgYMoveInt);
		bgSprite2.setPosition(bgSprite2.getX(), bgSprite2.getY() - bgAniInt
				* bgYMoveInt);
		bgSprite3.setPosition(bgSprite3.getX(), bgSprite3.getY() - bgAniInt
				* bgYMoveInt);

		materialSprite[0].setPosition(materialSprite[0].getX(),
				materialSprite[0].getY() - bgAniInt * bgYMoveInt);
		materialSprite[1].setPosition(materialSprite[1].getX(),
				materialSprite[1].getY() - bgAniInt * bgYMoveInt);
		materialSprite[2].setPosition(materialSprite[2].getX(),
				materialSprite[2].getY() - bgAniInt * bgYMoveInt);

		materialSprite1[0].setPosition(materialSprite1[0].getX(),
				materialSprite1[0].getY() - bgAniInt * bgYMoveInt);
		materialSprite1[1].setPosition(materialSprite1[1].getX(),
				materialSprite1[1].getY() - bgAniInt * bgYMoveInt);
		materialSprite1[2].setPosition(materialSprite1[2].getX(),
				materialSprite1[2].getY() - bgAniInt * bgYMoveInt);

		hillSprite.setPosition(hillSprite.getX(), hillSprite.getY() - bgAniInt
				* bgYMoveInt);
		treeSprite.setPosition(treeSprite.getX(), treeSprite.getY() - bgAniInt
				* bgYMoveInt);

	}

	/**
	 * Items move left at the same 2 * bgXMoveInt as the ground in checkBgs, so they stay fixed on
	 * their segment.
	 */
	protected void checkHurdles() {
		for (int i = 0; i < 3; i++) {
			materialSprite[i].setPosition(materialSprite[i].getX() - bgXMoveInt
					* 2, materialSprite[i].getY());

			materialSprite1[i].setPosition(materialSprite1[i].getX()
					- bgXMoveInt * 2, materialSprite1[i].getY());
		}
	}

	/**
	 * The three ground segments form a ring. A segment that has fully passed the left edge moves
	 * to the right end of the segment before it in the ring, 225 px lower, and its slot gets a new
	 * item.
	 */
	protected void checkBgs() {
		int k;
		// Example: if bgSprite3 is at x 300 with width 720 and y 650, bgSprite1 goes to (1020,
		// 875). The upward moves from checkBgAnimation then carry it back into view.
		if (bgSprite1.getX() + bgSprite1.getWidth() < 0) {
			bgSprite1.setPosition(bgSprite3.getX() + bgSprite3.getWidth(),
					bgSprite3.getY() + 225);
			hillSprite.setPosition(bgSprite1.getX(), bgSprite1.getY()
					+ bgSprite1.getHeight() / 5);
			// The hill shows on segment 1 when k is 2 or 3, a chance of one half.
			k = Math.abs(random.nextInt() % 4);
			if (k == 0) {
				hillSprite.setVisible(false);
			} else if (k == 1) {
				hillSprite.setVisible(false);
			} else if (k == 2) {
				hillSprite.setVisible(true);
			} else {
				hillSprite.setVisible(true);
			}
			// Clearing the flags lets the new item in this slot collide.
			col0Bool = false;
			colP0Bool = false;
			checkImage(0);
		}
		if (bgSprite2.getX() + bgSprite2.getWidth() < 0) {
			bgSprite2.setPosition(bgSprite1.getX() + bgSprite1.getWidth(),
					bgSprite1.getY() + 225);
			col1Bool = false;
			colP1Bool = false;
			checkImage(1);
		}

		if (bgSprite3.getX() + bgSprite1.getWidth() < 0) {
			bgSprite3.setPosition(bgSprite2.getX() + bgSprite2.getWidth(),
					bgSprite2.getY() + 225);
			col2Bool = false;
			colP2Bool = false;
			checkImage(2);
			treeSprite.setPosition(bgSprite3.getX(), bgSprite3.getY()
					+ bgSprite3.getHeight() / 5);
			// The tree shows on segment 3 when k is 0 or 2, also a chance of one half.
			k = Math.abs(random.nextInt() % 4);
			if (k == 0) {
				treeSprite.setVisible(true);
			} else if (k == 1) {
				treeSprite.setVisible(false);
			} else if (k == 2) {
				treeSprite.setVisible(true);
			} else {
				treeSprite.setVisible(false);
			}
		}
		// The scroll comes after any respawn. The outline sprites are then copied onto the moved
		// segments so that checkBgAnimation tests where the ground is drawn.
		bgSprite1.setPosition(bgSprite1.getX() - bgXMoveInt * 2,
				bgSprite1.getY());
		bgSprite2.setPosition(bgSprite2.getX() - bgXMoveInt * 2,
				bgSprite2.getY());
		bgSprite3.setPosition(bgSprite3.getX() - bgXMoveInt * 2,
				bgSprite3.getY());

		bgSprite11.setPosition(bgSprite1.getX(), bgSprite1.getY());
		bgSprite22.setPosition(bgSprite2.getX(), bgSprite2.getY());
		bgSprite33.setPosition(bgSprite3.getX(), bgSprite3.getY());

		treeSprite
				.setPosition(treeSprite.getX() - bgXMoveInt * 2, treeSprite.getY());
		hillSprite.setPosition(hillSprite.getX() - bgXMoveInt * 2,
				hillSprite.getY());
	}

	/**
	 * Makes a new item pair for slot i. It adds them in place of the old pair, positions them,
	 * sets their visibility, then thins out back-to-back obstacles. The three branches differ only
	 * in the slot and layer indices.
	 */
	private void checkImage(int i) {
		PixelPerfectTiledTextureRegion texRegion = null, texRegion1 = null;
		int k;
		// Top-layer slots 13-15 hold materialSprite and 5-7 hold materialSprite1.
		if (i == 0) {
			// k is 0 to 10 with equal chance, and 8 is turned into 4, so Coin2 is twice as likely
			// and a power-up comes only from the spacing rule below.
			k = Math.abs(random.nextInt() % 11);
			if (k == 8)
				k = 4;
			// powInt rises by one per item made with no power-up active. At speed 4.5 the
			// threshold is 22.5, so from the start of a run the 24th item is a power-up.
			if (powInt > (bgXMoveInt * 10 / 2) && !powerBool && !powerTruckBool) {
				powInt = 0;
				k = 8;
			}
			texRegion = getTexRegion(k);
			texRegion1 = getTexRegion1(k);
			// New sprites at (0, 0). checkPosition places them, and replaceEntity keeps them in
			// the same draw-order slots.
			materialSprite[0] = new PixelPerfectAnimatedSprite(0, 0, texRegion);
			materialSprite1[0] = new PixelPerfectAnimatedSprite(0, 0, texRegion1);
			materialSprite[0].setVisible(true);
			materialSprite1[0].setVisible(true);
			// gameScene is still null while init runs, so at that point the arrays are only
			// filled.
			if (gameScene != null) {
				gameScene.getTopLayer().replaceEntity(13, materialSprite[0]);
				gameScene.getTopLayer().replaceEntity(5, materialSprite1[0]);
			}
			checkPosition(0);
			checkMaterialsVisibility(0);
			checkHurdleTextures(0);
		} else if (i == 1) {
			k = Math.abs(random.nextInt() % 11);
			if (k == 8)
				k = 4;
			if (powInt > (bgXMoveInt * 10 / 2) && !powerBool && !powerTruckBool) {
				powInt = 0;
				k = 8;
			}
			texRegion = getTexRegion(k);
			texRegion1 = getTexRegion1(k);
			materialSprite[1] = new PixelPerfectAnimatedSprite(0, 0, texRegion);
			materialSprite1[1] = new PixelPerfectAnimatedSprite(0, 0, texRegion1);
			materialSprite[1].setVisible(true);
			materialSprite1[1].setVisible(true);
			if (gameScene != null) {
				gameScene.getTopLayer().replaceEntity(14, materialSprite[1]);
				gameScene.getTopLayer().replaceEntity(6, materialSprite1[1]);
			}

			checkPosition(1);
			checkMaterialsVisibility(1);
			checkHurdleTextures(1);
		} else if (i == 2) {
			k = Math.abs(random.nextInt() % 11);
			if (k == 8)
				k = 4;
			if (powInt > (bgXMoveInt * 10 / 2) && !powerBool && !powerTruckBool) {
				powInt = 0;
				k = 8;
			}
			texRegion = getTexRegion(k);
			texRegion1 = getTexRegion1(k);
			materialSprite[2] = new PixelPerfectAnimatedSprite(0, 0, texRegion);
			materialSprite1[2] = new PixelPerfectAnimatedSprite(0, 0, texRegion1);
			materialSprite[2].setVisible(true);
			materialSprite1[2].setVisible(true);
			if (gameScene != null) {
				gameScene.getTopLayer().replaceEntity(15, materialSprite[2]);
				gameScene.getTopLayer().replaceEntity(7, materialSprite1[2]);
			}
			checkPosition(2);
			checkMaterialsVisibility(2);
			checkHurdleTextures(2);
		}
	}

	/**
	 * Coins, Pow, PowTruck and Obs4 show only the front sprite, and Obs1 shows only the companion
	 * behind the ground. Obs2 and Obs3 show both. Obs5 and Obs6 keep both visible as checkImage
	 * left them. Collisions still use the front sprite's bounds when it is hidden, since the tests
	 * accept either sprite being visible.
	 */
	private void checkMaterialsVisibility(int i) {
		if ((materialSprite[i].getTextureRegion() == texRegCoin1)
				|| (materialSprite[i].getTextureRegion() == texRegCoin2)
				|| (materialSprite[i].getTextureRegion() == texRegCoin3)
				|| (materialSprite[i].getTextureRegion() == texRegCoin4)
				|| (materialSprite[i].getTextureRegion() == texRegPow)
				|| (materialSprite[i].getTextureRegion() == texRegPowTruck)) {
			if (materialSprite[i].isVisible()) {
				materialSprite[i].setVisible(true);
				materialSprite1[i].setVisible(false);
			}
		} else if (materialSprite[i].getTextureRegion() == texRegObs1) {
			// The visibility rules apply only to a pair that checkHurdleTextures has not already
			// hidden.
			if (materialSprite[i].isVisible()) {
				materialSprite[i].setVisible(false);
				materialSprite1[i].setVisible(true);
			}
		} else if (materialSprite[i].getTextureRegion() == texRegObs2
				|| materialSprite[i].getTextureRegion() == texRegObs3) {
			if (materialSprite[i].isVisible()) {
				materialSprite[i].setVisible(true);
				materialSprite1[i].setVisible(true);
			}
		} else if (materialSprite[i].getTextureRegion() == texRegObs4) {
			if (materialSprite[i].isVisible()) {
				materialSprite[i].setVisible(true);
				materialSprite1[i].setVisible(false);
			}
		}
	}

	/**
	 * Places slot i's item relative to its own ground segment. Obstacles use fixed offsets from
	 * the segment's top-left, and the companion is always copied to the same spot.
	 */
	private void checkPosition(int i) {
		PixelPerfectAnimatedSprite groundSprite = null;
		if (i == 0)
			groundSprite = bgSprite1;
		else if (i == 1)
			groundSprite = bgSprite2;
		else
			groundSprite = bgSprite3;
		// Picks one of hurWidth's x offsets along the segment; only coins and power-ups use it.
		int selW = Math.abs(random.nextInt() % hurWidth.length);
		// Obs1, Obs3 and Obs4 sit at the segment's middle x, and Obs2 at its left edge. Obs5 and
		// Obs6 stick out a third of their width before the segment starts.
		if (materialSprite[i].getTextureRegion() == texRegObs1) {
			materialSprite[i]
					.setPosition(
							groundSprite.getX() + (groundSprite.getWidth() / 2),
							groundSprite.getY()
									- (materialSprite[i].getHeight() / 2)
									+ 100);
			materialSprite1[i].setPosition(materialSprite[i].getX(),
					materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegObs2) {
			materialSprite[i]
					.setPosition(
							groundSprite.getX(),
							groundSprite.getY()
									- (3 * materialSprite[i].getHeight() / 4)
									+ 100);
			materialSprite1[i].setPosition(materialSprite[i].getX(),
					materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegObs3) {
			materialSprite[i]
					.setPosition(
							groundSprite.getX() + (groundSprite.getWidth() / 2),
							groundSprite.getY()
									- (materialSprite[i].getHeight() / 5));
			materialSprite1[i].setPosition(materialSprite[i].getX(),
					materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegObs4) {
			materialSprite1[i].setCurrentTileIndex(0);
			materialSprite[i]
					.setPosition(
							groundSprite.getX() + (groundSprite.getWidth() / 2),
							groundSprite.getY()
									+ (materialSprite[i].getHeight() / 2) - 25);
			materialSprite1[i].setPosition(materialSprite[i].getX(),
					materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegObs5
				|| materialSprite[i].getTextureRegion() == texRegObs6) {
			materialSprite[i]
					.setPosition(
							groundSprite.getX()
									- (materialSprite[i].getWidth() / 3),
							groundSprite.getY()
									- (materialSprite[i].getHeight() / 2) + 20);
			materialSprite1[i].setPosition(materialSprite[i].getX(),
					materialSprite[i].getY());
		} else if (materialSprite[i].getTextureRegion() == texRegCoin1
				|| materialSprite[i].getTextureRegion() == texRegCoin2
				|| materialSprite[i].getTextureRegion() == texRegCoin3
				|| materialSprite[i].getTextureRegion() == texRegCoin4
				|| materialSprite[i].getTextureRegion() == texRegPow
				|| materialSprite[i].getTextureRegion() == texRegPowTruck) {
			// Coins and power-ups float 20 to 39 px above the segment's top. With the ground at
			// (720, 425) and hurWidth[2] = 240, x is 960 and y is 386 to 405.
			materialSprite[i].setPosition(groundSprite.getX() + hurWidth[selW],
					groundSprite.getY()
							- (Math.abs(random.nextInt() % 20) + 20));
			materialSprite1[i].setPosition(materialSprite[i].getX(),
					materialSprite[i].getY());
		}
	}

	/**
	 * The companion's region for k. It matches getTexRegion except for 1 (Obs22), 3 (Obs33) and 8
	 * (always Pow), and it takes k as given without the early-game coin override. For coins and
	 * power-ups the companion is hidden by checkMaterialsVisibility, so in play only its obstacle
	 * choices show.
	 */
	private PixelPerfectTiledTextureRegion getTexRegion1(int i) {
		PixelPerfectTiledTextureRegion texRegion1 = null;
		if (i == 0) {
			texRegion1 = texRegObs1;
		} else if (i == 1) {
			texRegion1 = texRegObs22;
		} else if (i == 2) {
			texRegion1 = texRegCoin1;
		} else if (i == 3) {
			texRegion1 = texRegObs33;
		} else if (i == 4) {
			texRegion1 = texRegCoin2;
		} else if (i == 5) {
			texRegion1 = texRegObs4;
		} else if (i == 6) {
			texRegion1 = texRegCoin4;
		} else if (i == 7) {
			texRegion1 = texRegCoin3;
		} else if (i == 8) {
			texRegion1 = texRegPow;
		} else if (i == 9) {
			texRegion1 = texRegObs5;
		} else if (i == 10) {
			texRegion1 = texRegObs6;
		}
		return texRegion1;
	}

	/**
	 * Turns k into the front item's region. It also counts items toward the power-up spacing and
	 * forces coins early in a run.
	 */
	private PixelPerfectTiledTextureRegion getTexRegion(int i) {
		PixelPerfectTiledTextureRegion texRegion = null;
		int k;
		// Items made during a power-up do not count toward the next one.
		if (!powerBool && !powerTruckBool)
			powInt++;
		// For the first 100 ticks (about 10 s), every item is a coin: Coin2 half the time, Coin4
		// and Coin3 a quarter each. This also replaces a power-up chosen by checkImage.
		if (gameTime < 100) {
			k = Math.abs(random.nextInt() % 4);
			if (k == 0) {
				i = 4;
			} else if (k == 1) {
				i = 4;
			} else if (k == 2) {
				i = 6;
			} else if (k == 3) {
				i = 7;
			}
		}

		if (i == 0) {
			texRegion = texRegObs1;

		} else if (i == 1) {
			texRegion = texRegObs2;

		} else if (i == 2) {
			texRegion = texRegCoin1;

		} else if (i == 3) {
			texRegion = texRegObs3;

		} else if (i == 4) {
			texRegion = texRegCoin2;

		} else if (i == 5) {
			texRegion = texRegObs4;

		} else if (i == 6) {
			texRegion = texRegCoin4;

		} else if (i == 7) {
			texRegion = texRegCoin3;

		} else if (i == 8) {
			// A power-up slot is Pow for k 0 or 2 and PowTruck for 1 or 3, so each has an even
			// chance.
			k = Math.abs(random.nextInt() % 4);
			if (k == 0 || k == 2)
				texRegion = texRegPow;
			else
				texRegion = texRegPowTruck;

		} else if (i == 9) {
			texRegion = texRegObs5;

		} else if (i == 10) {
			texRegion = texRegObs6;

		}
		return texRegion;
	}

	/**
	 * Scrolls the far layers for parallax: clouds at 0.1 px per frame and mountains at 1 px per
	 * frame, both far slower than the ground. bgBSprite1 does not move.
	 */
	protected void checkBBgs() {
		// At 0.1 px per frame, the clouds take 10 frames to move 1 px.
		bgBSprite2.setPosition(bgBSprite2.getX() - .1f, bgBSprite2.getY());

		bgMSprite1.setPosition(bgMSprite1.getX() - 1, bgMSprite1.getY());
		bgMSprite2.setPosition(bgMSprite2.getX() - 1, bgMSprite2.getY());
		bgMSprite3.setPosition(bgMSprite3.getX() - 1, bgMSprite3.getY());
		// The three mountain sprites are laid end to end in a ring, and one that is fully off the
		// left edge moves to the right end of the one before it.
		if (bgMSprite1.getX() + bgMSprite1.getWidth() < 0) {
			bgMSprite1.setPosition(
					bgMSprite3.getX() + bgMSprite3.getWidth(),
					bgMSprite3.getY());
		}
		if (bgMSprite2.getX() + bgMSprite2.getWidth() < 0) {
			bgMSprite2.setPosition(
					bgMSprite1.getX() + bgMSprite1.getWidth(),
					bgMSprite1.getY());
		}
		if (bgMSprite3.getX() + bgMSprite3.getWidth() < 0) {
			bgMSprite3.setPosition(
					bgMSprite2.getX() + bgMSprite2.getWidth(),
					bgMSprite2.getY());
		}
		// The clouds come back at x 720 or 1080 (bgX[0] or bgX[1]) with equal chance.
		if (bgBSprite2.getX() + bgBSprite2.getWidth() < 0) {
			int k = Math.abs(random.nextInt() % 2);//Clouds
			bgBSprite2.setPosition(bgX[k], bgBSprite2.getY());
		}
	}

	/**
	 * Ends a run. It freezes play and shows the lost board with Menu and Retry as the only touch
	 * areas, saves the record in checkHighScore and stops the tick.
	 */
	protected void checkLostScreen() {
		jumpPlayerSprite.setVisible(false);
		bSuspend = true;
		soundOff();
		lostBoardSprite.setVisible(true);
		menuSprite.setVisible(true);
		retrySprite.setVisible(true);
		// Touch areas are unregistered before being registered, so none is registered twice, and
		// jump and slide stop responding.
		if (gameScene != null) {
			gameScene.unregisterTouchArea(menuSprite);
			gameScene.unregisterTouchArea(retrySprite);
			gameScene.unregisterTouchArea(playSprite);
			gameScene.unregisterTouchArea(jumpSprite);
			gameScene.unregisterTouchArea(slideSprite);
			gameScene.registerTouchArea(menuSprite);
			gameScene.registerTouchArea(retrySprite);
		}
		menuSprite.setPosition(135, 340);
		retrySprite.setPosition(470, 340);
		checkHighScore();
		timerCancel();
	}

	/**
	 * Updates the stored record, moves the score texts onto the lost board and freezes the
	 * remaining animations.
	 */
	private void checkHighScore() {
		// Reloads the stored record, because highScore may lag behind prefs.
		final String highScoreStr = myPrefs.getString("HighScore", null);
		if (highScoreStr != null) {

			highScore = Integer.parseInt(highScoreStr);
		}
		// A tie counts as a new record: with 12000 stored and a score of 12000, the record badge
		// shows and the value stays 12000.
		if (score >= highScore) {
			highScore = score;
			newRecordSprite.setVisible(true);
		} else {
			newRecordSprite.setVisible(false);
		}
		// The record is always written back, even when it has not changed.
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.remove("HighScore");
		prefsEditor.putString("HighScore", "" + highScore);
		prefsEditor.commit();

		scoreTxt.setText("" + score);
		scoreTxt.setPosition(430, 130);
		highScoreTxt.setPosition(430, 205);
		highScoreTxt.setText("" + highScore);
		highScoreTxt.setVisible(true);
		newRecordSprite.setPosition(550, scoreTxt.getY() - 20);
		if (rockSprite.isAnimationRunning())
			rockSprite.stopAnimation();
		for (int i = 0; i < 3; i++) {
			if (materialSprite[i].isAnimationRunning()) {
				materialSprite[i].stopAnimation();
			}

		}
	}

	/**
	 * When the app is left during play, the run is paused, or the lost screen is shown if life is
	 * already 0. The engine is then paused as well.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		bSuspend = true;
		// timerBool ends up true only when the activity is paused outside play, and onResume
		// reloads textures and fonts only in that case.
		timerBool = true;
		if (timerBool && sceneInt == SCENE_PLAY) {
			if (life <= 0) {
				checkLostScreen();

			} else
				callPause();
			timerBool = false;
		}
		soundOff();
		mEngine.onPause();
	}

	/**
	 * Reloads GPU textures and fonts when onPause left timerBool set, then resumes the engine.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag makes the reload happen once per pause.
		if (timerBool) {
			this.mEngine.getTextureManager().reloadTextures();
			this.mEngine.getFontManager().reloadFonts();
			timerBool = false;
		}
		mEngine.onResume();
	}

	/**
	 * Each addEntity draws above the previous one: sky, clouds, mountains, item companions,
	 * ground, runner, items, truck, scenery, texts, controls and boards. Only the pause button is
	 * registered here; jump and slide are registered by initPositions or callResume once gameScene
	 * exists.
	 */
	private void loadGameEntitiesScene() {

		gameScene.getTopLayer().addEntity(bgBSprite1);
		gameScene.getTopLayer().addEntity(bgBSprite2);

		gameScene.getTopLayer().addEntity(bgMSprite1);
		gameScene.getTopLayer().addEntity(bgMSprite2);
		gameScene.getTopLayer().addEntity(bgMSprite3);
		
		// These adds take layer slots 5 to 7, and the item adds below take 13 to 15. Adding or
		// removing an entity before them shifts the slots that checkImage replaces.
		gameScene.getTopLayer().addEntity(materialSprite1[0]);
		gameScene.getTopLayer().addEntity(materialSprite1[1]);
		gameScene.getTopLayer().addEntity(materialSprite1[2]);

		// The ground is drawn after the companions, so Obs1's companion sits behind it.
		gameScene.getTopLayer().addEntity(bgSprite1);
		gameScene.getTopLayer().addEntity(bgSprite2);
		gameScene.getTopLayer().addEntity(bgSprite3);
		
		gameScene.getTopLayer().addEntity(playerSprite);
		gameScene.getTopLayer().addEntity(jumpPlayerSprite);

		gameScene.getTopLayer().addEntity(materialSprite[0]);
		gameScene.getTopLayer().addEntity(materialSprite[1]);
		gameScene.getTopLayer().addEntity(materialSprite[2]);
		gameScene.getTopLayer().addEntity(truckPowerUpSprite);
		
		gameScene.getTopLayer().addEntity(hillSprite);
		gameScene.getTopLayer().addEntity(birdSprite);
		gameScene.getTopLayer().addEntity(treeSprite);

		gameScene.getTopLayer().addEntity(newBestTxt);
		gameScene.getTopLayer().addEntity(speedTxt);
		gameScene.getTopLayer().addEntity(pointsTxt);
		gameScene.getTopLayer().addEntity(rockSprite);		
		gameScene.getTopLayer().addEntity(goldAniSprite[0]);
		gameScene.getTopLayer().addEntity(goldAniSprite[1]);
		gameScene.getTopLayer().addEntity(goldAniSprite[2]);
		gameScene.getTopLayer().addEntity(frameSprite);
		gameScene.getTopLayer().addEntity(jumpSprite);
		gameScene.getTopLayer().addEntity(slideSprite);
		gameScene.getTopLayer().addEntity(cautionSprite);
		gameScene.getTopLayer().addEntity(powAnimationSprite);
		
		gameScene.getTopLayer().addEntity(tutorialSprite);
		gameScene.getTopLayer().addEntity(pauseSprite);

		gameScene.getTopLayer().addEntity(lostBoardSprite);
		gameScene.getTopLayer().addEntity(scoreTxt);
		gameScene.getTopLayer().addEntity(highScoreTxt);
		gameScene.getTopLayer().addEntity(newRecordSprite);
		gameScene.getTopLayer().addEntity(pauseBoardSprite);
		
		gameScene.getTopLayer().addEntity(menuSprite);
		gameScene.getTopLayer().addEntity(playSprite);
		gameScene.getTopLayer().addEntity(retrySprite);

		// While paused, jump and slide are unregistered and this button stays registered.
		gameScene.registerTouchArea(pauseSprite);
	}

	/**
	 * Creates the play sprites and texts once the textures are loaded, so it has to run before
	 * loadGameScene adds them. It ends with initPositions while gameScene is still null.
	 */
	private void init() {
		random = new Random();
		scoreTxt = new ChangeableText(447, 27, font, "Black and White Run!!");
		pointsTxt = new ChangeableText(447, 27, font, "+1000");
		newBestTxt = new ChangeableText(50, 27, font, "Black and White Run!!");
		speedTxt = new ChangeableText(50, 27, font, "Speed Up..!!");
		highScoreTxt = new ChangeableText(380, 10, font, "Black and White Run");
		scoreTxt.setText("" + score);
		highScoreTxt.setVisible(false);
		bgBSprite1 = new Sprite(0, 0, texRegBBg1);
		bgBSprite2 = new Sprite(720, 0, texRegBBg2);
		bgMSprite1 = new Sprite(0, 0, texRegMBg1);
		bgMSprite2 = new Sprite(720, 0, texRegMBg2);
		// bgMSprite3 gets its own copy of the mountain region.
		bgMSprite3 = new Sprite(1440, 0, texRegMBg2.clone());
		// The y values for segments 2 and 3 here are replaced by initPositions before play.
		bgSprite1 = new PixelPerfectAnimatedSprite(0, 145, texRegBg1);
		bgSprite2 = new PixelPerfectAnimatedSprite(bgSprite1.getX()
				+ bgSprite1.getWidth(), bgSprite1.getWidth() / 2 + 150,
				texRegBg2);
		bgSprite3 = new PixelPerfectAnimatedSprite(bgSprite2.getX()
				+ bgSprite2.getWidth(), bgSprite2.getWidth() + 150, texRegBg3);
		bgSprite11 = new PixelPerfectAnimatedSprite(0, 145, texRegBg11);
		bgSprite22 = new PixelPerfectAnimatedSprite(bgSprite1.getX()
				+ bgSprite1.getWidth(), bgSprite1.getWidth() / 2 + 150,
				texRegBg22);
		bgSprite33 = new PixelPerfectAnimatedSprite(bgSprite2.getX()
				+ bgSprite2.getWidth(), bgSprite2.getWidth() + 150, texRegBg33);
		playerSprite = new PixelPerfectAnimatedSprite(20, 20, texRegPlayer);
		jumpPlayerSprite = new PixelPerfectAnimatedSprite(20, 20,
				texRegPlayerJump);
		powAnimationSprite = new AnimatedSprite(0, 0, texRegPowAnimation);
		truckPowerUpSprite = new PixelPerfectAnimatedSprite(20, 20,
				texRegTruckPowerUp);

		materialSprite[0] = new PixelPerfectAnimatedSprite(0, 0, texRegObs1);
		materialSprite[1] = new PixelPerfectAnimatedSprite(0, 0, texRegObs1);
		materialSprite[2] = new PixelPerfectAnimatedSprite(0, 0, texRegObs1);

		materialSprite1[0] = new PixelPerfectAnimatedSprite(0, 0, texRegObs1);
		materialSprite1[1] = new PixelPerfectAnimatedSprite(0, 0, texRegObs1);
		materialSprite1[2] = new PixelPerfectAnimatedSprite(0, 0, texRegObs1);

		rockSprite = new AnimatedSprite(0, 0, texRegRock);

		pauseBoardSprite = new Sprite(0, 0, texRegPauseScreen);
		pauseBoardSprite.setVisible(false);

		lostBoardSprite = new Sprite(0, 0, texRegLostScreen);
		lostBoardSprite.setVisible(false);

		// DOWN starts a jump unless a jump is already running or the truck is active; UP puts the
		// button back to tile 0. Both return true to consume the touch.
		jumpSprite = new AnimatedSprite(74, 303, texRegJump) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					// onUpLogics also checks bSuspend and that the runner is at its resting x.
					if (upBool == false && powerTruckBool == false) {
						jumpSprite.setCurrentTileIndex(1);
						onUpLogics();
					}
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (jumpSprite.getCurrentTileIndex() == 1
							&& powerTruckBool == false) {
						jumpSprite.setCurrentTileIndex(0);
					}
				}
				return true;
			}
		};

		// The slide lasts only while the button is held: DOWN starts it through onDownLogics, and
		// UP clears downBool and slideInt.
		slideSprite = new AnimatedSprite(154, 303, texRegSlide) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {

					if (!powerTruckBool && upBool == false) {
						slideSprite.setCurrentTileIndex(1);
						onDownLogics();
					}
				}
				// Releasing during a jump or the truck leaves the slide state alone.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					if (slideSprite.getCurrentTileIndex() == 1
							&& !powerTruckBool && upBool == false) {
						slideInt = 0;
						downBool = false;
						slideSprite.setCurrentTileIndex(0);
					}
				}
				return true;
			}
		};

		// Returns to the menu while the button is visible; a dead run also drops its save.
		menuSprite = new AnimatedSprite(74, 303,
				texRegMenuButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (menuSprite.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						// With life left, the saved run is kept, so Continue offers it on the
						// menu.
						if (life <= 0)
							removeRms();
						backBool = false;
						contSpriteBool = false;
						backInt = 0;
						menuScene.reset();
						getEngine().setScene(menuScene);
						sceneInt = SCENE_MENU;
					}
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					menuSprite.setCurrentTileIndex(1);
				}
				return true;
			}
		};
		menuSprite.setCurrentTileIndex(0);
		menuSprite.setVisible(false);

		// Restarts the run from the lost or pause board.
		retrySprite = new AnimatedSprite(520, 303,
				texRegRetryButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (retrySprite.isVisible()) {
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
						backBool = false;
						// initPositions resets the run and restarts the tick, then callResume
						// makes jump and slide the only touch areas and clears bSuspend.
						initPositions();
						callResume();
						life = 2;
					}
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
						retrySprite.setCurrentTileIndex(0);
					}
				}
				return true;
			}
		};
		birdSprite = new AnimatedSprite(0, 0, texRegBird);
		retrySprite.setCurrentTileIndex(0);
		retrySprite.setVisible(false);

		// Resumes from the pause board and clears backBool so Back can pause again.
		playSprite = new AnimatedSprite(299, 264, texRegPlayButton) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					backBool = false;
					callResume();
				}
				return true;
			}
		};

		// Pauses the run on DOWN.
		pauseSprite = new AnimatedSprite(400, 5, texRegPause) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					callPause();
				}
				return true;
			}
		};

		playSprite.setCurrentTileIndex(0);
		playSprite.setVisible(false);

		pauseSprite.setCurrentTileIndex(0);
		cautionSprite = new AnimatedSprite(0, 0, texRegDanger);
		hillSprite = new AnimatedSprite(0, 0, texRegHill);
		treeSprite = new AnimatedSprite(0, 0, texRegTress);
		tutorialSprite = new AnimatedSprite(0, 0, texRegTutorial);

		newRecordSprite = new Sprite(0, 0, texRegNewRecord);
		frameSprite = new Sprite(0, 0, texRegFrame);

		// Each burst gets its own copy of the region, because a tiled region carries the current
		// tile index and sprites sharing one would show the same frame.
		for (int i = 0; i < 3; i++)
			goldAniSprite[i] = new AnimatedSprite(0, 0, texRegGoldAnimation
					.clone());

		initPositions();

	}

	/**
	 * Hides the boards, makes jump and slide the only touch areas, clears bSuspend and restarts
	 * the 100 ms tick.
	 */
	private void callResume() {
		pauseBoardSprite.setVisible(false);
		menuSprite.setVisible(false);
		playSprite.setVisible(false);
		retrySprite.setVisible(false);
		// gameScene is null while init runs, so these calls are skipped then.
		if (gameScene != null) {
			gameScene.unregisterTouchArea(menuSprite);
			gameScene.unregisterTouchArea(retrySprite);
			gameScene.unregisterTouchArea(playSprite);
			gameScene.unregisterTouchArea(jumpSprite);
			gameScene.unregisterTouchArea(slideSprite);
			gameScene.registerTouchArea(jumpSprite);
			gameScene.registerTouchArea(slideSprite);
		}
		bSuspend = false;
		timerStart();

	}

	/**
	 * Full reset for a new run, called from init (before gameScene exists), New Game and Retry. It
	 * resets counters, sprite positions, visibility, touch areas and the Timer.
	 */
	private void initPositions() {
		initVariables();
		timerCancel();
		score = 0;
		life = 2;
		backBool = false;
		bgBSprite1.setPosition(0, 0);
		bgBSprite2.setPosition(340, 0);

		bgMSprite1.setPosition(0, 0);
		bgMSprite2.setPosition(bgMSprite1.getX()
				+ bgMSprite1.getWidth(), 0);
		bgMSprite3.setPosition(bgMSprite2.getX()
				+ bgMSprite2.getWidth(), 0);

		// The segments start end to end at x 0, 720 and 1440, each 225 px below the one before: y
		// 200, 425 and 650.
		bgSprite1.setPosition(0, 200);
		bgSprite2.setPosition(720, bgSprite1.getY() + 225);
		bgSprite3.setPosition(1440, bgSprite2.getY() + 225);

		bgSprite11.setPosition(bgSprite1.getX(), bgSprite1.getY());
		bgSprite22.setPosition(bgSprite2.getX(), bgSprite2.getY());
		bgSprite33.setPosition(bgSprite3.getX(), bgSprite3.getY());

		hillSprite.setPosition(bgSprite1.getX(), bgSprite1.getY()
				+ bgSprite1.getHeight() / 5);
		treeSprite.setPosition(bgSprite3.getX(), bgSprite3.getY()
				+ bgSprite3.getHeight() / 5);

		truckPowerUpSprite.setPosition(-30, 30);
		truckPowerUpSprite.animate(100);
		truckPowerUpSprite.setVisible(false);

		powAnimationSprite.setPosition(materialSprite[0].getX(),
				materialSprite[0].getY());
		powAnimationSprite.animate(100);
		powAnimationSprite.setVisible(false);

		// The runner rests so that its lower quarter overlaps the first segment's top: with a 160
		// px runner, y = 200 - 120 = 80.
		playerY = bgSprite1.getY() - 3 * playerSprite.getHeight() / 4 ;
		playerX = 60;
		playerSprite.setPosition(-playerSprite.getWidth(), bgSprite1.getY() - 3
				* playerSprite.getHeight() / 4);
		playerSprite.setPosition(playerX, playerY);
		playerSprite.animate(new long[] { 100, 100, 100 }, 0, 2, true);

		// Items still hold their initial regions here and are hidden below, so the first three
		// segments are empty until they respawn.
		checkPosition(0);
		checkPosition(1);
		checkPosition(2);

		materialSprite[0].setVisible(false);
		materialSprite[1].setVisible(false);
		materialSprite[2].setVisible(false);

		materialSprite1[0].setVisible(false);
		materialSprite1[1].setVisible(false);
		materialSprite1[2].setVisible(false);

		cautionSprite.setPosition(0, 0);
		cautionSprite.setVisible(false);
		cautionSprite.animate(100);

		jumpSprite.setPosition(5, 365);
		slideSprite.setPosition(600, 365);

		jumpSprite.setCurrentTileIndex(0);
		slideSprite.setCurrentTileIndex(0);

		highScoreTxt.setVisible(false);
		scoreTxt.setPosition(588, 7);

		lostBoardSprite.setVisible(false);

		pauseBoardSprite.setVisible(false);
		menuSprite.setVisible(false);
		playSprite.setVisible(false);
		retrySprite.setVisible(false);

		pointsTxt.setVisible(false);

		birdSprite.setPosition(CAMERA_WIDTH, 240);
		birdSprite.stopAnimation();
		birdSprite.animate(100);

		playerSprite.stopAnimation();
		playerSprite.animate(new long[] { 100, 100, 100, 100 }, 0, 3, true);

		// The rock starts 50 px into the runner's space and partly off-screen to the left.
		rockSprite.setPosition(playerX - rockSprite.getWidth() + 50, bgSprite1.getY() - 3
				* rockSprite.getHeight() / 2 + 90);
		rockSprite.setVisible(true);

		pauseSprite.setPosition(427, 0);
		pauseSprite.setCurrentTileIndex(1);

		tutorialSprite.setPosition(CAMERA_WIDTH / 2
				- tutorialSprite.getWidth() / 2, 0);
		tutorialSprite.setVisible(false);

		jumpPlayerSprite.setVisible(false);
		jumpPlayerSprite.setPosition(playerSprite.getX(), playerSprite.getY());

		frameSprite.setPosition(0, 0);

		menuSprite.setPosition(145, 350);
		playSprite.setPosition(295, 320);
		retrySprite.setPosition(485, 350);

		for (int i = 0; i < 3; i++) {
			goldAniSprite[i].setPosition(0, 0);
			goldAniSprite[i].setVisible(false);
		}

		newRecordSprite.setVisible(false);

		// Unregistering before registering keeps jump and slide from being registered twice.
		if (gameScene != null) {
			gameScene.unregisterTouchArea(menuSprite);
			gameScene.unregisterTouchArea(retrySprite);
			gameScene.unregisterTouchArea(playSprite);
			gameScene.unregisterTouchArea(slideSprite);
			gameScene.unregisterTouchArea(jumpSprite);
			gameScene.registerTouchArea(jumpSprite);
			gameScene.registerTouchArea(slideSprite);
		}
		bSuspend = false;

		// The texts come from string resources and are centred on their base width: a 300 px text
		// sits at x 210.
		newBestTxt.setText(getResources().getString(R.string.best_score));
		newBestTxt.setVisible(false);
		newBestTxt.setPosition(CAMERA_WIDTH / 2 - newBestTxt.getBaseWidth() / 2, 380);

		speedTxt.setText(getResources().getString(R.string.speed_up));
		speedTxt.setVisible(false);
		speedTxt.setPosition(CAMERA_WIDTH / 2 - speedTxt.getBaseWidth() / 2,
				160);

		// highScore is reloaded after initVariables set it to 0, so the new-best test in
		// checkExtras compares against the stored record.
		final String highScoreStr = myPrefs.getString("HighScore", null);
		if (highScoreStr != null) {

			highScore = Integer.parseInt(highScoreStr);
		}
		// Cancelling first makes sure a fresh Timer starts even if one was running.
		timerCancel();
		timerStart();

	}

	/**
	 * Resets the per-run state. Speeds start at 4.5, so the ground scrolls 9 px per frame.
	 */
	private void initVariables() {
		xStart = 0;
		xEnd = 0;
		yStart = 0;
		yEnd = 0;
		zoomInt = 1;
		materialInt = 0;
		newBestInt = 0;
		speedInt = 0;
		bgXMoveInt = 4.5f;
		bgYMoveInt = 4.5f;
		bBgXMoveInt = 4;
		bBgYMoveInt = 4;
		highScore = 0;
		jumpInt = 0;
		slideInt = 0;
		powInt = 0;
		powerUpInt = 0;
		pointInt = 0;
		playerFrame = 0;
		cautionInt = 0;
		gameTime = 0;
		tutorialInt = 0;

		newBestBool = false;
		// The bird starts on the up-left diagonal path from x 720, y 240, where initPositions
		// places it.
		birdLeftBool = true;
		birdRightBool = false;
		birdStLeftBool = false;
		birdStRightBool = false;
		speedBool = false;
		powerTruckBool = false;
		powerBool = false;
		upBool = false;
		downBool = false;
		col0Bool = false;
		col1Bool = false;
		col2Bool = false;
		upAniBool = false;
		outBool = false;
		hitBool = false;
		colP0Bool = false;
		colP1Bool = false;
		colP2Bool = false;
	}

	/**
	 * Creates the menu's text and buttons. Each button shows tile 1 while pressed and resets the
	 * others to tile 0.
	 */
	private void initMenu() {
		bestScoreTxt = new ChangeableText(40, 440, font, "Black and White Run");
		// Continue acts only on UP in the menu, and only when a saved run with life left exists.
		continueSprite = new AnimatedSprite(275, 245, texRegContinue) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (sceneInt == SCENE_MENU
						&& pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP
						&& continueBool) {
					// The saved run is loaded into life and score and then removed, so it can be
					// continued once. callResume restarts play with the objects as they stand.
					readRms();
					removeRms();
					callResume();
					mEngine.setScene(gameScene);
					sceneInt = SCENE_PLAY;
				}
				return true;
			}
		};
		// UP starts a new run: the run is reset, the menu buttons are unregistered and the game
		// scene is shown.
		newGameSprite = new AnimatedSprite(530, 290, texRegNewGame) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					newGameSprite.setCurrentTileIndex(0);
					// initPositions sets life to 2 and score to 0, so a saved run is not used
					// here.
					initPositions();
					unregisterMenuTouch();
					life = 2;
					menuScene.setVisible(false);
					mEngine.setScene(gameScene);
					sceneInt = SCENE_PLAY;

				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {

					helpSprite.setCurrentTileIndex(0);
					continueSprite.setCurrentTileIndex(0);
					aboutSprite.setCurrentTileIndex(0);

				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					newGameSprite.setCurrentTileIndex(1);
					continueSprite.setCurrentTileIndex(0);
					helpSprite.setCurrentTileIndex(0);
					aboutSprite.setCurrentTileIndex(0);
				}
				return true;
			}
		};
		// UP opens help and unregisters the menu buttons, so they do not react from behind the
		// help scene.
		helpSprite = new AnimatedSprite(335, 380, texRegHelp) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					helpSprite.setCurrentTileIndex(0);
					mEngine.setScene(helpScene);
					sceneInt = SCENE_HELP;
					continueSprite.setCurrentTileIndex(0);
					newGameSprite.setCurrentTileIndex(0);
					aboutSprite.setCurrentTileIndex(0);
					unregisterMenuTouch();
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					continueSprite.setCurrentTileIndex(0);
					newGameSprite.setCurrentTileIndex(0);
					aboutSprite.setCurrentTileIndex(0);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					helpSprite.setCurrentTileIndex(1);
				}
				return true;
			}
		};
		// Opens about in the same way as help.
		aboutSprite = new AnimatedSprite(250, 395, texRegAbout) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP) {
					mEngine.setScene(aboutScene);
					sceneInt = SCENE_ABOUT;
					continueSprite.setCurrentTileIndex(0);
					newGameSprite.setCurrentTileIndex(0);
					helpSprite.setCurrentTileIndex(0);
					unregisterMenuTouch();
					aboutSprite.setCurrentTileIndex(0);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE) {
					continueSprite.setCurrentTileIndex(0);
					newGameSprite.setCurrentTileIndex(0);
					helpSprite.setCurrentTileIndex(0);
				}
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					aboutSprite.setCurrentTileIndex(1);
				}
				return true;
			}
		};
	}

	/**
	 * Removes all five menu buttons as touch areas while another scene is showing.
	 */
	protected void unregisterMenuTouch() {
		menuScene.unregisterTouchArea(continueSprite);
		menuScene.unregisterTouchArea(newGameSprite);
		menuScene.unregisterTouchArea(helpSprite);
		menuScene.unregisterTouchArea(aboutSprite);
		menuScene.unregisterTouchArea(soundSprite);
	}

	/**
	 * Restores the five menu buttons; the menu update handler calls this on each entry.
	 */
	protected void registerMenuTouch() {
		menuScene.registerTouchArea(continueSprite);
		menuScene.registerTouchArea(newGameSprite);
		menuScene.registerTouchArea(helpSprite);
		menuScene.registerTouchArea(aboutSprite);
		menuScene.registerTouchArea(soundSprite);
	}

	/**
	 * Loads the saved run. Missing keys leave life and score as they are.
	 */
	protected void readRms() {

		final String scoreStr = myPrefs.getString("Score", null);
		final String lifeStr = myPrefs.getString("Life", null);
		// continueBool is true only for a saved life above 0; a missing Life key also hides
		// Continue.
		if (lifeStr != null) {
			life = Integer.parseInt(lifeStr);
			if (life > 0)
				continueBool = true;
			else
				continueBool = false;
		} else
			continueBool = false;
		if (scoreStr != null)
			score = Integer.parseInt(scoreStr);
	}

	/**
	 * Loads the play fonts, textures and sounds on the engine thread, then calls init. The
	 * preferences have to be opened first, because init's call to initPositions reads HighScore.
	 */
	protected void loadGameResources() {
		///////// Main Game Fonts ///////////////////

		myPrefs = getSharedPreferences("Game", MODE_PRIVATE);
		// The pixel-perfect factory has its own asset base path, separate from the one set in
		// onLoadResources.
		PixelPerfectTextureRegionFactory.setAssetBasePath("gfx/");
		final String fontPath1 = "fonts/Jester.ttf";
		Typeface.createFromAsset(getAssets(), fontPath1);
		Typeface.createFromAsset(getAssets(), fontPath1);
		// Each font gets its own 512 by 512 texture, and both fonts are drawn white with
		// antialiasing.
		texFont = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texFont1 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		font = new Font(texFont, Typeface.create(Typeface.DEFAULT, Typeface.NORMAL), 30, true,
				0xFFFFFFFF);
		font1 = new Font(texFont1, Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC), 35, true,
				0xFFFFFFFF);

		texBBg1 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBBg1 = TextureRegionFactory.createFromAsset(texBBg1, this, "bg1.png", 0, 0);
		texRegBBg1 = TextureRegionFactory.createFromAsset(texBBg1, this, "bg1.png", 2, 0);
		texRegBBg1 = TextureRegionFactory.createFromAsset(texBBg1, this, "bg1.png", 1, 0);

		texBBg2 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBBg2 = TextureRegionFactory.createFromAsset(texBBg2, this, "clouds.png", 0, 0);

		texMBg1 = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegMBg1 = TextureRegionFactory.createFromAsset(texMBg1, this, "mBg1.png", 0, 0);
		texRegMBg1 = TextureRegionFactory.createFromAsset(texMBg1, this, "mBg1.png", 2, 0);
		texRegMBg1 = TextureRegionFactory.createFromAsset(texMBg1, this, "mBg1.png", 1, 0);

		texMBg2 = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegMBg2 = TextureRegionFactory.createFromAsset(texMBg2, this, "mBg1.png", 0, 0);
		texRegMBg2 = TextureRegionFactory.createFromAsset(texMBg2, this, "mBg1.png", 2, 0);
		texRegMBg2 = TextureRegionFactory.createFromAsset(texMBg2, this, "mBg1.png", 1, 0);
		
		texBg1 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBg1 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg1, this, "1.png", 0, 0,
				1, 1);
		texRegBg1 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg1, this, "1.png", 2, 0,
				1, 1);
		texRegBg1 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg1, this, "1.png", 1, 0,
				1, 1);

		texBg2 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBg2 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg2, this, "2.png", 0, 0,
				1, 1);
		texRegBg2 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg2, this, "2.png", 2, 0,
				1, 1);
		texRegBg2 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg2, this, "2.png", 1, 0,
				1, 1);

		texBg3 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBg3 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg3, this, "3.png", 0, 0,
				1, 1);

		texRegBg3 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg3, this, "3.png", 2, 0,
				1, 1);
		texRegBg3 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg3, this, "3.png", 1, 0,
				1, 1);

		texBg11 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBg11 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg11, this, "11.png", 0,
				0, 1, 1);

		texBg22 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBg22 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg22, this, "22.png", 0,
				0, 1, 1);
		
		texBg33 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBg33 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBg33, this, "33.png", 0,
				0, 1, 1);

		texDanger = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegDanger = TextureRegionFactory.createTiledFromAsset(texDanger, this, "caution.png", 0, 0,
				2, 1);

		texTress = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegTress = TextureRegionFactory.createTiledFromAsset(texTress, this, "trees.png", 0, 0, 1, 1);

		texHill = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegHill = TextureRegionFactory.createTiledFromAsset(texHill, this, "hill.png", 0, 0, 1, 1);

		texJump = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegJump = TextureRegionFactory.createTiledFromAsset(texJump, this, "jump.png", 0, 0, 2, 1);

		texSlide = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegSlide = TextureRegionFactory.createTiledFromAsset(texSlide, this, "slide.png", 0, 0, 2, 1);

		texPlayer = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A 5 by 5 grid gives tiles 0 to 24. The animate calls use 0 to 3, 4 to 7, 8 to 9, 10 to
		// 13, 14 to 17, 18 to 21 and 18 to 24.
		texRegPlayer = PixelPerfectTextureRegionFactory.createTiledFromAsset(texPlayer, this,
				"player.png", 0, 0, 5, 5);

		texPlayerJump = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegPlayerJump = PixelPerfectTextureRegionFactory.createTiledFromAsset(texPlayerJump, this,
				"playerJump.png", 0, 0, 5, 2);

		texTruckPowerUp = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegTruckPowerUp = PixelPerfectTextureRegionFactory.createTiledFromAsset(texTruckPowerUp,
				this, "truckPowerUp.png", 0, 0, 2, 2);

		texObs1 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegObs1 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texObs1, this, "hur0.png",
				0, 0, 1, 1);

		texObs2 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegObs2 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texObs2, this, "hur2.png",
				0, 0, 1, 1);

		texObs22 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegObs22 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texObs22, this,
				"hur1.png", 0, 0, 1, 1);

		texObs3 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegObs3 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texObs3, this, "hur3.png",
				0, 0, 1, 1);

		texObs33 = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegObs33 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texObs33, this,
				"hur4.png", 0, 0, 1, 1);

		texObs4 = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// A 3 by 2 grid gives tiles 0 to 5. The hit animation uses 1 to 4, and checkExtras removes
		// the item at tile 4.
		texRegObs4 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texObs4, this, "hur5.png",
				0, 0, 3, 2);

		texObs5 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegObs5 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texObs5, this, "hur6.png",
				0, 0, 1, 1);

		texObs6 = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegObs6 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texObs6, this, "hur6.png",
				0, 0, 1, 1);

		texCoin1 = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegCoin1 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texCoin1, this,
				"diamond.png", 0, 0, 6, 1);

		texCoin2 = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegCoin2 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texCoin2, this, "coin1.png",
				0, 0, 2, 1);

		texCoin3 = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegCoin3 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texCoin3, this, "coin2.png",
				0, 0, 2, 1);
		texCoin4 = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegCoin4 = PixelPerfectTextureRegionFactory.createTiledFromAsset(texCoin4, this, "coin1.png",
				0, 0, 2, 1);

		texPow = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegPow = PixelPerfectTextureRegionFactory.createTiledFromAsset(texPow, this, "pow.png", 0, 0,
				2, 1);

		texPowTruck = new Texture(256, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegPowTruck = PixelPerfectTextureRegionFactory.createTiledFromAsset(texPowTruck, this,
				"pow1.png", 0, 0, 2, 1);

		texRock = new Texture(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegRock = PixelPerfectTextureRegionFactory.createTiledFromAsset(texRock, this,
				"rock.png", 0, 0, 5, 1);

		texBird = new Texture(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBird = PixelPerfectTextureRegionFactory.createTiledFromAsset(texBird, this,
				"bird.png", 0, 0, 4, 1);

		texLostScreen = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegLostScreen = TextureRegionFactory.createFromAsset(texLostScreen, this, "tryagain.png", 0,
				0);

		texPauseScreen = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegPauseScreen = TextureRegionFactory.createFromAsset(texPauseScreen, this,
				"pauseBoard.png", 0, 0);

		texPause = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegPause = TextureRegionFactory.createTiledFromAsset(texPause, this, "pauseplay.png", 0, 0,
				2, 1);

		texTutorial = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegTutorial = TextureRegionFactory.createTiledFromAsset(texTutorial, this, "tutorial.png", 0,
				0, 2, 1);

		texMenuButton = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegMenuButton = TextureRegionFactory.createTiledFromAsset(texMenuButton, this, "menu.png", 0,
				0, 2, 1);

		texPlayButton = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegPlayButton = TextureRegionFactory.createTiledFromAsset(texPlayButton, this, "play.png", 0,
				0, 2, 1);

		texRetryButton = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegRetryButton = TextureRegionFactory.createTiledFromAsset(texRetryButton, this,
				"restart.png", 0, 0, 2, 1);

		texPowAnimation = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegPowAnimation = TextureRegionFactory.createTiledFromAsset(texPowAnimation, this,
				"hurFlash.png", 0, 0, 2, 2);

		texGoldAnimation = new Texture(1024, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegGoldAnimation = TextureRegionFactory.createTiledFromAsset(texGoldAnimation, this,
				"ani.png", 0, 0, 3, 1);

		texFrame = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegFrame = TextureRegionFactory.createFromAsset(texFrame, this, "layout.png", 0, 0);

		texNewRecord = new Texture(128, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegNewRecord = TextureRegionFactory.createFromAsset(texNewRecord, this, "newRecord.png", 0, 0);

		// Fonts and textures have to be loaded through the managers before any sprite that uses
		// them is drawn.
		mEngine.getFontManager().loadFont(font);
		mEngine.getFontManager().loadFont(font1);
		mEngine.getTextureManager().loadTextures(texBg1, texPauseScreen,
				texPlayButton, texMenuButton, texRetryButton, texFont, texFont1, texLostScreen,
				texBBg1, texBBg2, texBg1, texBg2, texBg3, texPlayer, texObs1, texObs2, texCoin1,
				texObs3, texObs4, texCoin2, texCoin3, texCoin4, texPow, texRock, texTress, texHill,
				texJump, texDanger, texObs22, texObs33, texSlide, texObs5, texObs6,
				texMBg1, texMBg2, texPowTruck, texPowAnimation, texBg11, texBg22, texBg33,
				texTruckPowerUp, texGoldAnimation, texFrame, texPlayerJump, texTutorial, texPause,
				texNewRecord, texBird);

		// The music and sound factories both read from the gfx/sound/ folder.
		SoundFactory.setAssetBasePath("gfx/sound/");
		MusicFactory.setAssetBasePath("gfx/sound/");
		// If any clip fails, the ones after it stay null, and each play and pause call checks for
		// that.
		try {
			bgMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "bg.mp3");
			slideSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this,
					"slide.mp3");
			jumpSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "jump.mp3");
			coinSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "coin.mp3");
			powerUpSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this,
					"powerSlide.mp3");
			fallSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "fall.mp3");
			hitSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "hit.mp3");
			powCollectionSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this,
					"powerup.mp3");
			powerUpSkateSound = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this,
					"powerSkate.mp3");
			// The background music loops; soundOff pauses it and soundOn resumes it.
			bgMusic.setLooping(true);
		} catch (final Exception e) {
		}
		init();
	}

	/**
	 * Called every frame during play with no board showing. It restarts each clip that matches the
	 * current state and is not already playing, so the jump and slide sounds repeat for as long as
	 * the action lasts.
	 */
	public void soundOn() {
		if (soundBool) {
			if (bgMusic != null && !bgMusic.isPlaying())
				bgMusic.play();
			if (downBool && slideSound != null && !slideSound.isPlaying())
				slideSound.play();
			if (upBool && jumpSound != null && !jumpSound.isPlaying())
				jumpSound.play();
			if (powerTruckBool && powerUpSound != null && !powerUpSound.isPlaying())
				powerUpSound.play();
			if (powerBool && powerUpSkateSound != null && !powerUpSkateSound.isPlaying())
				powerUpSkateSound.play();
		}
	}

	/**
	 * Pauses rather than stops, so soundOn resumes each clip where it left off.
	 */
	public void soundOff() {
		if (soundBool && bgMusic != null && bgMusic.isPlaying())
			bgMusic.pause();
		if (soundBool && jumpSound != null && jumpSound.isPlaying())
			jumpSound.pause();
		if (soundBool && slideSound != null && slideSound.isPlaying())
			slideSound.pause();
		if (soundBool && powerUpSound != null && powerUpSound.isPlaying())
			powerUpSound.pause();
		if (soundBool && coinSound != null && coinSound.isPlaying())
			coinSound.pause();
		if (soundBool && hitSound != null && hitSound.isPlaying())
			hitSound.pause();
		if (soundBool && powerUpSkateSound != null && powerUpSkateSound.isPlaying())
			powerUpSkateSound.pause();
		if (soundBool && powCollectionSound != null && powCollectionSound.isPlaying())
			powCollectionSound.pause();
	}

	/**
	 * Loading is deferred by a 0.01 s TimerHandler so the loading scene from onLoadScene is drawn
	 * first. Order matters: loadOtherResources makes texRegSplash, which the menu, help and about
	 * scenes are centred by, and loadGameResources makes the font used by initMenu and the sprites
	 * used by loadGameScene. The logo shows for 10 s, then the splash for 6 s, then the menu.
	 */
	@Override
	public void onLoadComplete() {
		// The 0.01 s delay lets the engine draw the loading scene once before the long resource
		// load runs in this callback.
		mEngine.registerUpdateHandler(new TimerHandler(0.01f, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {
				loadOtherResources();
				loadGameResources();
				loadLogoScene();
				loadSplashScene();
				loadMenuScene();
				loadHelpScene();
				loadAboutScene();
				loadGameScene();
				mEngine.setScene(logoScene);
				sceneInt = SCENE_LOGO;
				logoHandler.postDelayed(logoLaunchTask, 10000);

			}
		}));
	}

	/**
	 * Builds the engine in landscape, with a fill policy that stretches the 720 by 480 camera to
	 * the screen.
	 */
	@Override
	public Engine onLoadEngine() {
		// SmoothCamera at the full camera size, with a zoom factor of 1.
		this.mCamera = new SmoothCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, 10, 10, 1.0f);
		logoHandler = new Handler();
		splashHandler = new Handler();

		final EngineOptions eo = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE,
				new FillResolutionPolicy(), this.mCamera);
		// Updates are capped at 60 per second, so the 9 px per frame scroll is at most 540 px per
		// second.
		return new LimitedFPSEngine(eo.setNeedsSound(true).setNeedsMusic(true),60);
	}

	/**
	 * Loads only the loading image, so onLoadScene can show it while onLoadComplete loads the
	 * rest.
	 */
	@Override
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		texLoading = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegLoading = TextureRegionFactory.createFromAsset(texLoading, this, "loading.png", 0, 0);
		mEngine.getTextureManager().loadTextures(texLoading);
	}

	/**
	 * Loads the logo, splash, menu, help and about images and builds the shared back and sound
	 * buttons. It runs before loadGameResources and before the scenes that are centred by
	 * texRegSplash.
	 */
	private void loadOtherResources() {
		texLogo = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegLogo = TextureRegionFactory.createFromAsset(texLogo, this, "logo.png", 0, 0);

		texSplash = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegSplash = TextureRegionFactory.createFromAsset(texSplash, this, "splash.png", 0, 0);

		texMenu = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegMenu = TextureRegionFactory.createFromAsset(texMenu, this, "menubg.png", 0, 0);

		texContinue = new Texture(512, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texNewGame = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texHelp = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texAbout = new Texture(512, 128, TextureOptions.BILINEAR_PREMULTIPLYALPHA);

		texRegContinue = TextureRegionFactory.createTiledFromAsset(texContinue, this, "continue.png", 0,
				0, 2, 1);
		texRegNewGame = TextureRegionFactory.createTiledFromAsset(texNewGame, this, "newgame.png", 0, 0,
				2, 1);
		texRegHelp = TextureRegionFactory
				.createTiledFromAsset(texHelp, this, "help.png", 0, 0, 2, 1);
		texRegAbout = TextureRegionFactory.createTiledFromAsset(texAbout, this, "about.png", 0, 0, 2,
				1);

		texHelpScreen = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegHelpScreen = TextureRegionFactory.createFromAsset(texHelpScreen, this, "helpscreen.png",
				0, 0);

		texSound = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegSound = TextureRegionFactory
				.createTiledFromAsset(texSound, this, "sound.png", 0, 0, 3, 1);

		texAboutScreen = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegAboutScreen = TextureRegionFactory.createFromAsset(texAboutScreen, this,
				"aboutscreen.png", 0, 0);

		texBack = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		texRegBack = TextureRegionFactory.createTiledFromAsset(texBack, this, "back.png", 0, 0, 2, 1);

		// A tiled region's width covers both of its tiles, so width / 2 is one tile and the button
		// sits flush with the right and bottom edges.
		backSprite = new AnimatedSprite(CAMERA_WIDTH - texRegBack.getWidth() / 2, CAMERA_HEIGHT
				- texRegBack.getHeight(), texRegBack) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Returns to the menu. Clearing contSpriteBool makes the menu refresh its buttons
				// and Continue on the next frame.
				if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
					backInt = 0;
					contSpriteBool = false;
					menuScene.reset();
					mEngine.setScene(menuScene);
					sceneInt = SCENE_MENU;
				}
				return true;
			}
		};

		// The sound toggle works only on the menu, where tile 0 means on, tile 1 means pressed and
		// tile 2 means off.
		soundSprite = new AnimatedSprite(430, 360, texRegSound) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (sceneInt == SCENE_MENU) {
					// soundVal stops a repeated DOWN from redrawing the pressed tile.
					if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN
							&& soundVal == 0) {
						soundVal = 1;
						soundSprite.setCurrentTileIndex(1);
					}
					// Each UP flips soundBool. Every play call checks soundBool, so turning it off
					// silences later effects.
					if (pSceneTouchEvent.isActionUp()) {
						if (soundBool) {
							soundBool = false;
							soundSprite.setCurrentTileIndex(2);
						} else {
							soundBool = true;
							soundSprite.setCurrentTileIndex(0);
						}
						soundVal = 0;
					}
				}
				return true;
			}
		};

		mEngine.getTextureManager().loadTextures(texLogo, texSplash, texMenu, texContinue, texNewGame,
				texHelp, texAbout, texHelpScreen, texAboutScreen, texBack, texSound);
	}

	/**
	 * The first scene shown, with the loading image centred and nothing else.
	 */
	@Override
	public Scene onLoadScene() {
		loadingScene = new Scene(1);
		final int centerX = (CAMERA_WIDTH - texRegLoading.getWidth()) / 2;
		final int centerY = (CAMERA_HEIGHT - texRegLoading.getHeight()) / 2;
		final Sprite loadSprite = new Sprite(centerX, centerY, texRegLoading);
		loadingScene.setVisible(true);
		loadingScene.getTopLayer().addEntity(loadSprite);
		return loadingScene;
	}

	/**
	 * After 10 s on the logo it shows the splash and schedules the menu for 6 s later.
	 */
	private Runnable logoLaunchTask = new Runnable() {
		public void run() {
			sceneInt = SCENE_SPLASH;
			mEngine.setScene(splashScene);
			splashHandler.postDelayed(splashLaunchTask, 6000);
		}
	};

	/**
	 * Shows the menu. contSpriteBool is cleared so the menu's update refreshes its state on its
	 * first frame.
	 */
	private Runnable splashLaunchTask = new Runnable() {
		public void run() {
			contSpriteBool = false;
			backInt = 0;
			sceneInt = SCENE_MENU;
			mEngine.setScene(menuScene);
		}
	};

	/**
	 * Touches that reach the scene listener reset any button left on its pressed tile 1.
	 */
	@Override
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		// Only play and menu have branches; the logo, splash, help and about scenes ignore
		// touches.
		switch (sceneInt) {
		case SCENE_PLAY:
			if (menuSprite.getCurrentTileIndex() == 1)
				menuSprite.setCurrentTileIndex(0);
			if (playSprite.getCurrentTileIndex() == 1)
				playSprite.setCurrentTileIndex(0);
			if (retrySprite.getCurrentTileIndex() == 1)
				retrySprite.setCurrentTileIndex(0);

			if (jumpSprite.getCurrentTileIndex() == 1)
				jumpSprite.setCurrentTileIndex(0);
			// In play, this also ends a slide left active by a pressed slide button.
			if (slideSprite.getCurrentTileIndex() == 1) {
				downBool = false;
				slideSprite.setCurrentTileIndex(0);
			}
			switch (pSceneTouchEvent.getAction()) {

			case TouchEvent.ACTION_DOWN:
				xEnd = 0;
				yEnd = 0;
				xStart = 0;
				yStart = 0;
				yStart = (int) pSceneTouchEvent.getY();
				xStart = (int) pSceneTouchEvent.getX();

				break;
			case TouchEvent.ACTION_UP:
				xEnd = 0;
				yEnd = 0;
				xStart = 0;
				yStart = 0;
				break;
			case TouchEvent.ACTION_MOVE:
				xEnd = (int) pSceneTouchEvent.getX();
				yEnd = (int) pSceneTouchEvent.getY();
				xEnd = 0;
				yEnd = 0;
				break;
			}
			break;
		// On the menu, the sound button goes back to the tile that matches soundBool.
		case SCENE_MENU:
			if (newGameSprite.getCurrentTileIndex() == 1)
				newGameSprite.setCurrentTileIndex(0);
			if (continueSprite.getCurrentTileIndex() == 1)
				continueSprite.setCurrentTileIndex(0);
			if (helpSprite.getCurrentTileIndex() == 1)
				helpSprite.setCurrentTileIndex(0);
			if (aboutSprite.getCurrentTileIndex() == 1)
				aboutSprite.setCurrentTileIndex(0);
			if (soundBool)
				soundSprite.setCurrentTileIndex(0);
			else
				soundSprite.setCurrentTileIndex(2);
			break;
		}
		return true;
	}

	/**
	 * Starts a slide from the resting spot. The slide's own loop is started only if not already in
	 * range, and downBool keeps it going until released.
	 */
	private void onDownLogics() {
		if (bSuspend == false && upBool == false) {
			// This exact float test blocks a slide while checkCaution is still walking the runner
			// back to playerX.
			if (playerSprite.getX() == playerX) {
				// Stopping first makes isAnimationRunning false, so only the tile range decides
				// whether the slide loop starts.
				playerSprite.stopAnimation();
				if (powerBool == false) {
					if (playerSprite.isAnimationRunning() == false
							&& (playerSprite.getCurrentTileIndex() < 4 || playerSprite
									.getCurrentTileIndex() > 7)) {
						playerSprite.animate(new long[] { 200, 200, 200, 200 }, 4, 7, true);
					}
				} else {
					if (playerSprite.isAnimationRunning() == false
							&& (playerSprite.getCurrentTileIndex() < 14 || playerSprite
									.getCurrentTileIndex() > 17)) {
						playerSprite.animate(new long[] { 100, 100, 100, 100 }, 14, 17, true);
					}

				}
				downBool = true;
				upAniBool = false;
				upBool = false;
				slideInt = 0;
			}
		}
	}

	/**
	 * Starts a jump by hiding the runner and showing the jump sprite at the same spot;
	 * checkNavigation then animates it.
	 */
	private void onUpLogics() {
		if (bSuspend == false && upBool == false) {
			if (playerSprite.getX() == playerX) {
				playerSprite.stopAnimation();
				playerSprite.setVisible(false);
				jumpPlayerSprite.setVisible(true);
				jumpPlayerSprite.setPosition(playerSprite.getX(),
						playerSprite.getY());
				upBool = true;
				downBool = false;
				if (!powerBool) {
					// A normal jump starts on tile 0 and a skating jump on tile 5, the start of
					// the skate range 5 to 8.
					jumpPlayerSprite.setCurrentTileIndex(0);
				} else {
					jumpPlayerSprite.setCurrentTileIndex(5);
				}
				jumpInt = 0;
			}
		}
	}

	/**
	 * Handles the Back key for each scene and returns false.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			switch (sceneInt) {
			case SCENE_MENU:
				// The first press on the menu shows a toast, and the second saves the current life
				// and score and finishes the activity.
				backInt++;
				if (backInt == 1) {
					Toast.makeText(getApplicationContext(),
							"Press back again to exit game ", Toast.LENGTH_SHORT).show();
				} else {
					soundOff();
					removeRms();
					writeRms();
					finish();
				}
				break;

			case SCENE_HELP:
				menuScene.reset();
				backInt = 0;
				contSpriteBool = false;
				mEngine.setScene(menuScene);
				sceneInt = SCENE_MENU;
				break;
			case SCENE_ABOUT:
				contSpriteBool = false;
				menuScene.reset();
				backInt = 0;
				mEngine.setScene(menuScene);
				sceneInt = SCENE_MENU;
				break;
			// During play with life left, Back saves the run and pauses. backBool blocks another
			// save and pause until play resumes, a retry starts or the menu button is used.
			case SCENE_PLAY:
				// A dead run is not saved: its save is dropped and the menu shows.
				if (backBool == false) {
					if (life > 0) {
						removeRms();
						writeRms();
						backBool = true;
						callPause();
					} else {
						removeRms();
						menuScene.reset();
						backInt = 0;
						contSpriteBool = false;
						mEngine.setScene(menuScene);
						sceneInt = SCENE_MENU;
					}
				}
				break;
			}
		}
		return false;
	}

	/**
	 * Stops the tick, shows the pause board with Play, Menu and Retry as the only touch areas,
	 * silences the clips, sets bSuspend and freezes the rock and item animations.
	 */
	private void callPause() {
		timerCancel();
		menuSprite.setPosition(430, 273);
		playSprite.setPosition(535, 140);
		retrySprite.setPosition(565, 320);
		pauseBoardSprite.setVisible(true);
		menuSprite.setVisible(true);
		playSprite.setVisible(true);
		retrySprite.setVisible(true);
		if (gameScene != null) {
			gameScene.unregisterTouchArea(menuSprite);
			gameScene.unregisterTouchArea(retrySprite);
			gameScene.unregisterTouchArea(playSprite);
			gameScene.unregisterTouchArea(jumpSprite);
			gameScene.unregisterTouchArea(slideSprite);
			gameScene.registerTouchArea(playSprite);
			gameScene.registerTouchArea(menuSprite);
			gameScene.registerTouchArea(retrySprite);
		}
		soundOff();
		bSuspend = true;
		if (rockSprite.isAnimationRunning())
			rockSprite.stopAnimation();
		for (int i = 0; i < 3; i++) {
			if (materialSprite[i].isAnimationRunning()) {
				materialSprite[i].stopAnimation();
			}

		}
		timerCancel();
	}

	/** The Timer's thread and the engine's both add to score, so they add under one lock. */
	private synchronized void addScore(final int pPoints) {
		score += pPoints;
	}

	/**
	 * Runs every 100 ms on the Timer thread and touches only counters and the score.
	 */
	class TestTimerTask extends TimerTask {
		@Override
		public final void run() {
			// Adds 1 point per tick while play runs, about 10 per second.
			if (!bSuspend)
				addScore(1);
			newBestInt++;
			speedInt++;
			// A power-up adds a second point per tick, so about 20 per second.
			if (powerBool || powerTruckBool)
				addScore(1);
			if (upBool)
				jumpInt++;
			if (downBool)
				slideInt++;
			if (powerBool || powerTruckBool)
				powerUpInt++;

			pointInt++;
			cautionInt++;
			gameTime++;
			if (tutorialSprite != null && tutorialSprite.isVisible())
				tutorialInt++;

		}
	}
}
