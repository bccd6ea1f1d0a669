/*
 * Wraps a text view, either found by id in an activity or given directly, and adds text setting to
 * the visibility control.
 */
package shared.taxi.android.ui.widget;

import android.app.Activity;
import android.widget.TextView;

import shared.taxi.core.presentation.control.TextControl;

public class TextWidget<V extends TextView> extends VisibilityWidget<V> implements TextControl {

    public TextWidget(Activity activity, int id) {
        super(activity, id);
    }

    public TextWidget(V view) {
        super(view);
    }

    @Override
    public void setValue(String value) {
        view.setText(value);
    }
}
