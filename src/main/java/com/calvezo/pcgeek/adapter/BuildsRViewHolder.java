/*
 * Holds the views of one build row in a RecyclerView list and turns taps on that row into actions.
 * The constructor binds the views with ButterKnife, keeps the shared list of Build2 items,
 * registers this holder as the click listener for prices_tv, customize_ll and delete_iv, and sets
 * the ViewFlipper animations. onClick drops taps that come within 300 ms of the last accepted one
 * and resolves the adapter position into an item of that list. It then posts a BusEvent on the
 * default EventBus for customize or delete, or flips the ViewFlipper for prices_tv. The flip state
 * is written back to the item's flipStance field, so it stays with the data rather than with this
 * recycled holder.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.views.CustomTextView;
import com.like.LikeButton;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class BuildsRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Indexed by getAdapterPosition() in onClick, so its order must match the order of the rows
     * the adapter shows.
     */
    private ArrayList<Build2> builds;
    private Context context;
    /**
     * like_iv and share_iv are bound here, but this class sets no listener on them.
     */
    @BindView(R.id.like_iv)
    LikeButton like_iv;
    @BindView(R.id.share_iv)
    LikeButton share_iv;
    @BindView(R.id.customize_ll)
    LinearLayout customize_ll;
    @BindView(R.id.view_flipper)
    ViewFlipper view_flipper;
    @BindView(R.id.header_tv)
    public CustomTextView header_tv;
    @BindView(R.id.delete_iv)
    public ImageView delete_iv;
    @BindView(R.id.price_tv)
    public CustomTextView price_tv;
    @BindView(R.id.prices_tv)
    public TextView prices_tv;

    @BindView(R.id.bench_cpu_icon_iv)
    ImageView bench_cpu_icon_iv;

    @BindView(R.id.bench_cpu_name_tv)
    public TextView bench_cpu_name_tv;

    @BindView(R.id.bench_cpu_score_tv)
    public TextView bench_cpu_score_tv;

    @BindView(R.id.bench_cpu_progress)
    public RoundCornerProgressBar bench_cpu_progress;

    @BindView(R.id.bench_gpu_icon_iv)
    public ImageView bench_gpu_icon_iv;

    @BindView(R.id.bench_gpu_name_tv)
    public TextView bench_gpu_name_tv;

    @BindView(R.id.bench_gpu_score_tv)
    public TextView bench_gpu_score_tv;

    @BindView(R.id.bench_gpu_progress)
    public RoundCornerProgressBar bench_gpu_progress;

    @BindView(R.id.bench_ram_icon_iv)
    public ImageView bench_ram_icon_iv;

    @BindView(R.id.bench_ram_name_tv)
    public TextView bench_ram_name_tv;

    @BindView(R.id.bench_ram_score_tv)
    public TextView bench_ram_score_tv;

    @BindView(R.id.bench_ram_progress)
    public RoundCornerProgressBar bench_ram_progress;

    @BindView(R.id.bench_mbd_icon_iv)
    public ImageView bench_mbd_icon_iv;

    @BindView(R.id.bench_mbd_name_tv)
    public TextView bench_mbd_name_tv;

    @BindView(R.id.bench_mbd_score_tv)
    public TextView bench_mbd_score_tv;

    @BindView(R.id.bench_mbd_progress)
    public RoundCornerProgressBar bench_mbd_progress;

    @BindView(R.id.bench_hdd_icon_iv)
    public ImageView bench_hdd_icon_iv;

    @BindView(R.id.bench_hdd_name_tv)
    public TextView bench_hdd_name_tv;

    @BindView(R.id.bench_hdd_score_tv)
    public TextView bench_hdd_score_tv;

    @BindView(R.id.bench_hdd_progress)
    public RoundCornerProgressBar bench_hdd_progress;

    @BindView(R.id.bench_hdd_sec_icon_iv)
    public ImageView bench_hdd_sec_icon_iv;

    @BindView(R.id.bench_hdd_sec_name_tv)
    public TextView bench_hdd_sec_name_tv;

    @BindView(R.id.bench_hdd_sec_score_tv)
    public TextView bench_hdd_sec_score_tv;

    @BindView(R.id.bench_hdd_sec_progress)
    public RoundCornerProgressBar bench_hdd_sec_progress;

    @BindView(R.id.over_all_score_tv)
    public CustomTextView over_all_score_tv;
    /**
     * The field name differs from its view id: it is filled from build_details_tv, as the binding
     * class shows.
     */
    @BindView(R.id.build_details_tv)
    public CustomTextView total_items_tv;
    @BindView(R.id.bench_parent_ll)
    public LinearLayout bench_parent_ll;

    /**
     * Starts at construction time rather than zero, so a tap within 300 ms of the holder being
     * created is also dropped.
     */
    private long lastClickTime = System.currentTimeMillis();

    public BuildsRViewHolder(View view, ArrayList<Build2> builds, Context context) {
        super(view);
        // Must run before the listener and animation calls below, because the @BindView fields
        // stay null until binding fills them.
        ButterKnife.bind(this, view);
        this.builds = builds;
        this.context = context;
        this.prices_tv.setOnClickListener(this);

        this.customize_ll.setOnClickListener(this);
        delete_iv.setOnClickListener(this);

        // These animations play on every setDisplayedChild call made by toggleFlipStance.
        view_flipper.setInAnimation(context, R.anim.grow_from_middle);
        view_flipper.setOutAnimation(context, R.anim.shrink_to_middle);
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // Example: with an accepted tap at 1000 ms, a tap at 1200 ms is dropped (200 < 300) and
        // lastClickTime stays 1000, so a tap at 1310 ms is accepted.
        if (now - this.lastClickTime < 300) {
            return;
        }
        this.lastClickTime = now;
        int position = getAdapterPosition();
        // A negative value from getAdapterPosition() means there is no usable position, and the click is ignored.
        if (position < 0) {
            return;
        }
        final Build2 build = this.builds.get(position);
        switch (view.getId()) {
            case R.id.customize_ll:
                if (position < this.builds.size()) {
                    EventBus.getDefault().post(new BusEvent("custom.build.event", false, build));
                }
                break;
            case R.id.delete_iv:
                if (position < this.builds.size()) {
                    // Unlike the customize event, the delete event also carries the row position
                    // as an Integer, so a subscriber can tell which index the tapped row had.
                    EventBus.getDefault().post(new BusEvent("delete.build", false, build, Integer.valueOf(position)));
                }
                break;
            case R.id.prices_tv:
                toggleFlipStance(build);
                break;
        }
    }

    /**
     * A flipStance of 0 shows child 1 and stores 1; any other value shows child 0 and stores 0.
     * For example, 1 becomes 0 and 0 becomes 1, so each tap alternates the two faces.
     */
    private void toggleFlipStance(Build2 build2) {
        if (build2.flipStance == 0) {
            this.view_flipper.setDisplayedChild(1);
            build2.flipStance = 1;
        } else {
            this.view_flipper.setDisplayedChild(0);
            build2.flipStance = 0;
        }

    }
}
