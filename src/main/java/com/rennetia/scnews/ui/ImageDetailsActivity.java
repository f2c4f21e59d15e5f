/*
 * Gallery for one article. The ArticleEntity arrives serialized in the "entity" extra and is read
 * in setContentView so that initializeViews can use it. Each image URL becomes one pager page,
 * built when the pager asks for it. A page listener keeps the counter text in step with the
 * selected page.
 */
package com.rennetia.scnews.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.entiy.ArticleEntity;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;

/**
 * 图集: the "entity" extra's images in a pager, with its title, summary and a page counter.
 */
public class ImageDetailsActivity extends BaseFragmentActivity {

	private ArticleEntity entity;
	private TextView pageText;

	@Override
	protected void setContentView() {
		setContentView(R.layout.image_details);
		// Read before initializeViews. The extra must be present and carry imageTitle, which the
		// pager and the counter read directly.
		entity = (ArticleEntity) getIntent().getSerializableExtra("entity");
	}

	@Override
	protected void initializeActionBar() {
		CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setLeftImage(R.drawable.back_icon);
	}

	@Override
	protected void initializeViews() {
		((TextView) findViewById(R.id.image_title)).setText(entity.title);
		((TextView) findViewById(R.id.image_des)).setText(entity.summary);
		pageText = (TextView) findViewById(R.id.page_text);
		final String[] images = entity.imageTitle;
		// The pager opens on its first page, so the counter starts at 1 of the total.
		pageText.setText("1/" + images.length);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Each page is a new ImageView loaded by URL. The view itself is returned as the
				// page key, which isViewFromObject compares by identity and destroyItem removes
				// from the container.
				ImageView image = new ImageView(ImageDetailsActivity.this);
				ImageLoader.getInstance().displayImage(images[position], image);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are zero-based: with 5 images, selecting position 2 shows "3/5".
				pageText.setText((position + 1) + "/" + images.length);
			}
		});
	}

	@Override
	protected void initializeData() {
	}

	@Override
	public void onActionBarClick(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
	}
}
