// Stand-in for Android-Image-Cropper 2.x: holds the guideline modes (the cropping view itself is not provided).
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }
}
