/*
 * Lists data2 entries and opens StammdatenCareActivity for a tapped entry or a new one. Each time
 * the screen appears, onResume reads the Globals selection and picks a query: a positive currentId
 * loads rows with that IDXSTAMM, and -1 loads all rows or, when currentFilter is set, those
 * matching it. The chosen id is written as text into tv_Filter, and the click handlers later parse
 * it back into the SelectedIndex extra. showData copies the cursor into dataitems, the list the
 * adapter was built on, then tells the adapter to redraw.
 */
package de.garravex.aepv4tp24;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

public class ListCareActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
        private DBHelper dbHelper = new DBHelper(this);
        private ListView lv1;
        private ArrayAdapter<ShowItemCare> adapter;
        private ArrayList<ShowItemCare> dataitems = new ArrayList<>();
        private Button bt_BehandlungNeu;
        private TextView tv_Filter;
        private TextView tvName;
        private int _iCareIndex;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_list_care);

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(getString(R.string.Liste_Behandlungen));

                tv_Filter = findViewById(R.id.textViewCarefilter);
                tvName = findViewById(R.id.textViewCareName);
                bt_BehandlungNeu = findViewById(R.id.buttonNewBehandlung);
                findViewById(R.id.buttonNewBehandlung).setOnClickListener(this::buttonNewBehandlung_click);

                lv1 = findViewById(R.id.ListviewCare);
                adapter = new UsersAdapter2(this,dataitems);
                lv1.setAdapter(adapter);
                lv1.setOnItemClickListener(this);
        }


        @Override
        public void onResume() {
                super.onResume();

                Globals g = (Globals) getApplication();
                int globalIndex = g.getCurrentId();
                Log.d("11111111", "Liste Care Index is: " + String.valueOf(globalIndex));

                if (globalIndex > 0) {
                        tv_Filter.setText(String.valueOf(globalIndex));
                        tvName.setText(g.getCurrentName());
                        Cursor cursor = dbHelper.getItemCareListIndex(String.valueOf(globalIndex));
                        showData(cursor);
                }

                // A currentId of 0, or below -1, matches neither branch, so the list and labels
                // keep their earlier contents.
                if (globalIndex == -1) {
                        String strFilter = g.getCurrentFilter();

                        if (strFilter.isEmpty()) {
                                tv_Filter.setText("-1");
                                tvName.setText(getString(R.string.Alle));
                                // A new entry needs a real id from tv_Filter; "-1" is not one, so
                                // the new-entry button is turned off.
                                bt_BehandlungNeu.setEnabled(false);

                                Cursor cursor = dbHelper.getItemCareListIndex();
                                showData(cursor);
                        } else
                        {
                                tv_Filter.setText("-1");
                                tvName.setText(strFilter);
                                bt_BehandlungNeu.setEnabled(false);

                                // currentFilter is passed to getItemCareListwFilter unchanged, so
                                // it must carry its own leading space and WHERE; tvName shows the
                                // same text.
                                Cursor cursor = dbHelper.getItemCareListwFilter(strFilter);
                                showData(cursor);
                        }

                }

        }

        @Override
        public boolean onOptionsItemSelected(@NonNull MenuItem item) {
                // Every menu selection, including the Up arrow enabled in onCreate, closes this
                // screen.
                finish();
                return true;
        }


        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {

                String strCareIndex;
                // getItem(pos) is the ShowItemCare built by showData for that row; its CAREIDX1
                // text becomes the CareIndex extra.
                strCareIndex = adapter.getItem(pos).strCareIdx;

                Intent intent = new Intent(ListCareActivity.this, StammdatenCareActivity.class);
                // Integer.parseInt throws on non-numeric text; onResume writes a number into
                // tv_Filter in every branch that loads data.
                intent.putExtra("SelectedIndex", Integer.parseInt(tv_Filter.getText().toString()));
                intent.putExtra("CareIndex", Integer.valueOf(strCareIndex));
                startActivity(intent);
        }


        public void buttonNewBehandlung_click(View view) {
                // The data2 cap is ten times the patient cap: with iDemoMax 250, a count of 2500
                // or more shows the message and opens nothing.
                if (dbHelper.CountItems(DBHelper.TABLE_NAME2) >= (Globals.iDemoMax * 10)) {
                    Toolkits.MessageBox(this, "Sorry! Demo Limit!", getString(R.string.Datenbank_Voll));
                    return;
                }

                // tv_Filter holds the id written by the positive branch of onResume, e.g. "12"
                // becomes 12; CareIndex -1 is sent in place of an existing CAREIDX1.
                int intPatIndex = Integer.valueOf(tv_Filter.getText().toString());
                Intent intent = new Intent(ListCareActivity.this, StammdatenCareActivity.class);
                intent.putExtra("SelectedIndex", intPatIndex);
                intent.putExtra("CareIndex", -1);
                startActivity(intent);
        }


        @SuppressLint("NotifyDataSetChanged")
        private void showData(Cursor cursor) {
                dataitems.clear();
                Log.d("1111111111111", "DB Count: " + String.valueOf(cursor.getCount()));

                for (int i = 0; i < cursor.getCount(); i++) {
                        ShowItemCare dataitem = new ShowItemCare();
                        dataitem.strCareIdx = Toolkits.getvaluefromCursor(cursor, "CAREIDX1");
                        dataitem.strCareIdxStamm = Toolkits.getvaluefromCursor(cursor, "IDXSTAMM");
                        dataitem.strCareName1Stamm = Toolkits.getvaluefromCursor(cursor, "NAME1STAMM");
                        dataitem.strCareDate = Toolkits.getvaluefromCursor(cursor, "DATECARE");
                        dataitem.strCareMassage = Toolkits.getvaluefromCursor(cursor, "MASSAGE");
                        dataitem.strCareLaser = Toolkits.getvaluefromCursor(cursor, "LASER");
                        dataitem.strCareInfoText = Toolkits.getvaluefromCursor(cursor, "INFOTEXT");
                        dataitem.strCareAufgabe = Toolkits.getvaluefromCursor(cursor, "HAUSAUFGABE");

                        dataitems.add(dataitem);
                        cursor.moveToNext();
                }
                cursor.close();
                adapter.notifyDataSetChanged();
        }
}
