/*
 * Builds the list of recent and upcoming events from the static JSON array jarr_live and shows it
 * in a ListView. A worker thread parses each event, drops malformed ones and those that started
 * more than three hours ago, sorts the rest by start time, and fills a LiveAdapter. The UI thread
 * then publishes that adapter and the sorted list together. The static LiveChannels list and the
 * adapter hold the same items in the same order, so a clicked row position indexes LiveChannels
 * directly. The click opens a channel dialog: premium channels lead to a login prompt, and the
 * others start playback through PlaybackLauncher.
 */
package app.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvedex.sportstv.AppUtils;
import com.torvedex.sportstv.MainActivity;
import com.torvedex.sportstv.PlaybackLauncher;
import com.torvedex.sportstv.usermgr.LoginActivity;
import com.worldsoccer.event.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import adapters.ChannelChoiceAdapter;
import adapters.ChannelEntry;
import adapters.LiveAdapter;
import adapters.LiveItem;
import cache.BitmapCache;

public class LiveFragment extends Fragment {

    final String tag = "Fragment_live";
    public ListView mLiveListView;
    public LiveAdapter live_listview_adapter;
    /**
     * Shared by every instance of this fragment; the click handler reads it by row position, which
     * works because it is the same sorted list the adapter was filled from.
     */
    public static ArrayList<LiveItem> LiveChannels;
    /**
     * Source data set from outside this fragment. Each element is an object with date_value (epoch
     * milliseconds as a string), compettion, team, sport and available_channels; initListView does
     * nothing while this is null.
     */
    public static JSONArray jarr_live;
    /**
     * Orders events by ascending start time; Long.compare avoids the overflow that subtracting two
     * longs could cause.
     */
    class DateComparator implements Comparator<LiveItem> {
        public int compare(LiveItem a, LiveItem b) {
            return Long.compare(a.longtime, b.longtime);
        }
    }
    /**
     * Returns without work until both the view and the data exist, so it can be called again once
     * either appears; the actual build runs off the UI thread.
     */
    public void initListView() {
        Log.d(tag,"initListView, mLiveListView= " + mLiveListView);
        Log.d(tag,"initListView, live_listview_adapter= " + live_listview_adapter);

        if (mLiveListView == null ) {
            return ;
        }
        if ( jarr_live==null) {
            return;
        }
        // Taken while the fragment is attached; the worker thread may outlive that.
        final FragmentActivity activity = requireActivity();
        Thread thread_list = new Thread() {
            @Override
            public void run() {
                // The adapter and the list are built in locals, and the fields take them only once
                // they are complete.
                final LiveAdapter adapter = new LiveAdapter(activity,
                        R.layout.sc_row_element, new ArrayList<LiveItem>());

                // LiveChannels is static and is replaced on every run, so it is shared by all
                // instances of this fragment and reflects the latest build.
                final ArrayList<LiveItem> liveItems = new ArrayList<>();
                // Any event missing one of the required keys throws JSONException and is skipped,
                // so only complete events reach the list.
                for (int i = 0; i < jarr_live.length(); i++) {
                    JSONObject jo;
                    String team1, team2;
                    long longtime;
                    String feet_time;
                    JSONArray jarr_team;
                    String compettion_name;
                    String sport = "";
                    String matchTime = "";
                    Bitmap compettion_logo;
                    Bitmap team1_logo;
                    Bitmap team2_logo;
                    JSONArray jarr_channel;

                    try {
                        jo = jarr_live.getJSONObject(i);
                        longtime = Long.parseLong(jo.getString("date_value"));
                        compettion_name = jo.getString("compettion");
                        jarr_team = jo.getJSONArray("team");
                        sport = jo.getString("sport");
                        jarr_channel = jo.getJSONArray("available_channels");
                    } catch (JSONException e) {
                        continue;
                    }

                    // skip events that started more than 3 hours ago
                    Date date = new Date(longtime);
                    Date current_date = Calendar.getInstance().getTime();
                    // Hours elapsed since the start. An event that began 4 hours ago gives
                    // 14,400,000 / 3,600,000 = 4.0, which is over 3 and skipped; future events
                    // give a negative value and are kept.
                    double duration = (double) (current_date.getTime() - date.getTime()) / (3600 * 1000);
                    if (duration > 3) {
                        continue;
                    }

                    boolean isToday = isToday(date);
                    boolean isThisYear = isThisYear(date);

                    // from time value to date string
                    String sdate;
                    // An event on another day shows a month abbreviation and day, and the year is
                    // appended only when it differs from the current year.
                    if (isToday) {
                        sdate = "Today";
                    } else {
                        SimpleDateFormat formatter = new SimpleDateFormat(isThisYear ? "MMM-dd" : "MMM-dd-yyyy");
                        sdate = formatter.format(date);
                    }
                    // from time value to time string
                    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                    String stime = formatter.format(date);

                    try {
                        // Only the first two team entries are used; an array with fewer than two
                        // makes get throw, and the event is skipped.
                        team1 = jarr_team.get(0).toString();
                        team2 = jarr_team.get(1).toString();
                    } catch (JSONException e) {
                        continue;
                    }

                    // Logos are looked up in the bitmap cache by competition and team name, so the
                    // keys must match the names exactly.
                    compettion_logo = BitmapCache.bitmaps.get(compettion_name);
                    team1_logo = BitmapCache.bitmaps.get(team1);
                    team2_logo = BitmapCache.bitmaps.get(team2);

                    // matchTime stays the empty string it was declared with; nothing in this loop
                    // sets it.
                    LiveItem liveItem = new LiveItem(sdate, stime, sport, compettion_name, team1, team2, matchTime,
                            compettion_logo, team1_logo, team2_logo);
                    liveItem.longtime = longtime;

                    liveItem.jarr_channels = jarr_channel; // save channels to be shown when user click item
                    liveItems.add(liveItem);


                }
                // Sorting before the adapter is filled keeps adapter positions and liveItems
                // indices identical.
                Collections.sort(liveItems,new DateComparator());
                for (int i=0; i < liveItems.size(); i++) {
                    LiveItem liveItem = liveItems.get(i);
                    adapter.add(liveItem);
                }

                // The adapter is filled off the UI thread. Publishing it with its list and
                // attaching it to the ListView are posted to the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list and the adapter are assigned together on the UI thread, so the
                        // click handler never sees one without the other.
                        LiveChannels = liveItems;
                        live_listview_adapter = adapter;
                        mLiveListView.setAdapter(null);
                        mLiveListView.setAdapter(live_listview_adapter);
                        Log.d(tag,"initListView, UI live_listview_adapter=" + live_listview_adapter);

                    }
                });
            }
        };
        thread_list.start();
    }
    /**
     * Formats both dates with the same day-level pattern and compares the strings, so any two
     * moments on the same calendar day in the default time zone count as today.
     */
    public boolean isToday(Date date) {
        DateFormat formatter = new SimpleDateFormat("MMM-dd-yyyy");
        String day = formatter.format(date);

        String today = formatter.format(new Date()); // Current Date in Required Format
        return day.equalsIgnoreCase(today);
    }
    /**
     * Compares only the formatted year, in the default time zone.
     */
    public boolean isThisYear(Date date) {
        DateFormat formatter = new SimpleDateFormat("yyyy");
        String year = formatter.format(date);
        String thisYear = formatter.format(new Date()); // Current Date in Required Format
        return year.equalsIgnoreCase(thisYear);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(tag,"onCreate, this=" + this);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag,"onCreateView, container=" + container);

        View mainView = inflater.inflate(R.layout.live_football_fragment, container, false);
        mLiveListView = mainView.findViewById(R.id.live_football_list);
        Log.d(tag,"onCreateView, mLiveListView=" + mLiveListView);
        Log.d(tag,"onCreateView, live_listview_adapter=" + live_listview_adapter);
        // A non-null adapter means an earlier build finished for this instance, so a recreated
        // view reuses it instead of parsing again.
        if (live_listview_adapter != null) {
            mLiveListView.setAdapter(live_listview_adapter);
        } else {
            initListView();
        }

        mLiveListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // pos is the row in the adapter, which matches the index in LiveChannels because
                // both come from the same sorted list.
                LiveItem liveItem = LiveChannels.get(pos);
                int number = liveItem.jarr_channels.length();
                // No dialog is built once the activity is finishing.
                if(requireActivity().isFinishing())
                    return;
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                if (liveItem.jarr_channels == null || liveItem.jarr_channels.length() <= 0) {
                    builder.setTitle(liveItem.compettion + "_" + liveItem.teams + "\n" + "No channel avaiable !");
                } else {
                    builder.setTitle(liveItem.compettion + "_" + liveItem.teams + ":");
                }
                // Holds the display labels. It is kept index-aligned with al_channels and
                // al_channels_type, and the dialog click reads labels from it even though the
                // dialog shows ChannelChoiceAdapter.
                final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(requireContext(), android.R.layout.select_dialog_singlechoice);
                ArrayList<ChannelEntry> al_channels = new ArrayList<>();
                final ArrayList<String> al_channels_type = new ArrayList<>();
                // Each channel is an array of name, id and extra info. Entries are added to all
                // three lists only after every read succeeds, so a malformed entry is skipped
                // without breaking the alignment.
                for (int i = 0; i < number; i++) {
                    try {
                        JSONArray jo = liveItem.jarr_channels.getJSONArray(i);
                        String channelName = jo.get(0).toString();
                        String channelId = jo.get(1).toString();
                        String extra = jo.get(2).toString();
                        // The label appends extra in parentheses when present: name "X" with extra
                        // "HD" becomes "X (HD)".
                        arrayAdapter.add(!extra.isEmpty() ? channelName + " (" + extra + ")" : channelName);

                        Bitmap logo = BitmapCache.bitmaps.get(channelName);
                        ChannelEntry entry = new ChannelEntry();
                        entry.name = channelName;
                        entry.info = extra;
                        entry.id = channelId;
                        // A channel counts as premium only when its id equals this literal marker.
                        entry.premium = channelId.equals("PREMIUM_HASH_ID");
                        entry.logo = logo ;
                        al_channels.add(entry);
                        al_channels_type.add(channelId);
                    } catch (JSONException e) {
                        continue;
                    }
                }
                // The positive button is labelled Cancel and only closes the dialog.
                builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                ChannelChoiceAdapter adapter = new ChannelChoiceAdapter(requireContext(), R.layout.single_channel_choice_item, al_channels);
                builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strName = arrayAdapter.getItem(which);
                        String strType = al_channels_type.get(which);
                        ChannelEntry entry = al_channels.get(which);
                        // Premium channels are not played. The message is built from a resource
                        // string formatted with AppUtils.freeTrialPremium, and "Goto Account"
                        // opens LoginActivity.
                        if ( entry.premium ) { // premium
                            new AlertDialog.Builder(getActivity())
                                    .setMessage(String.format( getActivity().getResources().getString(R.string.premium_content_msg),AppUtils.freeTrialPremium ) )
                                    .setPositiveButton("Goto Account", (dialog12, which12) -> {
                                        Intent activity = new Intent( getActivity(), LoginActivity.class);
                                        LiveFragment.this.getActivity().startActivity(activity);
                                    }).setNegativeButton("Cancel", (dialog1, which1) -> {
                            }).show();
                        } else {
                            // Playback is started with the channel id and label, and only when the
                            // host is MainActivity; otherwise the click does nothing.
                            FragmentActivity activity = LiveFragment.this.getActivity();
                            if( activity instanceof MainActivity )
                                PlaybackLauncher.playLink( (MainActivity) activity,strType ,strName );
                        }
                    }
                });

                // The dialog is created before it is shown so its list view can be styled with the
                // divider first.
                final AlertDialog dialog = builder.create();
                ListView dlv = dialog.getListView();
                dlv.setDivider(requireActivity().getResources().getDrawable(R.drawable.extraDull));
                dlv.setDividerHeight(2);
                dialog.show();

            }
        });

        return mainView;
    }

}
