/*
 * Shows an update prompt. It binds the layout, loads a bundled image into logo_iv with Glide, and
 * either sends a tap on the update action to the Play Store through AppUtils or closes the screen.
 */
package com.calvezo.pcgeek.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.AppUtils;

public class AppVersionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_update_action)
    TextView tv_update_action;
    @BindView(R.id.close_tv)
    TextView close_tv;
    @BindView(R.id.logo_iv)
    ImageView logo_iv;
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_verison);
        ButterKnife.bind(this);
        // The activity itself handles both taps, told apart by id in onClick.
        tv_update_action.setOnClickListener(this);
        close_tv.setOnClickListener(this);

        Glide.with(this)
                .load(R.drawable.mini_robo)
                .into(logo_iv);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_tv:
                finish();
                break;
            case R.id.tv_update_action:
                // openPlayStore gets null here, where AboutActivity passes a message string.
                AppUtils.openPlayStore(this, null);
                break;
        }
    }
}
