/*
 * Lists component requests as bulletin cards showing date, type, name, price, benchmark, a status
 * text, a status stamp image and optional remarks. bindItemHolder reads the request and its
 * product, then maps the status string through getStatusText and getStatusStamp. Both helpers
 * switch on the string's hashCode and then confirm with equals before choosing a branch.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.ComponentRequest;
import com.calvezo.pcgeek.utils.AppUtils;

import java.util.ArrayList;

public class BulletinRecyclerAdapter extends RecyclerView.Adapter {
    private ArrayList<ComponentRequest> bulletins;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemHolder((BulletinRViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public BulletinRecyclerAdapter(ArrayList<ComponentRequest> arrayList, Context context) {
        this.bulletins = arrayList;
        this.context = context;
    }

    public BulletinRViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        return new BulletinRViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_bulletin_item, viewGroup, false), this.bulletins, this.context);
    }

    /**
     * Nothing is bound when the request or its product is null, so every later line can read
     * product fields without further checks.
     */
    public void bindItemHolder(BulletinRViewHolder bulletinRViewHolder, int i) {
        ComponentRequest componentRequest = this.bulletins.get(i);
        if (componentRequest == null || componentRequest.product == null) {
            return;
        }
        AppUtils.setTextOrEmpty(bulletinRViewHolder.date_time_ctv, componentRequest.createdOn);
        AppUtils.setTextOrEmpty(bulletinRViewHolder.type_ctv, componentRequest.product.type);
        AppUtils.setTextOrEmpty(bulletinRViewHolder.name_ctv, componentRequest.product.marketName);
        // The product's currency and price are joined with one space, for example "EUR" and "350"
        // give "EUR 350".
        AppUtils.setTextOrEmpty(bulletinRViewHolder.price_ctv, componentRequest.product.currency + " " + componentRequest.product.price);
        AppUtils.setTextOrEmpty(bulletinRViewHolder.status_ctv, getStatusText(componentRequest.status));
        AppUtils.setTextOrEmpty(bulletinRViewHolder.bench_ctv, componentRequest.product.benchmark);
        bulletinRViewHolder.status_iv.setImageResource(getStatusStamp(componentRequest.status));
        // The remarks block is hidden when there are no remarks.
        if (AppUtils.isNullOrEmpty(componentRequest.remarks)) {
            bulletinRViewHolder.remarks_ll.setVisibility(View.GONE);
        } else {
            bulletinRViewHolder.remarks_ll.setVisibility(View.VISIBLE);
        }
        AppUtils.setTextOrEmpty(bulletinRViewHolder.remarks_ctv, componentRequest.remarks);
    }

    /**
     * The status must be non-null because hashCode is called on it directly. Only the rejected and
     * passed keys have their own text; any other value, including the under-review key, falls to
     * the under_review string.
     */
    private String getStatusText(String str) {
        // 65535 is the char that means no match; it stays when no case is hit or when equals fails
        // after a matching hash, and it leads to the default branch.
        char c = 65535;
        switch (str.hashCode()) {
            case -1291063117:
                if (str.equals("bulletin.status.rejected")) {
                    c = 0;
                    break;
                }
                break;
            case -8383003:
                if (str.equals("bulletin.status.passed")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return this.context.getString(R.string.rejected);
            case 2:
                return this.context.getString(R.string.passed);
            default:
                return this.context.getString(R.string.under_review);
        }
    }

    /**
     * Unlike getStatusText, this one also recognises the under-review key, and each of the three
     * known keys maps to its own stamp image.
     */
    private int getStatusStamp(String str) {
        char c = 65535;
        switch (str.hashCode()) {
            case -1291063117:
                if (str.equals("bulletin.status.rejected")) {
                    c = 0;
                    break;
                }
                break;
            case -997805853:
                if (str.equals("bulletin.status.under.review")) {
                    c = 1;
                    break;
                }
                break;
            case -8383003:
                if (str.equals("bulletin.status.passed")) {
                    c = 2;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                return R.mipmap.rejected_stamp;
            case 1:
                return R.mipmap.under_review_stamp;
            case 2:
                return R.mipmap.passed_stamp;
            // An unrecognised status yields resource id 0 instead of any stamp.
            default:
                return 0;
        }
    }

    @Override
    public int getItemCount() {
        if (AppUtils.isListEmpty(this.bulletins)) {
            return 0;
        }
        return this.bulletins.size();
    }
}
