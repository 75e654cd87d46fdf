/*
 * A LinearLayout that inflates its title and subtitle layout into itself in each constructor and
 * exposes the two text views by id.
 */
package de.obvitix.mobile.android.spedionportalapp.utils.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.obvitix.mobile.android.spedionportalapp.R;

public class TitleSubtitleView extends LinearLayout {
	
	public TitleSubtitleView(Context context) {
		super(context);
		initView();
	}
	
	private void initView() {
		inflate(getContext(), R.layout.title_subtitle_view, this);		
	}
	
	public TitleSubtitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public TitleSubtitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * Both getters search the inflated children on every call and return null if the layout lacks
	 * the id.
	 */
	public TextView getTitleView(){
		return (TextView) findViewById(R.id.textViewTitle);
	}
	
	public TextView getSubTitleView(){
		return (TextView) findViewById(R.id.textViewSubtitle);
	}	
}
