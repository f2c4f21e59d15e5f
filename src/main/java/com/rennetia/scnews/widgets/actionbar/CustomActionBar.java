/*
 * Inflates a fixed action-bar layout into this RelativeLayout and drives its title text, two side
 * images and background through IActionBar. Each constructor calls init, which attaches the layout
 * before looking up the child views, so every setter depends on that lookup. Clicks on either
 * image go to one optional ActionBarListener along with the clicked view.
 */
package com.rennetia.scnews.widgets.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennetia.zhcy.R;

/**
 * 自定义ActionBar
 */
public  class CustomActionBar extends RelativeLayout implements IActionBar ,View.OnClickListener{

	private ImageView acMenuLeft;
	private ImageView acMenuRight;
	private TextView acTitle;
	private View action_bar_layout;
	private View actionRootView;
	private ActionBarListener mListener;

	/**
	 * Receives the clicked left or right image; the title has no click listener, so it never
	 * arrives here.
	 */
	public interface ActionBarListener {
		void onActionBarClick(View v);
	}

	public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomActionBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomActionBar(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the layout root's own layout params are dropped in favour of
		// the full-width, content-height params given to addView.
		action_bar_layout = inflater.inflate(
				R.layout.custom_action_bar_layout, null);
		addView(action_bar_layout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// Must run after addView: findViewById searches this view's children, so the lookups would
		// find nothing before the layout is attached.
		initView();

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private void initView() {
		actionRootView = findViewById(R.id.action_rootview);
		acMenuLeft = (ImageView) findViewById(R.id.ac_menu_left);
		acMenuRight = (ImageView) findViewById(R.id.ac_menu_right);
		acTitle = (TextView) findViewById(R.id.ac_menu_title);
		acMenuLeft.setOnClickListener(this);
		acMenuRight.setOnClickListener(this);
	}

	@Override
	public void setTitle(String title) {
		acTitle.setText(title);
	}

	@Override
	public void setTitle(int resId) {
		acTitle.setText(resId);
	}

	@Override
	public void setTitleSize(float size) {
		acTitle.setTextSize(size);
	}

	@Override
	public void setTitleColor(int resId) {
		// The argument is a color resource id resolved through getResources, not a color value,
		// unlike setActionBarBackgroundColor.
		acTitle.setTextColor(getResources().getColor(resId));
	}

	@Override
	public void setLeftImage(int resId) {
		acMenuLeft.setImageResource(resId);
	}

	@Override
	public void setRightImage(int resId) {
		acMenuRight.setImageResource(resId);
	}

	@Override
	public void setHideLeft(boolean hide) {
		// GONE rather than INVISIBLE, so a hidden image also gives up its space in the layout.
		acMenuLeft.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setHideRight(boolean hide) {
		acMenuRight.setVisibility(hide ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setHideTitle(boolean hide) {
		acTitle.setVisibility(hide ? View.GONE : View.VISIBLE);
		
	}

	@Override
	public void setActionBarBackground(int resId) {
		actionRootView.setBackgroundResource(resId);
		
	}

	@Override
	public void setActionBarBackgroundColor(int color) {
		actionRootView.setBackgroundColor(color);
		
	}

	@Override
	public View getViewById(int id) {
		// Searches only the inflated layout, returning null when no child has that id.
		return action_bar_layout.findViewById(id);
	}

	@Override
	public View getActionView() {
		return action_bar_layout;
	}



	public void setActionBarListener(ActionBarListener listener) {
		mListener = listener;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, image clicks are dropped.
		if (mListener != null) {
			mListener.onActionBarClick(v);
		}
	}
}
