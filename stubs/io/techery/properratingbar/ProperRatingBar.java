// Stand-in for ProperRatingBar (io.techery:properratingbar), which the registry does not serve: only the members the app calls.
package io.techery.properratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five star ticks; the first {@code rating} of them are lit. With android:clickable="true"
 * a tap on a tick sets the rating to that tick and calls the listener.
 */
public class ProperRatingBar extends LinearLayout {

    /**
     * Always five, where the library reads the tick count from a layout attribute.
     */
    private static final int TOTAL_TICKS = 5;
    /**
     * Fixed colours, where the library takes tick drawables from layout attributes.
     */
    private static final int COLOR_ON = 0xFFFFB300;
    private static final int COLOR_OFF = 0xFFBDBDBD;

    private int rating;
    private RatingListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        boolean clickable = isClickable();
        for (int i = 0; i < TOTAL_TICKS; i++) {
            TextView tick = new TextView(context);
            tick.setText("\u2605");
            if (clickable) {
                final int tickRating = i + 1;
                tick.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setRating(tickRating);
                        if (listener != null) listener.onRatePicked(ProperRatingBar.this);
                    }
                });
            }
            addView(tick);
        }
        redrawTicks();
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = Math.max(0, Math.min(TOTAL_TICKS, rating));
        redrawTicks();
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    private void redrawTicks() {
        for (int i = 0; i < TOTAL_TICKS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < rating ? COLOR_ON : COLOR_OFF);
        }
    }
}
