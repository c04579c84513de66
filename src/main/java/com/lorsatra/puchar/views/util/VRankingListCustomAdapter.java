/*
 * Binds ranking entries to rows that show name, points and position, inflating vranking_row only
 * when no recycled row is offered. Each getView records the row that last showed an entry in
 * entryToView, and updateRanking reads that map to find the row for an entry.
 */
package com.lorsatra.puchar.views.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lorsatra.puchar.shared.IRankingEntry;
import com.lorsatra.puchar.views.R;

import java.util.HashMap;

public class VRankingListCustomAdapter extends ArrayAdapter<IRankingEntry> {
    private LayoutInflater inflater;

    /**
     * Keys rely on IRankingEntry's equals and hashCode; entries are never removed, so a recycled
     * row can stay mapped under earlier entries too.
     */
    private final HashMap<IRankingEntry, View> entryToView = new HashMap<>();

    public VRankingListCustomAdapter(Context context, int textViewResourceId,
                                      IRankingEntry[] objects, LayoutInflater inflater) {
        super(context, textViewResourceId, objects);
        this.inflater = inflater;
    }

    public void updateRanking(IRankingEntry entry) {
        View view = entryToView.get(entry);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        IRankingEntry entry = getItem(position);

        View rowView;
        if(convertView == null) {
            rowView = inflater.inflate(R.layout.vranking_row, null);
        }
        else {
            rowView = convertView;
        }

        // Stored before binding, so the map always points at the latest row that showed this
        // entry.
        entryToView.put(entry, rowView);

        TextView userName = (TextView) rowView.findViewById(R.id.vranking_row_name);
        TextView userPoints = (TextView) rowView.findViewById(R.id.vranking_row_points);
        TextView userPosition = (TextView) rowView.findViewById(R.id.vranking_row_position);

        userName.setText(entry.getUserName());
        // String.valueOf makes the numbers text, since setText with an int would treat it as a
        // resource id.
        userPoints.setText(String.valueOf(entry.getPoints()));
        userPosition.setText(String.valueOf(entry.getPosition()));

        return rowView;
    }
}
