// Stand-in for Fabric (io.fabric.sdk.android:fabric), which the registry does not serve: only the members the app calls; an outside service, so it reports nowhere.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    /**
     * Ignores the kits, which real Fabric would start.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) singleton = new Fabric();
        return singleton;
    }
}
