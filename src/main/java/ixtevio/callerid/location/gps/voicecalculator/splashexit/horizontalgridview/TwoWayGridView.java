/*
 * Horizontal LinearLayout that, on setAdapter, builds a view for every adapter item and wires each
 * view's click to the inherited listener.
 */
package ixtevio.callerid.location.gps.voicecalculator.splashexit.horizontalgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Lays out every item of its adapter side by side.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // Every call rebuilds from scratch: old children go, each item gets a fresh view with no
        // recycling, and later adapter changes show only after setAdapter is called again.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, this);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so it may be set before or after
                    // setAdapter.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(TwoWayGridView.this, view, position, adapter.getItemId(position));
                    }
                }
            });
            addView(item);
        }
    }
}
