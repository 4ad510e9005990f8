// Stand-in for Android-Image-Cropper's CropImageView (the library is not served here); only its
// Guidelines option is used.
package com.theartofdev.edmodo.cropper;

public class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
