package de.garravex.aepv4tp24;

import android.app.Activity;
import android.database.Cursor;

import androidx.appcompat.app.AlertDialog;

/**
 * Small helpers shared by the screens.
 */
public class Toolkits {

    /**
     * Shows a dialog with the title, the message and an OK button that closes it.
     */
    public static void MessageBox(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    /**
     * Returns the value of the named column in the cursor's current row as text.
     */
    public static String getvaluefromCursor(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
