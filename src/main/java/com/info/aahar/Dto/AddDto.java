package com.info.aahar.Dto;

import android.graphics.Bitmap;

/**
 * One advertisement: its downloaded image and the link opened on a tap.
 */
public class AddDto {
    private Bitmap bitmap;
    private String url;

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
