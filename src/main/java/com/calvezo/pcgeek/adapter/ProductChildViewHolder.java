/*
 * Child row of an expandable product list. bindItem writes one ComponentPart into the row: name,
 * rounded benchmark score, value ratio, type icon, progress bar, row tint and bold affiliate label
 * with price. The caller supplies the context, the color index and the affiliate text on each
 * bind.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.ParseUtils;
import com.calvezo.pcgeek.utils.views.CustomTextView;

public class ProductChildViewHolder<T extends ComponentPart> extends com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder {

    @BindView(R.id.bench_name_tv)
    public TextView bench_name_tv;
    @BindView(R.id.bench_icon_iv)
    public ImageView bench_icon_iv;
    @BindView(R.id.bench_score_tv)
    public TextView bench_score_tv;
    @BindView(R.id.bench_progress)
    public RoundCornerProgressBar bench_progress;
    @BindView(R.id.bench_value_tv)
    public TextView bench_value_tv;
    @BindView(R.id.price_tv)
    public CustomTextView price_tv;
    @BindView(R.id.parent_child_bench_item_ll)
    public LinearLayout parent_child_bench_item_ll;

    View.OnClickListener clickListener;

    public ProductChildViewHolder(View itemView, View.OnClickListener clickListener) {
        super(itemView);
        // Fills the annotated fields from itemView; bindItem depends on them being non-null.
        ButterKnife.bind(this, itemView);
        this.clickListener = clickListener;
    }

    /**
     * colorIndex is passed through getColorAt rather than used directly. The result tints both the row
     * background and the bar's secondary progress.
     */
    public void bindItem(Context context, T componentPart, int colorIndex, String affiliateText) {

        AppUtils.setTextOrEmpty(bench_name_tv, componentPart.marketName);

        // An unparsable benchmark falls back to 0.0. Example: "1234.6" rounds to 1235 and shows
        // "Score: 1235".
        int score = (int) Math.round(ParseUtils.parseDoubleOrDefault(componentPart.benchmark, 0.0));
        AppUtils.setTextOrEmpty(bench_score_tv, "Score: " + score);

        String value = "Value: " + AppUtils.getPerformanceRatio(componentPart);
        AppUtils.setTextOrEmpty(bench_value_tv, value);

        int icon = AppUtils.getComponentIcon(componentPart);
        bench_icon_iv.setImageResource(icon);

        // The same string is parsed again as a float without rounding, so the bar gets 1234.6
        // while the text shows 1235.
        float progress = ParseUtils.parseFloatOrDefault(componentPart.benchmark, 0.0F);
        bench_progress.setProgress(progress);

        // The single resolved color is used for both the row background and the bar's secondary
        // progress.
        int rowColor = AppUtils.getColorAt(context, colorIndex);
        parent_child_bench_item_ll.setBackgroundColor(rowColor);
        bench_progress.setSecondaryProgressColor(rowColor);

        // The affiliate text is wrapped in bold tags and the string is rendered as HTML. Example:
        // "Buy" becomes a bold "Buy" followed by the formatted price.
        String priceText = "<b>" + affiliateText + "</b> " + componentPart.getFormattedPrice();
        price_tv.setText(Html.fromHtml(priceText));
    }
}
