/*
 * Copies the asset named by AppConfig.caFileName into the app's cache directory, using the context
 * held by the AppConfig singleton, and does nothing when that file is already there.
 */
package security;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import config.AppConfig;

/**
 * Puts the asset AppConfig.caFileName into the cache dir, where the GET request reads it.
 */
public class CertificateSetup {
    public static void prepare() {
        Context context = AppConfig.getInstance().context;
        File target = new File(context.getCacheDir(), AppConfig.caFileName);
        if (target.exists()) return;
        try (InputStream in = context.getAssets().open(AppConfig.caFileName);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the asset.
            for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // Failures are only logged, so prepare never passes an IOException on to its caller.
            Log.e("CertificateSetup", "certificate not copied", e);
        }
    }
}
