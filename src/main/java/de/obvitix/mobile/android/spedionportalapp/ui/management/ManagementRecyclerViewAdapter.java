/*
 * Binds a list of ManagementCardViewObject entries to card views in a RecyclerView.
 * onCreateViewHolder inflates one card layout and wraps its binding in a Holder. onBindViewHolder
 * copies the entry's text, image resource and click listener into that binding. Because the
 * adapter reads the caller's list directly, a caller that changes the list must also notify the
 * adapter before the cards update.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.management;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.databinding.ManagementOverviewCardviewBinding;
import de.obvitix.mobile.android.spedionportalapp.model.management.ManagementCardViewObject;

import java.util.List;

/**
 * Shows one card per list entry of the management overview; each card's text, icon and click
 * action come from that entry.
 */
public class ManagementRecyclerViewAdapter extends RecyclerView.Adapter<ManagementRecyclerViewAdapter.Holder> {

    private Context context;
    /**
     * The caller's list, not a copy.
     */
    public List<ManagementCardViewObject> list;

    public ManagementRecyclerViewAdapter(Context context, List<ManagementCardViewObject> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here: RecyclerView attaches the card itself.
        ManagementOverviewCardviewBinding binding = ManagementOverviewCardviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new Holder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // position lies between 0 and size()-1, as reported by getItemCount.
        ManagementCardViewObject item = list.get(position);
        holder.binding.textCardview.setText(item.getText());
        holder.binding.imageview.setImageResource(item.getImage());
        // Set on every bind, so a recycled card never keeps the action of its earlier item.
        holder.binding.managementCardView.setOnClickListener(item.getOnClickListener());
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at the time of the call, so it reflects changes the caller made
        // to its list.
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        /**
         * Holding the binding gives direct access to the card's views on every bind, without
         * looking them up again.
         */
        private final ManagementOverviewCardviewBinding binding;

        Holder(ManagementOverviewCardviewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
