/*
 * Binds ChannelEntry items to rows of the given layout, filling each row's channel name and info
 * texts and showing the premium mark only for premium entries.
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
 * Rows of single_channel_choice_item: name, info and a premium mark.
 */
public class ChannelChoiceAdapter extends ArrayAdapter<ChannelEntry> {
    private final int layout;

    public ChannelChoiceAdapter(Context context, int layout, ArrayList<ChannelEntry> entries) {
        super(context, layout, entries);
        this.layout = layout;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row already has the layout's views, so only a null convertView costs an
        // inflate. attachToRoot is false because the list attaches the row itself.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        ChannelEntry entry = getItem(position);
        ((TextView) row.findViewById(R.id.tv_channel_name)).setText(entry.name);
        ((TextView) row.findViewById(R.id.tv_channel_info)).setText(entry.info);
        row.findViewById(R.id.tv_premium).setVisibility(entry.premium ? View.VISIBLE : View.GONE);
        return row;
    }
}
