// Stand-in for Google Play Games services: the cover image and description committed with a saved game.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

public final class SnapshotMetadataChange {
	private SnapshotMetadataChange() {
	}

	public static final class Builder {
		public Builder setCoverImage(Bitmap coverImage) {
			return this;
		}

		public Builder setDescription(String description) {
			return this;
		}

		/**
		 * Drops the image and description that Play Games would commit with the save.
		 */
		public SnapshotMetadataChange build() {
			return new SnapshotMetadataChange();
		}
	}
}
