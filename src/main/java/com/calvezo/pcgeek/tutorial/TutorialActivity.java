/*
 * Shows a swipeable onboarding pager of six fragment pages, the last an empty layout, with a row
 * of dot indicators, Skip, Next and Done buttons and a parallax page transformer. The page-change
 * listener drives the flow: it switches the buttons on the last real page and clears the pager
 * background while swiping toward the empty page. On reaching the empty page it calls
 * finishTutorial, which opens MainActivity after 300 ms and closes this activity. onCreate also
 * records a marker in the Paper book common. The dots are created once in setupIndicators and must
 * exist before updateIndicators reads them by index.
 */
package com.calvezo.pcgeek.tutorial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.ui.MainActivity;

import io.paperdb.Paper;

public class TutorialActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.pager)
    ViewPager mViewPager;
    @BindView(R.id.skip)
    Button mSkip;
    @BindView(R.id.done)
    Button mDone;
    @BindView(R.id.next)
    Button mNext;
    private TutorialPagerAdapter adapter;
    private LinearLayout circles;
    /**
     * Tracks the colour last applied, so onPageScrolled, which fires on every scroll frame, sets
     * the background only when it changes.
     */
    private boolean backgroundVisible = true;
    private Handler handler = new Handler();
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            // Clear the background while swiping towards the last (empty) page
            if (position == (adapter.getCount() - 2) && positionOffset > 0f) {
                // With six pages this is position 4 with a positive offset, meaning the empty page
                // 5 is sliding into view.
                if (backgroundVisible) {
                    mViewPager.setBackgroundColor(Color.TRANSPARENT);
                    backgroundVisible = false;
                }
            } else {
                if (!backgroundVisible) {
                    mViewPager.setBackgroundColor(ContextCompat.getColor(TutorialActivity.this, R.color.my_primary_text));
                    backgroundVisible = true;
                }
            }
        }

        @Override
        public void onPageSelected(final int position) {
            updateIndicators(position);
            // With six pages, position 4 shows only Done, positions 0 to 3 show Skip and Next, and
            // position 5, the empty page, ends the tutorial.
            if (position == (adapter.getCount() - 2)) {
                mSkip.setVisibility(View.GONE);
                mNext.setVisibility(View.GONE);
                mDone.setVisibility(View.VISIBLE);
            } else if (position < (adapter.getCount() - 2)) {
                mSkip.setVisibility(View.VISIBLE);
                mNext.setVisibility(View.VISIBLE);
                mDone.setVisibility(View.GONE);
            } else if (position == (adapter.getCount() - 1)) {
                finishTutorial();
            }
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // KitKat is API 19, the first level that offers FLAG_TRANSLUCENT_STATUS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // Stores Y under key.tutorial.write in the Paper book common; the exist check means it is
        // written only on the first visit to this screen.
        if (!Paper.book("common").exist("key.tutorial.write"))
            Paper.book("common").write("key.tutorial.write", "Y");

        setContentView(R.layout.activity_tutorial);
        ButterKnife.bind(this);

        // The order of these calls sets positions 0 to 5; the listener and the indicators both
        // assume the empty layout stays last.
        adapter = new TutorialPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(TutorialFragment.newInstance(R.layout.frg_tut_welcome));
        adapter.addFragment(TutorialFragment.newInstance(R.layout.frg_tut_builds));
        adapter.addFragment(TutorialFragment.newInstance(R.layout.frg_tut_benchmarks));
        adapter.addFragment(TutorialFragment.newInstance(R.layout.frg_tut_news));
        adapter.addFragment(TutorialFragment.newInstance(R.layout.frg_add_missing));
        adapter.addFragment(TutorialFragment.newInstance(R.layout.empty_layout));

        mViewPager.setAdapter(adapter);
        // Passing true reverses the drawing order, so the page on the left draws above its
        // neighbour while ParallaxTransformer moves them.
        mViewPager.setPageTransformer(true, new ParallaxTransformer());
        mViewPager.addOnPageChangeListener(pageChangeListener);
        setupIndicators();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing listeners and pending posts keeps a queued finishTutorial from starting
        // MainActivity after this activity is gone.
        if (mViewPager != null)
            mViewPager.clearOnPageChangeListeners();

        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    private void setupIndicators() {
        circles = findViewById(R.id.circles);
        final float density = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels: at density 2.0, 5 * 2.0 + 0.5 = 10.5, cast to 10; at density
        // 1.5, 7.5 + 0.5 = 8.
        final int margin = (int) ((5 * density) + 0.5f); // +0.5f for rounding

        // One indicator per page, excluding the last (empty) page
        for (int i = 0; i < adapter.getCount() - 1; i++) {
            final ImageView indicator = new ImageView(this);
            indicator.setImageResource(R.mipmap.ic_swipe_indicator_white_18dp);
            indicator.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            indicator.setAdjustViewBounds(true);
            indicator.setPadding(margin, 0, margin, 0);
            circles.addView(indicator);
        }
        // Highlights the first dot for the page the pager opens on.
        updateIndicators(0);
    }

    private void updateIndicators(final int position) {
        if (position < adapter.getCount()) {
            // The loop stops at count - 1, matching the five dots created, so getChildAt stays in
            // range; on the empty page 5 no index equals the position, and every dot turns
            // transparent.
            for (int i = 0; i < adapter.getCount() - 1; i++) {
                final ImageView indicator = (ImageView) circles.getChildAt(i);
                if (i == position) {
                    indicator.setColorFilter(ContextCompat.getColor(this, R.color.text_selected));
                } else {
                    indicator.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
                }
            }
        }
    }

    private void finishTutorial() {
        final Intent intent = new Intent(this, MainActivity.class);

        if (handler == null) handler = new Handler();
        // Waits 300 ms before switching activities; the fade transition is applied right after
        // finish.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent);
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }, 300);
    }

    @Override
    public void onBackPressed() {
        // Back steps to the previous page and leaves the activity only from page 0.
        if (mViewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onClick(final View v) {
        // Done and Skip both end the tutorial at once, while Next advances one page with smooth
        // scrolling.
        switch (v.getId()) {
            case R.id.done:
            case R.id.skip:
                finishTutorial();
                break;
            case R.id.next:
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1), true);
                break;
        }
    }

    private class ParallaxTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            // position is the page's offset from the centre in page widths: 0 is the page on
            // screen, -1 is one page left and 1 is one page right.
            int pageWidth = view.getWidth();

            View frontLayer = view.findViewById(R.id.welcome_fragment);
            View frontHeading = view.findViewById(R.id.heading);
            View frontBottom = view.findViewById(R.id.content);
            View backLayer1 = view.findViewById(R.id.img_builds);
            View backLayer2 = view.findViewById(R.id.img_price_comparison);
            View backLayer3 = view.findViewById(R.id.img_branch);
            View backLayer4 = view.findViewById(R.id.img_shop_n_earn);

            // For a page partly on screen, translating by -position widths cancels the pager's own
            // slide, so the page stays in place and only its children move.
            if (0 <= position && position < 1) {
                view.setTranslationX(pageWidth * -position);
            }
            if (-1 < position && position < 0) {
                view.setTranslationX(pageWidth * -position);
            }

            // Example with width 1080 and position 0.5: heading and content move 540 px, the
            // background images move (1080 / 2) * 0.5 = 270 px, half as far, which gives the
            // parallax, and all fade to alpha 0.5. Each view is null-checked because a page layout
            // holds only some of them.
            if (position != 0) {

                if (frontLayer != null) {
                    frontLayer.setAlpha(1 - Math.abs(position));
                }

                if (frontHeading != null) {
                    frontHeading.setTranslationX(pageWidth * position);
                    frontHeading.setAlpha(1 - Math.abs(position));
                }

                if (frontBottom != null) {
                    frontBottom.setTranslationX(pageWidth * position);
                    frontBottom.setAlpha(1 - Math.abs(position));
                }

                if (backLayer1 != null) {
                    backLayer1.setTranslationX((pageWidth / 2) * position);
                    backLayer1.setAlpha(1 - Math.abs(position));
                }

                if (backLayer2 != null) {
                    backLayer2.setTranslationX((pageWidth / 2) * position);
                    backLayer2.setAlpha(1 - Math.abs(position));
                }

                if (backLayer3 != null) {
                    backLayer3.setTranslationX((pageWidth / 2) * position);
                    backLayer3.setAlpha(1 - Math.abs(position));
                }

                if (backLayer4 != null) {
                    backLayer4.setTranslationX((pageWidth / 2) * position);
                    backLayer4.setAlpha(1 - Math.abs(position));
                }
            }
        }
    }
}
