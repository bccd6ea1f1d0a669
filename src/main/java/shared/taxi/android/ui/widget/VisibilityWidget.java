/*
 * Base widget that holds one view and switches it between visible and gone; subclasses add text
 * and click handling.
 */
package shared.taxi.android.ui.widget;

import android.app.Activity;
import android.view.View;

import shared.ext.view.ViewUtils;
import shared.taxi.core.presentation.control.VisibleControl;

public class VisibilityWidget<V extends View> implements VisibleControl {

    public final V view;

    public VisibilityWidget(Activity activity, int id) {
        // The view is looked up once here, and the widget keeps that reference.
        this(activity.<V>findViewById(id));
    }

    public VisibilityWidget(V view) {
        this.view = view;
    }

    @Override
    public void setVisible(boolean visible) {
        ViewUtils.setVisible(view, visible);
    }
}
