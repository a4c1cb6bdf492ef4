/*
 * Acts as the start screen: it titles the action bar, wires three buttons to open the settings,
 * list and evaluation screens, and on every resume shows a notice with Globals.iDemoMax while
 * getGBDemo returns true; the public handler opens the master-data screen with index -1.
 */
package de.garravex.aepv4tp24;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setTitle("Praxis Muster");


        findViewById(R.id.imageButtonSettings).setOnClickListener(this::imageButtonSettings_click);
        findViewById(R.id.button_patienten).setOnClickListener(this::button_patienten_click);
        findViewById(R.id.button_behandlungenliste).setOnClickListener(this::button_behandlungenliste_click);
    }

    @Override
    public void onResume(){
        super.onResume();
        // The cast needs the app's Application class to be Globals; checking here, not in
        // onCreate, repeats the notice whenever the screen returns, e.g. after closing settings.
        if (((Globals)getApplication()).getGBDemo()) {
            Toolkits.MessageBox(this, "FREE Version", getString(R.string.TestVersion) +  " " + Globals.iDemoMax);
        }

    }

    private void imageButtonSettings_click(View view) {
        Intent intent = new Intent(this, SettingsActivity.class);
        startActivity(intent);
    }

    private void button_patienten_click(View view) {
        Intent intent = new Intent(this, ListeActivity.class);
        startActivity(intent);
    }

    private void button_behandlungenliste_click(View view) {
        Intent intent = new Intent(this, ActivityAuswwertung1.class);
        startActivity(intent);
    }

    public void buttonStammdaten_click(View view) {

        Intent intent = new Intent(this, StammdatenActivity.class);
        intent.putExtra("SelectedIndex", -1);
        startActivity(intent);
    }
}
