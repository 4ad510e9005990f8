/*
 * Shows the signed-in user's requested components from the Realtime Database in a two-column grid,
 * under an info banner that cycles through messages and then hides itself. onCreate binds the
 * views, builds the adapter over the bulletins list, schedules the banner and calls loadBulletins,
 * which moves the screen from showLoading to showContent or showError. One main-thread Handler
 * carries the delayed banner start and the rating prompt that follows a non-empty load; onDestroy
 * clears it so neither runs after the activity is gone. The close label and both dialog buttons
 * report to the single onClick switch.
 */
package com.calvezo.pcgeek.ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.adapter.BulletinRecyclerAdapter;
import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.custom_views.TextAnimator;
import com.calvezo.pcgeek.model.BuildRequest;
import com.calvezo.pcgeek.model.ComponentRequest;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.RecyclerAdapterUtils;
import com.calvezo.pcgeek.utils.storage.settings.LikeStore;
import com.calvezo.pcgeek.utils.views.CustomTextView;

import java.util.ArrayList;

public class BulletinActivity extends BaseActivity implements View.OnClickListener, TextAnimator.CycleListener{

   @BindView(R.id.my_bulletin_rv)
   RecyclerView my_bulletin_rv;
   BulletinRecyclerAdapter bulletinAdapter;
   @BindView(R.id.error_ll)
   LinearLayout error_ll;
   @BindView(R.id.progress_ll)
   LinearLayout progress_ll;
   @BindView(R.id.error_msg_tv)
   TextView error_msg_tv;
   @BindView(R.id.info_tv)
   TextView info_tv;
   @BindView(R.id.info_rl)
   RelativeLayout info_rl;
   private TextAnimator animator;
   @BindView(R.id.close_tv)
   CustomTextView close_tv;
   /**
    * Shown one after another in info_tv by the TextAnimator; the activity is its cycle listener,
    * so after the messages have run onCycleComplete hides the banner.
    */
   String[] messages = {"Welcome Geek",
       "You can see your submissions here.",
       "Click on + icon start adding requests.",
       "Be Nominated as Hero",
       "Earn Badges!!",
       "See your name in Wall of Fame.",
       "BE FAMOUS"
   };
   @BindView(R.id.add_req_tv)
   CustomTextView add_req_tv;
   /**
    * The list the adapter is built over; loaded components are handed to RecyclerAdapterUtils
    * together with this list, the adapter and the grid.
    */
   ArrayList<ComponentRequest> bulletins = new ArrayList<>();
   /**
    * Created with the activity on the main thread, so its posts run there; it holds the banner
    * start and the rating prompt until onDestroy clears them.
    */
   private Handler handler = new Handler();
   private Dialog likeUsDialog;
   private CustomTextView notNowTv;
   private CustomTextView rateTv;
   private CustomTextView msgTv;
   String networkErrorText = "";

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_bulletin);
      ButterKnife.bind(this);
      networkErrorText = getString(R.string.err_msg_network_na);
      // The grid gets two columns here, and the adapter is created over bulletins, the same list
      // later handed to RecyclerAdapterUtils.
      if (bulletinAdapter == null) {
         bulletinAdapter = new BulletinRecyclerAdapter(bulletins, getApplicationContext());
         my_bulletin_rv.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
      }
      close_tv.setOnClickListener(this);
      animator = new TextAnimator<>(getApplicationContext(), messages, R.anim.f_in, R.anim.f_out, this);
      if (handler == null)
         handler = new Handler();
      // The banner starts 2500 ms after creation; removing the handler's callbacks in onDestroy
      // drops this post if the activity is destroyed sooner.
      handler.postDelayed(new Runnable() {
         @Override
         public void run() {
            animator.startWithDelayAndFlag(info_tv, 1500, true);
         }
      }, 2500);
      loadBulletins();
   }

   /**
    * Reads bulletin/<uid> once as one BuildRequest; a signed-in user is needed, as getUid is
    * called on getCurrentUser's result without a check.
    */
   public void loadBulletins() {
      showLoading();
      FirebaseHelper.getInstance().getDatabase().getReference("bulletin")
          .child(AuthManager.getInstance().getCurrentUser().getUid())
          .addListenerForSingleValueEvent(new ValueEventListener() {
             @Override
             public void onDataChange(DataSnapshot dataSnapshot) {
                // A missing node deserializes to null, and a request with a null or empty
                // reqComponents list counts as no data as well.
                BuildRequest buildRequest = dataSnapshot.getValue(BuildRequest.class);
                if (buildRequest != null && !AppUtils.isListEmpty(buildRequest.reqComponents)) {
                   RecyclerAdapterUtils.setAdapterData(my_bulletin_rv, bulletins, bulletinAdapter, buildRequest.reqComponents);
                   showContent();
                   if (buildRequest.reqComponents.size() > 0) {
                      // The like check runs when the post fires, 5000 ms after the content
                      // appears, so a like recorded in between suppresses the dialog.
                      handler.postDelayed(new Runnable() {
                         @Override
                         public void run() {
                            if (!LikeStore.getInstance(getApplicationContext()).isLiked()) {
                               showLikeUsDialog();
                            }
                         }
                      }, 5000);
                   }
                } else {
                   showError("No Data Found.");
                }
             }

             @Override
             public void onCancelled(DatabaseError databaseError) {
                // Cancellation, such as a refused or failed read, shows the network text rather
                // than the empty-data message.
                showError(networkErrorText);
             }
          });
   }

   /**
    * The dialog and its three views are built on the first call and reused; the transparent window
    * background lets the layout's own shape show, and touches outside the dialog don't close it.
    */
   private void showLikeUsDialog() {
      if (likeUsDialog == null) {
         likeUsDialog = new Dialog(this);
         likeUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         likeUsDialog.setContentView(R.layout.view_like_us);
         likeUsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
         likeUsDialog.setCanceledOnTouchOutside(false);
         notNowTv = likeUsDialog.findViewById(R.id.not_now_tv);
         rateTv = likeUsDialog.findViewById(R.id.rate_tv);
         msgTv = likeUsDialog.findViewById(R.id.msg_tv);
         notNowTv.setOnClickListener(this);
         rateTv.setOnClickListener(this);
      }
      // Guarded so a delayed post neither shows the dialog over a finishing activity nor shows it
      // a second time.
      if (!isFinishing() && likeUsDialog != null && !likeUsDialog.isShowing()) {
         likeUsDialog.show();
      }
   }

   /**
    * Rating stores the like before opening the store page, so later loads skip the prompt; not now
    * only dismisses, so a later visit can prompt again.
    */
   @Override
   public void onClick(View v) {
      switch (v.getId()) {
         case R.id.back_tv:
            finish();
            break;
         case R.id.add_req_tv:
            AppUtils.startActivityAndFinish(this, AddMissingActivity.class);
            break;
         case R.id.close_tv:
            hideInfo();
            break;
         case R.id.rate_tv:
            LikeStore.getInstance(getApplicationContext()).setLiked(true);
            if (likeUsDialog != null && likeUsDialog.isShowing()) {
               likeUsDialog.dismiss();
            }
            AppUtils.openPlayStore(this, "Please give good Rating :)");
            break;
         case R.id.not_now_tv:
            if (likeUsDialog != null && likeUsDialog.isShowing()) {
               likeUsDialog.dismiss();
            }
            break;
      }
   }

   /**
    * May be reached from TextAnimator's callback, so the work goes through runOnUiThread, which
    * runs at once when already on that thread; stopping the animator first ends further message
    * cycles.
    */
   private void hideInfo() {
      runOnUiThread(new Runnable() {
         @Override
         public void run() {
            animator.stop();
            info_rl.setVisibility(View.GONE);
         }
      });

   }

   /**
    * Besides swapping the list for the message, reveals add_req_tv, which showLoading and
    * showContent leave as they are.
    */
   public void showError(String message) {
      error_msg_tv.setText(message);
      error_msg_tv.setVisibility(View.VISIBLE);
      my_bulletin_rv.setVisibility(View.GONE);
      add_req_tv.setVisibility(View.VISIBLE);
      progress_ll.setVisibility(View.GONE);
   }

   public void showLoading() {
      error_msg_tv.setVisibility(View.GONE);
      my_bulletin_rv.setVisibility(View.GONE);
      progress_ll.setVisibility(View.VISIBLE);
   }

   public void showContent() {
      error_msg_tv.setVisibility(View.GONE);
      my_bulletin_rv.setVisibility(View.VISIBLE);
      progress_ll.setVisibility(View.GONE);
   }

   @Override
   public void onCycleComplete() {
      hideInfo();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Clears every pending post, a null token matching all of them, so neither the banner start
      // nor the rating prompt touches views of a destroyed activity.
      if (handler != null) {
         handler.removeCallbacksAndMessages(null);
      }
   }
}
