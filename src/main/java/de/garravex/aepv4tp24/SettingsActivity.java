/*
 * Settings screen that shows how many rows the first database table holds, shows the fixed
 * treatment labels, and backs up or restores the app's database file through the system document
 * picker. The two buttons start a picker with their own request code, and onActivityResult sends
 * the returned Uri to importDBwUri or exportDBwUri by that code. Both paths use the activity's
 * single dbHelper: the row count is read from it, and the import closes it before the restored
 * file replaces the database. The row count shown in tvcount is read again only after a restore.
 */
package de.garravex.aepv4tp24;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class SettingsActivity extends AppCompatActivity {

    private static final String TAG = "SettingsActivity";

    /**
     * Shared by the row-count queries and by importDBwUri, which closes it before swapping the
     * database file.
     */
    private DBHelper dbHelper = new DBHelper(this);
    private TextView tvcount;
    private EditText et_maxitems, et_Text1, et_Text2, et_Text3;
    /**
     * Each picker launch carries one of these codes; onActivityResult acts on only
     * REQUESTCODE_SAVE (123) and REQUESTCODE_LOAD (125).
     */
    private static final int REQUESTCODE_SAVE = 123;
    private static final int REQUESTCODE_LOAD = 125;
    private static final int REQUESTCODE_SAVEXLS = 133;
    private static final int REQUESTCODE_LOADXLS = 135;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // The up arrow shown here reaches onOptionsItemSelected, which closes the screen.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Settings");

        tvcount = findViewById (R.id.textViewCount);
        // The row count is read when the screen is created and again after a restore.
        String count = String.valueOf(dbHelper.CountItems(DBHelper.TABLE_NAME1));
        tvcount.setText(count);

        et_maxitems = findViewById(R.id.editText_settingMaxItems);
        // The maximum item count from Globals is only displayed; the field is disabled so it
        // cannot be edited.
        et_maxitems.setEnabled(false);

        et_Text1 = findViewById(R.id.editText_settingSText1);
        et_Text2 = findViewById(R.id.editText_settingSText2);
        et_Text3 = findViewById(R.id.editText_settingSText3);

        Globals g = ((Globals) getApplication());
        et_maxitems.setText(String.valueOf(g.getiDemoMax()));
        et_Text1.setText("Massage");
        et_Text2.setText("Laser");
        et_Text3.setText(getString(R.string.Behandlung_Text));

        // In demo mode the three label fields become read-only as well.
        if (g.getGBDemo()) {
            et_Text1.setEnabled(false);
            et_Text2.setEnabled(false);
            et_Text3.setEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, simply closes the activity; no item id is
        // checked.
        finish();
        return true;
    }

    public void buttonBackupDB_click(View view) {
        // The user picks where the new document is created; the suggested .txt name and text/plain
        // type match the filter used by the restore picker, so a backup made here can be picked
        // there.
        Intent myIntent=new Intent(Intent.ACTION_CREATE_DOCUMENT);
        myIntent.addCategory(Intent.CATEGORY_DEFAULT);
        myIntent.setType("text/plain");
        myIntent.putExtra(Intent.EXTRA_TITLE, "AEPV4TP24.db.txt");
        startActivityForResult(myIntent, REQUESTCODE_SAVE);
    }

    public void buttonRestoreDB_click(View view) {
        Intent myIntent=new Intent(Intent.ACTION_OPEN_DOCUMENT);
        myIntent.addCategory(Intent.CATEGORY_DEFAULT);
        myIntent.setType("text/plain");

        myIntent.putExtra(Intent.EXTRA_TITLE, "AEPV4TP24.db.txt");
        startActivityForResult(myIntent, REQUESTCODE_LOAD);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker or a missing intent leaves the database untouched.
        if (requestCode == REQUESTCODE_LOAD && resultCode == RESULT_OK) {
            if (intent != null) {
                Uri source = intent.getData();
                File sourceFile;

                Log.d("111111", "URI is " + source.toString());
                String path = source.getPath();
                Log.d("111111", "getpath is " + path);
                // Keeps what follows the first colon, e.g. "/document/primary:Download/x.db.txt"
                // gives "Download/x.db.txt"; with no colon indexOf gives -1, so the whole path is
                // kept. The resulting File is only logged; the copy reads through the Uri.
                String temp = path.substring(path.indexOf(":")+1);
                Log.d("111111", "substring is " + temp);
                sourceFile = new File(temp);
                Log.d("111111", "file is " + sourceFile.toString());

                importDBwUri(source, "AEPV4TP24.db");
                // Re-read so the screen shows the row count of the restored table.
                String count = String.valueOf(dbHelper.CountItems(DBHelper.TABLE_NAME1));
                tvcount.setText(count);
            }

        }
        if (requestCode == REQUESTCODE_SAVE && resultCode == RESULT_OK) {
            if (intent != null) {
                Uri destination = intent.getData();
                exportDBwUri("AEPV4TP24.db", destination);
            }

        }

    }

    /**
     * Overwrites databases/<fileName> in the app's data directory with the document's bytes. On an
     * IOException the database stays as it was and the user sees an error.
     */
    private void importDBwUri(Uri uri, String fileName) {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "Database" + File.separator);

        // The app's database file, e.g. /data/data/<package>/databases/AEPV4TP24.db on a device.
        File DB = getDatabasePath(fileName);
        // The copy goes to this file first and replaces the database only once it is whole.
        File restored = new File(DB.getPath() + ".restore");

        // The document is opened read-only; try-with-resources closes the descriptor and both
        // channels, also when an exception is thrown.
        try (ParcelFileDescriptor pfd = this.getContentResolver().openFileDescriptor(
                    uri, "r")) {
            FileDescriptor fd = pfd.getFileDescriptor();
            try (FileChannel src = new FileInputStream(fd).getChannel();
                 FileChannel dst = new FileOutputStream(restored).getChannel()) {
                // Copies the whole source length into the .restore file, starting at its position
                // 0.
                dst.transferFrom(src, 0, src.size());
            }
            // This screen's connection is closed first, so the next query opens the restored file.
            dbHelper.close();
            Files.move(restored.toPath(), DB.toPath(), StandardCopyOption.REPLACE_EXISTING);
            Toast.makeText(this, "Please wait", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.d("EEEEEE", "Error Import DB");
            e.printStackTrace();
            Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies a plain file over the database path built by hand: getDataDirectory() is "/data", so
     * "AEPV4TP24.db" gives /data/data/<package>/databases/AEPV4TP24.db.
     */
    private void importDB2(File source, String fileName) {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "Database" + File.separator);

        File sd = Environment.getDataDirectory();
        String scrDB = "/data/" + this.getPackageName() + "/databases/" + fileName;

        File DB = new File (sd, scrDB );

        try {

            FileChannel src = new FileInputStream(source).getChannel();
            FileChannel dst = new FileOutputStream(DB).getChannel();
            dst.transferFrom(src, 0, src.size());
            src.close();
            dst.close();
            Toast.makeText(this, "Please wait", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Log.d("EEEEEE", "Error Import DB");
            e.printStackTrace();
        }
    }

    /**
     * Copies the app's database file into the document behind uri. The Download/Database folder is
     * made when missing, but the export does not depend on it. On an IOException the user sees an
     * error.
     */
    private void exportDBwUri(String fileName, Uri uri) {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "Database" + File.separator);

        if (!folder.exists()) {
            folder.mkdir();
        }

        File DB = getDatabasePath(fileName);

        File saveDB = new File(folder, fileName);

        Log.d("222222", "uri is " + uri.toString());

        // The database file and the document opened in "w" mode are both closed by
        // try-with-resources; the inner output channel closes before the toast.
        try (FileChannel src = new FileInputStream(DB).getChannel();
             ParcelFileDescriptor pfd = this.getContentResolver().openFileDescriptor(
                    uri, "w")) {
            FileDescriptor fd = pfd.getFileDescriptor();

            try (FileChannel dst = new FileOutputStream(fd).getChannel()) {
                Log.d("222222", "dest is " + dst.toString());
                dst.transferFrom(src, 0, src.size());
            }
            Toast.makeText(this, "Please wait", Toast.LENGTH_SHORT).show();
        } catch(IOException e){
            e.printStackTrace();
            Toast.makeText(this, "An error occurred", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Copies the database into Download/Database as <fileName>.txt, e.g. "AEPV4TP24.db" becomes
     * "AEPV4TP24.db.txt"; nothing is copied when the folder is missing and mkdir fails.
     */
    private void exportDB(String fileName) {

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + File.separator + "Database" + File.separator);

        // Stays true when the folder already exists; mkdir creates only the last directory level.
        boolean success = true;
        if (!folder.exists()) {
            success = folder.mkdir();
        }

        if (success) {

            String folderNameAndFileName = fileName + ".txt";

            File sd = Environment.getDataDirectory();
            String scrDB = "/data/" + this.getPackageName() + "/databases/" + fileName;

            File DB = new File (sd, scrDB );

            // Save to Downloads
            File saveDB = new File(folder, folderNameAndFileName);

            try{
                FileChannel src = new FileInputStream(DB).getChannel();
                FileChannel dst = new FileOutputStream(saveDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                Toast.makeText(this, "Please wait", Toast.LENGTH_SHORT).show();
            } catch(IOException e){
                e.printStackTrace();
            }

        }
    }
}
