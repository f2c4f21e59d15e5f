/*
 * Base for the app's activities: onCreate calls four abstract hooks in a fixed order, so a
 * subclass only supplies its layout, action bar, views and data. Each subclass also handles action
 * bar clicks and view clicks through the two interfaces it must implement.
 */
package com.rennetia.scnews.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.rennetia.scnews.widgets.actionbar.CustomActionBar;

/**
 * Activity base: onCreate runs setContentView, initializeActionBar, initializeViews and
 * initializeData, in that order.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements CustomActionBar.ActionBarListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate must run first. The order after it lets each hook rely on the one
        // before: initializeActionBar can find the bar only after setContentView has inflated the
        // layout.
        super.onCreate(savedInstanceState);
        setContentView();
        initializeActionBar();
        initializeViews();
        initializeData();
    }

    /**
     * Sets the layout (calls setContentView(int)).
     */
    protected abstract void setContentView();

    protected abstract void initializeActionBar();

    protected abstract void initializeViews();

    protected abstract void initializeData();

    /**
     * Starts the given activity class with a bare intent.
     */
    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * With null extras this does the same as the one-argument overload.
     */
    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
