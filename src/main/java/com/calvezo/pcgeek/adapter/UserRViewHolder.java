/*
 * Row holder for one component request in a list. Its email, approve and reject text views share
 * onClick, which drops clicks within 300 ms of the previous one and then posts a BusEvent with an
 * action key and the request at the current adapter position. Approve posts nothing when the
 * request's status already equals the passed key. The handling of each action is left to EventBus
 * subscribers.
 */
package com.calvezo.pcgeek.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.model.ComponentRequest;
import com.calvezo.pcgeek.utils.events.BusEvent;
import com.calvezo.pcgeek.utils.views.CustomTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class UserRViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Indexed by adapter position when a button is clicked.
     */
    private ArrayList<ComponentRequest> users;

    @BindView(R.id.email_tv)
    TextView email_tv;
    @BindView(R.id.approve_tv)
    TextView approve_tv;
    @BindView(R.id.reject_tv)
    TextView reject_tv;
    @BindView(R.id.type_ctv)
    CustomTextView type_ctv;
    @BindView(R.id.status_iv)
    ImageView status_iv;
    @BindView(R.id.status_ctv)
    CustomTextView status_ctv;
    @BindView(R.id.name_ctv)
    CustomTextView name_ctv;
    @BindView(R.id.bench_ctv)
    CustomTextView bench_ctv;
    @BindView(R.id.price_ctv)
    CustomTextView price_ctv;
    @BindView(R.id.date_time_ctv)
    CustomTextView date_time_ctv;

    /**
     * One timestamp shared by all three buttons; it starts at 0, so the first click always passes.
     */
    private long lastClickTime;

    public UserRViewHolder(View view, ArrayList<ComponentRequest> users) {
        super(view);
        ButterKnife.bind(this, view);
        this.users = users;
        email_tv.setOnClickListener(this);
        approve_tv.setOnClickListener(this);
        reject_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        long tNow = System.currentTimeMillis();
        // Ignore clicks arriving within 300 ms of the previous one
        if (tNow - lastClickTime < 300L)
            return;
        // Updated before the position check, so even an ignored click opens a new 300 ms window.
        lastClickTime = tNow;
        int pos = getAdapterPosition();
        if(pos >= 0) {
            // Only negative positions are filtered; the index is otherwise used as is.
            ComponentRequest componentRequest = users.get(pos);
            int id = v.getId();
            switch (id) {
                case R.id.email_tv:
                    // Posts on the default EventBus with a false flag and the request as payload.
                    EventBus.getDefault().post(
                            new BusEvent("send.email.user",
                                    false,
                                    componentRequest
                                    )
                    );
                    break;
                case R.id.approve_tv:
                    // Case-insensitive match; a null status falls through and the approve event is
                    // posted. Example: "BULLETIN.STATUS.PASSED" blocks approval.
                    if (componentRequest.status != null &&
                            componentRequest.status.equalsIgnoreCase("bulletin.status.passed")) {
                        // The click still counts toward the 300 ms window even though nothing is
                        // posted.
                        return;
                    }
                    EventBus.getDefault().post(
                            new BusEvent("event.user.req.approve",
                                    false,
                                    componentRequest
                            )
                    );
                    break;
                case R.id.reject_tv:
                    // Reject has no status check, so an already passed request can still be
                    // rejected.
                    EventBus.getDefault().post(
                            new BusEvent("event.user.req.reject",
                                    false,
                                    componentRequest
                            )
                    );
                    break;
                // Other view ids post nothing.
                default:

            }
        }
    }
}
