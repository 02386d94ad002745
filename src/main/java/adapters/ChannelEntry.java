package adapters;

import android.graphics.Bitmap;

/**
 * A channel of a live event, as the event's channel dialog lists it.
 */
public class ChannelEntry {
    public String name;
    public String info;
    public String id;
    public boolean premium;
    public Bitmap logo;
}
