// Stand-in for Google Play Games services: an open saved game, its metadata and its contents.
package com.google.android.gms.games.snapshot;

public class Snapshot {
	private final SnapshotMetadata metadata;
	private final SnapshotContents contents;

	Snapshot(SnapshotMetadata metadata, SnapshotContents contents) {
		this.metadata = metadata;
		this.contents = contents;
	}

	public SnapshotMetadata getMetadata() {
		return metadata;
	}

	public SnapshotContents getSnapshotContents() {
		return contents;
	}
}
