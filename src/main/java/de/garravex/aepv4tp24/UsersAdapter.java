/*
 * Turns each ShowItem into a row of item_view, filling four text views with strName1, strPat1,
 * strDiagnose1 and strIndex. A row scrolled out of view comes back as convertView and is refilled
 * instead of being inflated again.
 */
package de.garravex.aepv4tp24;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Shows one patient per row of the list in ListeActivity, with the layout item_view.
 */
public class UsersAdapter extends ArrayAdapter<ShowItem> {

    public UsersAdapter(Context context, ArrayList<ShowItem> items) {
        // Resource 0 is passed because getView inflates the row layout itself.
        super(context, 0, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false, because the list adds the row to the parent
            // itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_view, parent, false);
        }
        ShowItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.TextViewName1)).setText(item.strName1);
        ((TextView) convertView.findViewById(R.id.TextViewRasse1)).setText(item.strPat1);
        ((TextView) convertView.findViewById(R.id.TextViewDiagnose)).setText(item.strDiagnose1);
        ((TextView) convertView.findViewById(R.id.TextViewId)).setText(item.strIndex);
        return convertView;
    }
}
