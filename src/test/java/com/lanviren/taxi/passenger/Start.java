/*
 * Runs as a Robolectric test that opens each of the three passenger screens on the sample state,
 * prints the texts a user would see and saves a PNG of each. Native graphics mode makes drawing
 * produce real pixels. The texts come out in depth-first order of the view tree.
 */
package com.lanviren.taxi.passenger;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanviren.taxi.passenger.presentation.PassengerConfirmBookingActivity;
import com.lanviren.taxi.passenger.presentation.PassengerTripSummaryActivity;
import com.lanviren.taxi.passenger.presentation.PassengerUserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (see README): does the host's part, opening each screen on the sample state as Android
 * would, then prints the texts it shows and writes its picture to target/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Samples.fill();
        for (Class<? extends Activity> screen : new Class[] {PassengerConfirmBookingActivity.class,
                PassengerTripSummaryActivity.class, PassengerUserInfoActivity.class}) {
            // setup runs the activity from create to resume; the decor view is the window's root,
            // toolbar included.
            View root = Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
            System.out.println("== " + screen.getSimpleName());
            print(root);
            // The bitmap takes the root's laid-out size, and drawing into a Canvas over it paints
            // the screen into the bitmap.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // The target directory must exist, or opening the stream throws.
            try (FileOutputStream out = new FileOutputStream("target/" + screen.getSimpleName() + ".png")) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    static void print(View view) {
        // A view that is not VISIBLE hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are skipped; buttons and edit fields are TextViews too, so their texts
        // print.
        if (view instanceof TextView && ((TextView) view).length() > 0) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
