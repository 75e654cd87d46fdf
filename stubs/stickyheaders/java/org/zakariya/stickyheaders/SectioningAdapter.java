// Stand-in for stickyheaders' org.zakariya.stickyheaders.SectioningAdapter (library not served by any
// registry here). Own code written from the app's callers: a RecyclerView adapter whose rows are
// laid out by section (header if the section has one, its items, footer if it has one); each row
// is created and bound through the per-kind hooks that subclasses override. Headers of the section
// at the top are kept in view by StickyHeaderLayoutManager.
package org.zakariya.stickyheaders;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Every create and bind hook here gets type 0 for headers, items and footers, because this stub
 * has no per-section user types. The library instead passes the value of its
 * getSectionHeaderUserType, getSectionItemUserType and getSectionFooterUserType overrides, which
 * default to 0. Rows are found by recounting all sections on each lookup, so a plain
 * notifyDataSetChanged is enough here.
 */
public abstract class SectioningAdapter extends RecyclerView.Adapter<SectioningAdapter.ViewHolder> {

    static final int TYPE_HEADER = 0;
    static final int TYPE_ITEM = 1;
    static final int TYPE_FOOTER = 2;

    /** Base of all row holders. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderViewHolder extends ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Placeholder holder for a header's slot. This stand-in draws the sticky header over the list
     * instead of moving it, so it never needs the placeholder in the list.
     */
    public static class GhostHeaderViewHolder extends ViewHolder {
        public GhostHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract int getNumberOfSections();

    public abstract int getNumberOfItemsInSection(int sectionIndex);

    public boolean doesSectionHaveHeader(int sectionIndex) {
        return false;
    }

    public boolean doesSectionHaveFooter(int sectionIndex) {
        return false;
    }

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType);

    /** Must be overridden when a section has a header. */
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        throw new IllegalStateException("doesSectionHaveHeader is true but onCreateHeaderViewHolder is not overridden");
    }

    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
    }

    /** Must be overridden when a section has a footer. */
    public FooterViewHolder onCreateFooterViewHolder(ViewGroup parent, int footerType) {
        throw new IllegalStateException("doesSectionHaveFooter is true but onCreateFooterViewHolder is not overridden");
    }

    public void onBindFooterViewHolder(FooterViewHolder viewHolder, int sectionIndex, int footerType) {
    }

    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        return new GhostHeaderViewHolder(new View(parent.getContext()));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            count += getNumberOfItemsInSection(s);
            if (doesSectionHaveHeader(s)) {
                count++;
            }
            if (doesSectionHaveFooter(s)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Finds the row at adapter position: {row kind, section, item index}. Sections are counted
     * afresh on every call, so the layout always follows the current data.
     */
    int[] locate(int position) {
        int p = position;
        int sections = getNumberOfSections();
        for (int s = 0; s < sections; s++) {
            if (doesSectionHaveHeader(s)) {
                if (p == 0) {
                    return new int[]{TYPE_HEADER, s, 0};
                }
                p--;
            }
            int items = getNumberOfItemsInSection(s);
            if (p < items) {
                return new int[]{TYPE_ITEM, s, p};
            }
            p -= items;
            if (doesSectionHaveFooter(s)) {
                if (p == 0) {
                    return new int[]{TYPE_FOOTER, s, 0};
                }
                p--;
            }
        }
        throw new IndexOutOfBoundsException("No row at adapter position " + position);
    }

    /** Adapter position of the header of sectionIndex, or -1 if it has none. */
    int getAdapterPositionForSectionHeader(int sectionIndex) {
        if (!doesSectionHaveHeader(sectionIndex)) {
            return -1;
        }
        int position = 0;
        for (int s = 0; s < sectionIndex; s++) {
            position += getNumberOfItemsInSection(s);
            if (doesSectionHaveHeader(s)) {
                position++;
            }
            if (doesSectionHaveFooter(s)) {
                position++;
            }
        }
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEADER:
                return onCreateHeaderViewHolder(parent, 0);
            case TYPE_FOOTER:
                return onCreateFooterViewHolder(parent, 0);
            default:
                return onCreateItemViewHolder(parent, 0);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int[] row = locate(position);
        switch (row[0]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder((HeaderViewHolder) holder, row[1], 0);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder((FooterViewHolder) holder, row[1], 0);
                break;
            default:
                onBindItemViewHolder((ItemViewHolder) holder, row[1], row[2], 0);
                break;
        }
    }
}
