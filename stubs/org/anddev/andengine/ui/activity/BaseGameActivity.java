// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Takes the engine, its resources and its first scene from the game on create. Its content is one
 * plain view standing for the render surface, stretched over the camera: a touch on it reaches the
 * engine's current scene in camera coordinates. The engine runs between resume and pause.
 */
public abstract class BaseGameActivity extends Activity {
	protected Engine mEngine;

	public abstract Engine onLoadEngine();

	public abstract void onLoadResources();

	public abstract Scene onLoadScene();

	public abstract void onLoadComplete();

	public Engine getEngine() {
		return this.mEngine;
	}

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		this.mEngine = this.onLoadEngine();
		final EngineOptions engineOptions = this.mEngine.getEngineOptions();
		if (engineOptions.isFullscreen()) {
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// In this stub the resources and the first scene load during onCreate, while AndEngine
		// loads them on the first resume.
		this.onLoadResources();
		this.mEngine.setScene(this.onLoadScene());
		this.onLoadComplete();

		final SmoothCamera camera = engineOptions.getCamera();
		final View renderView = new View(this);
		renderView.setOnTouchListener((pView, pMotionEvent) -> {
			// In this stub the touch is scaled to the camera's size only, while AndEngine also
			// offsets it by the camera's left and top edges.
			this.mEngine.onTouch(new TouchEvent(pMotionEvent.getActionMasked(),
					pMotionEvent.getX() * camera.getWidth() / pView.getWidth(),
					pMotionEvent.getY() * camera.getHeight() / pView.getHeight()));
			return true;
		});
		this.setContentView(renderView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		this.mEngine.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.mEngine.onPause();
	}
}
