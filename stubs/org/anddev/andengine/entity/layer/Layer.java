// Stand-in for AndEngine's GLES1 API, written from this game's calls; no engine or renderer is rebuilt.
package org.anddev.andengine.entity.layer;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;

/** Entities in drawing order; an entity may stand in the layers of more than one scene. */
public class Layer {
	private final List<Entity> mEntities = new ArrayList<Entity>();

	public void addEntity(final Entity pEntity) {
		this.mEntities.add(pEntity);
	}

	public void replaceEntity(final int pIndex, final Entity pEntity) {
		this.mEntities.set(pIndex, pEntity);
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < this.mEntities.size(); i++) {
			this.mEntities.get(i).onUpdate(pSecondsElapsed);
		}
	}
}
