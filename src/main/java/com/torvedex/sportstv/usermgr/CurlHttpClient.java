/*
 * Wraps native GET and POST calls in Java methods that each start the call on a new thread, so the
 * caller returns at once and gets the outcome through an HttpResponseCallback. The native library
 * is loaded once, when the class is first initialized.
 */
package com.torvedex.sportstv.usermgr;

public class CurlHttpClient {
    static {
        System.loadLibrary("native-lib");
    }
 
    private void deliverFailureCallback(HttpResponseCallback callback, String error) {
        if (callback != null) callback.onFailure(error);
    }
    
    private native void doGet(String realm, String pass, String cookie, String token, HttpResponseCallback callback);
    public void jDoGet(String realm, String pass, String cookie, String token, HttpResponseCallback callback) {
        // The request runs on its own thread, so jDoGet returns before the request finishes.
        new Thread(() -> doGet(realm, pass, cookie, token, callback)).start();
    }

    private void deliverSuccessCallback(HttpResponseCallback callback, int statusCode, String responseBody, String headers, String cookie) {
        if (callback != null) callback.onSuccess(statusCode, responseBody, headers, cookie);
    }

    private native void doPost(String realm, String pass, String cookie, String url, String filePath, String token, HttpResponseCallback callback);
    public void jDoPost(String realm, String pass, String cookie, String url, String filePath, String token, HttpResponseCallback callback) {
        new Thread(() -> doPost(realm, pass, cookie, url, filePath, token, callback)).start();
    }
}
