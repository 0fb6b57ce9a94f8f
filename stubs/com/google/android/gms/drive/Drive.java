// Stand-in for the Drive API of Google Play services: the API and scope added to the client.
package com.google.android.gms.drive;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Drive {
	public static final Api API = new Api();
	public static final Scope SCOPE_APPFOLDER = new Scope();
}
