// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.engine.options.resolutionpolicy;

/** The render view fills the screen, and the camera is stretched over it. */
public class FillResolutionPolicy {
}
