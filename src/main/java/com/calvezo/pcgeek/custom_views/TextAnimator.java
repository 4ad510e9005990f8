/*
 * Cycles a TextView through an array of strings: an exit animation on the current text, then the
 * next string with an enter animation, then a pause of delayMillis before the next exit. start
 * shows texts[0], wires both listeners and begins the first exit at once or 500 ms after a click.
 * From there the two listeners drive each other through the shared cycleIndex until the exit after
 * the last string ends, when onCycleComplete fires.
 */
package com.calvezo.pcgeek.custom_views;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class TextAnimator<T extends TextView> {
    private T textView;
    private Animation enterAnimation;
    private Animation exitAnimation;
    private String[] texts;
    private CycleListener listener;
    private int cycleIndex;
    /**
     * Pause in milliseconds between the end of an enter animation and the next exit;
     * startWithDelay overwrites it.
     */
    private long delayMillis=2000;
    /**
     * Set by the first click so further clicks do nothing; only stop clears it, so after a cycle
     * ends the view ignores clicks until stop is called.
     */
    private boolean clickPending;

    private boolean startImmediately;


    public TextAnimator(Context context, String[] texts, int animationEnterResId
            , int animationExitResId, CycleListener listener) {

        this.texts = texts;
        enterAnimation = AnimationUtils.loadAnimation(context, animationEnterResId);
        exitAnimation = AnimationUtils.loadAnimation(context, animationExitResId);
        this.listener = listener;
    }


    /**
     * texts must hold at least one string, since texts[0] is read here before
     * setupAnimationListeners checks the length.
     */
    public void start(final T view) {
        if (view == null) {
            return;
        }
        textView = view;
        view.setText(texts[0]);
        setupAnimationListeners();
        // startImmediately stays in its field, so a later plain start call still skips the click
        // wait if an earlier startWithDelayAndFlag set it.
        if (startImmediately) {
            startExit();
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!clickPending) {
                        clickPending = true;
                        // A detached view has no Handler; the click is then absorbed by
                        // clickPending but no exit is scheduled.
                        if (view.getHandler() != null) {
                            view.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startExit();
                                }
                            }, 500);
                        }
                    }
                }
            });
        }
    }

    private void startExit() {
        // Index 0 is the text already on screen, so the increment right after starting the exit
        // makes the exit's end listener show texts[1]; startAnimation returns before the animation
        // ends, so the increment lands first.
        cycleIndex = 0;
        textView.startAnimation(exitAnimation);
        cycleIndex++;
    }

    public void startWithDelay(final T view, long delayMillis) {
        if (view == null) {
            return;
        }
        this.delayMillis = delayMillis;
        start(view);
    }

    private void setupAnimationListeners() {
        if (texts != null && texts.length > 0) {
            final int textCount = texts.length;

            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without a Handler the next exit is never posted and the cycle halts without
                    // calling the listener.
                    if (textView.getHandler() != null) {
                        textView.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                textView.startAnimation(exitAnimation);
                            }
                        }, delayMillis);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            exitAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Trace with three texts: the first exit leaves cycleIndex at 1, so texts[1]
                    // enters and it becomes 2; the next exit shows texts[2] and makes it 3; the
                    // third exit finds 3 equal to textCount and reports completion without another
                    // enter.
                    if (cycleIndex == textCount) {
                        listener.onCycleComplete();
                    } else {
                        textView.clearAnimation();
                        textView.setText(texts[cycleIndex]);
                        textView.startAnimation(enterAnimation);
                        cycleIndex++;
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void stop() {
        if (textView == null) {
            return;
        }
        cycleIndex = 0;
        clickPending = false;
        textView.clearAnimation();
        textView.setPaintFlags(textView.getPaintFlags());
        if (textView.getHandler() != null) {
            // A null token removes every pending callback and message on the view's Handler, not
            // only the delayed runnables posted by this class.
            textView.getHandler().removeCallbacksAndMessages(null);
        }
    }

    public void startWithDelayAndFlag(T textView, long delayMillis, boolean startImmediately) {
        this.startImmediately = startImmediately;
        startWithDelay(textView, delayMillis);
    }


    public interface CycleListener {
        void onCycleComplete();
    }
}
