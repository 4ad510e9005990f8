// Stand-in for Android-Image-Cropper's CropImageActivity (the library is not served here): checks
// that the given image can be read and returns it uncropped with RESULT_OK, or returns result code
// 204 with the error; it finishes at once and shows nothing.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        Intent result = new Intent();
        try (InputStream in = source == null ? null : getContentResolver().openInputStream(source)) {
            if (in == null) {
                throw new FileNotFoundException("Cannot read the image " + source);
            }
            setResult(RESULT_OK, result.setData(source));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result.putExtra(CropImage.EXTRA_ERROR, e));
        }
        finish();
    }
}
