/*
 * Shows a dialog that lets the user pick a profile image from the gallery or take one with the
 * camera, once storage write permission is held. When that permission is missing on API 23 or
 * later, showChooser only requests it and returns, so it has to be called again after the grant.
 * Each option starts an activity for result on the given activity, with request code 1 for the
 * gallery and 0 for the camera, so the activity's result handler tells them apart by those codes.
 * A camera capture goes to a fixed file under the public pictures directory, named from the
 * signed-in user.
 */
package com.calvezo.pcgeek.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.calvezo.pcgeek.BuildPCApplication;
import com.calvezo.pcgeek.R;
import com.calvezo.pcgeek.auth.AuthManager;
import com.calvezo.pcgeek.model.UserProfile;

import java.io.File;
import java.io.IOException;

public class ImageChooser {
    private static final ImageChooser instance = new ImageChooser();
    private String logTag = BuildPCApplication.logPrefix;
    private Dialog dialog;
    private LinearLayout galleryLayout, cameraLayout;
    private TextView galleryText, cameraText;

    /**
     * Identifies this request when the activity receives onRequestPermissionsResult.
     */
    private final int permissionRequestCode = 1223;

    private ImageChooser() {
    }

    public static ImageChooser getInstance() {
        return instance;
    }

    public boolean isStoragePermissionGranted(Context context) {
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Log.v(logTag, "Permission is granted");
            return true;
        }
        return false;
    }

    public void showChooser(final Activity activity, final UserProfile profile) {
        // Runtime permission requests exist only from API 23; below that the dialog is shown
        // without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!isStoragePermissionGranted(activity.getApplicationContext())) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                return;
            }
        }
        // Each call builds a new dialog and rebinds the view fields to it, so the fields always
        // refer to the latest dialog.
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.view_image_chooser);
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        galleryLayout = dialog.findViewById(R.id.dlg_gallery_ll);
        cameraLayout = dialog.findViewById(R.id.dlg_camera_ll);
        galleryText = dialog.findViewById(R.id.dlg_gallery);
        cameraText = dialog.findViewById(R.id.dlg_camera);

        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // start picker to get an image from the gallery
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 1 marks a gallery result.
                activity.startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with the pictures directory at P the files go in P/pcGeekProfile/.
                String filePathPrefix = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/pcGeekProfile/";
                File storageDir = new File(filePathPrefix);
                if (!storageDir.exists()) {
                    storageDir.mkdirs();
                }
                // The file is named from the current user's getUid() value, so every capture reuses and
                // overwrites the same file, e.g. <value>.jpeg.
                String fileName = filePathPrefix + AuthManager.getInstance().getCurrentUser().getUid() + ".jpeg";
                File output = new File(fileName);
                try {
                    output.createNewFile();
                } catch (IOException e) {
                }
                // The camera writes into this file, handed to it through the app's FileProvider.
                // The result intent may not carry the image, so read it back from this path.
                Uri imageCaptureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", output);
                Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, imageCaptureUri);
                // Request code 0 marks a camera result.
                activity.startActivityForResult(intent, 0);
                // Unlike the gallery branch, dismissal goes through AppUtils.dismissDialog with
                // the activity.
                AppUtils.dismissDialog(activity, dialog);
            }
        });
        AppUtils.showDialog(activity, dialog);
    }
}
