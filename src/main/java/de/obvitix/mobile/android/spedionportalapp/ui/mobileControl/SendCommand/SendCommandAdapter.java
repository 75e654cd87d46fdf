/*
 * Binds a list of command cards to a RecyclerView. Each row inflates the command card layout,
 * shows the item's text and uses the item's own click listener, so tapping a card runs whatever
 * action the item carries. The list passed in is kept as given, not copied, so the caller's later
 * changes show only after a notify call.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.mobileControl.SendCommand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.mobileControl.MobileControlSendCommandCardViewObject;

import java.util.List;

public class SendCommandAdapter extends RecyclerView.Adapter<SendCommandAdapter.Holder>{
    public List<MobileControlSendCommandCardViewObject> list;

    public SendCommandAdapter(List<MobileControlSendCommandCardViewObject> list) {
        this.list = list;
    }
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.mobile_control_send_command_cardview, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Text and listener are set on every bind, so a recycled card takes the action of its new
        // position instead of keeping the old one.
        holder.bind(list.get(position));
        holder.textView.setText(list.get(position).getText());
        holder.cardView.setOnClickListener(list.get(position).getOnClickListener());
    }

    @Override
    public void onViewRecycled(Holder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the text and card views once per created row; id holds the item id set in bind.
     */
    class Holder extends RecyclerView.ViewHolder {
        private CardView cardView;
        private int id;
        private TextView textView;

        Holder(View itemView){
            super(itemView);
            textView = itemView.findViewById(R.id.mobile_control_send_command_text_cardview);
            cardView = itemView.findViewById(R.id.mobile_control_send_command_card_view);
        }

        void bind(MobileControlSendCommandCardViewObject mobileControlSendCommandCardViewObject){
            setId(mobileControlSendCommandCardViewObject.getId());
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }

}
