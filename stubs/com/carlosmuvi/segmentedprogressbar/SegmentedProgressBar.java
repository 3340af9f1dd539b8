// Stand-in for SegmentedProgressBar (com.github.carlosmuvi:SegmentedProgressBar), which the registry does not serve: only what the app uses, a view for its layouts.
package com.carlosmuvi.segmentedprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, unlike the library's bar, which paints its segments.
 */
public class SegmentedProgressBar extends View {

    public SegmentedProgressBar(Context context) {
        super(context);
    }

    public SegmentedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
