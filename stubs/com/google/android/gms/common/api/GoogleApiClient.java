// Stand-in for the Google Play services client library: the connection to Play services.
// connect() signs in at once and calls onConnected; disconnect() signs out. A connection never fails here.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	private final ConnectionCallbacks callbacks;
	private boolean connected;

	GoogleApiClient(ConnectionCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public void connect() {
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private ConnectionCallbacks callbacks;

		public Builder(Context context) {
		}

		/**
		 * Keeps only the last listener, where the library keeps each one added; the
		 * failed-connection listener, APIs and scopes are ignored here.
		 */
		public Builder addConnectionCallbacks(ConnectionCallbacks listener) {
			callbacks = listener;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			return this;
		}

		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public Builder setViewForPopups(View view) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(callbacks);
		}
	}
}
