// Stand-in for Google Play Games services: names a saved game; the saved-games screen returns one.
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds a saved game's name and timestamp; unlike the Play Games metadata, it parcels only these
 * two fields and has no CREATOR to read them back.
 */
public class SnapshotMetadata implements Parcelable {
	private final String uniqueName;
	private final long lastModifiedTimestamp;

	public SnapshotMetadata(String uniqueName, long lastModifiedTimestamp) {
		this.uniqueName = uniqueName;
		this.lastModifiedTimestamp = lastModifiedTimestamp;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	public long getLastModifiedTimestamp() {
		return lastModifiedTimestamp;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(uniqueName);
		dest.writeLong(lastModifiedTimestamp);
	}
}
