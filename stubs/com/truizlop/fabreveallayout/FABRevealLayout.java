// Stand-in for FABRevealLayout (the library is not served here): a RelativeLayout whose three
// children are, in order, a FloatingActionButton, the main view and the secondary view. A click on
// the button shows the secondary view in place of the main view and the button;
// revealMainView() switches back. The secondary view starts hidden. No animation.
package com.truizlop.fabreveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FABRevealLayout extends RelativeLayout {
    private FloatingActionButton button;
    private View mainView;
    private View secondaryView;

    public FABRevealLayout(Context context) {
        super(context);
    }

    public FABRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUp();
    }

    public void revealMainView() {
        setUp();
        secondaryView.setVisibility(GONE);
        mainView.setVisibility(VISIBLE);
        button.setVisibility(VISIBLE);
    }

    private void revealSecondaryView() {
        mainView.setVisibility(GONE);
        button.setVisibility(GONE);
        secondaryView.setVisibility(VISIBLE);
    }

    private void setUp() {
        if (button != null) {
            return;
        }
        if (getChildCount() != 3 || !(getChildAt(0) instanceof FloatingActionButton)) {
            throw new IllegalStateException("FABRevealLayout needs exactly a FloatingActionButton, a main view and a secondary view, in that order");
        }
        button = (FloatingActionButton) getChildAt(0);
        mainView = getChildAt(1);
        secondaryView = getChildAt(2);
        secondaryView.setVisibility(GONE);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                revealSecondaryView();
            }
        });
    }
}
