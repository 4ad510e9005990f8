/*
 * Decides what a back press does from the back stacks of a child and an optional parent fragment
 * manager. The parent stack is popped first, then the child stack when it holds more than one
 * entry; otherwise the press either exits or notifies. Exit takes two presses within five seconds
 * and is posted as an EventBus event; the first press shows a toast.
 */
package com.calvezo.pcgeek.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import com.calvezo.pcgeek.utils.events.AppEvent;
import com.calvezo.pcgeek.utils.events.BusEvent;

/**
 * Back-press handling over a child and a parent fragment manager. currentPage, the main pager's
 * page, is static, so every handler shares it.
 */
public class BackPressHandler implements Callback2 {

    private androidx.fragment.app.FragmentManager fragmentManager;
    private androidx.fragment.app.FragmentManager parentFragmentManager;
    private Context context;
    public static int currentPage = 0;

    public BackPressHandler(androidx.fragment.app.FragmentManager parentFragmentManager, androidx.fragment.app.FragmentManager fragmentManager, Context context) {
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.parentFragmentManager = parentFragmentManager;
    }

    @Override
    public void onComplete() {
        int fragmentStackCount = fragmentManager.getBackStackEntryCount();
        // A null parent manager counts as an empty stack, so only the child manager decides.
        int parentFragmentStackCount = parentFragmentManager != null ? parentFragmentManager.getBackStackEntryCount() : 0;

        if (fragmentStackCount == 0 && parentFragmentStackCount == 0) {
            // On any page but the first, back sends ROOT_BACK_PRESSED instead of the double-press
            // prompt.
            if (currentPage == 0) {
                handleBackPress(context);
            } else {
                EventBus.getDefault().post(AppEvent.ROOT_BACK_PRESSED);
            }
        } else if (parentFragmentStackCount > 0) {

            // Parent entries are popped before any child entry, even when the child stack is
            // deeper.
            parentFragmentManager.popBackStack();

        } else if (fragmentStackCount > 1 && parentFragmentStackCount == 0) {

            List<Fragment> fragmentsList = fragmentManager.getFragments();

            if (!AppUtils.isListEmpty(fragmentsList)) {

                int fragmentListSize = fragmentsList.size();

                for (Fragment fragment: fragmentsList) {
                }
            }

            // Pops the top child entry. The last child entry is kept; a press with exactly one
            // left falls to the exit prompt below.
            fragmentManager.popBackStack();

        } else {
            handleBackPress(context);
        }
    }

    /**
     * Time of the last press that showed the prompt, in epoch milliseconds, kept per handler. It
     * starts at 0, so the first press shows the toast.
     */
    long lastBackPressTime;

    private void handleBackPress(Context context) {
        long currentBackPressTime = System.currentTimeMillis();
        // Example: a prompt at t=1000 and a press at t=4000 are 3000 ms apart, so exit is posted.
        // A press at t=7000 instead (6000 ms later) shows the toast again and resets the time.
        if (currentBackPressTime - lastBackPressTime > 5000) {
            Toast.makeText(context, "Press back again to exit", Toast.LENGTH_LONG).show();
            lastBackPressTime = currentBackPressTime;
        } else {
            BusEvent exitEvent = new BusEvent("event.end.app", true, null);
            EventBus.getDefault().post(exitEvent);
        }
    }
}
