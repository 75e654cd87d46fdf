/*
 * Shows a list of time restrictions as rows with a start time, end time, weekday text and delete
 * button. Clicks on these parts go to a single listener together with the element and its current
 * index. The adapter changes no data itself, so the listener's owner must update the list and call
 * setTimeDefinitions or a notify method. Each row also takes the enabled state of the surrounding
 * preference view.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.prefs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.obvitix.mobile.android.spedionportalapp.R;
import de.obvitix.mobile.android.spedionportalapp.model.push.config.TimeDefinition;
import de.obvitix.mobile.android.spedionportalapp.utils.ui.ViewDisableHelper;

import java.util.ArrayList;
import java.util.List;

/** Adapter to display the given timeDefinitions */
public class TimeDefinitionAdapter
    extends RecyclerView.Adapter<TimeDefinitionAdapter.ViewHolder> {

  private final Context context;
  /**
   * Replaced by reference in setTimeDefinitions, so it may be the caller's own list.
   */
  List<TimeDefinition> timeDefinitions = new ArrayList<>();

  public TimeDefinitionAdapter(Context context) {
    this.context = context;
  }

  @NonNull
  @Override
  public TimeDefinitionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                             int viewType) {
    View root = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.push_time_restriction_list_item, parent, false);

    return new TimeDefinitionAdapter.ViewHolder(root);
  }

  @Override
  public void onBindViewHolder(@NonNull TimeDefinitionAdapter.ViewHolder holder, int position) {
    final TimeDefinition element = timeDefinitions.get(position);
    holder.startTimeView.setText(element.getStart().tohhmm());
    // The index is looked up at click time rather than taken from position, so it matches the list
    // after earlier removals; indexOf compares with equals, so of two equal entries the first
    // one's index is reported.
    holder.startTimeView.setOnClickListener((event) -> {
      if (listener != null) {
        listener.onElementStartTimeClicked(element, timeDefinitions.indexOf(element));
      }
    });
    holder.endTimeView.setText(element.getEnd().tohhmm());
    holder.endTimeView.setOnClickListener((event) -> {
      if (listener != null) {
        listener.onElementEndTimeClicked(element, timeDefinitions.indexOf(element));
      }
    });
    holder.weekdaysView.setText(element.getStringRepresentationOfWeekdays(context));
    holder.weekdaysView.setOnClickListener((event) -> {
      if (listener != null) {
        listener.onElementWeekdaysClicked(element, timeDefinitions.indexOf(element));
      }
    });
    holder.deleteButton.setOnClickListener((event) -> {
      int index = timeDefinitions.indexOf(element);
      if (listener != null) {
        listener.onElementDeletedClicked(element, index);
      }
    });
    //handle enabled state
    ViewGroup rootParent = (ViewGroup) holder.startTimeView.getParent();
    ViewGroup preferenceRoot = (ViewGroup) holder.startTimeView.getParent().getParent();
    boolean enabled = preferenceRoot.isEnabled();
    ViewDisableHelper.disableEnableControls(enabled, rootParent);
  }

  @Override
  public int getItemCount() {
    return timeDefinitions.size();
  }

  /**
   * Null empties the currently held list, which is the caller's own list if one was passed in
   * before. The full rebind redraws all rows.
   */
  public void setTimeDefinitions(List<TimeDefinition> timeDefinitions) {
    if (timeDefinitions == null) {
      this.timeDefinitions.clear();
    } else {
      this.timeDefinitions = timeDefinitions;
    }
    notifyDataSetChanged();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView weekdaysView;
    private View deleteButton;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      startTimeView = itemView.findViewById(R.id.textViewStart);
      endTimeView = itemView.findViewById(R.id.textViewEnd);
      weekdaysView = itemView.findViewById(R.id.textViewWeekdays);
      deleteButton = itemView.findViewById(R.id.deleteButton);
    }
  }

  public interface IEntryInteractionListener {

    void onElementStartTimeClicked(TimeDefinition timeDefinition, int index);

    void onElementEndTimeClicked(TimeDefinition timeDefinition, int index);

    void onElementWeekdaysClicked(TimeDefinition element, int index);

    void onElementDeletedClicked(TimeDefinition element, int index);
  }

  /**
   * May stay null; clicks are then ignored.
   */
  private IEntryInteractionListener listener;

  public void setListener(IEntryInteractionListener listener) {
    this.listener = listener;
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to size minus one.
   */
  public TimeDefinition getItem(int index) {
    return timeDefinitions.get(index);
  }
}
