/*
 * Halves the layout's opacity while it is pressed and restores full opacity on release, by hooking
 * the framework's pressed-state setter.
 */
package com.lanviren.taxi.android.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout that dims while pressed. */
public class AlphaChangeLinearLayout extends LinearLayout {

    public AlphaChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
