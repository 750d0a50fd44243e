// Stand-in for uCrop (com.yalantis:ucrop), which was made for the old support library. Skeleton of the members the
// app calls; the crop itself comes with the add-discounted-item issue.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop();
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    public void start(Activity activity) {
    }

    public static Uri getOutput(Intent intent) {
        return null;
    }

    public static Throwable getError(Intent result) {
        return null;
    }
}
