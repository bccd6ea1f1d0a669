/*
 * Robolectric tests for PassengerUserInfoActivity over the profile from Samples.fill(). Each test
 * edits that profile through app.state.profile before open() builds a new activity. The tests
 * check the fields that are shown and the flags that hide them, that a typed referral code is
 * written back to the profile and shown again on the next open, and that deleting empties the
 * server's profiles, clears the profile and finishes the activity.
 */
package com.lanviren.taxi.passenger.presentation;

import static com.lanviren.taxi.passenger.presentation.ConfirmBookingTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toolbar;

import com.lanviren.taxi.passenger.PassengerApplication;
import com.lanviren.taxi.passenger.Samples;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import et.com.lole.ethiopia.passenger.R;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    PassengerApplication app;

    @Before
    public void fill() {
        app = Samples.fill();
    }

    PassengerUserInfoActivity open() {
        return Robolectric.buildActivity(PassengerUserInfoActivity.class).setup().get();
    }

    @Test
    public void showsTheProfileAndCloses() {
        // A two-letter code makes the selection check below exact: a selection start of 2 means
        // the cursor was placed at the end of the text.
        app.state.profile.referralCode = "AB";
        PassengerUserInfoActivity a = open();
        assertEquals("Hana Tesfaye", text(a.headerTextView));
        assertEquals(a.getColor(R.color.orange), a.headerTextView.getCurrentTextColor());
        assertEquals("hana@example.com", text(a.emailWidget.view));
        assertEquals(View.VISIBLE, a.emailDescription.getVisibility());
        assertEquals("AB", text(a.referralCodeEdit));
        assertEquals(2, a.referralCodeEdit.getSelectionStart());
        assertEquals(View.VISIBLE, a.deleteProfileButton.getVisibility());
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals(R.drawable.ic_header_back_arrow_a, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());

        // Turning off the edit and delete flags hides the matching field, its description and the
        // delete button. isNew swaps the back arrow for the close icon.
        app.state.profile.emailEditable = app.state.profile.referralEditable = app.state.profile.deletable = false;
        app.state.profile.isNew = true;
        a = open();
        assertEquals(View.GONE, a.emailWidget.view.getVisibility());
        assertEquals(View.GONE, a.emailDescription.getVisibility());
        assertEquals(View.GONE, a.referralCodeEdit.getVisibility());
        assertEquals(View.GONE, a.deleteProfileButton.getVisibility());
        toolbar = a.findViewById(R.id.toolbar);
        assertEquals(R.drawable.ic_header_close_a, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
        // Clicks every ImageButton child of the toolbar, which is how its navigation button is
        // reached here. That click must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        assertTrue(a.isFinishing());
    }

    @Test
    public void keepsTheTypedReferralCode() {
        // setText alone, with no save step, is expected to write the code into the profile, and a
        // second open() shows it again.
        open().referralCodeEdit.setText("FRIEND5");
        assertEquals("FRIEND5", app.state.profile.referralCode);
        assertEquals("FRIEND5", text(open().referralCodeEdit));
    }

    @Test
    public void deletesTheProfileAndCloses() {
        PassengerUserInfoActivity a = open();
        a.deleteProfileButton.performClick();
        // Deleting must remove the profile from the server stub and null app.state.profile. The
        // button stays enabled while the activity finishes.
        assertTrue(app.environment.server.profiles.isEmpty());
        assertNull(app.state.profile);
        assertTrue(a.deleteProfileButton.isEnabled());
        assertTrue(a.isFinishing());
    }
}
