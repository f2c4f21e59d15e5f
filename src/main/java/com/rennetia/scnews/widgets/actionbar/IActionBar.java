/*
 * Contract for setting a title bar's title, left and right images and background, and for reaching
 * its views; CustomActionBar implements it.
 */
package com.rennetia.scnews.widgets.actionbar;

import android.view.View;

public interface IActionBar {

	public abstract void setTitle(String title);
	public abstract void setTitle(int resId);
	public abstract void setTitleSize(float size);
	/**
	 * Takes a color resource id, whereas setActionBarBackgroundColor takes a color value directly.
	 */
	public abstract void setTitleColor(int resId);
	public abstract void setLeftImage(int leftId);
	public abstract void setRightImage(int rightId);
	public abstract void setHideLeft(boolean hide);
	public abstract void setHideRight(boolean hide);
	public abstract void setHideTitle(boolean hide);
	public abstract void setActionBarBackground(int resId);
	public abstract void setActionBarBackgroundColor(int color);
	public abstract View getViewById(int id);
	public abstract View getActionView();

}
