/*
 * Binds each report file name to a report_list_item row, reusing recycled rows through a
 * ViewHolder kept in the view tag.
 */
package de.obvitix.mobile.android.spedionportalapp.ui.report;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;

import java.util.ArrayList;

public class ReportListAdapter extends ArrayAdapter<String> {

  /**
   * The same list the activity passes in. ArrayAdapter is also built on it, and getView reads
   * entries through getItem.
   */
  private ArrayList<String> list;
  private Context mContext;

  public ReportListAdapter(ArrayList<String> list, Context context) {
    super(context, de.obvitix.mobile.android.spedionportalapp.R.layout.report_list_item, list);
    this.list = list;
    this.mContext = context;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder vh;
    // Check if an existing view is being reused, otherwise inflate the view
    if (convertView == null) {
      // The tag is set only here, so any convertView reused later holds a ViewHolder from this
      // block.
      convertView = LayoutInflater.from(getContext()).inflate(de.obvitix.mobile.android.spedionportalapp.R.layout.report_list_item, parent, false);
      vh = new ViewHolder();
      vh.listText = convertView.findViewById(R.id.report_download_filename);
      vh.listImage = convertView.findViewById(R.id.report_download_image);
      vh.listLinearLayout = convertView.findViewById(R.id.report_download_linear_layout);
      convertView.setTag(vh);
    } else {
      vh = (ViewHolder) convertView.getTag();
    }

    String row = getItem(position);
    // Only non-empty names set the text and make the row parts visible. A null or empty name
    // leaves a recycled row showing what it last held.
    if (row != null && row.length() > 0) {
      vh.listText.setText(row);
      vh.listLinearLayout.setVisibility(View.VISIBLE);
      vh.listText.setVisibility(View.VISIBLE);
      vh.listImage.setVisibility(View.VISIBLE);
    }
    // Return the completed view to render on screen
    return convertView;
  }

  /**
   * Holds the three child views found once at inflation, so later binds skip findViewById.
   */
  private static class ViewHolder {
    ImageView listImage;
    private TextView listText;
    private LinearLayout listLinearLayout;
  }
}
