// Stand-in for expandable-recycler-view's OnGroupClickListener (the library is not served here):
// how a group row's click reaches the adapter.
package com.thoughtbot.expandablerecyclerview.listeners;

public interface OnGroupClickListener {
    /** Returns whether the click toggled a group. */
    boolean onGroupClick(int flatPosition);
}
