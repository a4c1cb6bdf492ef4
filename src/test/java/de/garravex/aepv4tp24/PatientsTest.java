/*
 * Robolectric tests of the patient screens, run against the app database through a DBHelper on the
 * test application. Patients are stored directly with storePatient, and the screens are then
 * driven by clicks. Each started intent is taken with follow and used to build the next screen, so
 * a test walks the same path a user would, from MainActivity or ListeActivity to
 * StammdatenActivity. The tests cover the next index for a new patient, sorting and name search in
 * the list, the demo limit, and editing, dialing and opening treatments for an existing patient.
 */
package de.garravex.aepv4tp24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PatientsTest {

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Only the index, NAME1, PAT1 (the name with a "Pat " prefix) and TEL1 are set; the item's
     * other fields stay unset.
     */
    private void storePatient(int index, String name, String phone) {
        ClassItem item = new ClassItem();
        item.strIndex = String.valueOf(index);
        item.strName1 = name;
        item.strPat1 = "Pat " + name;
        item.strTel1 = phone;
        db.insert_Item(item);
    }

    /** Starts the screen that the given activity asked for, with its intent. */
    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        // Takes the oldest intent the activity started, checks its target class, and runs the
        // target through setup, so create, start and resume have all run before it is returned.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static List<String> names(ListeActivity list) {
        // Reads the names from the adapter's items in list order, not from the drawn rows.
        ListView lv = list.findViewById(R.id.Listview1);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            names.add(((ShowItem) lv.getAdapter().getItem(i)).strName1);
        }
        return names;
    }

    private static void searchName(ListeActivity list, String prefix) {
        // The search dialog's custom area holds the EditText as its first child. After the OK
        // click the main looper is idled so that posted work finishes before the list is read.
        list.findViewById(R.id.buttonNameSuchen).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        ((EditText) custom.getChildAt(0)).setText(prefix);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newPatientIsSavedWithTheNextIndex() {
        // With one patient at index 1 the count is 1, so the new patient must be stored under
        // index 2.
        storePatient(1, "Alt", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.buttonStammdaten_click(null);
        StammdatenActivity edit = follow(main, StammdatenActivity.class);
        // The treatments button is disabled for a patient that has not been saved yet.
        assertFalse(edit.findViewById(R.id.buttonBehandlung).isEnabled());

        // The field ids match the column names checked after saving, one to one.
        int[] fields = {R.id.TextInputEditTextName, R.id.TextInputEditTextPatient, R.id.TextInputEditTextKontakt1,
                R.id.TextInputEditTextPhone1, R.id.TextInputEditTextStr1, R.id.TextInputEditTextPlz,
                R.id.TextInputEditTextOrt, R.id.TextInputEditTextAlter, R.id.TextInputEditTextDiagnose1};
        String[] values = {"Meier", "Bello", "Frau Meier", "0301234", "Weg 1", "10115", "Berlin", "7", "Hüfte"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) edit.findViewById(fields[i])).setText(values[i]);
        }
        edit.findViewById(R.id.buttonSpeichern).performClick();

        assertEquals("Daten gespeichert!", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        Cursor row = db.getItemListIndex("2");
        String[] columns = {"NAME1", "PAT1", "KTK1", "TEL1", "STR1", "PLZ1", "ORT1", "ALTER1", "DIAGNOSE1"};
        for (int i = 0; i < columns.length; i++) {
            assertEquals(values[i], Toolkits.getvaluefromCursor(row, columns[i]));
        }
        row.close();
    }

    @Test
    public void listSortsSearchesAndShowsAllAgain() {
        // The patients are stored out of alphabetical order, so the expected list proves that the
        // screen sorts by name.
        storePatient(1, "Schulz", "");
        storePatient(2, "O'Brien", "");
        storePatient(3, "Meier", "");
        storePatient(4, "Oster", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_patienten).performClick();
        ListeActivity list = follow(main, ListeActivity.class);
        TextView filter = list.findViewById(R.id.textViewfilter);

        assertEquals(List.of("Meier", "O'Brien", "Oster", "Schulz"), names(list));
        assertEquals(list.getString(R.string.AllePatienten), filter.getText().toString());
        ListView lv = list.findViewById(R.id.Listview1);
        TextView shownName = lv.getAdapter().getView(0, null, lv).findViewById(R.id.TextViewName1);
        assertEquals("Meier", shownName.getText().toString());

        // The prefix O keeps both O names; adding the apostrophe must still match and leave only
        // O'Brien.
        searchName(list, "O");
        assertEquals(List.of("O'Brien", "Oster"), names(list));
        assertEquals("Name: O", filter.getText().toString());
        searchName(list, "O'");
        assertEquals(List.of("O'Brien"), names(list));

        list.findViewById(R.id.buttonShowAll).performClick();
        assertEquals(4, names(list).size());

        list.findViewById(R.id.buttonNewEintrag).performClick();
        StammdatenActivity edit = follow(list, StammdatenActivity.class);
        assertEquals("", ((TextView) edit.findViewById(R.id.TextInputEditTextName)).getText().toString());
        // A new entry opens with empty fields and -1 shown as the id.
        assertEquals("-1", ((TextView) edit.findViewById(R.id.textViewId)).getText().toString());
    }

    @Test
    public void newPatientStopsAtTheDemoLimit() {
        // Exactly iDemoMax patients are enough to block another one: no screen is started and the
        // limit dialog appears instead.
        for (int i = 1; i <= Globals.iDemoMax; i++) {
            storePatient(i, "P" + i, "");
        }
        ListeActivity list = Robolectric.buildActivity(ListeActivity.class).setup().get();
        list.findViewById(R.id.buttonNewEintrag).performClick();

        assertNull(shadowOf(list).getNextStartedActivity());
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Sorry! Demo Limit!", title.getText().toString());
    }

    @Test
    public void existingPatientIsEditedDialedAndOpensItsTreatments() {
        // Schulz is stored first, but the list sorts Meier to position 0, so clicking position 1
        // opens Schulz.
        storePatient(1, "Schulz", "030999");
        storePatient(2, "Meier", "");
        ListeActivity list = Robolectric.buildActivity(ListeActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.Listview1);
        shadowOf(lv).performItemClick(1);
        StammdatenActivity edit = follow(list, StammdatenActivity.class);

        TextView name = edit.findViewById(R.id.TextInputEditTextName);
        assertEquals("Schulz", name.getText().toString());
        assertEquals("Pat Schulz", ((TextView) edit.findViewById(R.id.TextInputEditTextPatient)).getText().toString());
        assertTrue(edit.findViewById(R.id.buttonBehandlung).isEnabled());

        edit.findViewById(R.id.imageButtonphone1).performClick();
        Intent dial = shadowOf(edit).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:030999", dial.getData().toString());
        // From here on, Robolectric fails startActivity for intents that no activity handles, so
        // the dial click takes its error path and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        edit.findViewById(R.id.imageButtonphone1).performClick();
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        ((TextView) edit.findViewById(R.id.TextInputEditTextPhone1)).setText("");
        // With an empty number, no dial intent is started at all.
        edit.findViewById(R.id.imageButtonphone1).performClick();
        assertNull(shadowOf(edit).getNextStartedActivity());

        // Opening treatments stores the patient's index and NAME1 in Globals, where the treatment
        // editor later reads them for new rows.
        edit.findViewById(R.id.buttonBehandlung).performClick();
        assertEquals(ListCareActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        Globals globals = (Globals) edit.getApplication();
        assertEquals(1, globals.getCurrentId());
        assertEquals("Schulz", globals.getCurrentName());

        // Saving an existing patient updates row 1 in place, so the row count stays at 2.
        name.setText("Schulze");
        edit.findViewById(R.id.buttonSpeichern).performClick();
        assertEquals(2, db.CountItems(DBHelper.TABLE_NAME1));
        Cursor row = db.getItemListIndex("1");
        assertEquals("Schulze", Toolkits.getvaluefromCursor(row, "NAME1"));
        row.close();
    }
}
