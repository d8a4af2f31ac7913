// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

/**
 * Runs frames on the main thread's Looper while resumed, one every frame interval. Each frame
 * hands the seconds elapsed since the last, by the system clock, to the engine's update handlers
 * and then to the current scene. Nothing is drawn.
 */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final List<IUpdateHandler> mUpdateHandlers = new ArrayList<IUpdateHandler>();
	/**
	 * Frames are messages on the main Looper, so under Robolectric they run only while its clock
	 * is idled; AndEngine runs its updates on its own update thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final long mFrameMillis;
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameMillis;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			Engine.this.onUpdate((now - Engine.this.mLastFrameMillis) / 1000f);
			Engine.this.mLastFrameMillis = now;
			if (Engine.this.mRunning) {
				Engine.this.mHandler.postDelayed(this, Engine.this.mFrameMillis);
			}
		}
	};

	protected Engine(final EngineOptions pEngineOptions, final long pFrameMillis) {
		this.mEngineOptions = pEngineOptions;
		this.mFrameMillis = pFrameMillis;
	}

	public EngineOptions getEngineOptions() {
		return this.mEngineOptions;
	}

	public TextureManager getTextureManager() {
		return this.mTextureManager;
	}

	public FontManager getFontManager() {
		return this.mFontManager;
	}

	public MusicManager getMusicManager() {
		return this.mMusicManager;
	}

	public Scene getScene() {
		return this.mScene;
	}

	public void setScene(final Scene pScene) {
		this.mScene = pScene;
	}

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	public void onResume() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrameMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, this.mFrameMillis);
		}
	}

	public void onPause() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/** Hands a touch in camera coordinates to the current scene. */
	public void onTouch(final TouchEvent pTouchEvent) {
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(pTouchEvent);
		}
	}

	private void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mUpdateHandlers.size(); i++) {
			this.mUpdateHandlers.get(i).onUpdate(pSecondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(pSecondsElapsed);
		}
	}
}
