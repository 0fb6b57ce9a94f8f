// Stand-in for Google Play Games services: saved games, kept in memory. open gives a snapshot holding the
// bytes last committed under its name (empty when new); commitAndClose keeps its contents in saved.
// The saved-games screen is a plain Intent started for result.
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class Snapshots {
	public static final String EXTRA_SNAPSHOT_METADATA = "snapshot_metadata";
	public static final String EXTRA_SNAPSHOT_NEW = "snapshot_new";

	// Committed contents by unique name, in the order first saved.
	public final Map<String, byte[]> saved = Collections.synchronizedMap(new LinkedHashMap<String, byte[]>());

	public PendingResult<OpenSnapshotResult> open(GoogleApiClient client, String uniqueName, boolean createIfNotFound) {
		// createIfNotFound is ignored: a missing name gives an empty snapshot, where Play Games
		// fails unless it is true.
		byte[] data = saved.get(uniqueName);
		Snapshot snapshot = new Snapshot(new SnapshotMetadata(uniqueName, System.currentTimeMillis()),
				new SnapshotContents(data == null ? new byte[0] : data.clone()));
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(snapshot));
	}

	public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient client, Snapshot snapshot,
			SnapshotMetadataChange metadataChange) {
		// The metadata change is not kept.
		saved.put(snapshot.getMetadata().getUniqueName(), snapshot.getSnapshotContents().data.clone());
		return new PendingResult<CommitSnapshotResult>(new CommitSnapshotResult());
	}

	public PendingResult<OpenSnapshotResult> resolveConflict(GoogleApiClient client, String conflictId, Snapshot snapshot) {
		return new PendingResult<OpenSnapshotResult>(new OpenSnapshotResult(snapshot));
	}

	public Intent getSelectSnapshotIntent(GoogleApiClient client, String title, boolean allowAddButton,
			boolean allowDelete, int maxSnapshots) {
		return new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT");
	}

	// Always succeeds: snapshots in memory never conflict.
	public static class OpenSnapshotResult implements Result {
		private final Snapshot snapshot;

		OpenSnapshotResult(Snapshot snapshot) {
			this.snapshot = snapshot;
		}

		@Override
		public Status getStatus() {
			return new Status(GamesStatusCodes.STATUS_OK);
		}

		public Snapshot getSnapshot() {
			return snapshot;
		}

		public Snapshot getConflictingSnapshot() {
			return null;
		}

		public String getConflictId() {
			return null;
		}
	}

	public static class CommitSnapshotResult implements Result {
		@Override
		public Status getStatus() {
			return new Status(GamesStatusCodes.STATUS_OK);
		}
	}
}
