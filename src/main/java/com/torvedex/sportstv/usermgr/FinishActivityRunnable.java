/*
 * Closes the reset-password screen by finishing the Activity stored in the callback's activity's
 * activity field.
 */
package com.torvedex.sportstv.usermgr;

class FinishActivityRunnable implements Runnable {
    final ResetPasswordCallback callback;

    FinishActivityRunnable(ResetPasswordCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.activity.finish();
    }
}
