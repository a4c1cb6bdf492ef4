/*
 * Loads one care entry into five text fields and writes them back, either as an update of that
 * entry or as a new row. onResume reads both extras each time the screen returns to the front and,
 * for an existing entry, refills the fields from the database. buttonSpeichern_click then uses the
 * same care index to choose between update and insert, shows a toast and closes the screen. A new
 * row takes its patient index from the extras and the patient name from Globals.
 */
package de.garravex.aepv4tp24;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Edit screen for one care entry. The "SelectedIndex" extra is the patient's IDX1 (-1 when opened
 * from the list of all or one month's entries), and "CareIndex" picks the entry, -1 for a new one.
 * The date is kept as yyyy-MM-dd text, which the month filter of ActivityAuswwertung1 compares.
 */
public class StammdatenCareActivity extends AppCompatActivity {

    private TextInputEditText etDatum, etMassage, etLaser, etCareText, etAufgabe;
    private DBHelper dbHelper = new DBHelper(this);
    private int iStammIndex;
    private int iCareIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stammdaten_care);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Akt_Behandlung));

        etDatum = findViewById(R.id.TextInputEditTextDatum);
        etMassage = findViewById(R.id.TextInputEditTextMassage);
        etLaser = findViewById(R.id.TextInputEditTextLaser);
        etCareText = findViewById(R.id.TextInputEditTextCareText);
        etAufgabe = findViewById(R.id.TextInputEditTextAufgabe);
    }

    /**
     * Because this runs on every resume, an existing entry is reloaded from the database each time
     * the screen comes back, replacing any unsaved typing. With CareIndex -1 the fields are left
     * as they are.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        iStammIndex = intent.getIntExtra("SelectedIndex", -1);
        iCareIndex = intent.getIntExtra("CareIndex", -1);

        if (iCareIndex >= 0) {
            readDatafromCare(iCareIndex);
        }
    }

    /**
     * Any menu item, the Up arrow included, closes the screen without saving.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    /**
     * Fills the fields from the named columns of the returned cursor and then closes it. A null
     * cursor leaves the fields unchanged.
     */
    private void readDatafromCare(int iValue) {
        Cursor cursor = dbHelper.getItemCareStammdaten(String.valueOf(iValue));
        if (cursor != null) {
            etDatum.setText(Toolkits.getvaluefromCursor(cursor, "DATECARE"));
            etMassage.setText(Toolkits.getvaluefromCursor(cursor, "MASSAGE"));
            etLaser.setText(Toolkits.getvaluefromCursor(cursor, "LASER"));
            etCareText.setText(Toolkits.getvaluefromCursor(cursor, "INFOTEXT"));
            etAufgabe.setText(Toolkits.getvaluefromCursor(cursor, "HAUSAUFGABE"));
            cursor.close();
        }
    }

    /**
     * Each field's text is stored as typed. A care index of 0 or more updates that entry, and on
     * that path the patient link fields are not set.
     */
    public void buttonSpeichern_click(View view) {
        ClassItemCare item = new ClassItemCare();
        item.strCareDate = etDatum.getText().toString();
        item.strCareMassage = etMassage.getText().toString();
        item.strCareLaser = etLaser.getText().toString();
        item.strCareInfoText = etCareText.getText().toString();
        item.strCareAufgabe = etAufgabe.getText().toString();

        if (iCareIndex >= 0) {
            item.strCareIdx = String.valueOf(iCareIndex);
            dbHelper.updateCareItem(item);
        } else {
            // As for patients, the new index is the row count plus one.
            item.strCareIdx = String.valueOf(dbHelper.CountItems(DBHelper.TABLE_NAME2) + 1);
            // Example: with three care rows, the new entry gets index 4 and is linked to the
            // SelectedIndex patient and the name held in Globals.
            item.strCareIdxStamm = String.valueOf(iStammIndex);
            item.strCareName1Stamm = ((Globals) getApplication()).getCurrentName();
            dbHelper.insert_CareItem(item);
        }
        Toast.makeText(this, "Daten gespeichert!", Toast.LENGTH_LONG).show();
        finish();
    }
}
