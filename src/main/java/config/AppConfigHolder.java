package config;

import android.content.Context;

import com.torvedex.sportstv.AceStreamClient;
import com.torvedex.sportstv.AppUtils;
import com.torvedex.sportstv.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The app's settings and shared state, one instance per process.
 */
public class AppConfigHolder {
    private static AppConfigHolder instance;

    public String dataPath;
    public DataModel config = new DataModel();
    public ArrayList<SourceEntry> sources = new ArrayList<>();
    /**
     * The engine's HTTP API port, null until the engine has reported ready.
     */
    public String enginePort;
    public AceStreamClient client;
    public String pendingLink = "";
    public boolean hasPendingLink = false;

    public static synchronized AppConfigHolder getInstance() {
        if (instance == null) {
            instance = new AppConfigHolder();
        }
        return instance;
    }

    /**
     * Reads config.json from the data folder (the app's files dir) when present, else the copy
     * shipped in the assets.
     */
    public void init(Context context) throws IOException, JSONException {
        dataPath = context.getFilesDir().getPath();
        File file = new File(dataPath, "config.json");
        InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open("config.json");
        JSONObject json = new JSONObject(MainActivity.readStreamToString(in));
        in.close();
        config.setStrings(json.optJSONObject("strings"));
        AppUtils.applySettings(json.optJSONObject("settings"));
        sources = new ArrayList<>();
        JSONArray list = json.optJSONArray("sources");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject s = list.getJSONObject(i);
            sources.add(new SourceEntry(s.getString("type"), s.getString("path"), s.getString("label"), s.getString("category")));
        }
    }
}
