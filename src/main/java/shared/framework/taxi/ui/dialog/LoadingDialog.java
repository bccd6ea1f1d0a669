/*
 * A dialog holding only a progress spinner; show(Activity) skips showing while the activity is
 * finishing.
 */
package shared.framework.taxi.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
    }

    public void show(Activity activity) {
        if (!activity.isFinishing()) show();
    }
}
