package config;

/**
 * One channel source of the settings: type "m3u" or "arena4viewerphp", path relative to the data
 * folder (starting with "/"), and the label and category it is listed under.
 */
public class SourceEntry {
    public String type;
    public String path;
    public String label;
    public String category;

    public SourceEntry(String type, String path, String label, String category) {
        this.type = type;
        this.path = path;
        this.label = label;
        this.category = category;
    }
}
