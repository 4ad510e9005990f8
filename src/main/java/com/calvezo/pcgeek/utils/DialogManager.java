/*
 * Shows toasts and dialogs through one shared instance, so callers pass only an Activity and
 * content. The ok and image dialogs both use the ok_alert_dialog layout. The ok variants fill a
 * text icon and msg_tv; the image variants hide those and show an image and msg_image_tv. The view
 * fields point into whichever dialog was shown last, so each show method looks them up before
 * touching them. Each show skips a null or finishing Activity and leaves showing and closing to
 * AppUtils helpers.
 */
package com.calvezo.pcgeek.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.utils.views.CustomTextView;
import com.squareup.picasso.Picasso;

/**
 * Singleton holding three reusable dialogs: ok, image and progress. Each is built on its first
 * show in an Activity and kept while that Activity shows it; a show from another Activity builds
 * it anew. Every show looks up the views of the dialog it shows and refreshes its text, icon and
 * listeners.
 */
public class DialogManager {

    /**
     * Static so that clearInstance can drop it; the next getInstance then builds a new manager
     * with no cached dialogs.
     */
    private static DialogManager instance;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        // Created under a class lock so concurrent first calls share one manager.
        synchronized (DialogManager.class) {
            if (instance == null) {
                instance = new DialogManager();
            }
        }
        return instance;
    }

    /**
     * Shows a toast of the given Toast duration; a null context shows nothing.
     */
    public void showToast(Context activity, String message, int duration) {
        if (activity != null) {
            Toast toast = Toast.makeText(activity, message, duration);
            toast.show();
        }
    }

    /**
     * Message view of the progress dialog. It is looked up once when that dialog is built and
     * reused for as long as the dialog is.
     */
    private TextView progressMessageView;

    /**
     * Shared view references, reassigned by each ok or image show to point into the dialog it is
     * showing.
     */
    private TextView okButtonView;
    private CustomTextView closeButtonView;

    private TextView imageMessageView;
    private ImageView iconImageView;
    private CustomTextView iconTextView;
    private TextView messageView;
    /**
     * One dialog per kind, each tied through its owner Activity to the Activity that built it.
     */
    private Dialog okDialog = null;
    private Dialog imageDialog = null;
    private Dialog progressDialog = null;

    public void showOkDialog(final Activity activity, final String message) {


        // Exceptions while building or showing are caught and printed, so a missing view or window
        // does not reach the caller.
        try {
            if (activity != null && !activity.isFinishing()) {
                // A dialog owned by another Activity is replaced rather than reused, because its
                // window belongs to that Activity.
                if (okDialog == null || okDialog.getOwnerActivity() != activity) {
                    okDialog = new Dialog(activity);
                    okDialog.setOwnerActivity(activity);
                    okDialog.setContentView(R.layout.ok_alert_dialog);

                    // A transparent window background replaces the default dialog frame, so only
                    // the layout's own background shows.
                    okDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                }
                // Views are looked up on every show because the fields may still point at the
                // image dialog's views from an earlier call.
                okButtonView = okDialog.findViewById(R.id.ok_tv);
                closeButtonView = okDialog.findViewById(R.id.close_tv);
                messageView = okDialog.findViewById(R.id.msg_tv);
                iconTextView = okDialog.findViewById(R.id.icon_tv);


                // Listeners are set on each show, replacing any listener an earlier caller
                // attached, such as one from showOkDialogWithListener.
                okButtonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogManager.this.okDialog.dismiss();
                    }
                });
                closeButtonView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AppUtils.dismissDialog(activity, okDialog);
                    }
                });

                // The icon is text: the fa_check string set on icon_tv.
                iconTextView.setText(activity.getString(R.string.fa_check));
                messageView.setText(message);

                if (progressBar != null && okButtonView != null) {
                    AppUtils.swapVisibility(progressBar, okButtonView);
                }
                // Touching outside closes this dialog, unlike the progress dialog.
                okDialog.setCanceledOnTouchOutside(true);
                AppUtils.showDialog(activity, okDialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like showOkDialog, but the caller supplies the icon as a string resource id and the ok
     * button's listener; the close button still dismisses. The listener is not wrapped, so tapping
     * ok leaves the dialog open unless the listener closes it, for example through
     * dismissOkDialog.
     */
    public void showOkDialogWithListener(final Activity activity, final String message, int drawableResId, final View.OnClickListener onClickListener) {

        try {
            if (activity != null && !activity.isFinishing()) {
                if (okDialog == null || okDialog.getOwnerActivity() != activity) {
                    okDialog = new Dialog(activity);
                    okDialog.setOwnerActivity(activity);
                    okDialog.setContentView(R.layout.ok_alert_dialog);
                    okDialog.getWindow().setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
                }
                okButtonView = okDialog.findViewById(R.id.ok_tv);
                closeButtonView = okDialog.findViewById(R.id.close_tv);
                messageView = okDialog.findViewById(R.id.msg_tv);
                iconTextView = okDialog.findViewById(R.id.icon_tv);

                if (okDialog != null) {

                    if (progressBar != null && okButtonView != null) {
                        AppUtils.swapVisibility(progressBar, okButtonView);
                    }
                    okDialog.setCanceledOnTouchOutside(true);
                    iconTextView.setText(activity.getString(drawableResId));
                    messageView.setText(message);
                    okButtonView.setOnClickListener(onClickListener);
                    AppUtils.showDialog(activity, okDialog);
                    closeButtonView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            AppUtils.dismissDialog(activity, okDialog);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the ok dialog this manager holds, the one shown last by any of the ok variants.
     */
    public void dismissOkDialog(Activity activity) {
        if (progressBar != null && okButtonView != null) {
            AppUtils.swapVisibility(progressBar, okButtonView);
        }
        AppUtils.dismissDialog(activity, okDialog);
    }

    /**
     * Same as showOkDialog with a caller-chosen icon string resource, but without the try/catch,
     * so exceptions reach the caller.
     */
    public void showOkDialogWithResId(final Activity activity, final String message, int iconId) {

        if (activity != null && !activity.isFinishing()) {
            if (okDialog == null || okDialog.getOwnerActivity() != activity) {
                okDialog = new Dialog(activity);
                okDialog.setOwnerActivity(activity);
                okDialog.setContentView(R.layout.ok_alert_dialog);

                okDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            }
            closeButtonView = okDialog.findViewById(R.id.close_tv);
            okButtonView = okDialog.findViewById(R.id.ok_tv);
            messageView = okDialog.findViewById(R.id.msg_tv);
            iconTextView = okDialog.findViewById(R.id.icon_tv);

            iconTextView.setText(activity.getString(iconId));
            messageView.setText(message);
            okButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogManager.this.okDialog.dismiss();
                }
            });
            closeButtonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AppUtils.dismissDialog(activity, okDialog);
                }
            });
            if (progressBar != null && okButtonView != null) {
                AppUtils.swapVisibility(progressBar, okButtonView);
            }
            okDialog.setCanceledOnTouchOutside(true);
            AppUtils.showDialog(activity, okDialog);

        }
    }

    private ProgressBar progressBar;

    /**
     * Switches the dialog to its image form. A non-empty url is loaded asynchronously by Picasso
     * using the application context; otherwise the launcher icon is shown.
     */
    public void showImageDialog(final Activity activity, final String message, final String url) {

        if (activity != null && !activity.isFinishing()) {
            if (imageDialog == null || imageDialog.getOwnerActivity() != activity) {
                imageDialog = new Dialog(activity);
                imageDialog.setOwnerActivity(activity);
                imageDialog.setContentView(R.layout.ok_alert_dialog);

                imageDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            }
            closeButtonView = imageDialog.findViewById(R.id.close_tv);
            okButtonView = imageDialog.findViewById(R.id.ok_tv);

            imageMessageView = imageDialog.findViewById(R.id.msg_image_tv);
            messageView = imageDialog.findViewById(R.id.msg_tv);

            iconTextView = imageDialog.findViewById(R.id.icon_tv);
            iconImageView = imageDialog.findViewById(R.id.icon_dialog_iv);

            // The text icon and msg_tv are hidden and the image views shown, so the same layout
            // serves as the image dialog.
            iconTextView.setVisibility(View.GONE);
            iconImageView.setVisibility(View.VISIBLE);

            if (!AppUtils.isNullOrEmpty(url)) {
                Picasso.with(activity.getApplicationContext()).load(url).into(iconImageView);
            } else {
                iconImageView.setImageResource(R.mipmap.ic_launcher);
            }

            messageView.setVisibility(View.GONE);
            imageMessageView.setText(message);
            imageMessageView.setVisibility(View.VISIBLE);

            okButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogManager.this.imageDialog.dismiss();
                }
            });
            closeButtonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AppUtils.dismissDialog(activity, imageDialog);
                }
            });

            if (progressBar != null && okButtonView != null) {
                AppUtils.swapVisibility(progressBar, okButtonView);
            }

            imageDialog.setCanceledOnTouchOutside(true);
            AppUtils.showDialog(activity, imageDialog);
        }
    }

    /**
     * Image variant that takes a drawable resource instead of a url, so the image is set directly
     * with no loading step.
     */
    public void showImageDialogWithResId(final Activity activity, final String message, int resId) {

        if (activity != null && !activity.isFinishing()) {
            if (imageDialog == null || imageDialog.getOwnerActivity() != activity) {
                imageDialog = new Dialog(activity);
                imageDialog.setOwnerActivity(activity);
                imageDialog.setContentView(R.layout.ok_alert_dialog);

                imageDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            }
            closeButtonView = imageDialog.findViewById(R.id.close_tv);
            imageMessageView = imageDialog.findViewById(R.id.msg_image_tv);

            okButtonView = imageDialog.findViewById(R.id.ok_tv);

            messageView = imageDialog.findViewById(R.id.msg_tv);
            iconTextView = imageDialog.findViewById(R.id.icon_tv);

            iconImageView = imageDialog.findViewById(R.id.icon_dialog_iv);

            closeButtonView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    AppUtils.dismissDialog(activity, imageDialog);
                }
            });

            iconTextView.setVisibility(View.GONE);
            imageMessageView.setVisibility(View.VISIBLE);
            imageMessageView.setText(message);
            messageView.setVisibility(View.GONE);

            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(resId);

            okButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogManager.this.imageDialog.dismiss();
                }
            });
            if (progressBar != null && okButtonView != null) {
                AppUtils.swapVisibility(progressBar, okButtonView);
            }

                imageDialog.setCanceledOnTouchOutside(true);
                AppUtils.showDialog(activity, imageDialog);

        }
    }

    /**
     * Shows a short toast, as showToastMessage does; a null context shows nothing.
     */
    public void showShortToast(final Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message,
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    public void showToastMessage(final Context context, String message) {
        if (context != null) {
            Toast toast = Toast.makeText(context, message,
                    Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    /**
     * An outside touch does not close the progress dialog; dismissProgressDialog closes it.
     * Repeated calls from the same Activity update the message of the one dialog.
     */
    public void showProgressDialog(final Activity activity, String message) {

        if (activity != null && !activity.isFinishing()) {
            if (progressDialog == null || progressDialog.getOwnerActivity() != activity) {
                progressDialog = new Dialog(activity);
                progressDialog.setOwnerActivity(activity);
                progressDialog.setContentView(R.layout.progress_bar);

                // Looked up only when the dialog is built; a reused dialog keeps the same view.
                progressMessageView = progressDialog.findViewById(R.id.msg_tv);

                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
            }
            progressMessageView.setText(message);

            progressDialog.setCanceledOnTouchOutside(false);
            AppUtils.showDialog(activity, progressDialog);
        }
    }


    /**
     * Dismisses the progress dialog held here, through AppUtils with the given Activity.
     */
    public void dismissProgressDialog(Activity activity) {
        AppUtils.dismissDialog(activity, progressDialog);
    }

    /**
     * Drops the shared instance. Holders of the old reference keep the old manager and its
     * dialogs, and the next getInstance starts with none.
     */
    public void clearInstance() {
        instance = null;
    }
}
