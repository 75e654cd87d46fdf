/*
 * ListView that asks a listener for more items when the user scrolls to the end. It registers
 * itself as its own scroll listener and keeps any listener set by callers, forwarding both scroll
 * callbacks to it. Reaching the end during a scroll shows the footer progress bar and text, sets a
 * loading flag and calls OnLoadMoreListener. The caller must then call onLoadMoreComplete, or no
 * further load starts.
 */
package de.obvitix.mobile.android.base.portal.ui.loadmorelist;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.base.portal.R;
import de.obvitix.mobile.android.base.portal.log.LogEx;

/**
 * This list view provides an endless scrolling feature.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
  private static final String TAG = "LoadMoreListView";
  private OnLoadMoreListener mOnLoadMoreListener;
  /**
   * Last state seen in onScrollStateChanged. It starts at 0, which equals SCROLL_STATE_IDLE, so no
   * load can start before the first scroll.
   */
  private int mCurrentScrollState;
  private RelativeLayout mFooterView;
  private AbsListView.OnScrollListener mOnScrollListener;
  private LayoutInflater mInflater;
  private ProgressBar mProgressBarLoadMore;
  private TextView mProgressTextView;
  /**
   * Set when a load starts and cleared only by onLoadMoreComplete; it keeps repeated onScroll
   * calls from starting a second load.
   */
  private boolean mIsLoadingMore = false;

  public interface OnLoadMoreListener {
    public void onLoadMore();
  }

  public LoadMoreListView(Context context) {
    super(context);
    init(context);
  }

  public LoadMoreListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context);
  }

  private void init(Context context) {
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    mFooterView = (RelativeLayout) mInflater.inflate(R.layout.load_more_footer, this, false);
    mProgressBarLoadMore = (ProgressBar) mFooterView.findViewById(R.id.load_more_progressBar);
    mProgressTextView = (TextView) mFooterView.findViewById(R.id.load_more_progress_text);
    addFooterView(mFooterView);

    // Goes to super because this class's own setOnScrollListener only stores the listener; without
    // this call the view would never see its scroll events.
    super.setOnScrollListener(this);
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
  }

  @Override
  public void setOnScrollListener(AbsListView.OnScrollListener l) {
    // Keeps the caller's listener instead of replacing this view, and both scroll callbacks
    // forward to it.
    mOnScrollListener = l;
  }

  /**
   * With no listener set, onScroll never checks for or starts a load.
   */
  public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
    this.mOnLoadMoreListener = onLoadMoreListener;
  }

  public void setOnLoadMoreText(String text) {
    mProgressTextView.setText(text);
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {

    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      view.invalidateViews();
    }

    // Remembered so that onScroll starts a load only while a scroll is in progress, not while the
    // list is idle.
    mCurrentScrollState = scrollState;

    if (mOnScrollListener != null) {
      mOnScrollListener.onScrollStateChanged(view, scrollState);
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {

    LogEx.v("");

    if (mOnScrollListener != null) {
      mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    if (mOnLoadMoreListener != null) {

      // The footer counts as an item, so 20 rows give totalItemCount 21. A first visible item of
      // 15 with 6 visible makes 21, which triggers a load; an empty list gives 1 + 0 against 1,
      // which also triggers.
      boolean loadMore = (firstVisibleItem + visibleItemCount >= totalItemCount);

      LogEx.v("LoadMore=" + loadMore + ";mIsLoadingMore=" + mIsLoadingMore + ";mCurrentScrollState=" + mCurrentScrollState);

      if (!mIsLoadingMore && loadMore && (mCurrentScrollState != SCROLL_STATE_IDLE)) {
        // start loading more items
        mProgressBarLoadMore.setVisibility(View.VISIBLE);
        mProgressTextView.setVisibility(View.VISIBLE);

        mIsLoadingMore = true;
        onLoadMore();
      }
    }
  }

  /**
   * Only notifies the listener and touches neither the flag nor the footer, so a direct call
   * bypasses both.
   */
  public void onLoadMore() {
    Log.d(TAG, "onLoadMore");
    if (mOnLoadMoreListener != null) {
      mOnLoadMoreListener.onLoadMore();
    }
  }

  /**
   * Must follow every load, including one that fails or returns nothing, because the flag
   * otherwise stays set and blocks all later loads.
   */
  public void onLoadMoreComplete() {
    mIsLoadingMore = false;
    mProgressBarLoadMore.setVisibility(View.GONE);
    mProgressTextView.setVisibility(View.GONE);
  }
}
