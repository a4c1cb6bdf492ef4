/*
 * Lets the user pick a year and a month, or all records, and then opens ListCareActivity with a
 * matching date filter. onCreate fills the year field with the current calendar year and binds the
 * thirteen buttons to their handlers. Each month handler checks the year text with isYear, gets
 * the month's final date from getLastDayofMonth, and builds a WHERE clause on DATECARE.
 * processSelect puts that clause and an id of -1 on the Globals application object before it
 * starts the list screen, so the filter travels through that shared state and not through Intent
 * extras.
 */
package de.garravex.aepv4tp24;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Calendar;

public class ActivityAuswwertung1 extends AppCompatActivity {

    /**
     * Read again on every month click, so the user can change the year after onCreate.
     */
    private EditText et_year;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auswwertung1);
        // Shows the up arrow; onOptionsItemSelected closes the screen for this arrow and for any
        // other menu item.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getString(R.string.Menue02));

        et_year = findViewById(R.id.editTextYear);

        findViewById(R.id.ButtonAlle).setOnClickListener(this::ButtonAlle_click);
        findViewById(R.id.ButtonJan).setOnClickListener(this::ButtonJan_click);
        findViewById(R.id.ButtonFeb).setOnClickListener(this::ButtonFeb_click);
        findViewById(R.id.ButtonMar).setOnClickListener(this::ButtonMar_click);
        findViewById(R.id.ButtonApr).setOnClickListener(this::ButtonApr_click);
        findViewById(R.id.ButtonMay).setOnClickListener(this::ButtonMay_click);
        findViewById(R.id.ButtonJun).setOnClickListener(this::ButtonJun_click);
        findViewById(R.id.ButtonJul).setOnClickListener(this::ButtonJul_click);
        findViewById(R.id.ButtonAug).setOnClickListener(this::ButtonAug_click);
        findViewById(R.id.ButtonSep).setOnClickListener(this::ButtonSep_click);
        findViewById(R.id.ButtonOct).setOnClickListener(this::ButtonOct_click);
        findViewById(R.id.ButtonNov).setOnClickListener(this::ButtonNov_click);
        findViewById(R.id.ButtonDec).setOnClickListener(this::ButtonDec_click);

        // Default year, so a month click without typing filters the device's current year.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        et_year.setText(String.valueOf(currentYear));
    }

    /**
     * Finishes for every item without checking its id, and returns true to mark the event handled.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item)
    {
        //Aktion durchführen
        finish();
        return true;
    }

    /**
     * Passes an empty filter, so no WHERE condition is set, and skips isYear, so an unreadable
     * year does not block this button.
     */
    private void ButtonAlle_click(View v) {
        processSelect( "", "Alle Daten" );
    }

    private void ButtonJan_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        // The year text must parse as an int; on empty or non-numeric input isYear shows a
        // notice and nothing is opened.
        if (!isYear(strYear)) { return; }
        // Year 2024 and month 1 give the range '2024-01-01' to '2024-01-31'.
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),1);
        // Both bounds are inclusive. The start date is written out for each month and the end
        // comes from getLastDayofMonth, so the twelve month handlers differ only in these literals
        // and the month number.
        processSelect( " WHERE DATECARE >= '"  + strYear +"-01-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":01" );
    }

    /**
     * Builds the first day of the month and moves it to that month's last day with the
     * lastDayOfMonth adjuster, so month lengths and leap years come from java.time. Callers pass
     * months 1 to 12 only.
     */
    private String getLastDayofMonth(int year, int month){
        LocalDate date = LocalDate.of(year, month, 1);
        LocalDate lastDay = date.with(TemporalAdjusters.lastDayOfMonth());
        System.out.println(lastDay);

        // Zero-padded yyyy-MM-dd, for example 2024-04-30, which matches the start literal when the
        // year is typed with four digits.
        return lastDay.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
    }

    /**
     * Returns false, after a notice, when the year text is not a whole number, so the month
     * handlers stop before Integer.parseInt throws.
     */
    private boolean isYear(String strYear) {
        // Only a NumberFormatException is caught, so the false path covers empty text, letters and
        // values too large for an int.
        try {
            Integer.parseInt(strYear);
            return true;
        } catch (NumberFormatException e) {
            Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Both fields on Globals are set before startActivity so that they are in place when
     * ListCareActivity is launched. The second argument is accepted but not used here.
     */
    private void processSelect( String filter, String monat ) {

        // The cast needs the application object to be a Globals; any other class throws
        // ClassCastException.
        Globals g = (Globals) getApplication();
        g.setCurrentId( -1 );
        g.setCurrentFilter( filter );

        Intent intent = new Intent(this, ListCareActivity.class);
        startActivity(intent);
    }

    private void ButtonFeb_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        // The leap year counts here: 2024 gives the end date 2024-02-29, while 2023 gives
        // 2023-02-28.
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),2);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-02-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":02"  );
    }

    private void ButtonMar_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),3);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-03-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":03" );
    }

    private void ButtonApr_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),4);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-04-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":04"  );
    }

    private void ButtonMay_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),5);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-05-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":05"  );
    }

    private void ButtonJun_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),6);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-06-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":06"  );
    }

    private void ButtonJul_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),7);
        // July has 31 days, so year 2024 gives the range '2024-07-01' to '2024-07-31'.
        processSelect( " WHERE DATECARE >= '"  + strYear +"-07-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":07"  );
    }

    private void ButtonAug_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),8);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-08-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":08"  );
    }

    private void ButtonSep_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),9);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-09-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":09"  );
    }

    private void ButtonOct_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),10);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-10-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":10"  );
    }

    private void ButtonNov_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),11);
        processSelect( " WHERE DATECARE >= '"  + strYear +"-11-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":11"  );
    }

    private void ButtonDec_click(View v) {

        String strYear = et_year.getText().toString();
        String strLastDay;

        if (!isYear(strYear)) { return; }
        strLastDay = getLastDayofMonth( Integer.parseInt( strYear ),12);
        // For 2024 the range is '2024-12-01' to '2024-12-31', so it stays inside the typed year.
        processSelect( " WHERE DATECARE >= '"  + strYear +"-12-01'" + " AND " + "DATECARE <= '" + strLastDay + "'", " " + getString(R.string.Monat) + ":12"  );
    }
}
