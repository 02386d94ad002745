/*
 * Binds Channel rows for both the channel list and the favourites list, as favouritesList chooses,
 * and wires each row's star button to MainActivity's FavouritesFragment. A click updates the
 * favourites and flips the channel's isFav. It then refreshes the favourites list if that fragment
 * has a view, and redraws the star. This keeps the row in step without rebuilding the adapter.
 */
package channels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torvedex.sportstv.MainActivity;
import com.worldsoccer.event.R;

import java.util.ArrayList;

import app.fragments.FavouritesFragment;

/**
 * Rows of new_row_element. The button shows only on playable rows: in the favourites list it
 * removes the favourite, in the channel list it adds or removes one.
 */
public class ChannelAdapter extends ArrayAdapter<Channel> {
    private final int layout;
    private final boolean favouritesList;

    public ChannelAdapter(Context context, int layout, ArrayList<Channel> channels, boolean favouritesList) {
        super(context, layout, channels);
        this.layout = layout;
        this.favouritesList = favouritesList;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        Channel channel = getItem(position);
        ((TextView) row.findViewById(R.id.textView2)).setText(channel.title);
        ImageButton button = row.findViewById(R.id.atomPay_removePay);
        // Rows marked notPlayable get no star at all, so they can never be added as favourites
        // from here.
        button.setVisibility(channel.notPlayable ? View.GONE : View.VISIBLE);
        showState(button, channel);
        button.setOnClickListener(v -> {
            // The adapter's context must be MainActivity, because the favourites fragment is
            // reached through it.
            FavouritesFragment favourites = ((MainActivity) getContext()).favouritesFragment;
            // In the favourites list a click always removes the entry, whatever isFav holds.
            // Elsewhere isFav decides between removing and adding.
            if (favouritesList || channel.isFav) {
                favourites.removeFavourite(channel.link);
                channel.isFav = false;
            } else {
                favourites.addFavourite(channel);
                channel.isFav = true;
            }
            if (favourites.getView() != null) favourites.refreshList();
            showState(button, channel);
        });
        return row;
    }

    private void showState(ImageButton button, Channel channel) {
        button.setImageResource(channel.isFav ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }
}
