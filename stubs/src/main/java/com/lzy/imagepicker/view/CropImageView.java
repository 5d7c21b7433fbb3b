// Stand-in for lzy ImagePicker's CropImageView (not served by any registry). The app uses only its crop-frame
// styles; the stand-in picker crops without showing a frame (see ImageGridActivity).
package com.lzy.imagepicker.view;

public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
