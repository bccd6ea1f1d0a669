/*
 * Base for an expand arrow found inside a container. toggle flips the expanded flag and has the
 * subclass redraw the arrow.
 */
package shared.taxi.android.ui.widget;

import android.view.View;

/** The arrow of an expandable part: view is the arrow, expanded its state. */
public abstract class ExpandArrowWidget {

    public final View view;
    /**
     * Starts false, so the first toggle expands.
     */
    public boolean expanded;

    public ExpandArrowWidget(View container, int arrowId) {
        view = container.findViewById(arrowId);
    }

    public void toggle() {
        expanded = !expanded;
        updateArrow();
    }

    public abstract void setValue(Boolean value);

    public abstract void updateArrow();
}
