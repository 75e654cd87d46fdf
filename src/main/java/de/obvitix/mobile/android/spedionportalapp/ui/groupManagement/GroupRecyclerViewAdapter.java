/*
 * Binds a list of GroupEditCardViewObject values to card rows in a RecyclerView, one row per
 * object. onBindViewHolder copies the text, image resource and click listener of the object at
 * each position into the views cached by Holder. All rows share a single view type.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.groupManagement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.group.GroupEditCardViewObject;

import java.util.ArrayList;

public class GroupRecyclerViewAdapter extends RecyclerView.Adapter<GroupRecyclerViewAdapter.Holder> {

    /**
     * Public and read directly by getItemCount, so changing it from outside requires a notify call
     * on the adapter before the RecyclerView shows the change.
     */
    public ArrayList<GroupEditCardViewObject> list;
    private Context context;

    public GroupRecyclerViewAdapter(Context context, ArrayList<GroupEditCardViewObject> list) {
        super();
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView adds
        // the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_edit_card_view, parent, false);
        return new Holder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the default, so every position reports the same view type and any Holder
        // can be reused for any card.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.textView.setText(list.get(position).getText());
        holder.imageView.setImageResource(list.get(position).getImage());
        // The listener is set on the CardView rather than on the item root, so the whole card is
        // the tap target.
        holder.cardView.setOnClickListener(list.get(position).getOnClickListener());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three child views once when the Holder is created, so binding a row needs no
     * further findViewById calls.
     */
    static class Holder extends RecyclerView.ViewHolder {
        private TextView textView;
        private ImageView imageView;
        private CardView cardView;

        Holder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.ge_text_cardview);
            imageView = (ImageView) itemView.findViewById(R.id.ge_imageview);
            cardView = (CardView) itemView.findViewById(R.id.ge_card_view);
        }
    }
}
