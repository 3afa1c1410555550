/*
 * Immutable holder for one listed app's name, store link and icon URL, built by AppListJSONParser
 * and shown by AppListAdapterSkip.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.model;

/**
 * One promoted app: its name, its store link and its icon's URL.
 */
public class AppList {
    private final String appName;
    private final String appUrl;
    private final String appIcon;

    public AppList(String appName, String appUrl, String appIcon) {
        this.appName = appName;
        this.appUrl = appUrl;
        this.appIcon = appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getAppIcon() {
        return appIcon;
    }
}
