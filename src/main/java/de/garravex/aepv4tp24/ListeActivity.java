/*
 * Lists rows of data and opens StammdatenActivity to view a tapped row or to add a new one. Every
 * load goes through readsqldata_statemachine: state 1 loads all rows and state 2 runs the WHERE
 * clause built from the name dialog. Both states set the tv_Filter caption and hand the cursor to
 * showData, which refills dataitems and notifies the adapter. onResume runs state 1, so coming
 * back to this screen replaces an earlier search result with the full list.
 */
package de.garravex.aepv4tp24;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ListeActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private DBHelper dbHelper = new DBHelper(this);
    private ListView lv1;
    private ArrayAdapter<ShowItem> adapter;
    private ArrayList<ShowItem> dataitems = new ArrayList<>();
    private TextView tv_Filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liste);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.Liste_Patienten));

        lv1 = findViewById(R.id.Listview1);
        tv_Filter = findViewById(R.id.textViewfilter);
        findViewById(R.id.buttonNewEintrag).setOnClickListener(this::buttonNewEintrag_click);
        findViewById(R.id.buttonNameSuchen).setOnClickListener(this::buttonNameSuchen_click);
        findViewById(R.id.buttonShowAll).setOnClickListener(this::buttonShowAll_click);

        adapter = new UsersAdapter(this,dataitems);
        lv1.setAdapter(adapter);
        lv1.setOnItemClickListener(this);
    }


    private void buttonShowAll_click(View view) {
        readsqldata_statemachine(1, "", "");
    }

    private void buttonNameSuchen_click(View view) {
        doSuchName();
    }

    private void doSuchName() {
        final EditText input;
        // show returns at once; the search runs only in the OK listener after the user confirms.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Name:");
        input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(input);

        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Typing O'Br gives NAME1 LIKE 'O''Br%' with the caption "Name: O'Br"; SQLite's
                // LIKE ignores ASCII case, and a % or _ typed by the user acts as a wildcard.
                String strWhere = input.getText().toString();
                Log.d("mtext: ", strWhere);
                // quotes are doubled so the search text stays inside the SQL string literal
                readsqldata_statemachine(2, "NAME1 LIKE '" + strWhere.replace("'", "''") + "%'", "Name: " + strWhere);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        lv1.setAdapter(adapter);
        readsqldata_statemachine(1, "", "");
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every menu selection, Up included, closes this screen.
        finish();
        return true;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

        String strIndex;
        // strIndex is the IDX1 text read in showData, and Integer.valueOf turns it into the extra,
        // e.g. "42" to 42.
        strIndex = adapter.getItem(pos).strIndex;
        Log.d("00000000", "Selected Index: " + strIndex);

        Intent intent = new Intent(ListeActivity.this, StammdatenActivity.class);
        intent.putExtra("SelectedIndex", Integer.valueOf(strIndex));
        startActivity(intent);
    }


    /**
     * A state other than 1 or 2 changes nothing; strFilter and strDispFilter are used only in
     * state 2, the first as the WHERE clause and the second as the caption.
     */
    private void readsqldata_statemachine(int state, String strFilter, String strDispFilter)  {
        Cursor cursor;
        switch(state) {
            case 1:
                tv_Filter.setText(getString(R.string.AllePatienten));
                cursor = dbHelper.GetAllData();
                showData(cursor);
                break;
            case 2:
                tv_Filter.setText(strDispFilter);
                cursor = dbHelper.getItembyCommand(strFilter);
                showData(cursor);
                break;
        }
    }



    @SuppressLint("NotifyDataSetChanged")
    private void showData(Cursor cursor) {
        dataitems.clear();
        Log.d("1111111111111", "DB Count: " + String.valueOf(cursor.getCount()));
        for (int i = 0; i < cursor.getCount(); i++) {
            ShowItem dataitem = new ShowItem();

            dataitem.strIndex = Toolkits.getvaluefromCursor(cursor, "IDX1");
            dataitem.strName1 = Toolkits.getvaluefromCursor(cursor, "NAME1");
            dataitem.strPat1 = Toolkits.getvaluefromCursor(cursor, "PAT1");
            dataitem.strKtk1 = Toolkits.getvaluefromCursor(cursor, "KTK1");
            dataitem.strTel1 = Toolkits.getvaluefromCursor(cursor, "TEL1");
            dataitem.strStr1 = Toolkits.getvaluefromCursor(cursor, "STR1");
            dataitem.strPlz1 = Toolkits.getvaluefromCursor(cursor, "PLZ1");
            dataitem.strOrt1 = Toolkits.getvaluefromCursor(cursor, "ORT1");
            dataitem.strAlter1 = Toolkits.getvaluefromCursor(cursor, "ALTER1");
            dataitem.strDiagnose1 = Toolkits.getvaluefromCursor(cursor, "DIAGNOSE1");

            dataitems.add(dataitem);
            cursor.moveToNext();
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }


    public void buttonNewEintrag_click(View view)
    {
        // When data already holds iDemoMax (250) rows or more, the message is shown and no entry
        // screen opens.
        if (dbHelper.CountItems(DBHelper.TABLE_NAME1) >= Globals.iDemoMax) {
            Toolkits.MessageBox(this, "Sorry! Demo Limit!", getString(R.string.Datenbank_Voll));
            return;
        }

        Intent intent = new Intent(ListeActivity.this, StammdatenActivity.class);
        // SelectedIndex -1 is sent in place of an existing IDX1.
        intent.putExtra("SelectedIndex", -1);
        startActivity(intent);
    }
}
