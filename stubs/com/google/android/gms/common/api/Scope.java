// Stand-in for the Google Play services client library: names one OAuth scope added to a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Scope {
}
