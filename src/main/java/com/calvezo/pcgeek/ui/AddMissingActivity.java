/*
 * Lets a signed-in user request a hardware component that the app lacks. onCreate binds views,
 * fills three dropdowns from FilterOptions, and reads the user's existing record once from
 * bulletin/<uid> in the Firebase Realtime Database. showProgress, showContent and showError switch
 * which of three containers is visible, so the form opens only after that read succeeds. On
 * submit, collectInput copies the field text into product and validateInput checks it.
 * queueRequest then appends a ComponentRequest to bulletin.reqComponents, and submitRequest writes
 * the whole bulletin back under a 30-second timeout run by handler. The product and bulletin
 * fields carry state from the load through every submit attempt.
 */
package com.calvezo.pcgeek.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.ValueEventListener;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.auth.UserSession2;
import com.calvezo.pcgeek.custom_views.AlertHelper;
import com.calvezo.pcgeek.custom_views.InstantAutoComplete;
import com.calvezo.pcgeek.model.BuildRequest;
import com.calvezo.pcgeek.model.ComponentRequest;
import com.calvezo.pcgeek.model.UserProfile;
import com.calvezo.pcgeek.model.hardware.ComponentPart;
import com.calvezo.pcgeek.utils.AppUtils;
import com.calvezo.pcgeek.utils.DialogManager;
import com.calvezo.pcgeek.utils.FilterOptions;
import com.calvezo.pcgeek.utils.FirebaseHelper;
import com.calvezo.pcgeek.utils.NetworkUtils;
import com.calvezo.pcgeek.utils.views.CustomTextView;

import java.util.ArrayList;

public class AddMissingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.select_type_iatc)
    public InstantAutoComplete select_type_iatc;
    @BindView(R.id.name_tie)
    public TextInputEditText name_tie;
    @BindView(R.id.price_tie)
    public TextInputEditText price_tie;
    @BindView(R.id.bench_tie)
    public TextInputEditText bench_tie;
    @BindView(R.id.currency_iatc)
    public InstantAutoComplete currency_iatc;
    @BindView(R.id.error_ll)
    LinearLayout error_ll;
    @BindView(R.id.error_msg_tv)
    TextView error_msg_tv;
    @BindView(R.id.progress_ll)
    LinearLayout progress_ll;
    @BindView(R.id.content_nsv)
    NestedScrollView content_nsv;
    @BindView(R.id.retry_tv)
    TextView retry_tv;
    @BindView(R.id.submit_ctv)
    public CustomTextView submit_ctv;
    @BindView(R.id.select_brand_iatc)
    public InstantAutoComplete select_brand_iatc;
    @BindView(R.id.close_tv)
    CustomTextView close_tv;

    public FirebaseUser currentUser;
    UserProfile userProfile;
    /**
     * Created once and reused for every submit attempt; queueRequest compares the last request's
     * product to this instance by identity to spot a request left by a failed attempt.
     */
    public ComponentPart product = new ComponentPart();
    /**
     * Holds all of this user's requests. loadBulletin replaces it with the stored value and
     * submitRequest writes the whole object back, so earlier requests are kept only if the load
     * succeeded.
     */
    public BuildRequest bulletin = new BuildRequest();
    /**
     * Stays null until the first submit, when startSubmitTimeout creates it.
     */
    private Handler handler;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.fragment_add_missing);
        ButterKnife.bind(this);
        currentUser = AuthManager.getInstance().getCurrentUser();
        this.userProfile = UserSession2.getInstance().getUser();
        setupDropdowns();
        close_tv.setOnClickListener(this);

        // Reads currentUser directly, so a signed-in user is required before this screen opens.
        loadBulletin(currentUser.getUid());//using to identify count of requests made
    }

    private void setupDropdowns() {
        // Each listener copies the name at the clicked position into product and clears the
        // field's error. collectInput later replaces product.type, currency and brand with the
        // fields' text, so what gets validated is what the fields show.
        AppUtils.setupAutoComplete(this, select_type_iatc, FilterOptions.getInstance().getComponents(), this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position >= 0) {
                    AddMissingActivity.this.product.type = FilterOptions.getInstance().getComponents().get(position).name;
                    select_type_iatc.setError(null);
                }
            }
        }, false);

        AppUtils.setupAutoComplete(this, currency_iatc, FilterOptions.getInstance().getDynamicTags(), this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position >= 0) {
                    AddMissingActivity.this.product.currency = FilterOptions.getInstance().getDynamicTags().get(position).name;
                    currency_iatc.setError(null);
                }
            }
        }, false);

        AppUtils.setupAutoComplete(this, select_brand_iatc, FilterOptions.getInstance().getBrands(), this, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position >= 0) {
                    AddMissingActivity.this.product.brand = FilterOptions.getInstance().getBrands().get(position).name;
                    select_brand_iatc.setError(null);
                }
            }
        }, true);
    }

    /**
     * When offline, this shows the error view and stops. Otherwise progress shows until a listener
     * callback runs: the form opens once the read succeeds, and a failed read shows the error view
     * with its retry.
     */
    public void loadBulletin(String uid) {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            showError(getString(R.string.err_msg_network_na));
            return;
        }

        showProgress();
        // addListenerForSingleValueEvent reads the node once and then detaches, so later changes
        // to it do not reach this screen.
        FirebaseHelper.getInstance()
                .getDatabase()
                .getReference("bulletin")
                .child(uid)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull com.google.firebase.database.DataSnapshot dataSnapshot) {
                        // getValue gives null when no node exists yet, as on a user's first
                        // request; a fresh BuildRequest keeps bulletin non-null for queueRequest.
                        bulletin = dataSnapshot.getValue(BuildRequest.class);
                        if (bulletin == null) {
                            bulletin = new BuildRequest();
                        }

                        showContent();
                    }

                    @Override
                    public void onCancelled(@NonNull com.google.firebase.database.DatabaseError databaseError) {
                        // Keeps whatever bulletin already holds, which is the field's initial
                        // empty BuildRequest unless an earlier read succeeded.
                        if (bulletin == null) {
                            bulletin = new BuildRequest();
                        }
                        // The form stays closed: a submit would write over the unread requests.
                        showError(databaseError.getMessage());
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending submit timeout so its runnable does not try to show dialogs for a
        // destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * showContent, showError and showProgress each make exactly one of error_ll, progress_ll and
     * content_nsv visible and hide the other two.
     */
    public void showContent() {
        error_ll.setVisibility(View.GONE);
        progress_ll.setVisibility(View.GONE);
        content_nsv.setVisibility(View.VISIBLE);
    }

    /**
     * Display error ui
     */
    public void showError(String message) {
        error_ll.setVisibility(View.VISIBLE);
        progress_ll.setVisibility(View.GONE);
        content_nsv.setVisibility(View.GONE);
        error_msg_tv.setText(message);
    }

    /**
     * Display progress ui
     */
    public void showProgress() {
        error_ll.setVisibility(View.GONE);
        progress_ll.setVisibility(View.VISIBLE);
        content_nsv.setVisibility(View.GONE);
    }

    @Override public void onClick(View v) {
        // Taps on any InstantAutoComplete open its list at once and skip the id switch.
        if (v instanceof InstantAutoComplete) {
            ((InstantAutoComplete) v).showDropDown();
            return;
        }

        switch (v.getId()) {
            case R.id.close_tv:
                // The activity finishes only from the dialog's confirm button, after the dialog is
                // dismissed.
                DialogManager.getInstance().showOkDialogWithListener(this, "Confirm Quit ?\nData Entered will be Lost." , R.string.fa_info_circle,
                        new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                DialogManager.getInstance().dismissOkDialog(AddMissingActivity.this);
                                finish();
                            }
                        });
                break;
            case R.id.retry_tv:
                // loadBulletin shows progress again itself, or switches to the error view at once
                // when offline.
                showProgress();
                loadBulletin(currentUser.getUid());//using to identify count of requests made
                break;
            case R.id.submit_ctv:
                // Must run before validateInput, which reads product's fields rather than the
                // views.
                collectInput();
                if (validateInput()) { //product valid for submission
                    queueRequest();
                }
                break;
        }
    }

    public void collectInput() {
        // Each field's text replaces the previous value, so edits made after a failed submit are
        // picked up by the next one.
        product.marketName = name_tie.getText().toString();
        product.type = select_type_iatc.getText().toString();
        product.price = price_tie.getText().toString();
        product.benchmark = bench_tie.getText().toString();
        product.currency = currency_iatc.getText().toString();
        product.brand = select_brand_iatc.getText().toString();
    }

    private void queueRequest() {
        AlertHelper.getInstance().showProgress(this, "Submitting..");

        // A bulletin that was just created, or read from a record without requests, may have no
        // list yet.
        if (bulletin.reqComponents == null) {
            bulletin.reqComponents = new ArrayList<>();
        }
        // A request appended by an earlier submit of this form that failed is replaced, not
        // repeated.
        int last = bulletin.reqComponents.size() - 1;
        // Example: two stored requests plus a failed submit leave three, the last holding this
        // product. The next submit removes index 2 and appends again, so the list stays at three.
        // The == check works because product is the same object across attempts.
        if (last >= 0 && bulletin.reqComponents.get(last).product == this.product) {
            bulletin.reqComponents.remove(last);
        }
        ComponentRequest componentRequest = new ComponentRequest();
        componentRequest.createdOn = AppUtils.getNowDateTime();
        componentRequest.createdBy = currentUser.getUid();
        componentRequest.status = "bulletin.status.under.review";
        componentRequest.product = this.product;
        componentRequest.uid = currentUser.getUid();
        componentRequest.userEmail = userProfile.email;
        // The id is the index the request is about to take: with three entries in the list it is
        // "3".
        componentRequest.id = String.valueOf(bulletin.reqComponents.size());

        bulletin.reqComponents.add(componentRequest);

        submitRequest();
    }

    private void submitRequest() {
        // The timer starts before the write, and each callback below cancels it first so its error
        // cannot appear over the result.
        startSubmitTimeout();
        FirebaseHelper.getInstance().writeBulletin(currentUser.getUid(), bulletin, new com.google.android.gms.tasks.OnCompleteListener() {
            @Override
            public void onComplete(@NonNull com.google.android.gms.tasks.Task task) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                if (task.isSuccessful()) {
                    AlertHelper.getInstance().hideProgress(AddMissingActivity.this);
                    // Confirming the success dialog opens BulletinActivity and finishes this one.
                    AlertHelper.getInstance().showSuccessWithAction(AddMissingActivity.this,
                            "Request Submitted, We are reviewing your request, your submission will be accepted shortly.",
                            new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                   AppUtils.startActivityAndFinish(AddMissingActivity.this, BulletinActivity.class);
                                }
                            });

                } else { //request failed
                    AlertHelper.getInstance().hideProgress(AddMissingActivity.this);
                    AlertHelper.getInstance().showError(AddMissingActivity.this, "Failed to submit request at this time, Please try after some time.");
                }
            }
        }, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                // Dialogs are shown only while the activity is still alive.
                if (!AppUtils.isActivityAlive(AddMissingActivity.this)) return;
                AlertHelper.getInstance().hideProgress(AddMissingActivity.this);
                if (e.getMessage() != null) {
                    AlertHelper.getInstance().showError(AddMissingActivity.this, "Error: " + e.getMessage());
                } else {
                    AlertHelper.getInstance().showError(AddMissingActivity.this, "Failed to submit request at this time, Please try after some time.");
                }
            }
        });
    }

    private void startSubmitTimeout() {
        if (handler == null) {
            // Bound to the main looper so the timeout runnable can show dialogs on the UI thread.
            handler = new Handler(getMainLooper());
        }

        // After 30000 ms (30 seconds) with no callback it shows the failure message. The write
        // itself goes on, so a late callback can still show its own dialog afterwards.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AlertHelper.getInstance().hideProgress(AddMissingActivity.this);
                AlertHelper.getInstance().showError(AddMissingActivity.this, "Failed to submit request at this time, Please try after some time.");
            }
        }, 30000);
    }

    /*
     * Validates a request product for submission
     */
    public boolean validateInput() {
        if (product == null) {
            return false;
        }

        // Checks stop at the first failure, so one tap marks at most one field. The order is name,
        // price, type, type in list, benchmark, currency, brand.
        if (AppUtils.isNullOrEmpty(product.marketName)) {
			name_tie.setError("Cannot be Empty");
            return false;
        }

        if (AppUtils.isNullOrEmpty(product.price)) {
			price_tie.setError("Cannot be Empty");
            return false;
        }

		if (AppUtils.isNullOrEmpty(product.type)) {
			select_type_iatc.setError("Cannot be Empty");
			return false;
		}

        // Typed type text passes only if AppUtils.containsLabelName finds it in the component list.
        // Price and benchmark are checked only for emptiness.
        if(!AppUtils.containsLabelName(FilterOptions.getInstance().getComponents(), product.type)){
            select_type_iatc.setError("Must Select From List");
            return false;
        }

		if (AppUtils.isNullOrEmpty(product.benchmark)) {
			bench_tie.setError("Cannot be Empty");
			return false;
		}

        // Currency and brand, like price and benchmark, are checked only for emptiness, not
        // against their lists.
        if (AppUtils.isNullOrEmpty(product.currency)) {
            currency_iatc.setError("Select Currency");
            return false;
        }

        if (AppUtils.isNullOrEmpty(product.brand)) {
            select_brand_iatc.setError("Select Brand");
            return false;
        }
        return true;
    }
}
