/*
 * Loads channel sources into the shared configuration model and shows the channels under
 * MainActivity.navPath in a ListView. loadSources runs on a worker thread while holding the
 * model's lock. With a list of sources, it clears the model and parses each source. With null, it
 * only rebuilds the rows from what the model already holds. Rows are marked as favourites through
 * the host activity, which must implement SourceHost or attaching fails. A click plays the row's
 * link through PlaybackLauncher and reloads the list when playback is not handled; a long click
 * triggers the row's visible remove button.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torvedex.sportstv.MainActivity;
import com.torvedex.sportstv.PlaybackLauncher;
import com.worldsoccer.event.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import config.AppConfigHolder;
import config.SourceEntry;
import channels.Channel;
import channels.ChannelAdapter;

public class SourceFragment extends Fragment{
    final String tag = "Fragment_source";
    ListView mSourceListView;
    ChannelAdapter source_listview_adapter;
    String url;
    /**
     * Contract the hosting activity must fulfil; onAttach rejects any context that does not
     * implement it.
     */
    public interface SourceHost {
        BrowseFragment getBrowseFragment();
        SourceFragment getSourceFragment();
        boolean isFavorite(String key);
    }
    /**
     * Held weakly and null until onAttach, so the favourite lookup checks it before each use.
     */
    WeakReference<SourceHost> hostRef = null;
    public void loadSources(ArrayList<SourceEntry> urls) {
        Log.d(tag,"initListView, mSourceListView=" + mSourceListView);
        Log.d(tag,"initListView, source_listview_adapter=" + source_listview_adapter);

        Thread thread_load = new Thread() {
            @Override
            public void run() {
                // One load at a time: the data model's lock is held from the clear to the last
                // row read, so no other load clears or refills the model in between.
                synchronized (AppConfigHolder.getInstance().config) {
                    // Only a non-null list clears and re-parses the model; null keeps the current
                    // contents and just rebuilds the rows.
                    if( urls!=null) {
                        Log.d(tag,"initListView, thread urls!=null, go clear");
                        AppConfigHolder.getInstance().config.clear();
                        for (int i = 0; i < urls.size(); i++) {
                            SourceEntry u = urls.get(i);
                            // The source type selects the parser, and sources of any other type
                            // are ignored.
                            if ( u.type.equals("m3u")) {
                                // decrypt the stored playlist into a temporary file, parse it, then delete it
                                try {
                                    // The stored path is appended to the files directory without a
                                    // separator, so u.path must begin with one, for example
                                    // "/a.m3u", which gives a sibling "/a.m3u.dat" for the
                                    // decrypted copy.
                                    File f = new File(requireContext().getFilesDir() + u.path);
                                    File df = new File(requireContext().getFilesDir() + u.path +".dat");
                                    String encryptedContent;
                                    try (FileInputStream fis = new FileInputStream(f)) {
                                        encryptedContent = MainActivity.readStreamToString(fis);
                                    }
                                    String decryptedContent = MainActivity.decryptWithStoredKeys(encryptedContent);

                                    FileOutputStream fos = new FileOutputStream(df);
                                    fos.write(decryptedContent.getBytes());
                                    fos.close();

                                    // The parser receives the relative path of the decrypted copy,
                                    // not the full File path.
                                    AppConfigHolder.getInstance().config.parse_file(u.path+".dat",u.label,u.category);
                                    // An exception in any step skips only this source; the loop
                                    // continues with the next one.
                                    df.delete();
                                }catch(Exception ignore){

                                }
                            }
                            else if( u.type.equals("arena4viewerphp")) // arena file
                                AppConfigHolder.getInstance().config.parse_arena_file(u.path,u.label,u.category);
                        }
                    }

                    // Row count for the currently selected navigation path, read after parsing so
                    // new sources are included.
                    long size = AppConfigHolder.getInstance().config.getSize(MainActivity.navPath);

                    // The worker can outlive the fragment's attachment. If there is no activity, no
                    // adapter is built. The adapter is filled in a local, and the field takes it on
                    // the UI thread once it is complete.
                    final FragmentActivity activity = getActivity();
                    if ( activity == null)
                        return;
                    final ChannelAdapter adapter = new ChannelAdapter(activity, R.layout.new_row_element, new ArrayList<Channel>(),false);
                    Log.d(tag,"initListView, thread, source_listview_adapter = new adapter ");

                    for(long i=0;i<size;i++) {
                        String path = MainActivity.navPath;
                        // The first argument of getChannelInfo selects the field: 0 is the play
                        // link, 1 the name and 2 the logo, as used here and in the click handler.
                        String name = AppConfigHolder.getInstance().config.getChannelInfo(1,path,i);
                        String logo = AppConfigHolder.getInstance().config.getChannelInfo(2,path,i);
                        String playlink = AppConfigHolder.getInstance().config.getChannelInfo(0,path,i);
                        // A link counts as valid when it begins with the configured STREAM_PREFIX
                        // or with "http"; the Channel receives the negation as its fourth
                        // argument.
                        boolean IsValidLink = (playlink.startsWith(AppConfigHolder.getInstance().config.getStrConfig("STREAM_PREFIX")))|| playlink.startsWith("http");
                        boolean isFav = false;
                        if (hostRef.get() != null) {
                            // Favourites are keyed by path and name joined with '#', so path
                            // "sports" and name "A" give "sports#A".
                            isFav = hostRef.get().isFavorite(MainActivity.navPath + "#" + name);
                        }
                        Channel channel = new Channel(name , logo, isFav , !IsValidLink);
                        adapter.add(channel);
                    }
                    Log.d(tag,"initListView, thread source_listview_adapter count =" + adapter.getCount());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The field is set even when the view is gone, so a later onCreateView
                            // can reuse the finished adapter.
                            source_listview_adapter = adapter;
                            if ( mSourceListView == null)
                                return;
                            mSourceListView.setAdapter(null);
                            Log.d(tag,"initListView, UI source_listview_adapter count =" + source_listview_adapter.getCount());
                            mSourceListView.setAdapter(source_listview_adapter);
                            Log.d(tag,"initListView, UI source_listview_adapter=" + source_listview_adapter);
                        }
                    });

                }
            };
        };
        thread_load.start();

    }

    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * Throws when the context does not implement SourceHost, so a wrong host fails at attach time
     * rather than during a load.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SourceHost) {
            hostRef = new WeakReference<>((SourceHost) context);
        } else {
            throw new RuntimeException();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(tag,"onCreate, this=" + this);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(tag,"onCreateView, container=" + container);
        View view = inflater.inflate(R.layout.source_fragment, container, false);
        mSourceListView = view.findViewById(R.id.EnterPays_atomPaysList);
        Log.d(tag,"onCreateView, mSourceListView= " + mSourceListView);
        Log.d(tag,"onCreateView, source_listview_adapter= " + source_listview_adapter);
        boolean has_channel = false;
        boolean needInit = false;
        // A missing or empty adapter triggers a rebuild from the current model; otherwise the
        // existing adapter is reattached without reloading.
        if ( source_listview_adapter == null ) {
            needInit = true;
        } else {
            int count=  source_listview_adapter.getCount();
            Log.d(tag,"onCreateView, source_listview_adapter count= " + count);
            if( count !=0 )
                has_channel = true;
        }
        if ( needInit || (!has_channel )) {
            loadSources(null);
        } else {
            mSourceListView.setAdapter(source_listview_adapter);
        }

        mSourceListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View v, int i, long l) {
                if( v == null )
                    return false;
                // A long press acts on the row's remove button only when that button is visible,
                // and it consumes the event either way.
                ImageButton action_button = v.findViewById(R.id.atomPay_removePay);
                if( action_button!= null)
                    if( action_button.getVisibility() == View.VISIBLE)
                        action_button.callOnClick();

                return true;
            }
        });

        mSourceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
                String url,title;
                // Title and link are read from the model by position, which matches the row
                // because the adapter was filled in the same index order.
                title = AppConfigHolder.getInstance().config.getChannelInfo(1,MainActivity.navPath ,position);
                url = AppConfigHolder.getInstance().config.getChannelInfo( 0 ,MainActivity.navPath,position);
                boolean handled = false;
                FragmentActivity activity = getActivity();
                if( activity instanceof MainActivity )
                    handled = PlaybackLauncher.playLink((MainActivity) activity, url, title);
                // When playback is not handled, the list is rebuilt from the model, for example
                // after the navigation path changed.
                if (!handled) {
                    loadSources(null);
                }
            }
        });

        return view;
    }


}
