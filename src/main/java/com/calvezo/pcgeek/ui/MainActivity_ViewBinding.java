/*
 * Connects a MainActivity to the views of an inflated layout by storing direct references in the
 * activity's fields, so the activity can use them without its own lookups. The constructor
 * resolves each view from a root view by resource id and checks its type, and unbind() later sets
 * the same fields back to null. The only state shared between the two is the target reference: it
 * is set once in the constructor and cleared by the first unbind(). A second unbind() call
 * therefore throws instead of silently doing nothing. Construct the binding only after the layout
 * holding all these ids has been set on the source view.
 */
package com.calvezo.pcgeek.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;
import com.truizlop.fabreveallayout.FABRevealLayout;

/**
 * Implements ButterKnife's Unbinder so the caller can keep one handle and release every view
 * reference in a single unbind() call.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. It is non-null from construction until unbind() runs, and
     * it doubles as the already-unbound flag.
     */
    private MainActivity target;

    /**
     * source must be the root of a hierarchy that contains every id below. The first missing id or
     * wrong view type stops construction with an exception, leaving earlier fields set and later
     * ones untouched.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id under source and casts the result to the given
        // class. If the view is absent, the quoted text names the field in the error; for example,
        // a missing R.id.back_tv fails with a message mentioning field 'back_tv'.
        target.back_tv = Utils.findRequiredViewAsType(source, R.id.back_tv, "field 'back_tv'", CustomTextView.class);
        target.total_items_tv = Utils.findRequiredViewAsType(source, R.id.total_items_tv, "field 'total_items_tv'", TextView.class);
        target.total_price = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'total_price'", CustomTextView.class);
        target.cart_iv = Utils.findRequiredViewAsType(source, R.id.cart_iv, "field 'cart_iv'", ImageView.class);
        target.all_items_sv = Utils.findRequiredViewAsType(source, R.id.all_items_sv, "field 'all_items_sv'", ScrollView.class);
        target.error_msg_items_tv = Utils.findRequiredViewAsType(source, R.id.error_msg_items_tv, "field 'error_msg_items_tv'", TextView.class);
        // Six benchmark rows (cpu, gpu, ram, mbd, hdd, hdd_sec) follow the same four-view pattern:
        // icon, name, score and a RoundCornerProgressBar. A new row needs four matching fields in
        // MainActivity, four lookups here and four nulls in unbind().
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
        target.progress_view_ll = Utils.findRequiredViewAsType(source, R.id.progress_view_ll, "field 'progress_view_ll'", LinearLayout.class);
        // The field name and the id differ here: mViewPager is read from R.id.container. Renaming
        // the layout id must update this line, not a lookup based on the field name.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.container, "field 'mViewPager'", ViewPager.class);
        target.error_view_ll = Utils.findRequiredViewAsType(source, R.id.error_view_ll, "field 'error_view_ll'", LinearLayout.class);
        target.error_text_tv = Utils.findRequiredViewAsType(source, R.id.error_text_tv, "field 'error_text_tv'", TextView.class);
        target.fabRevealLayout = Utils.findRequiredViewAsType(source, R.id.fab_reveal_layout, "field 'fabRevealLayout'", FABRevealLayout.class);
        // findRequiredView returns a plain View with no cast. Any widget type in the layout is
        // accepted for support_view_bg, as long as the id exists.
        target.support_view_bg = Utils.findRequiredView(source, R.id.support_view_bg, "field 'support_view_bg'");
        target.bench_back_iv = Utils.findRequiredViewAsType(source, R.id.bench_back_iv, "field 'bench_back_iv'", ImageView.class);
        target.benchmark_secondary_ll = Utils.findRequiredViewAsType(source, R.id.benchmark_secondary_ll, "field 'benchmark_secondary_ll'", LinearLayout.class);
        target.toggle_kart_tv = Utils.findRequiredViewAsType(source, R.id.toggle_kart_tv, "field 'toggle_kart_tv'", CustomTextView.class);
        target.bg_angle_down_tv = Utils.findRequiredViewAsType(source, R.id.bg_angle_down_tv, "field 'bg_angle_down_tv'", CustomTextView.class);
        target.error_iv = Utils.findRequiredViewAsType(source, R.id.error_iv, "field 'error_iv'", ImageView.class);
        target.retry_iv = Utils.findRequiredViewAsType(source, R.id.retry_iv, "field 'retry_iv'", ImageView.class);
        target.news_sources_rv = Utils.findRequiredViewAsType(source, R.id.news_sources_rv, "field 'news_sources_rv'", RecyclerView.class);
        // Like support_view_bg, notification_layout is bound as a plain View, so the activity can
        // only use View methods on it without casting.
        target.notification_layout = Utils.findRequiredView(source, R.id.notification_layout, "field 'notification_layout'");
        target.notif_loading_ll = Utils.findRequiredViewAsType(source, R.id.notif_loading_ll, "field 'notif_loading_ll'", LinearLayout.class);
        target.notif_error_ll = Utils.findRequiredViewAsType(source, R.id.notif_error_ll, "field 'notif_error_ll'", LinearLayout.class);
        target.news_attrib_ll = Utils.findRequiredViewAsType(source, R.id.news_attrib_ll, "field 'news_attrib_ll'", LinearLayout.class);
        // The drawer is bound last. If its id is missing, every other field has already been
        // assigned before the exception is raised.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    }

    /**
     * Releases the view references held by the activity so the views and their context are not
     * kept reachable through these fields after teardown.
     */
    @Override
    public void unbind() {
        // Copying to a local lets this.target be cleared first while the fields below are still
        // reached through the copy.
        MainActivity target = this.target;
        // Fails fast on a repeated call. After one unbind(), target is null, so a second call
        // lands here rather than writing to a missing activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the binding's own reference before the field resets means the binding no longer
        // holds the activity once unbind() returns.
        this.target = null;

        // Fields are nulled in the same order they were bound, and each field assigned in the
        // constructor appears once here. After this runs, any access to these fields in
        // MainActivity sees null.
        target.back_tv = null;
        target.total_items_tv = null;
        target.total_price = null;
        target.cart_iv = null;
        target.all_items_sv = null;
        target.error_msg_items_tv = null;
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
        target.progress_view_ll = null;
        target.mViewPager = null;
        target.error_view_ll = null;
        target.error_text_tv = null;
        target.fabRevealLayout = null;
        target.support_view_bg = null;
        target.bench_back_iv = null;
        target.benchmark_secondary_ll = null;
        target.toggle_kart_tv = null;
        target.bg_angle_down_tv = null;
        target.error_iv = null;
        target.retry_iv = null;
        target.news_sources_rv = null;
        target.notification_layout = null;
        target.notif_loading_ll = null;
        target.notif_error_ll = null;
        target.news_attrib_ll = null;
        target.drawerLayout = null;
    }
}
