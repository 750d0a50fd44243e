/*
 * Describes one gallery image by its media path, title and image name, as serializable public
 * strings with matching accessors.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class PhotoGalleryDto implements Serializable {
    /**
     * MediaPath and ImageName are stored separately, and nothing here joins them into a full
     * location.
     */
    public String MediaPath;
    public String Title;
    public String ImageName;

    public String getImageName() {
        return ImageName;
    }

    public String getMediaPath() {
        return MediaPath;
    }

    public String getTitle() {
        return Title;
    }

    public void setImageName(String imageName) {
        ImageName = imageName;
    }

    public void setMediaPath(String mediaPath) {
        MediaPath = mediaPath;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
