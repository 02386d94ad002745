/*
 * Binds LiveItem events to rows of the given layout. The date, the time, the combined teams text
 * and the competition each go into their own TextView, in a recycled or a newly inflated row.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.worldsoccer.event.R;

import java.util.ArrayList;

/**
 * Rows of sc_row_element: date, time, teams and competition.
 */
public class LiveAdapter extends ArrayAdapter<LiveItem> {
    private final int layout;

    public LiveAdapter(Context context, int layout, ArrayList<LiveItem> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // All four texts are set on every call, so a reused convertView never shows text left over
        // from the item it held before.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        LiveItem item = getItem(position);
        ((TextView) row.findViewById(R.id.tv_date)).setText(item.date);
        ((TextView) row.findViewById(R.id.tv_time)).setText(item.time);
        ((TextView) row.findViewById(R.id.tv_teams)).setText(item.teams);
        ((TextView) row.findViewById(R.id.tv_competition)).setText(item.compettion);
        return row;
    }
}
