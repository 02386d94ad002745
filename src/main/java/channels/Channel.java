package channels;

import com.torvedex.sportstv.MainActivity;

/**
 * A row of the channel and favourites lists. link is the favourite key: the navigation path, "#"
 * and the title.
 */
public class Channel {
    public String title;
    public String link;
    public String logo;
    public boolean isFav;
    public boolean notPlayable;

    public Channel(String name, String logo, boolean isFav, boolean notPlayable) {
        this.title = name;
        this.link = MainActivity.navPath + "#" + name;
        this.logo = logo;
        this.isFav = isFav;
        this.notPlayable = notPlayable;
    }
}
