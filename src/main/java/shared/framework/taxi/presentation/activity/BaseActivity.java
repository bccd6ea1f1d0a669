/*
 * Asks the application, as a ScreenModel, for a listener to drive the activity, then forwards
 * starts and events to that listener. It also offers input and list dialogs whose results go back
 * through callbacks.
 */
package shared.framework.taxi.presentation.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import java.util.function.Consumer;
import shared.taxi.app.logic.controller.ScreenModel;

/**
 * Activity driven by a listener that the program creates for it. Without one (nothing to show) the
 * activity finishes in onCreate. The listener is attached from onStart to onStop.
 */
public class BaseActivity<L extends BaseActivity.Listener> extends AppCompatActivity {

    public final ViewState viewState = new ViewState();
    public L listener;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application must implement ScreenModel or this cast throws; the cast to L is
        // unchecked and only fails once the listener is used.
        listener = (L) ((ScreenModel<?, ?>) getApplication()).createPresenter(this);
        // When finish is called in onCreate, the system skips onStart, so a null listener is never
        // asked to attach.
        if (listener == null) finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is raised before onAttach, and onAttach runs on every start, so the listener
        // redraws the whole screen each time the activity becomes visible.
        viewState.attached = true;
        listener.onAttach();
    }

    @Override
    public void onStop() {
        // The flag drops before super.onStop; the listener gets no detach call.
        viewState.attached = false;
        super.onStop();
    }

    /**
     * Click actions arrive here, and the listener tells events apart by identity or type.
     */
    public void sendEvent(Object event) {
        listener.onEvent(event);
    }

    /** Lets the user edit text; OK hands the text on. */
    public void showInputDialog(String text, Consumer<String> onDone) {
        EditText input = new EditText(this);
        input.setText(text);
        // onDone runs only for OK; dismissing the dialog leaves it uncalled.
        new AlertDialog.Builder(this).setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onDone.accept(input.getText().toString()))
                .show();
    }

    /** Lets the user pick one of the items; hands on its index. */
    public void showListDialog(String[] items, Consumer<Integer> onPick) {
        // which is the index of the picked entry in items.
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> onPick.accept(which)).show();
    }

    /**
     * True between onStart and onStop.
     */
    public static class ViewState {
        public boolean attached;
    }

    public interface Listener {
        void onAttach();

        void onEvent(Object event);
    }
}
