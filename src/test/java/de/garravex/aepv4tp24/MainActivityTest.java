/*
 * Robolectric test of the start screen. It checks the title and the notice dialog, then clicks
 * each navigation control and checks which screen is requested. Each getNextStartedActivity call
 * takes the oldest queued intent, so the clicks and the checks have to alternate in this order.
 */
package de.garravex.aepv4tp24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startScreenShowsTrialNoticeAndOpensEachScreen() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals("Praxis Muster", activity.getSupportActionBar().getTitle());

        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice text is the TestVersion string followed by a space and 250.
        assertEquals(activity.getString(R.string.TestVersion) + " 250",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.dismiss();
        // After the notice is dismissed, pausing and resuming must bring up a new dialog that is
        // showing, so the notice appears again on each resume.
        controller.pause().resume();
        assertNotSame(notice, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.imageButtonSettings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_patienten).performClick();
        assertEquals(ListeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.button_behandlungenliste).performClick();
        assertEquals(ActivityAuswwertung1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.buttonStammdaten_click(null);
        Intent stamm = shadowOf(activity).getNextStartedActivity();
        assertEquals(StammdatenActivity.class.getName(), stamm.getComponent().getClassName());
        // The default 0 differs from the expected -1, so the assertion proves the extra was put
        // rather than missing.
        assertEquals(-1, stamm.getIntExtra("SelectedIndex", 0));
    }
}
