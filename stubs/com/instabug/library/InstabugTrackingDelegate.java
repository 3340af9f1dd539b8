// Stand-in for Instabug's InstabugTrackingDelegate (com.instabug.library:instabug), which the registry does not serve for this app: only the members the app calls; it tracks nothing.
package com.instabug.library;

import android.app.Activity;
import android.view.MotionEvent;

public class InstabugTrackingDelegate {

    private InstabugTrackingDelegate() {
    }

    public static void notifyActivityGotTouchEvent(MotionEvent event, Activity activity) {
    }
}
