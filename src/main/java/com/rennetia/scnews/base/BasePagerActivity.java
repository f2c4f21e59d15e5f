/*
 * Shows a ViewPager whose pages come from mEntities and makes each page fetch its data once, when
 * it first becomes the primary page. getItem hands out the entity's own fragment and marks that
 * position unfetched. setPrimaryItem calls fetchObjectData once isReadyToFetchObjectData returns
 * true, and marks the position fetched. destroyItem clears the mark, so a rebuilt page fetches
 * again. Subclasses supply data setup, the action bar and click handling.
 */
package com.rennetia.scnews.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.rennetia.scnews.entiy.PagerEntity;
import com.rennetia.zhcy.R;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BasePagerActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {

    /**
     * Read by index for each page's fragment and title; getCount is its size, so a page exists
     * only for an index the list holds.
     */
    protected ArrayList<PagerEntity> mEntities = new ArrayList<PagerEntity>();

    private HashMap<Integer, BaseFragment> mModuleFragments = new HashMap<Integer, BaseFragment>();
    /**
     * Per position: true means the fetch already ran. A position that is false or absent has not
     * fetched yet, such as a page that the adapter restored from saved state without getItem.
     */
    private HashMap<Integer, Boolean> mModuleFragmentsState = new HashMap<Integer, Boolean>();

    protected ViewPager mHomePager;
    protected ModuleAdapter mAdapter;

    /**
     * 创建视图，固定为viewpager
     */
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_viewpager_module);
    }

    @Override
    protected void initializeViews() {
        mHomePager = (ViewPager) findViewById(R.id.mViewPager);
        mAdapter = new ModuleAdapter(getSupportFragmentManager());
        mHomePager.setAdapter(mAdapter);
        // Keeps up to three pages on each side of the current one alive, so only a page further
        // away is destroyed and, when shown again, fetches again.
        mHomePager.setOffscreenPageLimit(3);
        mHomePager.setOnPageChangeListener(this);
    }

    @Override
    protected abstract void initializeData();

    @Override
    protected abstract void initializeActionBar();

    @Override
    public abstract void onActionBarClick(View view);

    @Override
    public abstract void onClick(View v);

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    public class ModuleAdapter extends FragmentStatePagerAdapter {

        public ModuleAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PagerEntity entity = mEntities.get(position);

            // Returns the instance stored in the entity, so the same fragment object comes back
            // each time this position is built.
            BaseFragment fragment = entity.mFragment;
            mModuleFragments.put(position, fragment);
            mModuleFragmentsState.put(position, false);

            return fragment;
        }

        @Override
        public int getCount() {
            return mEntities.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on a data change, which through
            // destroyItem resets their fetch marks.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mEntities.get(position).pageName;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            // Clears both maps, so a page created again at this position fetches again.
            mModuleFragments.remove(position);
            mModuleFragmentsState.remove(position);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

            // Boolean.TRUE.equals treats a missing entry like false without unboxing null.
            if (!Boolean.TRUE.equals(mModuleFragmentsState.get(position))) {

                BaseFragment fragment = (BaseFragment) object;
                // A fragment that is not yet ready stays unmarked, so the check runs again on the
                // next setPrimaryItem call for this position.
                if (fragment.isReadyToFetchObjectData()) {
                    // Marked before the call, so the mark stays set even if fetchObjectData
                    // throws.
                    mModuleFragmentsState.put(position, true);
                    fragment.fetchObjectData();
                }
            }
        }

    }

}
