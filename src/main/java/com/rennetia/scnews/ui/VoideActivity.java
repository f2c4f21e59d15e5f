/*
 * Plays a video from the URL in the "video" extra as soon as the views exist. One button toggles
 * between pause and resume.
 */
package com.rennetia.scnews.ui;

import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.rennetia.scnews.base.BaseFragmentActivity;
import com.rennetia.scnews.widgets.actionbar.CustomActionBar;
import com.rennetia.zhcy.R;

/**
 * Plays the "video" extra's URL; the play button pauses and resumes it.
 */
public class VoideActivity extends BaseFragmentActivity {

	private VideoView videoView;

	@Override
	protected void setContentView() {
		setContentView(R.layout.voide_layout);
	}

	@Override
	protected void initializeActionBar() {
		CustomActionBar actionBar = (CustomActionBar) findViewById(R.id.actionBar);
		actionBar.setActionBarListener(this);
		actionBar.setLeftImage(R.drawable.back_icon);
	}

	@Override
	protected void initializeViews() {
		videoView = (VideoView) findViewById(R.id.videoview);
		findViewById(R.id.play_btn).setOnClickListener(this);
	}

	@Override
	protected void initializeData() {
		// This runs after initializeViews, so videoView is already set, and playback starts
		// without waiting for a tap.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video")));
		videoView.start();
	}

	@Override
	public void onClick(View v) {
		// Tapping while playing pauses; tapping at any other time starts playback again.
		if (videoView.isPlaying()) {
			videoView.pause();
		} else {
			videoView.start();
		}
	}

	@Override
	public void onActionBarClick(View v) {
		finish();
	}
}
