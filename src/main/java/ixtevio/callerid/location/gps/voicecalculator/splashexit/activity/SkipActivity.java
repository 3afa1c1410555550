/*
 * A full-screen promotional screen that shows a Google interstitial ad as soon as it loads and
 * lists promoted apps in three horizontal grids. The app list comes either from AppListJSONParser,
 * through the OnAppListReceived callback, or from JSON cached in preferences when Globals.CheckNet
 * reports no connection; setNetworkdetail makes that choice. setRecyclerView splits the list into
 * three shared Globals lists, and each grid's click handler reads the app URL by position from its
 * list. A NetworkChangeReceiver is registered in onResume and unregistered in onPause, back
 * presses are ignored, and the skip text starts SplashActivity.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import ixtevio.callerid.location.gps.voicecalculator.R;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.adapter.AppListAdapterSkip;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.Globals;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.global.NetworkChangeReceiver;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.horizontalgridview.TwoWayAdapterView;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.horizontalgridview.TwoWayGridView;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.model.AppList;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.onesignal.RegistrationIntentService;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.parser.AppListJSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing AppListListener lets this activity be passed to SelectAllApps as the receiver of
 * the parsed list.
 */
public class SkipActivity extends AppCompatActivity implements AppListJSONParser.AppListListener {
    /**
     * listAdapter is reused for grids one and two, so after setRecyclerView fills both it holds
     * grid two's adapter.
     */
    AppListAdapterSkip listAdapter, listAdapter3;
    TwoWayGridView grid1, grid2,grid3;
    AppListJSONParser appListParser;
    TextView skipText,moreText,moreText1;
    LinearLayout adsLayout,gridLayout1,gridLayout2,gridLayout3;
    NetworkChangeReceiver networkReceiver;
    /**
     * Replaced on every showFullAdGoogle call; the ad listener reads this field rather than a
     * local variable.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * isExit picks the exit or the splash URL and is passed to the parser along with the request.
     */
    private void requestAppList(boolean isExit) {
        if (isExit) {
            appListParser.SelectAllApps(SkipActivity.this, Globals.strURLExitHalf, isExit);
        } else {
            appListParser.SelectAllApps(SkipActivity.this, Globals.strURLSplashHalf, isExit);
        }
    }

    /**
     * RegistrationIntentService is started only while the "token" preference reads false, so it is
     * not started again once that flag is set.
     */
    private void requestToken() {
        if (!Globals.getPrefBoolean(this, "token")) {
            startService(new Intent(this, RegistrationIntentService.class));
        }
    }

    /**
     * lstSplash must not be null. Items are split by index: 0 to 5 go to the first list, 6 to 11
     * to the second, and the rest to the third; for example, 14 apps give 6, 6 and 2.
     */
    private void setRecyclerView(final ArrayList<AppList> lstSplash) {
        // Clearing first keeps repeated calls from appending duplicates and keeps each shared list
        // matching the adapter that the grid click handlers index into.
        Globals.splashAppList1.clear();
        Globals.splashAppList2.clear();
        Globals.splashAppList3.clear();
        if (lstSplash.size() > 0) {
            for (int i=0;i<lstSplash.size();i++){
                if (i<6){
                    Globals.splashAppList1.add(lstSplash.get(i));
                }else if (i>=6 && i<12){
                    Globals.splashAppList2.add(lstSplash.get(i));
                }else {
                    Globals.splashAppList3.add(lstSplash.get(i));
                }
            }
        }
        // A grid whose slice is empty has its whole layout hidden, so an 8-app list hides only the
        // third section.
        if (Globals.splashAppList1.size() > 0) {
            gridLayout1.setVisibility(View.VISIBLE);
            grid1.setVisibility(View.VISIBLE);
            this.listAdapter = new AppListAdapterSkip(this, Globals.splashAppList1,false,false);
            this.grid1.setAdapter(this.listAdapter);
        }else {
            gridLayout1.setVisibility(View.GONE);
        }
        if (Globals.splashAppList2.size() > 0) {
            gridLayout2.setVisibility(View.VISIBLE);
            grid2.setVisibility(View.VISIBLE);
            this.listAdapter = new AppListAdapterSkip(this, Globals.splashAppList2,false,false);
            this.grid2.setAdapter(this.listAdapter);
        }else {
            gridLayout2.setVisibility(View.GONE);
        }
        if (Globals.splashAppList3.size() > 0) {
            gridLayout3.setVisibility(View.VISIBLE);
            grid3.setVisibility(View.VISIBLE);
            // The third grid's adapter differs from the other two only in its third argument,
            // true.
            this.listAdapter3 = new AppListAdapterSkip(this, Globals.splashAppList3,true,false);
            this.grid3.setAdapter(this.listAdapter3);
        }else {
            gridLayout3.setVisibility(View.GONE);
        }
    }
    private void showFullAdGoogle() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.admob_inter));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous, so the listener set just after the request is still in place
        // when the ad arrives.
        mInterstitialAd.loadAd(adRequest);
        Log.e("rrrrrr", "onAdLoaded: " + mInterstitialAd);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown straight from the load callback, with no separate trigger.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                    Log.e("rrrrrr123", "onAdshow: " + mInterstitialAd);
                }
            }
        });
    }
        @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skip);
        showFullAdGoogle();

        this.appListParser = new AppListJSONParser();
        this.adsLayout = findViewById(R.id.llads);
        this.gridLayout1 = findViewById(R.id.llList1);
        // The view ids do not follow the field numbers: gridLayout3 is llList2 with rvAppList1,
        // and gridLayout2 is llList11 with rvAppList11.
        this.gridLayout3 = findViewById(R.id.llList2);
        this.gridLayout2 = findViewById(R.id.llList11);
        this.grid1 = findViewById(R.id.rvAppList);
        this.grid2 = findViewById(R.id.rvAppList11);
        this.grid3 = findViewById(R.id.rvAppList1);
        this.skipText=findViewById(R.id.tvSkip);
        this.skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SplashActivity is started without finishing this activity, so this one stays in
                // the back stack.
                startActivity(new Intent(SkipActivity.this, SplashActivity.class));
            }
        });
        this.moreText=findViewById(R.id.tvMore);
        this.moreText1=findViewById(R.id.tvMore1);
        this.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // accountLink may already have been replaced by the "ac_link" value read in
                // showPrefApps.
                Uri uri = Uri.parse(Globals.accountLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.moreText1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(Globals.accountLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.grid1.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    // position indexes Globals.splashAppList1, which setRecyclerView fills with
                    // the same items it hands to grid1's adapter.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.splashAppList1.get(position).getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.grid2.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.splashAppList2.get(position).getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        this.grid3.setOnItemClickListener(new TwoWayAdapterView.OnItemClickListener() {
            public void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Globals.splashAppList3.get(position).getAppUrl())));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(SkipActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    protected void onPause() {
        super.onPause();
        // The receiver unregistered here is the one created in the matching onResume, so
        // registration and removal stay paired.
        unregisterReceiver(this.networkReceiver);
    }

    protected void onResume() {
        super.onResume();
        // A new receiver is built on each resume and given this activity.
        this.networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * A null or empty list hides adsLayout whatever isExit is. An exit list is only stored in
     * Globals.exitAppLists and leaves the grids alone. A splash list is stored, adsLayout is
     * shown, and the grids are rebuilt from it.
     */
    public void OnAppListReceived(ArrayList<AppList> lstApps, boolean isExit) {
        if (lstApps == null) {
            this.adsLayout.setVisibility(View.GONE);
        } else if (lstApps.size() <= 0) {
            this.adsLayout.setVisibility(View.GONE);
        } else if (isExit) {
            if (lstApps != null) {
                Globals.exitAppLists = lstApps;
            } else {
                Globals.exitAppLists = new ArrayList();
            }
        } else {
            if (lstApps != null) {
                Globals.splashAppLists = lstApps;
                this.adsLayout.setVisibility(View.VISIBLE);
            } else {
                Globals.splashAppLists = new ArrayList();
            }
            setRecyclerView(Globals.splashAppLists);
        }
    }

    /**
     * When online, the token is requested, any stored splash list is shown at once, and the splash
     * list is always requested again. The exit list is requested only while Globals.exitAppLists
     * is empty, so it is fetched once. When offline, the cached JSON is shown instead.
     */
    public void setNetworkdetail() {
        if (Globals.CheckNet(this)) {
            requestToken();
            if (Globals.splashAppLists.size() > 0) {
                setRecyclerView(Globals.splashAppLists);
            }
            requestAppList(false);
            if (Globals.exitAppLists.size() <= 0) {
                requestAppList(true);
                return;
            }
            return;
        }
        showPrefApps();
    }

    /**
     * Reads the "splash_json" preference. It expects an object with optional "ac_link" and
     * "privacy_link" strings and a "data" array; an empty preference leaves the screen unchanged.
     */
    private void showPrefApps() {
        String strPrefApps = Globals.getPrefString(this, "splash_json");
        if (!TextUtils.isEmpty(strPrefApps)) {
            try {
                JSONObject jsonObject = new JSONObject(strPrefApps);
                // optString returns an empty string for a missing key, so only a non-empty link
                // replaces the global value.
                if (jsonObject.optString("ac_link") != null && !TextUtils.isEmpty(jsonObject.optString("ac_link"))) {
                    Globals.accountLink = jsonObject.optString("ac_link");
                }

                if (jsonObject.optString("privacy_link") != null && !TextUtils.isEmpty(jsonObject.optString("privacy_link"))) {
                    Globals.privacyPolicy = jsonObject.optString("privacy_link");
                }
                // A missing "data" key throws a JSONException, which is caught and printed; any
                // links read above stay updated, but no grids are built.
                JSONArray jsonData = jsonObject.getJSONArray("data");

                // An empty data array leaves both the grids and adsLayout as they were.
                if (jsonData.length() != 0) {
                    ArrayList<AppList> lstPrefApps = this.appListParser.SetAppListPropertiesFromJSONArray(jsonData);
                    if (lstPrefApps == null) {
                        this.adsLayout.setVisibility(View.GONE);
                    } else if (lstPrefApps.size() <= 0) {
                        this.adsLayout.setVisibility(View.GONE);
                    } else {
                        setRecyclerView(lstPrefApps);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
