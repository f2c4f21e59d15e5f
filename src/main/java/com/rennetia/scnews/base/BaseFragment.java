package com.rennetia.scnews.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment base: once the view exists (onActivityCreated) runs initializeViews then
 * initializeData.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set only after initializeViews returns, so isReadyToFetchObjectData stays false while the
     * views may still be unset.
     */
    private boolean viewsInitialized;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initializeViews();
        // Set before initializeData, so loading started there already sees the fragment as ready.
        viewsInitialized = true;
        initializeData();
    }

    protected abstract void initializeViews();

    protected abstract void initializeData();

    /**
     * Loads the fragment's data when its pager page is shown; nothing by default.
     */
    public void fetchObjectData() {
    }

    public boolean isReadyToFetchObjectData() {
        return viewsInitialized;
    }

    public void startActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(getActivity(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
