/*
 * Forwards a view click to the activity's listener, using the action object itself as the event;
 * subclasses differ only in type.
 */
package shared.framework.taxi.presentation.activity;

import android.view.View;

/** A click that the activity sends to its listener as an event: the action itself. */
public class ClickAction implements View.OnClickListener {

    public final BaseActivity<?> activity;

    public ClickAction(BaseActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendEvent(this);
    }
}
