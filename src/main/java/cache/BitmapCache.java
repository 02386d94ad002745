package cache;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Logos by name. Nothing fills it yet, so rows show no logo.
 */
public class BitmapCache {
    public static HashMap<String, Bitmap> bitmaps = new HashMap<>();
}
