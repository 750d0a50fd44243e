/*
 * Carries one image in several possible forms at once: a name, IString, an int drawable value, a
 * URL, a Uri and a Bitmap. Each is set independently, so any subset may be filled and the rest
 * stay null, or 0 for the int. The class does not implement Serializable.
 */
package com.info.aahar.Dto;

import android.graphics.Bitmap;
import android.net.Uri;

public class ImgDto
{
    private String Iname;
    private String IString;
    private int imagedrawable;
    private String imageurl;
    private Uri imageUri;
    private Bitmap imageBitMap;

    public Bitmap getImageBitMap() {
        return imageBitMap;
    }
    public String getIname() {
        return Iname;
    }
    public String getIString() {
        return IString;
    }
    public int getImagedrawable() {
        return imagedrawable;
    }
    public String getImageurl() {
        return imageurl;
    }
    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageBitMap(Bitmap imageBitMap) {
        this.imageBitMap = imageBitMap;
    }

    public void setIname(String iname) {
        Iname = iname;
    }
    public void setIString(String IString) {
        this.IString = IString;
    }
    public void setImagedrawable(int imagedrawable) {
        this.imagedrawable = imagedrawable;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }
}
