/*
 * Shows each saved PC build as a card with a header, total price, overall score and a per-part
 * benchmark panel. onCreateViewHolder and onBindViewHolder hand off to createItemHolder and
 * bindItemHolder, which fill the card and then call bindBenchmarks for the per-part rows. Parts
 * are looked up by the ids stored on the Build2 through AppUtils.getComponentByKey. The builds
 * list is shared with every holder, and updateCurrency rewrites price and benchmark on those same
 * objects before a full rebind.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.Build2;
import com.calvezo.pcgeek.model.hardware.CpuPart;
import com.calvezo.pcgeek.model.hardware.GpuPart;
import com.calvezo.pcgeek.model.hardware.HddPart;
import com.calvezo.pcgeek.model.hardware.MotherboardPart;
import com.calvezo.pcgeek.model.hardware.RamPart;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.ParseUtils;

import java.util.ArrayList;

public class BuildsRecyclerAdapter extends RecyclerView.Adapter {
    /**
     * The same list instance is handed to each BuildsRViewHolder, so changes to it here are seen
     * by the holders.
     */
    private ArrayList<Build2> builds;
    private Context context;
    private String currency;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        bindItemHolder((BuildsRViewHolder) holder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createItemHolder(viewGroup, i);
    }

    public BuildsRecyclerAdapter(ArrayList<Build2> builds, String currency, Context context) {
        this.builds = builds;
        this.context = context;
        this.currency = currency;
    }

    /**
     * Each holder gets the shared builds list and the adapter's context rather than the parent's.
     */
    public BuildsRViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        return new BuildsRViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_item_builds, viewGroup, false), this.builds, this.context);
    }

    /**
     * Text fields are blanked and colors reset first because holders are recycled and would
     * otherwise show a previous build's values.
     */
    public void bindItemHolder(final BuildsRViewHolder buildsRViewHolder, int i) {
        buildsRViewHolder.total_items_tv.setText("");
        buildsRViewHolder.header_tv.setText("");
        // The color depends only on the adapter position, so a card takes whatever color AppUtils
        // returns for its slot, and the header, panel and six progress bars all share it.
        int colorAt = AppUtils.getColorAt(this.context, i);
        buildsRViewHolder.header_tv.setBackgroundColor(colorAt);
        buildsRViewHolder.bench_parent_ll.setBackgroundColor(colorAt);
        buildsRViewHolder.bench_cpu_progress.setSecondaryProgressColor(colorAt);
        buildsRViewHolder.bench_gpu_progress.setSecondaryProgressColor(colorAt);
        buildsRViewHolder.bench_hdd_progress.setSecondaryProgressColor(colorAt);
        buildsRViewHolder.bench_hdd_sec_progress.setSecondaryProgressColor(colorAt);
        buildsRViewHolder.bench_ram_progress.setSecondaryProgressColor(colorAt);
        buildsRViewHolder.bench_mbd_progress.setSecondaryProgressColor(colorAt);
        Build2 build2 = this.builds.get(i);
        // delete_iv is shown only for builds without an id.
        if (!AppUtils.isNullOrEmpty(build2.id)) {
            buildsRViewHolder.delete_iv.setVisibility(View.GONE);
        } else {
            buildsRViewHolder.delete_iv.setVisibility(View.VISIBLE);
        }
        // setDisplayedChild runs only when the flipper is not already on the stored face, which
        // avoids a redundant call on every rebind.
        int flipStance = build2.flipStance;
        if (buildsRViewHolder.view_flipper.getDisplayedChild() != flipStance) {
            buildsRViewHolder.view_flipper.setDisplayedChild(flipStance);
        }
        buildsRViewHolder.total_items_tv.setText(AppUtils.buildDetailedHtml(this.context, build2, 2));
        AppUtils.setTextOrEmpty(buildsRViewHolder.header_tv, build2.name);
        AppUtils.setTextOrEmpty(buildsRViewHolder.over_all_score_tv, build2.benchmark);
        // The currency string is put in front of the price with one space, so a currency "USD" and
        // a price "1200" show as "USD 1200".
        AppUtils.setTextOrEmpty(buildsRViewHolder.price_tv, this.currency + " " + build2.getPrice());
        if (build2.id == null) {
            buildsRViewHolder.delete_iv.setVisibility(View.VISIBLE);
        } else {
            buildsRViewHolder.delete_iv.setVisibility(View.GONE);
        }
        bindBenchmarks(build2, buildsRViewHolder);
    }

    /**
     * Returns 0 whenever AppUtils.isListEmpty reports the list empty, and the list size otherwise.
     */
    @Override
    public int getItemCount() {
        if (AppUtils.isListEmpty(this.builds)) {
            return 0;
        }
        return this.builds.size();
    }

    /**
     * Each of the six rows starts with its plain label, a "0.0" score and zero progress. It is
     * then overwritten only if the build has that id and the lookup returns a part, so a missing
     * or unknown part leaves the defaults.
     */
    private void bindBenchmarks(Build2 build2, BuildsRViewHolder buildsRViewHolder) {
        ComponentPart cpuPart;
        ComponentPart gpuPart;
        ComponentPart ramPart;
        ComponentPart motherboardPart;
        ComponentPart hddPart;
        ComponentPart hddPart2;
        buildsRViewHolder.bench_cpu_name_tv.setText(this.context.getString(R.string.cpu_field));
        buildsRViewHolder.bench_cpu_score_tv.setText("0.0");
        buildsRViewHolder.bench_cpu_progress.setProgress(0.0f);
        buildsRViewHolder.bench_gpu_name_tv.setText(this.context.getString(R.string.gpu_field));
        buildsRViewHolder.bench_gpu_score_tv.setText("0.0");
        buildsRViewHolder.bench_gpu_progress.setProgress(0.0f);
        buildsRViewHolder.bench_ram_name_tv.setText(this.context.getString(R.string.ram_field));
        buildsRViewHolder.bench_ram_score_tv.setText("0.0");
        buildsRViewHolder.bench_ram_progress.setProgress(0.0f);
        buildsRViewHolder.bench_mbd_name_tv.setText(this.context.getString(R.string.mbd_field));
        buildsRViewHolder.bench_mbd_score_tv.setText("0.0");
        buildsRViewHolder.bench_mbd_progress.setProgress(0.0f);
        buildsRViewHolder.bench_hdd_name_tv.setText(this.context.getString(R.string.hdd_field));
        buildsRViewHolder.bench_hdd_score_tv.setText("0.0");
        buildsRViewHolder.bench_hdd_progress.setProgress(0.0f);
        buildsRViewHolder.bench_hdd_sec_name_tv.setText(this.context.getString(R.string.hdd_field));
        buildsRViewHolder.bench_hdd_sec_score_tv.setText("0.0");
        buildsRViewHolder.bench_hdd_sec_progress.setProgress(0.0f);
        if (build2 == null) {
            return;
        }
        // The assignment inside the condition runs only when the id is non-null, so
        // getComponentByKey is never called with a null key.
        if (build2.cpuId != null && (cpuPart = AppUtils.getComponentByKey(build2.cpuId, CpuPart.class)) != null) {
            AppUtils.setJoinedText(buildsRViewHolder.bench_cpu_name_tv, this.context.getString(R.string.cpu_field), cpuPart.marketName);
            AppUtils.setTextOrEmpty(buildsRViewHolder.bench_cpu_score_tv, cpuPart.benchmark);
            buildsRViewHolder.bench_cpu_progress.setProgress(ParseUtils.parseFloatOrDefault(cpuPart.benchmark, 0.0f));
        }
        if (build2.gpuId != null && (gpuPart = AppUtils.getComponentByKey(build2.gpuId, GpuPart.class)) != null) {
            AppUtils.setJoinedText(buildsRViewHolder.bench_gpu_name_tv, this.context.getString(R.string.gpu_field), gpuPart.marketName);
            // The GPU score is parsed, then cast to long and shown without decimals, so "1234.7"
            // shows as "1234" and an unparseable value shows as "0". The other parts show their
            // benchmark string as stored.
            AppUtils.setTextOrEmpty(buildsRViewHolder.bench_gpu_score_tv, String.valueOf((long) ParseUtils.parseFloatOrDefault(gpuPart.benchmark, 0.0f)));
            buildsRViewHolder.bench_gpu_progress.setProgress(ParseUtils.parseFloatOrDefault(gpuPart.benchmark, 0.0f));
        }
        if (build2.ramId != null && (ramPart = AppUtils.getComponentByKey(build2.ramId, RamPart.class)) != null) {
            AppUtils.setJoinedText(buildsRViewHolder.bench_ram_name_tv, this.context.getString(R.string.ram_field), ramPart.marketName);
            AppUtils.setTextOrEmpty(buildsRViewHolder.bench_ram_score_tv, ramPart.benchmark);
            buildsRViewHolder.bench_ram_progress.setProgress(ParseUtils.parseFloatOrDefault(ramPart.benchmark, 0.0f));
        }
        if (build2.motherBoardId != null && (motherboardPart = AppUtils.getComponentByKey(build2.motherBoardId, MotherboardPart.class)) != null) {
            AppUtils.setJoinedText(buildsRViewHolder.bench_mbd_name_tv, this.context.getString(R.string.mbd_field), motherboardPart.marketName);
            AppUtils.setTextOrEmpty(buildsRViewHolder.bench_mbd_score_tv, motherboardPart.benchmark);
            buildsRViewHolder.bench_mbd_progress.setProgress(ParseUtils.parseFloatOrDefault(motherboardPart.benchmark, 0.0f));
        }
        if (build2.hddId != null && (hddPart = AppUtils.getComponentByKey(build2.hddId, HddPart.class)) != null) {
            AppUtils.setJoinedText(buildsRViewHolder.bench_hdd_name_tv, this.context.getString(R.string.hdd_field), hddPart.marketName);
            AppUtils.setTextOrEmpty(buildsRViewHolder.bench_hdd_score_tv, hddPart.benchmark);
            buildsRViewHolder.bench_hdd_progress.setProgress(ParseUtils.parseFloatOrDefault(hddPart.benchmark, 0.0f));
        }
        // The second drive reuses the HDD label and lookup type but fills its own set of views.
        if (build2.hdd2Id != null && (hddPart2 = AppUtils.getComponentByKey(build2.hdd2Id, HddPart.class)) != null) {
            AppUtils.setJoinedText(buildsRViewHolder.bench_hdd_sec_name_tv, this.context.getString(R.string.hdd_field), hddPart2.marketName);
            AppUtils.setTextOrEmpty(buildsRViewHolder.bench_hdd_sec_score_tv, hddPart2.benchmark);
            buildsRViewHolder.bench_hdd_sec_progress.setProgress(ParseUtils.parseFloatOrDefault(hddPart2.benchmark, 0.0f));
        }
    }

    /**
     * The new currency is used on the next bind for the price prefix. Price and benchmark are
     * recomputed by AppUtils for each non-null build and stored back as strings on the shared
     * objects before every row is rebound.
     */
    public void updateCurrency(String currency) {
        this.currency = currency;
        for (Build2 build2 : this.builds) {
            if (build2 != null) {
                build2.price = String.valueOf(AppUtils.calculateTotalPrice(build2));
                build2.benchmark = String.valueOf(AppUtils.calculateBenchmarkScore(build2));
            }
        }
        notifyDataSetChanged();
    }
}
