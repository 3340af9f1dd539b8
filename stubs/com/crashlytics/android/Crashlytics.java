// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which the registry does not serve: only the members the app calls; an outside service, so it reports nowhere.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
