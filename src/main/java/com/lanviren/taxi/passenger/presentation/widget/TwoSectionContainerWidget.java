/*
 * Stacks two text views vertically, built in code rather than inflated, and fills both at once
 * through TwoSectionView.
 */
package com.lanviren.taxi.passenger.presentation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import shared.taxi.core.presentation.contract.TwoSectionView;

/** Two texts, one above the other. */
public class TwoSectionContainerWidget extends LinearLayout implements TwoSectionView {

    public final TextView first, second;

    public TwoSectionContainerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The order of addView sets the stacking, so first is placed above second.
        addView(first = new TextView(context));
        addView(second = new TextView(context));
    }

    @Override
    public void setSections(String first, String second) {
        // The parameters shadow the fields, so this. is needed to reach the views.
        this.first.setText(first);
        this.second.setText(second);
    }
}
