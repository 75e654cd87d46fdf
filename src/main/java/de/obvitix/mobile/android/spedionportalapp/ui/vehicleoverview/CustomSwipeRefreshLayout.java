/*
 * Lets a swipe-to-refresh pull start only when an attached ListView is already at its top, by
 * answering canChildScrollUp from that list's ability to scroll upward.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.vehicleoverview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private ListView listView;

    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * With no list set this returns false, so every downward pull is treated as a refresh gesture.
     */
    @Override
    public boolean canChildScrollUp() {
        if (listView != null) {
            return listView.canScrollVertically(-1);
        } else {
            return false;
        }
    }
}
