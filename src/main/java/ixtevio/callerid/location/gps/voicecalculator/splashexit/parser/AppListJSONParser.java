/*
 * Fetches an app-list JSON document over HTTP on a new thread, then parses it on the main thread
 * and hands the entries to the listener with the isExit flag it was given. Both the download and
 * the parse turn any failure into null, so the listener gets a list or null, never an exception. A
 * splash parse also updates the shared links in Globals and saves the raw text in preferences.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.parser;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.Globals;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.model.AppList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Downloads an app list off the main thread and hands it back on the main thread.
 */
public class AppListJSONParser {

    public interface AppListListener {
        /**
         * lstApps is null when the download or the parse failed.
         */
        void OnAppListReceived(ArrayList<AppList> lstApps, boolean isExit);
    }

    public void SelectAllApps(final AppListListener listener, final String url, final boolean isExit) {
        // The handler is bound to the main looper, so parse and the callback run on the main
        // thread whichever thread called.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String json = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.OnAppListReceived(parse(listener, json, isExit), isExit);
                    }
                });
            }
        }).start();
    }

    /**
     * A splash answer also brings the account and privacy links, and is saved under "splash_json"
     * for the next start without a network. The listener is the activity that asked.
     */
    private ArrayList<AppList> parse(AppListListener listener, String json, boolean isExit) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getJSONArray throws when "data" is missing or not an array, which sends the whole
            // answer to the catch below.
            ArrayList<AppList> lstApps = SetAppListPropertiesFromJSONArray(jsonObject.getJSONArray("data"));
            if (!isExit) {
                // optString with the current value as the fallback keeps the last known link when
                // the answer lacks the key.
                Globals.accountLink = jsonObject.optString("ac_link", Globals.accountLink);
                Globals.privacyPolicy = jsonObject.optString("privacy_link", Globals.privacyPolicy);
                // The listener is cast to Context here, so a splash caller that is not a Context
                // gets a ClassCastException, caught below as a null list.
                Globals.setPrefString((Context) listener, "splash_json", json);
            }
            return lstApps;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsonData) {
        ArrayList<AppList> lstApps = new ArrayList<>();
        for (int i = 0; i < jsonData.length(); i++) {
            JSONObject app = jsonData.optJSONObject(i);
            // Entries that are not objects are skipped, and missing fields become empty strings
            // through optString.
            if (app != null) {
                lstApps.add(new AppList(app.optString("name"), app.optString("link"), app.optString("icon")));
            }
        }
        return lstApps;
    }

    private String download(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and each read give up after 10 seconds, which ends in a null result
            // rather than a hang.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are gathered in full before being decoded as UTF-8, so a multi-byte
            // character split across two reads stays whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
