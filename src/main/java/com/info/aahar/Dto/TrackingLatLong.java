/*
 * Holds one tracked location record: who it belongs to, where they are, when it was created, and
 * related ids and image. Every field is a public String with a getter and setter that only read or
 * assign. The class is Serializable, so a record can be handed between components in an Intent or
 * Bundle. No field is parsed or validated, so numeric coordinates and dates must be converted by
 * the reader.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class TrackingLatLong implements Serializable {

    public String DonorVId;
    /**
     * Lat and Long are stored as text in whatever format the source supplies. Nothing here checks
     * range or format.
     */
    public String Lat;
    /**
     * A field named Long hides java.lang.Long in expression context inside this class. Static
     * wrapper calls written here would resolve against this field.
     */
    public String Long;
    public String Address;
    public String Name;
    public String TrackingId;
    public String ProfileImage;
    public String FoodDonetId;
    /**
     * CreatedDate is an unparsed string, so comparing two records by it only orders them correctly
     * if the text format sorts chronologically.
     */
    public String CreatedDate;

    public String getDonorVId() {
        return DonorVId;
    }

    public void setDonorVId(String donorVId) {
        DonorVId = donorVId;
    }

    public String getLat() {
        return Lat;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    public String getLong() {
        return Long;
    }

    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTrackingId() {
        return TrackingId;
    }

    public void setTrackingId(String trackingId) {
        TrackingId = trackingId;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getFoodDonetId() {
        return FoodDonetId;
    }

    public void setFoodDonetId(String foodDonetId) {
        FoodDonetId = foodDonetId;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }
}
