/*
 * Abstract LinearLayout base that leaves filling from an adapter to subclasses and stores the one
 * item-click listener they report to.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.horizontalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.LinearLayout;

/**
 * A row of views taken from an adapter, each of which reports its clicks to the
 * OnItemClickListener.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends LinearLayout {
    /**
     * Package-private, so TwoWayGridView can read it when a click happens; it is null until a
     * listener is set.
     */
    OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
