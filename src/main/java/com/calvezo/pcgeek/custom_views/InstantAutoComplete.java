/*
 * An AutoCompleteTextView that opens its suggestion list as soon as it gains focus. The searchable
 * flag decides both whether typed text filters the list and whether the soft keyboard is hidden on
 * focus, so a non-searchable field acts as a pick-from-list control.
 */
package com.calvezo.pcgeek.custom_views;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.calvezo.pcgeek.utils.AppUtils;

public class InstantAutoComplete extends AppCompatAutoCompleteTextView {
    private boolean fieldValidated = true;

    private boolean searchable;

    public InstantAutoComplete(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setFieldValidated(boolean fieldValidated) {
        this.fieldValidated = fieldValidated;
    }

    /**
     * Returning the flag instead of comparing the text length with the threshold means a
     * searchable field filters on every change, even when empty, and a non-searchable field never
     * filters.
     */
    @Override
    public boolean enoughToFilter() {
        return searchable;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);


            if (focused) {
                try {
                    showDropDown();
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                if (!isSearchable()) {
                    //hide keyboard for non search field
                    AppUtils.hideKeyboard(this, getContext());
                }
            }
    }




    public boolean isSearchable() {
        return searchable;
    }

    public void setSearchable(boolean searchable) {
        this.searchable = searchable;
    }
}
