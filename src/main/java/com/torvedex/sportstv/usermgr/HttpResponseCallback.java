/*
 * Carries a native HTTP result: the success details or an error text.
 */
package com.torvedex.sportstv.usermgr;

public interface HttpResponseCallback {
    void onSuccess(int statusCode, String responseBody, String headers, String cookie);
    void onFailure(String error);
}
