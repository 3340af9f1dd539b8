// Stand-in for BottomBar (com.roughike:bottom-bar), which the registry does not serve: only the members the app calls.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldatra.android.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs built from the {@code <tabs><tab id="..." title="..."/></tabs>} resource named by
 * app:bb_tabXmlResource. The first tab starts selected; each tab view carries its tab id.
 */
public class BottomBar extends LinearLayout {

    private static final float ALPHA_SELECTED = 1f;
    private static final float ALPHA_UNSELECTED = 0.6f;

    private final List<TextView> tabs = new ArrayList<>();
    private int currentTabPosition;
    private OnTabSelectListener onTabSelectListener;
    private TabSelectionInterceptor tabSelectionInterceptor;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        int tabXmlResource = a.getResourceId(R.styleable.BottomBar_bb_tabXmlResource, 0);
        a.recycle();
        if (tabXmlResource != 0) addTabsFrom(tabXmlResource);
    }

    private void addTabsFrom(int xmlRes) {
        XmlResourceParser parser = getResources().getXml(xmlRes);
        try {
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"tab".equals(parser.getName())) continue;
                int id = View.NO_ID;
                CharSequence title = null;
                // Only id and title are read; the library also reads each tab's icon, colours and
                // alphas, and shows each tab as an icon above its title rather than as a plain
                // TextView.
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String name = parser.getAttributeName(i);
                    if ("id".equals(name)) {
                        id = parser.getAttributeResourceValue(i, View.NO_ID);
                    } else if ("title".equals(name)) {
                        int titleRes = parser.getAttributeResourceValue(i, 0);
                        title = titleRes != 0 ? getResources().getText(titleRes) : parser.getAttributeValue(i);
                    }
                }
                addTab(id, title);
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read the BottomBar tabs", e);
        } finally {
            parser.close();
        }
        updateTabAlphas();
    }

    private void addTab(int id, CharSequence title) {
        final TextView tab = new TextView(getContext());
        tab.setId(id);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(tabs.indexOf(tab));
            }
        });
        tabs.add(tab);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    /** Sets the listener and reports the current tab to it at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (!tabs.isEmpty()) listener.onTabSelected(getCurrentTabId());
    }

    public void setTabSelectionInterceptor(TabSelectionInterceptor interceptor) {
        tabSelectionInterceptor = interceptor;
    }

    /** Selects the tab with that id; unlike a tap, this does not ask the interceptor. */
    public void selectTabWithId(int tabId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == tabId) {
                updateSelectedTab(i);
                return;
            }
        }
    }

    public int getCurrentTabId() {
        return tabs.get(currentTabPosition).getId();
    }

    private void handleClick(int position) {
        if (tabSelectionInterceptor != null
                && tabSelectionInterceptor.shouldInterceptTabSelection(getCurrentTabId(), tabs.get(position).getId())) {
            return;
        }
        updateSelectedTab(position);
    }

    private void updateSelectedTab(int position) {
        // Tapping the tab that is already selected reports nothing here; the library passes such a
        // tap to its reselect listener.
        boolean changed = position != currentTabPosition;
        currentTabPosition = position;
        updateTabAlphas();
        if (changed && onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(getCurrentTabId());
        }
    }

    private void updateTabAlphas() {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setAlpha(i == currentTabPosition ? ALPHA_SELECTED : ALPHA_UNSELECTED);
        }
    }
}
