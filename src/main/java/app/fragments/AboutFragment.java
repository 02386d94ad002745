/*
 * Builds an about screen. One button opens AppUtils.apkFolder as a URI through a view intent. An
 * unlock button compares the typed text with AppUtils.unlockCode. The title shows the current time
 * zone, and the help text is read from the data folder and rendered as HTML with clickable links.
 * refreshVisibility decides which controls show from static AppUtils state, both when the view is
 * created and after a successful unlock.
 */
package app.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.torvedex.sportstv.AppUtils;
import com.torvedex.sportstv.MainActivity;
import com.worldsoccer.event.R;

import config.AppConfigHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AboutFragment extends Fragment {
    EditText codeInput;
    Button unlockButton;
    Button versionButton;

    /**
     * Reads the whole file in 1024-character chunks into one string. Try-with-resources closes the
     * reader even when a read throws, and an IOException propagates to the caller.
     */
    private String readFile(String path) throws IOException {
        StringBuffer fileData = new StringBuffer();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            char[] buf = new char[1024];
            while (true) {
                int read = reader.read(buf);
                // read returns -1 only at end of stream; any other count, including a partial
                // chunk, appends exactly that many characters.
                if (read != -1) {
                    fileData.append(String.valueOf(buf, 0, read));
                } else {
                    return fileData.toString();
                }
            }
        }
    }

    /**
     * Whatever allowPlay holds, the code field and unlock button end up GONE; the version button
     * shows only when apkFolder is non-empty.
     */
    private void refreshVisibility() {
        if (!AppUtils.allowPlay) {
            this.codeInput.setVisibility(View.GONE);
            this.unlockButton.setVisibility(View.GONE);
        } else {
            this.codeInput.setVisibility(View.GONE);
            this.unlockButton.setVisibility(View.GONE);
        }
        if (AppUtils.apkFolder.isEmpty()) {
            this.versionButton.setVisibility(View.GONE);
        } else {
            this.versionButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_fragment, container, false);
        this.versionButton = view.findViewById(R.id.btn_view_all_version);
        this.versionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecked at click time, so an empty folder string never starts an activity.
                if (!AppUtils.apkFolder.isEmpty()) {
                    AboutFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.apkFolder)));
                }
            }
        });
        // refreshVisibility below replaces this with GONE or VISIBLE before the view is returned.
        this.versionButton.setVisibility(View.INVISIBLE);
        this.unlockButton = view.findViewById(R.id.btn_active);
        this.unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message;
                // On a match, the install timestamp is saved as 0 and the controls are refreshed.
                // In both cases a dialog shows the configured UNLK_OK or UNLK_FAIL text, and its
                // OK button only dismisses it.
                if (AboutFragment.this.codeInput.getText().toString().equals(AppUtils.unlockCode)) {
                    MainActivity.saveInstallTimestamp(0L);
                    message = AppConfigHolder.getInstance().config.getStrConfig("UNLK_OK");
                    AboutFragment.this.refreshVisibility();
                } else {
                    message = AppConfigHolder.getInstance().config.getStrConfig("UNLK_FAIL");
                }
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(AboutFragment.this.requireContext());
                builder.setMessage(message);
                builder.setPositiveButton("OK", onClickListener).show();
            }
        });
        // Must be assigned before refreshVisibility runs, since that method dereferences all three
        // view fields.
        this.codeInput = view.findViewById(R.id.editText);
        refreshVisibility();
        TextView titleTextView = view.findViewById(R.id.TEXT_VIEW1);
        // The quoted parentheses are literal, so the zone name comes out wrapped, for example
        // "(UTC)", before it is inserted into the ZONE_FMT pattern.
        String zoneName = new SimpleDateFormat("'('z')'").format(Calendar.getInstance().getTime());
        titleTextView.setText(String.format(AppConfigHolder.getInstance().config.getStrConfig("ZONE_FMT"), zoneName));
        String aboutFileName = AppConfigHolder.getInstance().dataPath + "/own/help.txt";
        // If the help file is missing or unreadable, the exception is swallowed and the info text
        // view is left untouched.
        try {
            String aboutFileText = readFile(aboutFileName);
            TextView infoTextView = view.findViewById(R.id.TEXT_VIEW);
            infoTextView.setMovementMethod(LinkMovementMethod.getInstance());
            infoTextView.setText(Html.fromHtml(aboutFileText));
        } catch (IOException e) {
        }
        return view;
    }
}
