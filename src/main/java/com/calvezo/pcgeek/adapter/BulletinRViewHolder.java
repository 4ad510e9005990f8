/*
 * Holds the nine views of one component request row, bound with ButterKnife, and gives onClick the
 * same 300 ms tap debounce used by the other holders in this package.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.ComponentRequest;
import com.calvezo.pcgeek.utils.views.CustomTextView;

import java.util.ArrayList;

public class BulletinRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.price_ctv)
    CustomTextView price_ctv;
    @BindView(R.id.remarks_ctv)
    CustomTextView remarks_ctv;
    @BindView(R.id.bench_ctv)
    CustomTextView bench_ctv;
    @BindView(R.id.status_ctv)
    CustomTextView status_ctv;
    @BindView(R.id.name_ctv)
    CustomTextView name_ctv;
    @BindView(R.id.type_ctv)
    CustomTextView type_ctv;
    @BindView(R.id.date_time_ctv)
    CustomTextView date_time_ctv;
    @BindView(R.id.remarks_ll)
    LinearLayout remarks_ll;
    @BindView(R.id.status_iv)
    ImageView status_iv;
    /**
     * Starts at construction time, so a tap within 300 ms of the holder being created is dropped.
     */
    private long lastClickTime = System.currentTimeMillis();

    public BulletinRViewHolder(View view, ArrayList<ComponentRequest> requests, Context context) {
        super(view);

        ButterKnife.bind(this, view);

    }

    @Override
    public void onClick(View view) {
        long clickTime = System.currentTimeMillis();
        // Example: taps at 1000 ms and 1250 ms leave lastClickTime at 1000.
        if (clickTime - lastClickTime < 300) {
            return;
        }
        lastClickTime = clickTime;
        getAdapterPosition();

        switch (view.getId()) {
        }
    }
}
