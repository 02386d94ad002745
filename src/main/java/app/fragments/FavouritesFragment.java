/*
 * Keeps one static list of favourite channels, shared by all instances and persisted to fav.json
 * in the data folder. Each add or remove writes the whole list back through AppUtils.saveList. The
 * screen lists favourites through ChannelAdapter and plays a tapped row through PlaybackLauncher,
 * using the link as resolved by the config. A long press acts as a tap on the row's remove button.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvedex.sportstv.AppUtils;
import com.torvedex.sportstv.MainActivity;
import com.torvedex.sportstv.PlaybackLauncher;
import com.worldsoccer.event.R;

import config.AppConfigHolder;
import channels.Channel;
import channels.ChannelAdapter;

import java.util.ArrayList;
import java.util.Vector;

public class FavouritesFragment extends Fragment {
    static Vector<Channel> favourites;
    String filter;
    ListView listView;

    public void addFavourite(Channel favourite) {
        // The short-circuit reads from disk only while no list is held; after that, the in-memory
        // list is what gets saved.
        if (favourites != null || loadFavourites()) {
            favourites.add(favourite);
            AppUtils.saveList(favourites, AppConfigHolder.getInstance().dataPath + "/fav.json");
        }
    }

    public void refreshList() {
        if (favourites != null || loadFavourites()) {
            this.listView.setAdapter(null);
            // The adapter is refilled with every favourite in order, so row positions match
            // indices in favourites, which the click handler relies on.
            ArrayAdapter<Channel> arrayAdapter = new ChannelAdapter(requireContext(), R.layout.new_row_element, new ArrayList<>(), true);
            for (int i = 0; i < favourites.size(); i++) {
                arrayAdapter.add(favourites.get(i));
            }
            this.listView.setAdapter(arrayAdapter);
        }
    }

    public boolean isFavourite(String link) {
        if (favourites != null || loadFavourites()) {
            for (int i = 0; i < favourites.size(); i++) {
                // Matches by link only, so the first entry with an equal link counts; addFavourite
                // does not reject duplicate links.
                if (link.equals(favourites.get(i).link)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean loadFavourites() {
        favourites = AppUtils.loadList(AppConfigHolder.getInstance().dataPath + "/fav.json");
        // A size is never negative, so this returns true whenever loadList yields a list.
        if (favourites.size() >= 0) {
            return true;
        }
        return false;
    }

    public boolean removeFavourite(String link) {
        // Does not load first, so favourites must already be non-null, as onCreate ensures; only
        // the first matching entry is removed, then the list is saved.
        for (int i = 0; i < favourites.size(); i++) {
            if (link.equals(favourites.get(i).link)) {
                favourites.remove(i);
                AppUtils.saveList(favourites, AppConfigHolder.getInstance().dataPath + "/fav.json");
                return true;
            }
        }
        return false;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadFavourites();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favourite_fragment, container, false);
        this.listView = view.findViewById(R.id.fav_list);
        refreshList();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The stored link is a key that the config resolves into the string passed to
                // playLink.
                String key = FavouritesFragment.favourites.get(position).link;
                String ret = AppConfigHolder.getInstance().config.getChannelInfoByKey(true, key);
                FragmentActivity activity = FavouritesFragment.this.getActivity();
                // Playback is skipped under any other activity, including when detached, since
                // instanceof is false for a null getActivity result.
                if (activity instanceof MainActivity) {
                    PlaybackLauncher.playLink((MainActivity) activity, ret, FavouritesFragment.favourites.get(position).title);
                }
            }
        });
        this.listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (view == null) {
                    return false;
                }
                ImageButton removeButton = view.findViewById(R.id.atomPay_removePay);
                // A long press triggers the row's remove button when it is visible.
                if (removeButton != null && removeButton.getVisibility() == View.VISIBLE) {
                    removeButton.callOnClick();
                }
                // Consuming the long press keeps an ordinary click from following it.
                return true;
            }
        });
        return view;
    }
}
