/*
 * Feeds a RecyclerView with a mixed list of titles, subtitles, plain text and tappable card items,
 * each held as a DeviceManagementCardViewObject together with its view type constant. The add
 * helpers append entries, getItemViewType reports each entry's stored type, onCreateViewHolder
 * inflates the matching layout, and CardViewHolder looks up only the child views that layout has.
 * onBindViewHolder then fills in text and, for the three item types, an image and a click
 * listener. The add methods do not notify the RecyclerView, so entries must be added before the
 * adapter is attached or followed by a notify call.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management.deviceManagement.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.device.DeviceManagementCardViewObject;

import java.util.ArrayList;

public class DeviceManagementRecyclerViewAdapter extends RecyclerView.Adapter<DeviceManagementRecyclerViewAdapter.CardViewHolder> {

    private Context context;
    /**
     * Type constants start at 1, so the 0 that getItemViewType returns for an out-of-range
     * position matches none of them.
     */
    public static final int CARDVIEW_TITLE = 1;
    public static final int CARDVIEW_SUBTITLE = 2;
    public static final int CARDVIEW_TEXT = 3;
    public static final int CARDVIEW_ITEM = 4;
    public static final int CARDVIEW_ITEM_SMALL = 5;
    public static final int CARDVIEW_AND_TEXT_ITEM_SMALL = 6;
    /**
     * Rows are shown in list order; the row at position n is list.get(n).
     */
    public ArrayList<DeviceManagementCardViewObject> list;

    public DeviceManagementRecyclerViewAdapter(Context context){
        list = new ArrayList<>();
        this.context = context;
    }
    public DeviceManagementRecyclerViewAdapter(Context context, ArrayList<DeviceManagementCardViewObject> list){
        // Keeps a reference to the caller's list rather than a copy, so the caller's later changes
        // to it affect this adapter.
        this.list = list;
        this.context = context;
    }

    public void addRecyclerViewOption(String text, int imageId, String textInfo, int imageIdInfo, int viewType, boolean showCardView, View.OnClickListener onClickListener){
        // The constructor takes the info fields first (textInfo, imageIdInfo, text, imageId),
        // which is a different order from this method's parameters, so take care when changing
        // either side.
        DeviceManagementCardViewObject object = new DeviceManagementCardViewObject(textInfo, imageIdInfo, text, imageId, viewType, showCardView, onClickListener);
        list.add(object);
    }

    public void addRecyclerViewOption(String text, int imageId, int viewType, View.OnClickListener onClickListener){
        // Entries made through this overload have no info text, an info image of 0, and a visible
        // card.
        addRecyclerViewOption(text, imageId, null, 0, viewType, true, onClickListener);
    }

    public void addTitle(String titleText){
        // Title, subtitle and text entries pass image 0 and no listener, because onBindViewHolder
        // sets neither for these types.
        addRecyclerViewOption(titleText, 0, (int)CARDVIEW_TITLE, null);
    }

    public void addSubTitle(String titleText){
        addRecyclerViewOption(titleText, 0, (int)CARDVIEW_SUBTITLE, null);
    }

    public void addText(String text){
        addRecyclerViewOption(text, 0, (int)CARDVIEW_TEXT, null);
    }

    public void addCardviewItem(String text, int imageId, View.OnClickListener onClickListener){
        addRecyclerViewOption(text, imageId, (int)CARDVIEW_ITEM, onClickListener);
    }

    public void addCardviewItemSmall(String text, int imageId, View.OnClickListener onClickListener){
        addRecyclerViewOption(text, imageId, (int)CARDVIEW_ITEM_SMALL, onClickListener);
    }

    public void addCardviewAndTextItemSmall(String text, int imageId, String textInfo, int imageIdInfo, View.OnClickListener onClickListener){
        addRecyclerViewOption(text, imageId, textInfo, imageIdInfo, (int)CARDVIEW_AND_TEXT_ITEM_SMALL, true, onClickListener);
    }

    public void addCardviewAndTextItemSmall(String text, int imageId, String textInfo, int imageIdInfo, boolean showCardView , View.OnClickListener onClickListener){
        // Passing false for showCardView hides the card at bind time, leaving only the rest of the
        // row.
        addRecyclerViewOption(text, imageId, textInfo, imageIdInfo, (int)CARDVIEW_AND_TEXT_ITEM_SMALL, showCardView, onClickListener);
    }

   @NonNull
   @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v;
            // An unknown type, such as the 0 returned for an out-of-range position, falls to the
            // default and is built as a CARDVIEW_ITEM, so it is later bound with an image and a
            // click listener.
            switch(viewType){
                case (int)CARDVIEW_TITLE:
                   v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_title, parent, false);
                    return new CardViewHolder(v, (int)CARDVIEW_TITLE);
                case (int)CARDVIEW_SUBTITLE:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_subtitle, parent, false);
                    return new CardViewHolder(v, (int)CARDVIEW_SUBTITLE);
                case (int)CARDVIEW_TEXT:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_text_element, parent, false);
                    return new CardViewHolder(v, (int)CARDVIEW_TEXT);
                case (int)CARDVIEW_ITEM:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_item, parent, false);
                    return new CardViewHolder(v, (int)CARDVIEW_ITEM);
                case (int)CARDVIEW_ITEM_SMALL:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_item_small, parent, false);
                    return new CardViewHolder(v, (int)CARDVIEW_ITEM_SMALL);
                case (int)CARDVIEW_AND_TEXT_ITEM_SMALL:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_and_text_item_small, parent, false);
                    return new CardViewHolder(v, (int)CARDVIEW_AND_TEXT_ITEM_SMALL);
                default:
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_item, parent, false);
                    return new CardViewHolder(v, (int)CARDVIEW_ITEM);
            }
    }

    @Override
    public int getItemViewType(int position) {
        if(position < list.size())
        return list.get(position).getViewType();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, final int position) {
        holder.textView.setText(list.get(position).getText());
        // Only the three item layouts have an image view and a clickable card; for title, subtitle
        // and text rows the holder's imageView is null, so these calls must stay inside this
        // check.
        if (holder.viewType == CARDVIEW_ITEM || holder.viewType == CARDVIEW_ITEM_SMALL || holder.viewType == CARDVIEW_AND_TEXT_ITEM_SMALL) {
            holder.imageView.setImageResource(list.get(position).getImage());
            holder.cardView.setOnClickListener(list.get(position).getOnClickListener());

            // Only this type's holder looks up the info text and info image views.
            if (holder.viewType == CARDVIEW_AND_TEXT_ITEM_SMALL) {
                holder.textViewInfo.setText(list.get(position).getTextInfo());
                holder.imageViewInfo.setImageResource(list.get(position).getImageInfo());
            }
        }
        // VISIBLE is set explicitly in the other branch because holders are recycled: a holder
        // hidden for one row would otherwise stay hidden when bound to a row whose card should
        // show.
        if(!list.get(position).isShowCardView())
            holder.cardView.setVisibility(View.GONE);
        else if(holder.cardView != null)
            holder.cardView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    static class CardViewHolder extends RecyclerView.ViewHolder {

        private int viewType;
        private LinearLayout layout;
        private ImageView imageView;
        private ImageView imageViewInfo;
        private TextView textView;
        private TextView textViewInfo;
        private CardView cardView;


        /**
         * The viewType is stored so that binding can tell which child views were looked up; a type
         * outside the three item types leaves imageView, textViewInfo and imageViewInfo null.
         */
        CardViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            this.layout = itemView.findViewById(R.id.cardviewitem_layout);
            this.viewType = viewType;
            this.cardView = itemView.findViewById(R.id.management_card_view);
            this.textView = itemView.findViewById(R.id.text_cardview);
            if(viewType == CARDVIEW_ITEM) {
                imageView = itemView.findViewById(R.id.imageview);
            } else if(viewType == CARDVIEW_ITEM_SMALL){
                imageView = itemView.findViewById(R.id.imageview);
            } else if(viewType == CARDVIEW_AND_TEXT_ITEM_SMALL){
                imageView = itemView.findViewById(R.id.imageview);
                textViewInfo = itemView.findViewById(R.id.text_cardview_info);
                imageViewInfo = itemView.findViewById(R.id.imageview_info);
            }

        }
    }
}
