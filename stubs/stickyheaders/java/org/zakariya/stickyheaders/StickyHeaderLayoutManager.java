// Stand-in for stickyheaders' org.zakariya.stickyheaders.StickyHeaderLayoutManager (library not
// served by any registry here). Own code written from the app's callers: a vertical linear layout
// for a SectioningAdapter that keeps the header of the section at the top visible: a copy of that
// header is bound and drawn over the list's top edge, pushed up by the next section's header as it
// arrives. The drawn copy only shows; touches reach the rows beneath it.
package org.zakariya.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Extends LinearLayoutManager and draws the sticky header as an item decoration, added on attach
 * and removed on detach. The library's manager lays out its rows itself and keeps the real header
 * view in the list, where it can be touched.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private final StickyHeaderDecoration stickyHeader = new StickyHeaderDecoration();

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager does not use the context; the orientation is vertical.
        super((Context) null);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.addItemDecoration(stickyHeader);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(stickyHeader);
        super.onDetachedFromWindow(view, recycler);
    }

    private static final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
        private SectioningAdapter.ViewHolder header;
        private SectioningAdapter headerAdapter;

        @Override
        public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
            if (!(parent.getAdapter() instanceof SectioningAdapter)) {
                return;
            }
            SectioningAdapter adapter = (SectioningAdapter) parent.getAdapter();
            View top = null;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child.getBottom() > parent.getPaddingTop() && (top == null || child.getTop() < top.getTop())) {
                    top = child;
                }
            }
            int topPosition = top == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(top);
            if (topPosition == RecyclerView.NO_POSITION || topPosition >= adapter.getItemCount()) {
                return;
            }
            int[] row = adapter.locate(topPosition);
            int section = row[1];
            int headerPosition = adapter.getAdapterPositionForSectionHeader(section);
            if (headerPosition < 0 || (row[0] == SectioningAdapter.TYPE_HEADER && top.getTop() >= parent.getPaddingTop())) {
                // No header, or the section's own header row is fully in view.
                return;
            }

            View headerView = bindHeader(parent, adapter, headerPosition);
            int headerHeight = headerView.getHeight();

            // The next section's header row pushes the sticky one up as it reaches it.
            float offset = parent.getPaddingTop();
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position > topPosition && position < adapter.getItemCount()) {
                    int[] other = adapter.locate(position);
                    if (other[0] == SectioningAdapter.TYPE_HEADER && other[1] != section
                            && child.getTop() < parent.getPaddingTop() + headerHeight) {
                        offset = Math.min(offset, child.getTop() - headerHeight);
                    }
                }
            }

            int saveId = canvas.save();
            canvas.clipRect(parent.getPaddingLeft(), parent.getPaddingTop(),
                    parent.getWidth() - parent.getPaddingRight(), parent.getHeight() - parent.getPaddingBottom());
            canvas.translate(parent.getPaddingLeft(), offset);
            headerView.draw(canvas);
            canvas.restoreToCount(saveId);
        }

        /** Binds (creating once per adapter) the drawn header copy for the header at position. */
        private View bindHeader(RecyclerView parent, SectioningAdapter adapter, int position) {
            if (header == null || headerAdapter != adapter) {
                header = adapter.onCreateViewHolder(parent, SectioningAdapter.TYPE_HEADER);
                headerAdapter = adapter;
            }
            // The copy is rebound on every draw pass while a header sticks, so
            // onBindHeaderViewHolder runs each frame. The library binds a header only when
            // RecyclerView binds that row.
            adapter.onBindViewHolder(header, position);
            View view = header.itemView;
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightSpec = lp != null && lp.height >= 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            return view;
        }
    }
}
