/*
 * Makes a whole list row a tap target that posts the row's Account on the default EventBus as an
 * "event.edit.console.user" BusEvent. The constructor binds four views, registers the row view
 * itself as the click target and keeps the list indexed by adapter position. onClick drops taps
 * that come within 300 ms of the last accepted one.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.Account;
import com.calvezo.pcgeek.utils.events.BusEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class CompReqRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Indexed by getAdapterPosition() in onClick, so its order must match the rows the adapter
     * shows.
     */
    private ArrayList<Account> comps;

    @BindView(R.id.uid_tv)
    TextView uid_tv;
    @BindView(R.id.num_of_requests_tv)
    TextView num_of_requests_tv;
    @BindView(R.id.status_tv)
    TextView status_tv;
    @BindView(R.id.photo_iv)
    ImageView photo_iv;

    /**
     * Starts at zero, so the first tap always passes the 300 ms check.
     */
    private long lastClickTime;

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        if (now - this.lastClickTime < 300) {
            return;
        }
        this.lastClickTime = now;
        // A negative value from getAdapterPosition() means there is no usable position, and the click is ignored.
        int position = getAdapterPosition();
        if (position < 0) {
            return;
        }
        final Account comp = this.comps.get(position);
        EventBus.getDefault().post(new BusEvent("event.edit.console.user", false, comp));
    }

    public CompReqRViewHolder(View view, ArrayList<Account> comps) {
        super(view);
        ButterKnife.bind(this, view);
        // The listener is set on the root row view, so a tap anywhere on the row reaches onClick.
        view.setOnClickListener(this);
        this.comps = comps;
    }
}
