/*
 * Screen for showing, creating and editing one patient's master data. onResume reads the
 * "SelectedIndex" extra into tvIdx and loads that row when it is zero or more; a missing extra
 * gives -1, meaning a new patient, and disables the treatment button. The index text in tvIdx is
 * the state both buttons read back: saving updates the row for an index of zero or more and
 * inserts otherwise, then closes the screen. The treatment button stores the patient's index and
 * name in Globals before opening ListCareActivity.
 */
package de.garravex.aepv4tp24;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;

public class StammdatenActivity extends AppCompatActivity {

    private TextInputEditText etName, etPatient, etKontakt, etPhone, etStreet, etplz, etort, etalter, etdiagnose;
    private TextView tvIdx;
    private DBHelper dbHelper = new DBHelper(this);
    private Button bt_Behandlung;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stammdaten);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getString(R.string.Patientendaten));

        etName = findViewById(R.id.TextInputEditTextName);
        etPatient = findViewById(R.id.TextInputEditTextPatient);
        etKontakt = findViewById(R.id.TextInputEditTextKontakt1);
        etPhone = findViewById(R.id.TextInputEditTextPhone1);
        etStreet = findViewById(R.id.TextInputEditTextStr1);
        etplz = findViewById(R.id.TextInputEditTextPlz);
        etort = findViewById(R.id.TextInputEditTextOrt);
        etalter = findViewById(R.id.TextInputEditTextAlter);
        etdiagnose = findViewById(R.id.TextInputEditTextDiagnose1);

        tvIdx = findViewById(R.id.textViewId);
        bt_Behandlung = findViewById(R.id.buttonBehandlung);
        View phoneButton = findViewById(R.id.imageButtonphone1);
        // The phone handler is private, so it is attached here rather than from the layout.
        phoneButton.setOnClickListener(this::imageButtonphone1_click);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        // -1 when the launching intent carries no index, which marks a new patient.
        int indexInt = intent.getIntExtra("SelectedIndex" , - 1);
        tvIdx.setText(String.valueOf(indexInt));
        Log.d("11111111", "Index now is: " + String.valueOf(indexInt));
        if (indexInt < 0){
           bt_Behandlung.setEnabled(false);
        }

        if (indexInt >= 0){
            readDatafromStamm(indexInt);
            bt_Behandlung.setEnabled(true);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }

    private void readDatafromStamm(int iValue){
        // Each field is filled by column name; when the cursor is null the fields keep whatever
        // text they had.
        Cursor cursor = dbHelper.getItemListIndex(String.valueOf(iValue)) ;

            if (cursor != null) {
                    etName.setText(Toolkits.getvaluefromCursor(cursor, "NAME1"));
                    etPatient.setText(Toolkits.getvaluefromCursor(cursor, "PAT1"));
                    etKontakt.setText(Toolkits.getvaluefromCursor(cursor, "KTK1"));
                    etPhone.setText(Toolkits.getvaluefromCursor(cursor, "TEL1"));
                    etStreet.setText(Toolkits.getvaluefromCursor(cursor, "STR1"));
                    etplz.setText(Toolkits.getvaluefromCursor(cursor, "PLZ1"));
                    etort.setText(Toolkits.getvaluefromCursor(cursor, "ORT1"));
                    etalter.setText(Toolkits.getvaluefromCursor(cursor, "ALTER1"));
                    etdiagnose.setText(Toolkits.getvaluefromCursor(cursor, "DIAGNOSE1"));
                    cursor.close();
            }
    }

    public void buttonSpeichern_click(View view) {
        // The text always comes from String.valueOf of an int in onResume, so it parses back to
        // that index.
        int indexInt = Integer.valueOf(tvIdx.getText().toString());

        if (indexInt >= 0){
            sqlUpdateInsert(1);
        } else {
            sqlUpdateInsert(0);
            clrFields();
        }
        // Both the insert and the update path end with this message and close the screen.
        Toast.makeText(this, "Daten gespeichert!", Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * iMode 0 inserts a new row, 1 updates the row named in tvIdx; any other value writes nothing.
     */
    private void sqlUpdateInsert(int iMode) {
        ClassItem classitem = new ClassItem();
        classitem.strName1 = etName.getText().toString();
        classitem.strPat1 = etPatient.getText().toString();
        classitem.strKtk1 = etKontakt.getText().toString();
        classitem.strTel1 = etPhone.getText().toString();
        classitem.strStr1 = etStreet.getText().toString();
        classitem.strPlz1 = etplz.getText().toString();
        classitem.strOrt1 = etort.getText().toString();
        classitem.strAlter1 = etalter.getText().toString();
        classitem.strDiagnose1 = etdiagnose.getText().toString();

        if (iMode == 0) {
            Log.i("111111", "Insert new item");
            // The new index is the current row count plus one, e.g. 5 rows give "6".
            classitem.strIndex = String.valueOf(dbHelper.CountItems(DBHelper.TABLE_NAME1) + 1);
            dbHelper.insert_Item(classitem);

        }
        if (iMode == 1) {
            Log.i("111111", "Update item");
            classitem.strIndex = tvIdx.getText().toString();
            dbHelper.updateItem(classitem);
        }
    }

    private void clrFields() {
        etName.setText("");
        etPatient.setText("");
        etKontakt.setText("");
        etPhone.setText("");
        etStreet.setText("");
        etplz.setText("");
        etort.setText("");
        etalter.setText("");
        etdiagnose.setText("");
    }

    public void buttonBehandlung_click(View view) {
        // The button is enabled only for an index of zero or more, so this is an existing
        // patient's index.
        int iStammIdx = Integer.valueOf(tvIdx.getText().toString());

        Globals g = ((Globals) getApplication());
        // ListCareActivity is opened without extras; the patient index and name reach it only
        // through these Globals values.
        g.setCurrentId(iStammIdx);
        String currentName = etName.getText().toString();
        g.setCurrentName(currentName);

        Intent StammIntent = new Intent(this, ListCareActivity.class);
        startActivity(StammIntent);
    }

    private void imageButtonphone1_click(View view) {

        String number = etPhone.getText().toString();
        // An empty phone field does nothing.
        if (TextUtils.isEmpty(number)) { return; }
        Uri callUri = Uri.parse("tel:" + number);
        // ACTION_DIAL only opens the dialer with the number filled in; no call is placed. A device
        // with no dialer ends in the error toast.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, callUri);
        try {
            startActivity(callIntent);
        } catch (SecurityException | ActivityNotFoundException e) {
            Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show();
        }
    }
}
