/*
 * Binds a list of menu card objects to card views in a RecyclerView. onCreateViewHolder inflates
 * one card layout per item, and Holder looks up its text, image and card views once.
 * onBindViewHolder then copies the text, icon resource and click listener of the item at that
 * position onto the cached views. The adapter keeps the list reference it is given, so later
 * changes to that list show up only after a notify call.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlCardViewObject;

import java.util.ArrayList;

public class MobileControlRecyclerViewAdapter  extends RecyclerView.Adapter<MobileControlRecyclerViewAdapter.Holder>{

    private Context context;
        /**
         * Holds the same list object the caller passed in. getItemCount and onBindViewHolder read
         * it on every call.
         */
        public ArrayList<MobileControlCardViewObject> list;


    public MobileControlRecyclerViewAdapter(Context context, ArrayList<MobileControlCardViewObject> list) {

        this.list = list;
        this.context = context;
    }



    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent lets the inflater apply the card's layout params. attachToRoot is
        // false because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mobile_control_overview_cardview, parent, false);
        return new Holder(view);

    }



    static class Holder extends RecyclerView.ViewHolder  {

        private TextView textView;
        private ImageView imageView;
        private CardView cardView;

        /**
         * The three findViewById lookups run once per holder, not on every bind.
         */
        Holder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.mobile_control_text_cardview);
            imageView = itemView.findViewById(R.id.mobile_control_imageview);
            cardView = itemView.findViewById(R.id.mobile_control_card_view);

        }
    }
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.textView.setText(list.get(position).getText());
        holder.imageView.setImageResource(list.get(position).getImage());
        // The listener is attached to the card view, so a tap anywhere on the card runs the item's
        // action.
        holder.cardView.setOnClickListener(list.get(position).getOnClickListener());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
