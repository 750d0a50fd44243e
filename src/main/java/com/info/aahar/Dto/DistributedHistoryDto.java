/*
 * Gathers one food-distribution record. The donating side has a person, a contact person, an
 * institution, a user type, a date and an address, and the procuring side has a person, an
 * institution, a user type and a date, each with its ids. The record also holds the collection
 * time window, three single image fields plus a list of images, a user rating and the distribution
 * address. All fields are public Strings except the image list, and each getter and setter only
 * returns or assigns its field. The class is Serializable, and String and ArrayList are too, so a
 * populated instance can be serialized whole, list included.
 */
package com.info.aahar.Dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the JVM computes one from the fields; changing the field set
 * makes instances serialized earlier unreadable.
 */
public class DistributedHistoryDto implements Serializable {
    public String FoodDisId;
    /**
     * DonorAddress and DistributedAddress are separate fields, each set on its own.
     */
    public String DonorAddress;
    public String ProcureFoodId;
    public String FoodDonetId;
    public String DonateContactPersonName;
    public String DonateContactPersonNo;
    public String DonatePersonName;
    public String DonatePersonMobileNo;
    public String ProcurePersonName;
    public String ProcurePersonMobileNo;
    /**
     * The start and end of the collection window are separate Strings; nothing here checks their
     * format or that the start comes before the end.
     */
    public String FoodCollectStartTime;
    public String FoodCollectEndTime;
    /**
     * Images1 to Images3 exist alongside the Images list and are set independently; nothing keeps
     * the two in step.
     */
    public String Images1;
    public String Images2;
    public String Images3;
    /**
     * The rating is text, so any numeric use needs parsing.
     */
    public String UserRating;
    public String DistributedAddress;
    /**
     * Donate and procure dates are Strings, and no ordering between them is enforced here.
     */
    public String DonateDate;
    public String ProcureDate;
    public String DonateInstitutionName;
    public String ProcureInstitutionName;
    /**
     * The donate and procure sides each carry their own VId and user type, so one record describes
     * two parties that may be of different types.
     */
    public String DonateDonorVId;
    public String ProcureDonorVId;
    public String DonateUserType;
    public String ProcureUserType;
    /**
     * Null until setImages is called.
     */
    public ArrayList<String> Images;

    public String getDistributedAddress() {
        return DistributedAddress;
    }

    public String getDonateContactPersonName() {
        return DonateContactPersonName;
    }

    public String getDonateContactPersonNo() {
        return DonateContactPersonNo;
    }

    public String getDonateDate() {
        return DonateDate;
    }

    public String getDonateDonorVId() {
        return DonateDonorVId;
    }

    public String getDonateInstitutionName() {
        return DonateInstitutionName;
    }

    public String getDonatePersonMobileNo() {
        return DonatePersonMobileNo;
    }

    public String getDonatePersonName() {
        return DonatePersonName;
    }

    public String getDonateUserType() {
        return DonateUserType;
    }

    public String getDonorAddress() {
        return DonorAddress;
    }

    public String getFoodCollectEndTime() {
        return FoodCollectEndTime;
    }

    public String getFoodCollectStartTime() {
        return FoodCollectStartTime;
    }

    public String getFoodDisId() {
        return FoodDisId;
    }

    public String getFoodDonetId() {
        return FoodDonetId;
    }

    /**
     * Hands out the stored list itself, which may be null.
     */
    public ArrayList<String> getImages() {
        return Images;
    }

    public String getImages1() {
        return Images1;
    }

    public String getImages2() {
        return Images2;
    }

    public String getImages3() {
        return Images3;
    }

    public String getProcureDate() {
        return ProcureDate;
    }

    public String getProcureDonorVId() {
        return ProcureDonorVId;
    }

    public String getProcureFoodId() {
        return ProcureFoodId;
    }

    public String getProcureInstitutionName() {
        return ProcureInstitutionName;
    }

    public String getProcurePersonMobileNo() {
        return ProcurePersonMobileNo;
    }

    public String getProcurePersonName() {
        return ProcurePersonName;
    }

    public String getProcureUserType() {
        return ProcureUserType;
    }

    public String getUserRating() {
        return UserRating;
    }

    public void setDistributedAddress(String distributedAddress) {
        DistributedAddress = distributedAddress;
    }

    public void setDonateContactPersonName(String donateContactPersonName) {
        DonateContactPersonName = donateContactPersonName;
    }

    public void setDonateContactPersonNo(String donateContactPersonNo) {
        DonateContactPersonNo = donateContactPersonNo;
    }

    public void setDonateDate(String donateDate) {
        DonateDate = donateDate;
    }

    public void setDonateDonorVId(String donateDonorVId) {
        DonateDonorVId = donateDonorVId;
    }

    public void setDonateInstitutionName(String donateInstitutionName) {
        DonateInstitutionName = donateInstitutionName;
    }

    public void setDonatePersonMobileNo(String donatePersonMobileNo) {
        DonatePersonMobileNo = donatePersonMobileNo;
    }

    public void setDonatePersonName(String donatePersonName) {
        DonatePersonName = donatePersonName;
    }

    public void setDonateUserType(String donateUserType) {
        DonateUserType = donateUserType;
    }

    public void setDonorAddress(String donorAddress) {
        DonorAddress = donorAddress;
    }

    public void setFoodCollectEndTime(String foodCollectEndTime) {
        FoodCollectEndTime = foodCollectEndTime;
    }

    public void setFoodCollectStartTime(String foodCollectStartTime) {
        FoodCollectStartTime = foodCollectStartTime;
    }

    public void setFoodDisId(String foodDisId) {
        FoodDisId = foodDisId;
    }

    public void setFoodDonetId(String foodDonetId) {
        FoodDonetId = foodDonetId;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getImages, and the reverse.
     */
    public void setImages(ArrayList<String> images) {
        Images = images;
    }

    public void setImages1(String images1) {
        Images1 = images1;
    }

    public void setImages2(String images2) {
        Images2 = images2;
    }

    public void setImages3(String images3) {
        Images3 = images3;
    }

    public void setProcureDate(String procureDate) {
        ProcureDate = procureDate;
    }

    public void setProcureDonorVId(String procureDonorVId) {
        ProcureDonorVId = procureDonorVId;
    }

    public void setProcureFoodId(String procureFoodId) {
        ProcureFoodId = procureFoodId;
    }

    public void setProcureInstitutionName(String procureInstitutionName) {
        ProcureInstitutionName = procureInstitutionName;
    }

    public void setProcurePersonMobileNo(String procurePersonMobileNo) {
        ProcurePersonMobileNo = procurePersonMobileNo;
    }

    public void setProcurePersonName(String procurePersonName) {
        ProcurePersonName = procurePersonName;
    }

    public void setProcureUserType(String procureUserType) {
        ProcureUserType = procureUserType;
    }

    public void setUserRating(String userRating) {
        UserRating = userRating;
    }
}
