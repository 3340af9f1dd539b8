// Stand-in for BottomBar's tab-select listener (com.roughike:bottom-bar), which the registry does not serve: only the members the app calls.
package com.roughike.bottombar;

public interface OnTabSelectListener {

    void onTabSelected(int tabId);
}
