/*
 * Robolectric tests of the treatment screens: listing one patient's entries, adding and editing
 * them, the demo limit, and the month view across all patients. Rows go straight into the database
 * through storeTreatment, and each screen is built from the intent the previous screen started,
 * taken with next. Values the editor saves are read back through DBHelper, and the list screens
 * are checked by the dates of their adapter items, in order.
 */
package de.garravex.aepv4tp24;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TreatmentsTest {

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /**
     * Only the index, patient index, name, date and MASSAGE (M followed by the index) are set.
     */
    private void storeTreatment(int index, int patient, String name, String date) {
        ClassItemCare item = new ClassItemCare();
        item.strCareIdx = String.valueOf(index);
        item.strCareIdxStamm = String.valueOf(patient);
        item.strCareName1Stamm = name;
        item.strCareDate = date;
        item.strCareMassage = "M" + index;
        db.insert_CareItem(item);
    }

    private static Intent next(Activity from, Class<?> type) {
        // Takes the oldest intent started by the activity and checks its target class; the caller
        // builds the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static List<String> dates(ListCareActivity list) {
        ListView lv = list.findViewById(R.id.ListviewCare);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            dates.add(((ShowItemCare) lv.getAdapter().getItem(i)).strCareDate);
        }
        return dates;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setText(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    @Test
    public void patientTreatmentsAreListedAddedAndEdited() {
        ClassItem patient = new ClassItem();
        patient.strIndex = "1";
        patient.strName1 = "Schulz";
        db.insert_Item(patient);
        // Two entries belong to patient 1 and one to patient 2, and they are stored out of date
        // order.
        storeTreatment(1, 1, "Schulz", "2024-05-02");
        storeTreatment(2, 2, "Meier", "2024-05-01");
        storeTreatment(3, 1, "Schulz", "2024-04-30");

        StammdatenActivity record = Robolectric.buildActivity(StammdatenActivity.class,
                new Intent().putExtra("SelectedIndex", 1)).setup().get();
        // Opening treatments from the patient record also puts index 1 and the name Schulz into
        // Globals, and the new entry below picks these up.
        record.findViewById(R.id.buttonBehandlung).performClick();
        ActivityController<ListCareActivity> listController =
                Robolectric.buildActivity(ListCareActivity.class, next(record, ListCareActivity.class)).setup();
        ListCareActivity list = listController.get();
        assertEquals("Schulz", text(list, R.id.textViewCareName));
        // Only patient 1's entries are listed, oldest date first.
        assertEquals(List.of("2024-04-30", "2024-05-02"), dates(list));

        list.findViewById(R.id.buttonNewBehandlung).performClick();
        Intent newIntent = next(list, StammdatenCareActivity.class);
        // The default 0 differs from the expected -1, so the extra must have been put for a new
        // entry.
        assertEquals(-1, newIntent.getIntExtra("CareIndex", 0));
        StammdatenCareActivity editor = Robolectric.buildActivity(StammdatenCareActivity.class, newIntent).setup().get();
        assertEquals("", text(editor, R.id.TextInputEditTextDatum));
        setText(editor, R.id.TextInputEditTextDatum, "2024-06-01");
        setText(editor, R.id.TextInputEditTextMassage, "Rücken");
        setText(editor, R.id.TextInputEditTextLaser, "5 min");
        setText(editor, R.id.TextInputEditTextCareText, "gut");
        setText(editor, R.id.TextInputEditTextAufgabe, "laufen");
        editor.findViewById(R.id.buttonSpeichern).performClick();
        assertTrue(editor.isFinishing());

        // Three rows existed before, so the new entry is stored as index 4.
        Cursor row = db.getItemCareStammdaten("4");
        assertEquals("1", Toolkits.getvaluefromCursor(row, "IDXSTAMM"));
        assertEquals("Schulz", Toolkits.getvaluefromCursor(row, "NAME1STAMM"));
        assertEquals("Rücken", Toolkits.getvaluefromCursor(row, "MASSAGE"));
        assertEquals("laufen", Toolkits.getvaluefromCursor(row, "HAUSAUFGABE"));
        row.close();
        // Pausing and resuming the list reloads it, so the new date appears at the end.
        listController.pause().resume();
        assertEquals(List.of("2024-04-30", "2024-05-02", "2024-06-01"), dates(list));

        // Position 1 is 2024-05-02, entry index 1, whose MASSAGE is M1.
        shadowOf((ListView) list.findViewById(R.id.ListviewCare)).performItemClick(1);
        editor = Robolectric.buildActivity(StammdatenCareActivity.class, next(list, StammdatenCareActivity.class)).setup().get();
        assertEquals("2024-05-02", text(editor, R.id.TextInputEditTextDatum));
        assertEquals("M1", text(editor, R.id.TextInputEditTextMassage));
        setText(editor, R.id.TextInputEditTextLaser, "10 min");
        editor.findViewById(R.id.buttonSpeichern).performClick();
        // Saving an existing entry updates it: the row count stays at 4, and entry 1 now has the
        // new LASER text.
        assertEquals(4, db.CountItems(DBHelper.TABLE_NAME2));
        row = db.getItemCareStammdaten("1");
        assertEquals("10 min", Toolkits.getvaluefromCursor(row, "LASER"));
        row.close();
    }

    @Test
    public void newTreatmentStopsAtTheDemoLimit() {
        // A recursive SQL query inserts iDemoMax times ten rows, numbered from 1 and all for
        // patient 1, without going through DBHelper.
        db.getWritableDatabase().execSQL("WITH RECURSIVE n(x) AS (SELECT 1 UNION ALL SELECT x + 1 FROM n WHERE x < ?) "
                + "INSERT INTO data2 (CAREIDX1, IDXSTAMM) SELECT x, 1 FROM n", new Object[]{Globals.iDemoMax * 10});
        ((Globals) RuntimeEnvironment.getApplication()).setCurrentId(1);
        // Built without extras, after patient 1 has been set as current in Globals.
        ListCareActivity list = Robolectric.buildActivity(ListCareActivity.class).setup().get();
        list.findViewById(R.id.buttonNewBehandlung).performClick();

        // At that count the new-entry click starts nothing and shows the limit dialog.
        assertNull(shadowOf(list).getNextStartedActivity());
        TextView title = ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Sorry! Demo Limit!", title.getText().toString());
    }

    @Test
    public void monthViewListsOneMonthOfAllPatientsOrAll() {
        // The dates sit on both edges of February 2024, a leap year, so the filter must keep 02-01
        // and 02-29 and drop 01-31 and 03-01.
        storeTreatment(1, 1, "Schulz", "2024-01-31");
        storeTreatment(2, 2, "Meier", "2024-02-29");
        storeTreatment(3, 1, "Schulz", "2024-02-01");
        storeTreatment(4, 2, "Meier", "2024-03-01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_behandlungenliste).performClick();
        ActivityAuswwertung1 months = Robolectric.buildActivity(ActivityAuswwertung1.class,
                next(main, ActivityAuswwertung1.class)).setup().get();
        // The year field starts at the current calendar year.
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), text(months, R.id.editTextYear));

        // With an empty year, a month button starts nothing and shows the error toast.
        setText(months, R.id.editTextYear, "");
        months.findViewById(R.id.ButtonJan).performClick();
        assertNull(shadowOf(months).getNextStartedActivity());
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());

        setText(months, R.id.editTextYear, "2024");
        months.findViewById(R.id.ButtonFeb).performClick();
        ListCareActivity list = Robolectric.buildActivity(ListCareActivity.class,
                next(months, ListCareActivity.class)).setup().get();
        assertEquals(List.of("2024-02-01", "2024-02-29"), dates(list));
        // The month view lists entries of all patients, so adding a new one is disabled.
        assertFalse(list.findViewById(R.id.buttonNewBehandlung).isEnabled());

        // Position 1 is 2024-02-29, entry 2 of patient 2; the month view passes -1 as
        // SelectedIndex.
        shadowOf((ListView) list.findViewById(R.id.ListviewCare)).performItemClick(1);
        Intent open = next(list, StammdatenCareActivity.class);
        assertEquals(-1, open.getIntExtra("SelectedIndex", 0));
        StammdatenCareActivity editor = Robolectric.buildActivity(StammdatenCareActivity.class, open).setup().get();
        setText(editor, R.id.TextInputEditTextMassage, "Nacken");
        editor.findViewById(R.id.buttonSpeichern).performClick();
        Cursor row = db.getItemCareStammdaten("2");
        assertEquals("Nacken", Toolkits.getvaluefromCursor(row, "MASSAGE"));
        // The patient link of the edited row stays 2, because an update does not set it from
        // SelectedIndex.
        assertEquals("2", Toolkits.getvaluefromCursor(row, "IDXSTAMM"));
        row.close();

        // The Alle button lists all four entries and shows the Alle string as the header.
        months.findViewById(R.id.ButtonAlle).performClick();
        list = Robolectric.buildActivity(ListCareActivity.class, next(months, ListCareActivity.class)).setup().get();
        assertEquals(4, dates(list).size());
        assertEquals(list.getString(R.string.Alle), text(list, R.id.textViewCareName));
    }
}
