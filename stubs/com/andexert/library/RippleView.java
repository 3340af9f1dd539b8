// Stand-in for RippleView (com.github.traex.rippleeffect), which the registry does not serve: only what the app uses, a container for its layouts.
package com.andexert.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Shows no ripple on touch, unlike the library's RippleView.
 */
public class RippleView extends RelativeLayout {

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
