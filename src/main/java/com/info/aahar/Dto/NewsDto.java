/*
 * Carries one news item's title, message, creation date and image path as strings; it is
 * Serializable and declares no serialVersionUID, so the default id is computed from the class
 * shape.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class NewsDto implements Serializable {
    private String Title;
    private String Message;
    /**
     * CreatedDate is plain text, and no date format is enforced here.
     */
    private String CreatedDate;
    private String ImagePath;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public String getMessage() {
        return Message;
    }

    public String getTitle() {
        return Title;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setTitle(String title) {
        Title = title;
    }


}
