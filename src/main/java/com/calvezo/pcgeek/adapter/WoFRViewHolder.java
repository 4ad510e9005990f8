/*
 * A row holder in a list of PlayerProfile items, with a pentagon photo, a name and a score bound
 * by ButterKnife. It listens for clicks on the whole row and posts the clicked profile to the
 * default EventBus. Taps that follow the previous accepted one within 300 ms are dropped.
 */
package com.calvezo.pcgeek.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.siyamed.shapeimageview.PentagonImageView;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.PlayerProfile;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.views.CustomTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class WoFRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.hero_name_tv)
    CustomTextView hero_name_tv;
    @BindView(R.id.hero_photo_iv)
    PentagonImageView hero_photo_iv;
    @BindView(R.id.hero_success_score_tv)
    CustomTextView hero_success_score_tv;
    /**
     * Starting at construction time means the first 300 ms after creation also count. A tap 200 ms
     * after the holder is built is ignored, while one at 350 ms is handled.
     */
    private long lastClickTime = System.currentTimeMillis();
    private ArrayList<PlayerProfile> items;

    public WoFRViewHolder(View view, ArrayList<PlayerProfile> arrayList, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
        this.items = arrayList;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        long currentTimeMillis = System.currentTimeMillis();
        // ignore clicks that follow the previous one within 300 ms
        if (currentTimeMillis - this.lastClickTime < 300L) {
            return;
        }
        this.lastClickTime = currentTimeMillis;
        // getAdapterPosition returns -1 when the holder is not bound to a valid position, and the
        // range check also guards against a list that has shrunk.
        int position = getAdapterPosition();
        if (position >= 0 && position < this.items.size()) {
            PlayerProfile profile = this.items.get(position);
            // Subscribers receive the event under the "onclck.wof.item" key, with false and the
            // clicked profile as its other values.
            EventBus.getDefault().post(new BusEvent("onclck.wof.item", false, profile));
            view.getId();
        }
    }
}
