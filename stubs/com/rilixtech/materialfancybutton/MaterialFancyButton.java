// Stand-in for MaterialFancyButton (com.rilixtech:materialfancybutton), which the registry does not serve: only the members the app calls.
package com.rilixtech.materialfancybutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A button laid out as a LinearLayout around one TextView; takes android:text and android:textColor. */
public class MaterialFancyButton extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.textColor, android.R.attr.text};

    private final TextView textView;

    public MaterialFancyButton(Context context) {
        this(context, null);
    }

    public MaterialFancyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            ColorStateList textColor = a.getColorStateList(0);
            if (textColor != null) textView.setTextColor(textColor);
            CharSequence text = a.getText(1);
            if (text != null) textView.setText(text);
            a.recycle();
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }
}
