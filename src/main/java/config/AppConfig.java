package config;

import android.app.Activity;
import android.content.Context;

/**
 * The account screens' settings: the client certificates and the application context.
 */
public class AppConfig {
    private static AppConfig instance;

    /**
     * doPost's client certificate file; "" for none.
     */
    public static String realm = "";
    /**
     * Asset name of SocketIoService's PKCS#12 client identity.
     */
    public static String clientKeystoreAsset = "client.p12";
    /**
     * The certificate file that CertificateSetup puts in the cache dir.
     */
    public static String caFileName = "client.p12";

    public Context context;
    Activity listener;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void addListener(Activity activity) {
        listener = activity;
    }
}
