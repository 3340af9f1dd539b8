// Stand-in for BottomBar's selection interceptor (com.roughike:bottom-bar), which the registry does not serve: only the members the app calls.
package com.roughike.bottombar;

public interface TabSelectionInterceptor {

    /** Returns true to cancel the change from oldTabId to newTabId. */
    boolean shouldInterceptTabSelection(int oldTabId, int newTabId);
}
