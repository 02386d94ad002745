/*
 * Switches the main screen between MainActivity's four section fragments. onCreate adds all of
 * them to one child container in a single transaction. Each button built in onCreateView calls
 * showSection with its index, which shows that section and hides the rest. onCreate reads the
 * fragments from MainActivity, so they must exist before it runs.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torvedex.sportstv.MainActivity;
import com.worldsoccer.event.R;

/**
 * The main screen's section switcher: a button a section over the container that shows the
 * chosen one of MainActivity's section fragments.
 */
public class BrowseFragment extends Fragment {
    /**
     * Same order as the sections array built in onCreate, so button i always shows section i.
     */
    private static final int[] BUTTONS = {R.id.btn_live, R.id.btn_channels, R.id.btn_favourites, R.id.btn_about};
    private Fragment[] sections;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity main = (MainActivity) requireActivity();
        sections = new Fragment[]{main.liveFragment, main.sourceFragment, main.favouritesFragment, main.aboutFragment};
        // All four are added at once, so each is attached before MainActivity hands it data.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment section : sections) {
            transaction.add(R.id.section_container, section);
        }
        transaction.commitNow();
        showSection(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.browse_fragment, container, false);
        for (int i = 0; i < BUTTONS.length; i++) {
            final int index = i;
            view.findViewById(BUTTONS[i]).setOnClickListener(v -> showSection(index));
        }
        return view;
    }

    /**
     * Index 0 shows the live section. An index outside 0..3 matches no section, so every section
     * is hidden.
     */
    public void showSection(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < sections.length; i++) {
            if (i == index) {
                transaction.show(sections[i]);
            } else {
                transaction.hide(sections[i]);
            }
        }
        transaction.commitNow();
    }
}
