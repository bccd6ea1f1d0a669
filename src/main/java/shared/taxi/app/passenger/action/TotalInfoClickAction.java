/*
 * Click handler that passes itself to the activity's dispatch; TripSummaryController matches this
 * type to toggle the detailed summary.
 */
package shared.taxi.app.passenger.action;

import android.view.View;

import java.util.function.Consumer;
import shared.taxi.app.android.screen.ScreenActivity;

public class TotalInfoClickAction implements Consumer<View> {

    public final ScreenActivity<?, ?, ?> activity;

    public TotalInfoClickAction(ScreenActivity<?, ?, ?> activity) {
        this.activity = activity;
    }

    @Override
    public void accept(View view) {
        activity.dispatch(this);
    }
}
