/*
 * Adapter that turns a list of AppList entries into item_app_skip views. It writes each name into
 * a text view and loads each icon URL through Picasso into an image view. Items are the list
 * entries, and ids are their positions.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import ixtevio.callerid.location.gps.voicecalculator.R;
import ixtevio.callerid.location.gps.voicecalculator.splashexit.model.AppList;

/**
 * Shows each app of a list as its icon over its name.
 */
public class AppListAdapterSkip extends BaseAdapter {
    private final Context context;
    private final ArrayList<AppList> lstApps;

    public AppListAdapterSkip(Context context, ArrayList<AppList> lstApps, boolean isThird, boolean isExit) {
        this.context = context;
        this.lstApps = lstApps;
    }

    @Override
    public int getCount() {
        return lstApps.size();
    }

    @Override
    public Object getItem(int position) {
        return lstApps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, so only the text and the icon below are rewritten
        // for the new position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_app_skip, parent, false);
        }
        AppList app = lstApps.get(position);
        ((TextView) convertView.findViewById(R.id.tvAppName)).setText(app.getAppName());
        // An empty or null icon URL skips the load and leaves the image view as it was.
        if (!TextUtils.isEmpty(app.getAppIcon())) {
            Picasso.with(context).load(app.getAppIcon()).into((ImageView) convertView.findViewById(R.id.ivAppIcon));
        }
        return convertView;
    }
}
