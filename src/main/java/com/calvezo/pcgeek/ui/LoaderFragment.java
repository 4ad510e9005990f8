/*
 * Switches a list screen between three states, loading, content and error, with show keeping
 * exactly one of the three views visible. The views are looked up before super.createView binds
 * and registers the fragment, so they are already set when the first bus event can arrive.
 */
package com.calvezo.pcgeek.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvezo.pcgeek.R;

/**
 * A list screen (fragment_builds) that shows one of its loader, content and error views.
 */
public class LoaderFragment extends BaseFragment2 {
    private View loaderView;
    private View contentView;
    private View errorView;
    private TextView errorText;

    @Override
    protected View createView(Context context, View view) {
        loaderView = view.findViewById(R.id.progress_ll);
        contentView = view.findViewById(R.id.list_rv);
        errorView = view.findViewById(R.id.error_ll);
        errorText = view.findViewById(R.id.error_msg_tv);
        return super.createView(context, view);
    }

    public void showLoader() {
        show(loaderView);
    }

    public void showContentView() {
        show(contentView);
    }

    public void showErrorView() {
        show(errorView);
    }

    /**
     * The message goes on the error view, whose retry loads again.
     */
    @Override
    public void showErrorMessage(String message) {
        errorText.setText(message);
        showErrorView();
    }

    private void show(View shown) {
        // Each call hides the other two views, so states never overlap; for example, showLoader
        // after an error hides the error view.
        for (View view : new View[]{loaderView, contentView, errorView}) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
    }
}
