package com.torvedex.sportstv;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.worldsoccer.event.R;

import config.AppConfigHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerActivity extends AppCompatActivity {


    /**
     * Turns the engine client's message codes into screen updates. It is built with the
     * no-argument Handler constructor while the activity is constructed on the main thread, so
     * handleMessage runs on the main looper and may touch views.
     */
    private static class EngineHandler extends Handler {
        final String logTag = "Handler";
        private PlayerActivity activity;
        EngineHandler(PlayerActivity activity) {
            this.activity = activity;

        }

        @Override
        public void handleMessage(Message inputMessage) {

            // The codes match what AceStreamClient sends: 4 on unpacking, 5 on starting, 6 on
            // ready, 7 on stopped and 8 on waiting for a network connection; 199 comes from
            // StatMonitorThread.
            switch (inputMessage.what) {
                case 5: {
                    Log.d(logTag, "MSG_ENGINE_STARTING");

                    activity.statusView.setText("ENGINE_STARTING");

                    break;
                }
                case 6: {

                    // AceStreamClient.onReady fills arg1 with the listen port and arg2 with the
                    // HTTP API port, in that order.
                    int engineApiPort = inputMessage.arg1;
                    int httpApiPort = inputMessage.arg2;

                    Log.d(logTag, "MSG_ENGINE_READY, engineApiPort =" + engineApiPort + ", httpApiPort=" + httpApiPort);

                    // fall back to the default HTTP API port
                    if(httpApiPort == 0) {
                        httpApiPort= 6878;
                    }

                    // The port is kept in the process-wide config so a later screen can build its
                    // stream URL in onCreate without waiting for another ready message.
                    AppConfigHolder.getInstance().enginePort = String.valueOf(httpApiPort);

                    activity.streamUrl = "http://127.0.0.1:" + AppConfigHolder.getInstance().enginePort + "/ace/manifest.m3u8?id=" + activity.streamId + "&format=json&use_api_events=1&use_stop_notifications=1";
                    activity.statusView.setText("ENGINE_READY");

                    // Clicking reuses the info button's listener, which downloads the stream info
                    // and starts stat polling.
                    activity.infoButton.performClick();

                    break;
                }
                case 7: {
                    Log.d(logTag, "MSG_ENGINE_STOPPED");

                    activity.statusView.setText("ENGINE_STOPPED");

                    break;
                }
                case 8: {
                    Log.d(logTag, "MSG_ENGINE_WAIT_CONNECTION");

                    activity.statusView.setText("ENGINE_WAIT_CONNECTION");

                    break;
                }
                case 4: {
                    Log.d(logTag, "UNPACKING");

                    activity.statusView.setText("ENGINE_UNPACKING");

                    break;
                }
                case 199: {
                    Log.d(logTag, "MSG_UPDATE_STAT_CLICK");
                    // Each tick from the monitor thread goes through the stat button, so its
                    // checks for a parsed stat URL and a finished previous request apply.
                    activity.statButton.performClick();
                    break;
                }
                default: {
                    Log.d(logTag, "what = " + inputMessage.what);
                    break;
                }

            }

        }
    }


    /**
     * Created in a field initializer, so it exists before onCreate passes it to the shared client.
     */
    private final EngineHandler handler = new EngineHandler(this);

    final String logTag = "_Player";

    /**
     * Assigned in onCreate right after binding; the back-press dialog and the play button's
     * MediaController use it as their context.
     */
    PlayerActivity activity = null;

    private ResponseReceiver responseReceiver = new ResponseReceiver();

    String streamId;
    /**
     * Stays null until an engine port is known, either from the shared config in onCreate or from
     * the ready message.
     */
    String streamUrl = null;

    Button infoButton;
    Button statButton;
    Button stopButton;

    Button playButton;
    VideoView videoView;


    DownloadTask mainResponseTask;
    /**
     * Reassigned from startDownload's result; the stat button reads its status before starting
     * another stat request.
     */
    DownloadTask statTask;
    DownloadTask stopTask;

    StatMonitorThread statMonitor;

    TextView statusView;
    TextView peersView;
    TextView prebufferView;
    TextView downloadView;

    /**
     * Set to true when the info button starts StatMonitorThread. The stop button clears it, and
     * the loop then ends within about a second.
     */
    volatile boolean monitoring = false;



    public PlayerActivity() {
        super();
        Log.d(logTag, "constructor");



    }

    /**
     * Each action has one result file, overwritten on every run, e.g.
     * "<filesDir>/ACTION_ENGINE_GET_STAT.txt". Tasks run on the shared pool, so requests for
     * different actions can overlap. Returns the task started.
     */
    private DownloadTask startDownload(DownloadTask task, String url, String action) {

        task = new DownloadTask();
        task.logTag = "player";
        task.action = action;
        task.url = url;
        task.filePath = getApplicationContext().getFilesDir().getPath() + "/" + action + ".txt";

        // THREAD_POOL_EXECUTOR is used instead of execute(), which runs tasks one after another,
        // so a slow stat or stop call does not hold up the others.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return task;
    }


    /**
     * Values copied from the main response's response object; the command and playback URLs feed
     * the stop and play buttons, and the stat URL feeds stat polling.
     */
    public class StreamInfo {
        int encrypted;
        String statUrl;
        String playbackSessionId;
        int live;
        String playbackUrl;
        String commandUrl;
    }
    /**
     * Replaced by a new object for each main response that has a response key, so a reply without
     * is_encrypted leaves every URL null.
     */
    StreamInfo streamInfo;

    /**
     * Fetches one URL off the main thread, saves the body to filePath and then, back on the main
     * thread, broadcasts the file's text under the task's action. url, action and filePath must be
     * set before execution, as startDownload does.
     */
    public class DownloadTask extends AsyncTask<Void, Void, String> {

        ByteArrayOutputStream downloadedData;
        String errorMessage;
        String logTag = "AsyncDownloadUrl";
        String action = "ACTION_ENGINE_GET_MAIN_RESPONSE";
        String url;
        String filePath;

        @Override
        protected String doInBackground(Void... voids) {

            Log.d(logTag, "download starting: " + this.url);

            HttpURLConnection urlConnection = null;
            InputStream in = null;
            ByteArrayOutputStream temp = null;

            downloadedData = null;
            errorMessage = "";

            try {
                URL url = new URL(this.url);
                urlConnection = (HttpURLConnection) url.openConnection();
                // Only the connect timeout is set; 7000 ms limits how long an unreachable engine
                // holds this worker before connect fails.
                urlConnection.setConnectTimeout(7000);
                urlConnection.connect();

                int responseCode = urlConnection.getResponseCode();
                String responseMsg = urlConnection.getResponseMessage();

                Log.d(logTag, "responseMsg: " + responseMsg);

                // A non-200 reply returns early; the finally block still deletes the old file and,
                // since temp is null, writes nothing, so onPostExecute broadcasts an empty string.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    errorMessage = (responseCode + " " + urlConnection.getResponseMessage());
                    return errorMessage;
                }

                in = urlConnection.getInputStream();
                temp = new ByteArrayOutputStream();

                int bytesRead;
                byte[] buffer = new byte[4096];
                // The whole body is buffered in memory before being written out; read returns -1
                // at the end of the stream.
                while ((bytesRead = in.read(buffer)) != -1) {
                    temp.write(buffer, 0, bytesRead);
                }

            } catch (Exception e) {
                errorMessage = e.getMessage();
                return errorMessage;
            } finally {
                // the old file is replaced by whatever was read, even partially
                try {
                    File file = new File(filePath);
                    // Deleting first means a request that got no body leaves no file, so the
                    // previous run's data is never rebroadcast.
                    file.delete();
                    if (temp != null) {
                        temp.close();
                        FileOutputStream fos = new FileOutputStream(filePath);
                        fos.write(temp.toByteArray());
                        fos.close();
                        // Set only when a buffer existed; onPostExecute reads the file, not this
                        // field.
                        downloadedData = temp;
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    errorMessage = e.getMessage();
                }

                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return "";
        }

        /**
         * Reads the whole file as a string through MainActivity.readStreamToString.
         */
        public String readFileContent(String path) throws Exception {
            File file = new File(path);
            FileInputStream fileIn =  new FileInputStream(file);
            String strOut = MainActivity.readStreamToString(fileIn);
            fileIn.close();
            return strOut;
        }

        @Override
        protected void onPostExecute(String result) {

            String data = "";

            try {
                // A missing file, as after a failed request, leaves data as the empty string
                // instead of a stale reply.
                data = this.readFileContent(filePath);
            } catch (Exception e) {
            }

            Log.d(logTag, "download errMsg: " + this.errorMessage);

            Intent broadcast = new Intent();
            broadcast.setAction(this.action);
            // setPackage limits delivery to this app, and the receivers are registered as not
            // exported.
            broadcast.setPackage(getPackageName());
            // Every action carries its body under the STATE_ENGINE_PLAYING key, which
            // ResponseReceiver reads for each action.
            broadcast.putExtra("STATE_ENGINE_PLAYING", data);
            Log.d(logTag, "download data: " + data);
            sendBroadcast(broadcast);
        }
    }


    /**
     * One client is kept in the shared config for the whole process. Each screen attaches its own
     * handler, so engine messages reach the screen opened last.
     */
    public void bindEngine() {

        if (AppConfigHolder.getInstance().client == null) {
            AppConfigHolder.getInstance().client = new AceStreamClient(getApplicationContext());
        }
        AppConfigHolder.getInstance().client.setHandler(this.handler);

        // bindToEngine returns early with a toast when the shared client is already bound, so
        // reopening the screen does not bind again; onCreate then starts the info request itself.
        AppConfigHolder.getInstance().client.bindToEngine();
    }


    @Override
    public void onBackPressed() {
        // Any status text other than exactly "dl", which the stat response writes into statusView,
        // stops the stream and leaves at once; with "dl" the user is asked first.
        if (!statusView.getText().toString().equals("dl")) {
            stopButton.performClick();
            super.onBackPressed();
        } else {
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        PlayerActivity.this.activity.stopButton.performClick();
                        // PlayerActivity.super runs the inherited back handling, so this override
                        // is not re-entered and the dialog does not reappear.
                        PlayerActivity.super.onBackPressed();
                    }
                }
            };
            // One listener serves both buttons; only the positive one acts, so "No" just closes
            // the dialog.
            new AlertDialog.Builder(activity).setMessage("Channel is playing, stop it?").setPositiveButton("Yes", listener).setNegativeButton("No", listener).show();
        }
    }


    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_player);


        // One receiver is registered for each of the three actions DownloadTask broadcasts, before
        // any download can start.
        IntentFilter mainResponseFilter = new IntentFilter("ACTION_ENGINE_GET_MAIN_RESPONSE");
        ContextCompat.registerReceiver(this, responseReceiver, mainResponseFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        IntentFilter statFilter = new IntentFilter("ACTION_ENGINE_GET_STAT");
        ContextCompat.registerReceiver(this, responseReceiver, statFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        IntentFilter stopFilter = new IntentFilter("ACTION_ENGINE_CMD_STOP");
        ContextCompat.registerReceiver(this, responseReceiver, stopFilter, ContextCompat.RECEIVER_NOT_EXPORTED);


        statusView = findViewById(R.id.tv_status);
        peersView = findViewById(R.id.tv_peers);
        prebufferView = findViewById(R.id.tv_prebuffer);
        downloadView = findViewById(R.id.tv_download);


        // Read once; both this method and the ready message build the stream URL from it.
        streamId = getIntent().getStringExtra("INTENT_TAG_STREAM_ID");
        Log.d(logTag, "mStreamId = "+ streamId);


        // Binding starts before the buttons are looked up, which works because engine messages are
        // handled on the main looper only after onCreate returns.
        this.bindEngine();

        this.activity = this;


        this.infoButton = findViewById(R.id.button_get_info);
        // Fetches stream info, and starts the stat monitor unless one is already monitoring.
        this.infoButton.setOnClickListener(view -> {
            // With no known port streamUrl is null, so new URL fails, the task records the error
            // and the receiver gets an empty body.
            startDownload(mainResponseTask, this.streamUrl, "ACTION_ENGINE_GET_MAIN_RESPONSE");

            if(!this.monitoring) {
                this.monitoring = true;
                this.statMonitor = new StatMonitorThread();
                this.statMonitor.start();
            }


        });



        this.statButton = findViewById(R.id.button_get_stat);

        // Stat polling does nothing until a main response with stat_url has been parsed, and a
        // poll is skipped while the last stat request is still running on the same file.
        this.statButton.setOnClickListener(view -> {
            if(this.streamInfo != null) {
                if(this.streamInfo.statUrl != null && (statTask == null || statTask.getStatus() == AsyncTask.Status.FINISHED)) {
                    statTask = startDownload(statTask, this.streamInfo.statUrl,   "ACTION_ENGINE_GET_STAT");
                }
            }
        });


        this.stopButton = findViewById(R.id.button_cmd_stop);
        this.stopButton.setOnClickListener(view -> {
            if(this.streamInfo != null) {
                if(this.streamInfo.commandUrl != null) {
                    // The command URL gets ?method=stop appended. monitoring is cleared even when
                    // there is no URL to call, so the polling thread ends either way.
                    String stopUrl = this.streamInfo.commandUrl + "?method=stop";
                    startDownload(stopTask, stopUrl,   "ACTION_ENGINE_CMD_STOP");
                }
            }
            this.monitoring = false;
        });


        videoView = findViewById(R.id.videoView);
        playButton = findViewById(R.id.button_play);
        // Playback starts only after a main response has supplied playback_url; each press streams
        // that URL with a new MediaController.
        playButton.setOnClickListener(v -> {
            String url;

            if(this.streamInfo != null) {

                url = this.streamInfo.playbackUrl;

                if(url != null) {

                    Uri videoUri = Uri.parse(url);
                    videoView.setVideoURI(videoUri);

                    MediaController mediaController = new MediaController(this.activity);
                    mediaController.setAnchorView(videoView);

                    videoView.setMediaController(mediaController);
                    videoView.start();
                }

            }


        });


        // A port saved by an earlier ready message lets the URL be built at once.
        if(AppConfigHolder.getInstance().enginePort != null) {
            this.streamUrl =  "http://127.0.0.1:" + AppConfigHolder.getInstance().enginePort + "/ace/manifest.m3u8?id=" + streamId + "&format=json&use_api_events=1&use_stop_notifications=1";
        }


        // client is non-null because bindEngine created it. If it was already bound, bindToEngine
        // returned early, so the info request starts here instead of waiting for a ready message.
        if(AppConfigHolder.getInstance().client.bound) {
            Log.d(logTag, "service bound already");
            this.infoButton.performClick();
        }

    }

    @Override
    protected void onDestroy() {
        // One call removes all three registrations of the receiver. The stat monitor ends with
        // the screen, as it does on stop.
        unregisterReceiver(this.responseReceiver);
        this.monitoring = false;
        super.onDestroy();
    }


    /**
     * Posts a 199 message about once a second while monitoring is true; the handler turns each one
     * into a stat button click on the main thread. monitoring is volatile, so a change made on the
     * main thread is seen by this loop.
     */
    public class StatMonitorThread extends  Thread {

        @Override
        public void run() {

            while (monitoring) {

                Message msg = handler.obtainMessage(199);
                handler.sendMessage(msg);

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
            }

            Log.d(logTag, "ThreadMonitorStat finished");
        }

    }


    /**
     * Text copies of the stat response fields; any field missing from a reply stays null.
     */
    public class StreamStats {
        String status; //: "dl"
        String uploaded; //: "32768"
        String speedDown; //: "10785"
        String speedUp; //: "1156"
        String downloaded; //: "251179008"
        String playbackSessionId;
        String time; //: "21,63"
        String peers; //: "4"
        String totalProgress; //: "100"
        String encrypted; //: "0"
        String live; //: "1"
        String progress; //: "100"
        String selectedStreamIndex; //: "0"
    }
    /**
     * Replaced for each stat reply that has a response key; a reply without one keeps the previous
     * stats, which are shown again.
     */
    StreamStats streamStats;

    /**
     * Registered from the activity with no handler, so onReceive runs on the main thread and can
     * set streamInfo and the views directly.
     */
    final class ResponseReceiver extends BroadcastReceiver
    {

        // Called when the BroadcastReceiver gets an Intent it's registered to receive
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if(action == null) return;

            switch (action) {

                case "ACTION_ENGINE_GET_MAIN_RESPONSE": {

                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String strResponse = bundle.getString("STATE_ENGINE_PLAYING");

                        Log.d(logTag, "downloaded data:" + strResponse);


                        JSONObject jo;

                        try {
                            // An empty body from a failed download makes JSONObject throw; the
                            // exception is ignored, so streamInfo keeps its old value.
                            jo = new JSONObject(strResponse);
                            if (jo.has("response")) {


                                    streamInfo = new StreamInfo();

                                    JSONObject joResponse = jo.getJSONObject("response");

                                    if(joResponse.has("is_encrypted")) {

                                        // All six keys are read before any is stored; if one is
                                        // missing, getString throws and the new streamInfo keeps
                                        // null URLs.
                                        String strEncrypted = joResponse.getString("is_encrypted");
                                        String strStatUrl = joResponse.getString("stat_url");
                                        String strPlaybackSessionId = joResponse.getString("playback_session_id");
                                        String strLive = joResponse.getString("is_live");
                                        String strPlaybackUrl = joResponse.getString("playback_url");
                                        String strCommandUrl = joResponse.getString("command_url");

                                        // is_encrypted and is_live are read as text and parsed as
                                        // ints; getString also turns a JSON number into its text.
                                        streamInfo.encrypted = Integer.parseInt(strEncrypted);
                                        streamInfo.statUrl = strStatUrl;
                                        streamInfo.playbackSessionId = strPlaybackSessionId;
                                        streamInfo.live = Integer.parseInt(strLive);
                                        streamInfo.playbackUrl = strPlaybackUrl;
                                        streamInfo.commandUrl = strCommandUrl;

                                    }

                            }

                        } catch (JSONException e) {

                        }
                    }
                    break;
                }
                case "ACTION_ENGINE_CMD_STOP":{

                    Log.d(logTag, "ACTION_ENGINE_CMD_STOP");

                    // The reply to the stop request clears the views whatever its content,
                    // including an empty body.
                    statusView.setText("ENGINE_STOPPED");
                    downloadView.setText("-");
                    peersView.setText("-");
                    prebufferView.setText("-");

                    break;
                }

                case "ACTION_ENGINE_GET_STAT":{

                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        String strResponse = bundle.getString("STATE_ENGINE_PLAYING");

                        Log.d(logTag, "downloaded data:" + strResponse);


                        JSONObject jo;

                        try {
                            jo = new JSONObject(strResponse);
                            if (jo.has("response")) {

                                streamStats = new StreamStats();
                                JSONObject joResponse = jo.getJSONObject("response");

                                // Each key is optional; getString turns numbers such as 251179008
                                // into their text.
                                if(joResponse.has("status")) {
                                    streamStats.status = joResponse.getString("status");
                                }

                                if(joResponse.has("uploaded")) {
                                    streamStats.uploaded = joResponse.getString("uploaded");
                                }

                                if(joResponse.has("speed_down")) {
                                    streamStats.speedDown = joResponse.getString("speed_down");
                                }

                                if(joResponse.has("speed_up")) {
                                    streamStats.speedUp = joResponse.getString("speed_up");
                                }

                                if(joResponse.has("downloaded")) {
                                    streamStats.downloaded = joResponse.getString("downloaded");
                                }

                                if(joResponse.has("playback_session_id")) {
                                    streamStats.playbackSessionId = joResponse.getString("playback_session_id");
                                }

                                if(joResponse.has("time")) {
                                    streamStats.time = joResponse.getString("time");
                                }

                                if(joResponse.has("peers")) {
                                    streamStats.peers= joResponse.getString("peers");
                                }

                                if(joResponse.has("total_progress")) {
                                    streamStats.totalProgress= joResponse.getString("total_progress");
                                }

                                if(joResponse.has("is_encrypted")) {
                                    streamStats.encrypted= joResponse.getString("is_encrypted");
                                }

                                if(joResponse.has("is_live")) {
                                    streamStats.live= joResponse.getString("is_live");
                                }

                                if(joResponse.has("progress")) {
                                    streamStats.progress= joResponse.getString("progress");
                                }

                                if(joResponse.has("selected_stream_index")) {
                                    streamStats.selectedStreamIndex= joResponse.getString("selected_stream_index");
                                }
                            }

                        } catch (JSONException e) {

                            Log.d(logTag, e.getMessage());
                        }

                        // streamStats is null only until the first reply with a response key;
                        // after that a failed parse shows the last stats again.
                        if (streamStats != null) {
                          statusView.setText(streamStats.status);
                          downloadView.setText(streamStats.speedDown);
                          peersView.setText(streamStats.peers);
                          // Example: progress 100 and total_progress 100 show as 100_100; a
                          // missing field shows the word null on its side.
                          prebufferView.setText(streamStats.progress + "_" + streamStats.totalProgress);
                        }

                    }
                    break;
                }
            }
        }
    }


}
