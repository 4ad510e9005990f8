/*
 * Fills each view field of BuildsRViewHolder from its inflated row layout and clears those fields
 * again. ButterKnife.bind in the holder creates this class, whose constructor looks up every id in
 * the source view with Utils.findRequiredViewAsType; that call throws when a view is missing or
 * has another type, and the quoted field description appears in the error. unbind drops the holder
 * reference, then nulls every field the constructor set, and throws on a second call. The fields
 * set in both methods must match the holder's @BindView fields one for one.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;
import com.like.LikeButton;

public class BuildsRViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are written; a null value marks these bindings as already cleared.
     */
    private BuildsRViewHolder target;

    /**
     * The holder's bound fields are package-private or public, so this class can assign them
     * directly from the same package.
     */
    public BuildsRViewHolder_ViewBinding(BuildsRViewHolder target, View source) {
        this.target = target;
        // like_iv and share_iv are bound here, even though the holder attaches no listener to
        // them.
        target.like_iv = Utils.findRequiredViewAsType(source, R.id.like_iv, "field 'like_iv'", LikeButton.class);
        target.share_iv = Utils.findRequiredViewAsType(source, R.id.share_iv, "field 'share_iv'", LikeButton.class);
        target.customize_ll = Utils.findRequiredViewAsType(source, R.id.customize_ll, "field 'customize_ll'", LinearLayout.class);
        target.view_flipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'view_flipper'", ViewFlipper.class);
        target.header_tv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'header_tv'", CustomTextView.class);
        target.delete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
        target.price_tv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'price_tv'", CustomTextView.class);
        target.prices_tv = Utils.findRequiredViewAsType(source, R.id.prices_tv, "field 'prices_tv'", TextView.class);
        // Six benchmark groups follow (cpu, gpu, ram, mbd, hdd and hdd_sec), each bound as an
        // icon, a name text, a score text and a RoundCornerProgressBar.
        target.bench_cpu_icon_iv = Utils.findRequiredViewAsType(source, R.id.bench_cpu_icon_iv, "field 'bench_cpu_icon_iv'", ImageView.class);
        target.bench_cpu_name_tv = Utils.findRequiredViewAsType(source, R.id.bench_cpu_name_tv, "field 'bench_cpu_name_tv'", TextView.class);
        target.bench_cpu_score_tv = Utils.findRequiredViewAsType(source, R.id.bench_cpu_score_tv, "field 'bench_cpu_score_tv'", TextView.class);
        target.bench_cpu_progress = Utils.findRequiredViewAsType(source, R.id.bench_cpu_progress, "field 'bench_cpu_progress'", RoundCornerProgressBar.class);
        target.bench_gpu_icon_iv = Utils.findRequiredViewAsType(source, R.id.bench_gpu_icon_iv, "field 'bench_gpu_icon_iv'", ImageView.class);
        target.bench_gpu_name_tv = Utils.findRequiredViewAsType(source, R.id.bench_gpu_name_tv, "field 'bench_gpu_name_tv'", TextView.class);
        target.bench_gpu_score_tv = Utils.findRequiredViewAsType(source, R.id.bench_gpu_score_tv, "field 'bench_gpu_score_tv'", TextView.class);
        target.bench_gpu_progress = Utils.findRequiredViewAsType(source, R.id.bench_gpu_progress, "field 'bench_gpu_progress'", RoundCornerProgressBar.class);
        target.bench_ram_icon_iv = Utils.findRequiredViewAsType(source, R.id.bench_ram_icon_iv, "field 'bench_ram_icon_iv'", ImageView.class);
        target.bench_ram_name_tv = Utils.findRequiredViewAsType(source, R.id.bench_ram_name_tv, "field 'bench_ram_name_tv'", TextView.class);
        target.bench_ram_score_tv = Utils.findRequiredViewAsType(source, R.id.bench_ram_score_tv, "field 'bench_ram_score_tv'", TextView.class);
        target.bench_ram_progress = Utils.findRequiredViewAsType(source, R.id.bench_ram_progress, "field 'bench_ram_progress'", RoundCornerProgressBar.class);
        target.bench_mbd_icon_iv = Utils.findRequiredViewAsType(source, R.id.bench_mbd_icon_iv, "field 'bench_mbd_icon_iv'", ImageView.class);
        target.bench_mbd_name_tv = Utils.findRequiredViewAsType(source, R.id.bench_mbd_name_tv, "field 'bench_mbd_name_tv'", TextView.class);
        target.bench_mbd_score_tv = Utils.findRequiredViewAsType(source, R.id.bench_mbd_score_tv, "field 'bench_mbd_score_tv'", TextView.class);
        target.bench_mbd_progress = Utils.findRequiredViewAsType(source, R.id.bench_mbd_progress, "field 'bench_mbd_progress'", RoundCornerProgressBar.class);
        target.bench_hdd_icon_iv = Utils.findRequiredViewAsType(source, R.id.bench_hdd_icon_iv, "field 'bench_hdd_icon_iv'", ImageView.class);
        target.bench_hdd_name_tv = Utils.findRequiredViewAsType(source, R.id.bench_hdd_name_tv, "field 'bench_hdd_name_tv'", TextView.class);
        target.bench_hdd_score_tv = Utils.findRequiredViewAsType(source, R.id.bench_hdd_score_tv, "field 'bench_hdd_score_tv'", TextView.class);
        target.bench_hdd_progress = Utils.findRequiredViewAsType(source, R.id.bench_hdd_progress, "field 'bench_hdd_progress'", RoundCornerProgressBar.class);
        target.bench_hdd_sec_icon_iv = Utils.findRequiredViewAsType(source, R.id.bench_hdd_sec_icon_iv, "field 'bench_hdd_sec_icon_iv'", ImageView.class);
        target.bench_hdd_sec_name_tv = Utils.findRequiredViewAsType(source, R.id.bench_hdd_sec_name_tv, "field 'bench_hdd_sec_name_tv'", TextView.class);
        target.bench_hdd_sec_score_tv = Utils.findRequiredViewAsType(source, R.id.bench_hdd_sec_score_tv, "field 'bench_hdd_sec_score_tv'", TextView.class);
        target.bench_hdd_sec_progress = Utils.findRequiredViewAsType(source, R.id.bench_hdd_sec_progress, "field 'bench_hdd_sec_progress'", RoundCornerProgressBar.class);
        target.over_all_score_tv = Utils.findRequiredViewAsType(source, R.id.over_all_score_tv, "field 'over_all_score_tv'", CustomTextView.class);
        // The view id build_details_tv goes into the field total_items_tv, and the description
        // string names the field, so a lookup failure reports total_items_tv rather than the id.
        target.total_items_tv = Utils.findRequiredViewAsType(source, R.id.build_details_tv, "field 'total_items_tv'", CustomTextView.class);
        target.bench_parent_ll = Utils.findRequiredViewAsType(source, R.id.bench_parent_ll, "field 'bench_parent_ll'", LinearLayout.class);
    }

    /**
     * Nulls the fields in the same set the constructor assigned; a field added to one method must
     * also be added to the other.
     */
    @Override
    public void unbind() {
        // A local copy lets the fields be cleared after this.target has been set to null.
        BuildsRViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing the reference first makes any later unbind call hit the
            // IllegalStateException above.
            this.target = null;
            // Nulling each field drops the holder's references to the row's views once unbind has
            // run.
            target.like_iv = null;
            target.share_iv = null;
            target.customize_ll = null;
            target.view_flipper = null;
            target.header_tv = null;
            target.delete_iv = null;
            target.price_tv = null;
            target.prices_tv = null;
            target.bench_cpu_icon_iv = null;
            target.bench_cpu_name_tv = null;
            target.bench_cpu_score_tv = null;
            target.bench_cpu_progress = null;
            target.bench_gpu_icon_iv = null;
            target.bench_gpu_name_tv = null;
            target.bench_gpu_score_tv = null;
            target.bench_gpu_progress = null;
            target.bench_ram_icon_iv = null;
            target.bench_ram_name_tv = null;
            target.bench_ram_score_tv = null;
            target.bench_ram_progress = null;
            target.bench_mbd_icon_iv = null;
            target.bench_mbd_name_tv = null;
            target.bench_mbd_score_tv = null;
            target.bench_mbd_progress = null;
            target.bench_hdd_icon_iv = null;
            target.bench_hdd_name_tv = null;
            target.bench_hdd_score_tv = null;
            target.bench_hdd_progress = null;
            target.bench_hdd_sec_icon_iv = null;
            target.bench_hdd_sec_name_tv = null;
            target.bench_hdd_sec_score_tv = null;
            target.bench_hdd_sec_progress = null;
            target.over_all_score_tv = null;
            target.total_items_tv = null;
            target.bench_parent_ll = null;
        }
    }
}
