// Stand-in for the AdBuddiz ad SDK (its shrunk class a_2): a(String) sets the publisher key, a(Activity)
// caches ads, b(Activity) shows an interstitial. Here no ad is fetched or shown.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;

public final class a_2 {
	public static void a(String publisherKey) {
	}

	public static void a(Activity activity) {
	}

	public static void b(Activity activity) {
	}
}
