/*
 * Adapts a Consumer of views to a click listener, passing the clicked view on.
 */
package shared.taxi.android.ui.listener;

import android.view.View;

import java.util.function.Consumer;

public class ConsumerClickListener implements View.OnClickListener {

    public final Consumer<? super View> consumer;

    public ConsumerClickListener(Consumer<? super View> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onClick(View v) {
        consumer.accept(v);
    }
}
