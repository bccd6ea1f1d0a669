/*
 * A visibility widget for clickable views that sets the wrapped view's text, enabled state and a
 * Runnable click handler.
 */
package shared.taxi.android.ui.widget;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import shared.taxi.android.ui.listener.ConsumerClickListener;
import shared.taxi.core.presentation.control.ButtonControl;

public class ButtonWidget<V extends View> extends VisibilityWidget<V> implements ButtonControl {

    public ButtonWidget(Activity activity, int id) {
        super(activity, id);
    }

    /** For a TextView; other views override it. */
    @Override
    public void setValue(String value) {
        ((TextView) view).setText(value);
    }

    @Override
    public void setEnabled(boolean enabled) {
        view.setEnabled(enabled);
    }

    @Override
    public void setOnClick(Runnable onClick) {
        // Each call replaces the previous click listener; the clicked view is dropped and only
        // onClick runs.
        view.setOnClickListener(new ConsumerClickListener(v -> onClick.run()));
    }
}
