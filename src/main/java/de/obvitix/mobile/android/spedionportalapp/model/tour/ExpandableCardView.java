/*
 * Provides a card whose detail section collapses and expands when the card is tapped, with the
 * arrow icon switched to match. Both constructors inflate the same layout into this view and look
 * up its children, after which setContent fills the detail text. The title is always set from a
 * fixed string resource.
 */
package de.obvitix.mobile.android.spedionportalapp.model.tour;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import de.obvitix.mobile.android.spedionportalapp.R;

public class ExpandableCardView extends LinearLayout {

    public static final String LINE_ARROW = "\u279C";
    private CardView cardView;
    private LinearLayout hiddenView;
    private ImageView arrow;
    private TextView tvTitle, tvContent;

    public ExpandableCardView(Context context) {
        super(context);
        assignView(context);
    }

    public ExpandableCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        assignView(context);
    }

    private void assignView(Context context) {
        if (context != null) {
            // With attachToRoot true, inflate returns this view itself, so the cast holds and the
            // lookups search the inflated children.
            ExpandableCardView view = (ExpandableCardView) LayoutInflater.from(context).inflate(R.layout.expandable_card_view, this, true);
            hiddenView = (LinearLayout) view.findViewById(R.id.hidden_view);
            cardView = (CardView) view.findViewById(R.id.base_card_view);
            tvTitle = (TextView) view.findViewById(R.id.expanded_title);
            arrow = (ImageView) view.findViewById(R.id.arrow_button);
            tvContent = (TextView) view.findViewById(R.id.tvContent);
            cardView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            // Toggle the hidden content and the arrow direction on click
            cardView.setOnClickListener(v -> {
                // Visibility decides the direction: visible content is hidden and shows a down
                // arrow, and anything else is shown with an up arrow.
                if (hiddenView.getVisibility() == View.VISIBLE) {
                    hiddenView.setVisibility(View.GONE);
                    arrow.setImageResource(R.drawable.ic_simple_arrow_down);
                } else {
                    hiddenView.setVisibility(View.VISIBLE);
                    arrow.setImageResource(R.drawable.ic_simple_arrow_up);
                }
            });
            tvTitle.setText(context.getString(R.string.tour_list_details));
        }
    }

    public void setContent(String hint) {
        // tvContent stays null when the view was built with a null context, and in that case the
        // call does nothing.
        if (tvContent != null) {
            tvContent.setText(hint);
        }
    }

}
