/*
 * Shows SweetAlert progress, error and success dialogs for an Activity through one shared
 * instance. Each method first returns early when AppUtils.isActivityAlive reports the activity
 * gone. Only the progress dialog is remembered, so showProgress and hideProgress work as a pair
 * around one field. Error and success dialogs are created fresh on each call and are left for the
 * user to close.
 */
package com.calvezo.pcgeek.custom_views;

import android.app.Activity;
import android.graphics.Color;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.calvezo.pcgeek.utils.AppUtils;

public class AlertHelper {
    private static final AlertHelper instance=new AlertHelper();

    public static AlertHelper getInstance(){
        return instance;
    }

    private AlertHelper(){

    }

    /**
     * The single tracked progress dialog, shared by every activity that uses this helper; each
     * showProgress replaces it.
     */
    SweetAlertDialog progressDialog;

    public void showProgress(Activity context,String message){
      if(!AppUtils.isActivityAlive(context)){
          return;
      }

        // Dismissing the previous dialog first keeps two progress dialogs from stacking when
        // showProgress is called twice without a hideProgress in between.
        AppUtils.dismissDialog(context, progressDialog);

        progressDialog =new SweetAlertDialog(context,SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        progressDialog.setTitleText(message);
        // Not cancelable, so back presses leave it on screen until code dismisses it, for example
        // through hideProgress.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgress(Activity context){
        if(!AppUtils.isActivityAlive(context)){
            // The reference is cleared even for a dead activity, so a later showProgress does not
            // pass this old dialog to dismissDialog.
            progressDialog=null;
            return;
        }

        AppUtils.dismissDialog(context, progressDialog);
        progressDialog=null;
    }

    public void showError(Activity context,String message){
        if(!AppUtils.isActivityAlive(context)){
            return;
        }

        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("Oops...")
                .setContentText(message)
                .show();
    }

    public void showSuccess(Activity context,String message){
        if(!AppUtils.isActivityAlive(context)){
            return;
        }

        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Success!!")
                .setContentText(message)
                .show();
    }

    public void showSuccessWithAction(Activity context,String message, SweetAlertDialog.OnSweetClickListener onSweetClickListener){
        if(!AppUtils.isActivityAlive(context)){
            return;
        }

        new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Success!!")
                .setConfirmClickListener(onSweetClickListener)
                .setContentText(message)
                .show();
    }


}
