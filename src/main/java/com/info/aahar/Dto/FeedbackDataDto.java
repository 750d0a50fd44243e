/*
 * Holds one feedback entry's creation date, author name and text as public Strings with plain
 * accessors; it is Serializable and stores whatever it is given, null included.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class FeedbackDataDto implements Serializable {
    public String CreatedDate;
    public String Name;
    public String Feedback;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getFeedback() {
        return Feedback;
    }

    public String getName() {
        return Name;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }

    public void setName(String name) {
        Name = name;
    }
}
