/*
 * Process-wide static state for the splash and exit screens: the app lists, the account and
 * privacy links a splash answer brings, and the two list URLs. It also holds helpers for the
 * connectivity check and for the default shared preferences.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.global;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import ixtevio.callerid.location.gps.voicecalculator.splashexit.model.AppList;

/**
 * State shared by the splash and exit screens: the app lists, the links that came with them, the
 * list URLs and the preferences they are saved in.
 */
public class Globals {
    /**
     * Where the app lists are served from; the system property "applist.server" points it
     * elsewhere.
     */
    public static String strServer = System.getProperty("applist.server", "http://localhost:8765/");
    /**
     * Both URLs are built once, when the class loads, from strServer's value at that moment;
     * changing strServer later leaves them unchanged.
     */
    public static String strURLSplashHalf = strServer + "splash.json";
    public static String strURLExitHalf = strServer + "exit.json";

    public static ArrayList<AppList> splashAppLists = new ArrayList<>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<>();
    public static ArrayList<AppList> splashAppList1 = new ArrayList<>();
    public static ArrayList<AppList> splashAppList2 = new ArrayList<>();
    public static ArrayList<AppList> splashAppList3 = new ArrayList<>();
    /**
     * AppListJSONParser overwrites both links from each splash answer and keeps the old value when
     * a key is missing.
     */
    public static String accountLink = "";
    public static String privacyPolicy = "";

    /**
     * True while there is an active network that is connected.
     */
    public static boolean CheckNet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which this check
        // reads as offline.
        return info != null && info.isConnected();
    }

    public static String getPrefString(Context context, String key) {
        // A missing key reads as "" here and as false in getPrefBoolean. The setters use commit,
        // which writes before returning.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
    }

    public static boolean getPrefBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }
}
