package adapters;

import android.graphics.Bitmap;

import org.json.JSONArray;

/**
 * One live event: its date and time texts, competition and teams, its start (epoch milliseconds)
 * and the channels that show it.
 */
public class LiveItem {
    public String date;
    public String time;
    public String compettion;
    public String teams;
    public long longtime;
    public JSONArray jarr_channels;

    public LiveItem(String date, String time, String sport, String compettion, String team1, String team2,
                    String matchTime, Bitmap compettionLogo, Bitmap team1Logo, Bitmap team2Logo) {
        this.date = date;
        this.time = time;
        this.compettion = compettion;
        this.teams = team1 + " - " + team2;
    }
}
