/*
 * Base for screens run by a ScreenController. The controller is made on the first start, kept
 * across later starts and asked to push the state on every start; dispatch forwards actions to it.
 */
package shared.taxi.app.android.screen;

import androidx.appcompat.app.AppCompatActivity;

import shared.taxi.app.logic.controller.ScreenController;
import shared.taxi.app.logic.controller.ScreenModel;

/** A screen run by the controller that it creates: the controller pushes the whole state on each start. */
public abstract class ScreenActivity<S, E, C> extends AppCompatActivity {

    public ScreenController controller;

    public abstract ScreenController createController();

    @SuppressWarnings("unchecked")
    public ScreenModel<S, E> getScreenModel() {
        return (ScreenModel<S, E>) getApplication();
    }

    public void dispatch(Object action) {
        // Calling dispatch before the first onStart finds no controller.
        controller.dispatch(action);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Making the controller here means views set up in onCreate exist before it first pushes.
        if (controller == null) controller = createController();
        controller.push();
    }
}
