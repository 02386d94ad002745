/*
 * Runs one GET of url into the file at path on its own thread once started, through
 * LoginActivity's shared HTTP client. It only logs the outcome: the status code on success, the
 * error text on failure. Nothing is returned to the caller, so callers must check the file
 * themselves.
 */
package common;

import android.util.Log;

import com.torvedex.sportstv.usermgr.HttpResponseCallback;
import com.torvedex.sportstv.usermgr.LoginActivity;

/**
 * Downloads url to path through CurlHttpClient's GET, with the client certificate realm and its
 * password pass.
 */
public class ImageDownloadTask extends Thread {
    private final String url;
    private final String path;
    private final String realm;
    private final String pass;

    public ImageDownloadTask(String url, String path, String realm, String pass) {
        this.url = url;
        this.path = path;
        this.realm = realm;
        this.pass = pass;
    }

    @Override
    public void run() {
        LoginActivity.httpClient.jDoGet(realm, pass, url, path, new HttpResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String responseBody, String headers, String cookie) {
                Log.d("ImageDownloadTask", url + ": " + statusCode);
            }

            @Override
            public void onFailure(String error) {
                Log.e("ImageDownloadTask", url + ": " + error);
            }
        });
    }
}
