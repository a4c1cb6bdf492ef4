/*
 * Robolectric tests of SettingsActivity: the counts it shows, its locked fields, and backup and
 * restore of the database file AEPV4TP24.db through the system document picker. Each test fills
 * the database through DBHelper, opens settings from MainActivity, and answers the picker request
 * with a result intent whose data is a file or content Uri. The bytes on both sides are then
 * compared. A content provider that hands out a closed descriptor makes the failed-read case
 * reproducible.
 */
package de.garravex.aepv4tp24;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Backup files and picked files are created in a folder that JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
    /**
     * The file behind the app database, compared byte for byte with the backups.
     */
    private final File dbFile = RuntimeEnvironment.getApplication().getDatabasePath("AEPV4TP24.db");

    /**
     * Both bounds are inclusive; only the index and NAME1 (P followed by the index) are set.
     */
    private void storePatients(int first, int last) {
        for (int i = first; i <= last; i++) {
            ClassItem item = new ClassItem();
            item.strIndex = String.valueOf(i);
            item.strName1 = "P" + i;
            db.insert_Item(item);
        }
    }

    private static SettingsActivity openSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.imageButtonSettings).performClick();
        // Built with the exact intent that MainActivity started, as a user's tap would deliver it.
        return Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Clicks the button, checks what the app asks the picker for, and answers with the file. */
    private static void pick(SettingsActivity settings, int button, String action, File file, int result) {
        // The picker request must carry type text/plain and the suggested title AEPV4TP24.db.txt.
        // The result intent then returns the given file's Uri with the chosen result code.
        settings.findViewById(button).performClick();
        Intent request = shadowOf(settings).getNextStartedActivity();
        assertEquals(action, request.getAction());
        assertEquals("text/plain", request.getType());
        assertEquals("AEPV4TP24.db.txt", request.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(settings).receiveResult(request, result, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void settingsShowCountsAndLockedLabelsAndBackUpTheDatabase() throws Exception {
        storePatients(1, 3);
        SettingsActivity settings = openSettings();
        // The count field shows the number of stored patients, here 3.
        assertEquals("3", ((TextView) settings.findViewById(R.id.textViewCount)).getText().toString());
        int[] fields = {R.id.editText_settingMaxItems, R.id.editText_settingSText1, R.id.editText_settingSText2,
                R.id.editText_settingSText3};
        // The last expected value is read from resources rather than written out.
        String[] values = {"250", "Massage", "Laser", settings.getString(R.string.Behandlung_Text)};
        for (int i = 0; i < fields.length; i++) {
            EditText field = settings.findViewById(fields[i]);
            assertEquals(values[i], field.getText().toString());
            // Each of these four settings is shown but cannot be edited.
            assertFalse(field.isEnabled());
        }

        // A dangling link keeps the unused Download/Database folder from being made.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Files.createSymbolicLink(new File(downloads, "Database").toPath(), new File("missing").toPath());
        File backup = temp.newFile("AEPV4TP24.db.txt");
        pick(settings, R.id.buttonBackupDB, Intent.ACTION_CREATE_DOCUMENT, backup, Activity.RESULT_OK);
        // After the backup, the chosen file holds exactly the bytes of the database file.
        assertArrayEquals(Files.readAllBytes(dbFile.toPath()), Files.readAllBytes(backup.toPath()));
    }

    @Test
    public void restoreReplacesTheDatabaseWithTheChosenFile() throws Exception {
        storePatients(1, 2);
        // Closing first means the copy is taken after the helper has let go of the file. The
        // inserts that follow reopen it for rows 3 to 5.
        db.close();
        File backup = temp.newFile("AEPV4TP24.db.txt");
        Files.copy(dbFile.toPath(), backup.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        storePatients(3, 5);

        SettingsActivity settings = openSettings();
        pick(settings, R.id.buttonRestoreDB, Intent.ACTION_OPEN_DOCUMENT, backup, Activity.RESULT_OK);
        // Restore overwrites the database file with the backup, so the list built afterwards sees
        // only the two rows stored before the copy.
        assertArrayEquals(Files.readAllBytes(backup.toPath()), Files.readAllBytes(dbFile.toPath()));

        ListeActivity list = Robolectric.buildActivity(ListeActivity.class).setup().get();
        assertEquals(2, ((ListView) list.findViewById(R.id.Listview1)).getAdapter().getCount());
    }

    /** Hands out a descriptor that is already closed, so reading the document fails. */
    public static class UnreadableDocuments extends ContentProvider {
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens /dev/null read-only and closes the descriptor before returning it, so any read
            // from it gets an error.
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(new File("/dev/null"), ParcelFileDescriptor.MODE_READ_ONLY);
            try {
                pfd.close();
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            return pfd;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void cancelledPickerOrFailedReadChangesNothing() throws Exception {
        storePatients(1, 2);
        db.close();
        byte[] before = Files.readAllBytes(dbFile.toPath());
        File other = temp.newFile("other.db.txt");
        // Three bytes that would show up in the database file if a cancelled restore were applied.
        Files.write(other.toPath(), new byte[]{1, 2, 3});

        SettingsActivity settings = openSettings();
        pick(settings, R.id.buttonRestoreDB, Intent.ACTION_OPEN_DOCUMENT, other, Activity.RESULT_CANCELED);
        pick(settings, R.id.buttonBackupDB, Intent.ACTION_CREATE_DOCUMENT, other, Activity.RESULT_CANCELED);
        // Registered under the authority unreadable, so the content Uri below resolves to this
        // provider.
        Robolectric.setupContentProvider(UnreadableDocuments.class, "unreadable");
        settings.findViewById(R.id.buttonRestoreDB).performClick();
        shadowOf(settings).receiveResult(shadowOf(settings).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://unreadable/AEPV4TP24.db.txt")));
        // The failed read shows the error toast. Neither the database nor the picked file has
        // changed after the two cancels and the failure.
        assertEquals("An error occurred", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(before, Files.readAllBytes(dbFile.toPath()));
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(other.toPath()));
    }
}
