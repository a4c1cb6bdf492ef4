/*
 * Turns each ShowItemCare into a row of item_viewcare, filling seven text views with the date,
 * patient name, massage, laser, info text, strCareAufgabe and care index. A recycled convertView
 * is refilled in place, so every field has to be set on each call, or text from an earlier row
 * would stay visible.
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
 * Shows one care entry per row of the list in ListCareActivity, with the layout item_viewcare.
 */
public class UsersAdapter2 extends ArrayAdapter<ShowItemCare> {

    public UsersAdapter2(Context context, ArrayList<ShowItemCare> items) {
        // Resource 0 is passed because getView inflates item_viewcare itself.
        super(context, 0, items);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no recycled row is offered; attachToRoot stays false because the
            // ListView adds the row.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_viewcare, parent, false);
        }
        ShowItemCare item = getItem(position);
        ((TextView) convertView.findViewById(R.id.TextViewDate1)).setText(item.strCareDate);
        ((TextView) convertView.findViewById(R.id.TextViewName1)).setText(item.strCareName1Stamm);
        ((TextView) convertView.findViewById(R.id.TextViewDateMassage)).setText(item.strCareMassage);
        ((TextView) convertView.findViewById(R.id.TextViewDateLaser)).setText(item.strCareLaser);
        ((TextView) convertView.findViewById(R.id.TextViewInfoText)).setText(item.strCareInfoText);
        ((TextView) convertView.findViewById(R.id.TextViewInfoHausaufgabe)).setText(item.strCareAufgabe);
        ((TextView) convertView.findViewById(R.id.TextViewIdCare)).setText(item.strCareIdx);
        return convertView;
    }
}
