/*
 * Shows the about screen. After binding its views it sets a fixed version label, draws a blurred
 * copy of a bundled background image into blurIV, and loads the logo with Glide. It then makes
 * itself the click listener for the like, help, share and privacy-policy views. onClick routes
 * each tap by view id: like, help and share go to Play Store, feedback or share helpers in
 * AppUtils, and the privacy policy opens in a browser.
 */
package com.calvezo.pcgeek.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.auth.FirebaseUser;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.custom_views.BitmapBlurrer;
import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.utils.AppUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.like_iv)
	ImageView likeIV;
	@BindView(R.id.help_iv)
	ImageView helpIV;
	@BindView(R.id.share_iv)
	ImageView shareIV;
	@BindView(R.id.image_blur_iv)
	ImageView blurIV;
	@BindView(R.id.app_version_tv)
	TextView app_version_tv;
	@BindView(R.id.logo_iv)
	ImageView logo_iv;
	@BindView(R.id.privacy_policy_tv)
	TextView privacy_policy_tv;

	FirebaseUser currentUser;
	UserProfile userProfile;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Must come after setContentView, because the binder looks the views up in the inflated
		// layout, and a required view that is missing throws.
		ButterKnife.bind(this);
		currentUser = AuthManager.getInstance().getCurrentUser();
		userProfile = UserSession2.getInstance().getUser();
		initLayout();
		app_version_tv.setText("v1.4.0");
		Bitmap background = BitmapFactory.decodeResource(this.getResources(), R.mipmap.game_background);
		// BitmapBlurrer takes the full decoded background and the application context, and
		// setBlurredBackground puts its result into blurIV.
		BitmapBlurrer bitmapBlurrer = new BitmapBlurrer(background, this.getApplicationContext(), 15);
		bitmapBlurrer.setBlurredBackground(blurIV);

		likeIV.setOnClickListener(this);
		helpIV.setOnClickListener(this);
		privacy_policy_tv.setOnClickListener(this);
		shareIV.setOnClickListener(this);

		Glide.with(this)
						.load(R.mipmap.robot_upscale)
						.into(logo_iv);
	}

	private void initLayout() {

	}

	/**
	 * Ids without a case fall through the switch and do nothing.
	 */
	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back_about:
				finish();
				break;
			case R.id.like_iv:
				AppUtils.openPlayStore(this, "Please Give Good rating :)");
				break;
			case R.id.privacy_policy_tv:
				openPrivacyPolicy();
				break;
			case R.id.help_iv:
				AppUtils.sendFeedback(this);
				break;
			case R.id.share_iv:
				AppUtils.shareApp(this);
				break;
		}
	}

	private void openPrivacyPolicy() {
		// If no app can handle ACTION_VIEW for the URI, startActivity throws
		// ActivityNotFoundException. It is caught here, and a toast is shown instead of crashing.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://policy.example/privacy"));
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "You must install a internet browser application to view privacy policy.", Toast.LENGTH_SHORT).show();
		}
	}
}
