/*
 * Maps server message keys to this app's localized string resources and hands back any key it does
 * not know unchanged, so callers can always display the result.
 */
package com.torvedex.sportstv.usermgr;

import android.content.Context;

import com.worldsoccer.event.R;

public class MessageLocalizer {

    /**
     * Matching is exact and case-sensitive, so "login_success" misses and is returned as is; a
     * null key makes the String switch throw NullPointerException, and context is only touched
     * when a key matches.
     */
    public static String localize(Context context, String key) {
        switch (key) {
            case "ERR_CANT_SEND_MAIL": return context.getString(R.string.ERR_CANT_SEND_MAIL);
            case "GEN_TOKEN_RESET_PASSWD_SUCCESS": return context.getString(R.string.GEN_TOKEN_RESET_PASSWD_SUCCESS);
            case "ERR_USER_NOT_EXIST": return context.getString(R.string.ERR_USER_NOT_EXIST);
            case "ERR_EMAIL_NOT_EXIST": return context.getString(R.string.ERR_EMAIL_NOT_EXIST);
            case "ERR_RESET_TOKEN_INVALID": return context.getString(R.string.ERR_RESET_TOKEN_INVALID);
            case "ERR_UNABLE_RESET_PASSWD": return context.getString(R.string.ERR_UNABLE_RESET_PASSWD);
            case "RESET_PASSWD_SUCCESS": return context.getString(R.string.RESET_PASSWD_SUCCESS);
            case "ERR_LOGIN_GOOGLE_FAILED": return context.getString(R.string.ERR_LOGIN_GOOGLE_FAILED);
            case "ERR_USER_ALREADY_EXISTS": return context.getString(R.string.ERR_USER_ALREADY_EXISTS);
            case "LOGIN_SUCCESS": return context.getString(R.string.LOGIN_SUCCESS);
            case "INVALID_OR_EXPIRED_TOKEN": return context.getString(R.string.INVALID_OR_EXPIRED_TOKEN);
            case "ERR_EMAIL_ALREADY_EXISTS": return context.getString(R.string.ERR_EMAIL_ALREADY_EXISTS);
            case "REGISTRATION_SUCCESS": return context.getString(R.string.REGISTRATION_SUCCESS);
            case "ERR_WRONG_PASSWD": return context.getString(R.string.ERR_WRONG_PASSWD);
            case "AUTHORIZATION_TOKEN_REQUIRED": return context.getString(R.string.AUTHORIZATION_TOKEN_REQUIRED);
            // Unknown keys pass through untouched, so an unmapped server message still shows as
            // its raw key rather than as nothing.
            default: return key;
        }
    }
}
