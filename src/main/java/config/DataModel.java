package config;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The settings' strings and the channel tree. The root lists categories, "#category" lists the
 * labels of its sources, and "#category#label" lists that source's channels. A group's link is its
 * own name, so that opening it appends the name to the navigation path.
 */
public class DataModel {
    private static final Pattern LOGO = Pattern.compile("tvg-logo=\"([^\"]*)\"");

    private JSONObject strings = new JSONObject();
    private final Node root = new Node("", "", "");

    static class Node {
        final String name;
        final String link;
        final String logo;
        final ArrayList<Node> children = new ArrayList<>();

        Node(String name, String link, String logo) {
            this.name = name;
            this.link = link;
            this.logo = logo;
        }

        Node child(String childName) {
            for (Node n : children) {
                if (n.name.equals(childName)) return n;
            }
            return null;
        }

        Node group(String groupName) {
            Node n = child(groupName);
            if (n == null) {
                n = new Node(groupName, groupName, "");
                children.add(n);
            }
            return n;
        }
    }

    void setStrings(JSONObject strings) {
        this.strings = strings != null ? strings : new JSONObject();
    }

    /**
     * "" when the key is absent.
     */
    public String getStrConfig(String key) {
        return strings.optString(key);
    }

    public synchronized void clear() {
        root.children.clear();
    }

    /**
     * An m3u playlist: an #EXTINF line (tvg-logo="..." and the name after the comma), then the
     * link line. Lines that do not fit are skipped, and so is a file that can't be read.
     */
    public synchronized void parse_file(String path, String label, String category) {
        ArrayList<String> lines = readLines(path);
        if (lines == null) return;
        Node source = root.group(category).group(label);
        String name = null;
        String logo = "";
        for (String line : lines) {
            if (line.startsWith("#EXTINF")) {
                int comma = line.indexOf(',', Math.max(line.lastIndexOf('"'), 0));
                name = comma < 0 ? null : line.substring(comma + 1).trim();
                Matcher m = LOGO.matcher(line);
                logo = m.find() ? m.group(1) : "";
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                if (name != null && !name.isEmpty()) {
                    source.children.add(new Node(name, line, logo));
                }
                name = null;
            }
        }
    }

    /**
     * An arena file: one channel a line, the name and the link separated by a tab.
     */
    public synchronized void parse_arena_file(String path, String label, String category) {
        ArrayList<String> lines = readLines(path);
        if (lines == null) return;
        Node source = root.group(category).group(label);
        for (String line : lines) {
            String[] parts = line.split("\t");
            if (parts.length == 2 && !parts[0].trim().isEmpty() && !parts[1].trim().isEmpty()) {
                source.children.add(new Node(parts[0].trim(), parts[1].trim(), ""));
            }
        }
    }

    /**
     * The trimmed lines of a file of the data folder, or null when it can't be read.
     */
    private ArrayList<String> readLines(String path) {
        ArrayList<String> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(AppConfigHolder.getInstance().dataPath + path))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line.trim());
            }
        } catch (IOException e) {
            return null;
        }
        return lines;
    }

    private Node node(String path) {
        Node n = root;
        for (String part : path.split("#")) {
            if (n != null && !part.isEmpty()) n = n.child(part);
        }
        return n;
    }

    public synchronized long getSize(String path) {
        Node n = node(path);
        return n == null ? 0 : n.children.size();
    }

    /**
     * Child i of the node at path: 0 gives its link, 1 its name, 2 its logo.
     */
    public synchronized String getChannelInfo(int field, String path, long i) {
        Node n = node(path).children.get((int) i);
        return field == 0 ? n.link : field == 1 ? n.name : n.logo;
    }

    /**
     * The link (or, with link false, the name) of the channel that a favourite key, the path and
     * "#" and the name, stands for; "" when it is not loaded.
     */
    public synchronized String getChannelInfoByKey(boolean link, String key) {
        int cut = key.lastIndexOf('#');
        Node parent = cut < 0 ? null : node(key.substring(0, cut));
        Node n = parent == null ? null : parent.child(key.substring(cut + 1));
        return n == null ? "" : link ? n.link : n.name;
    }
}
