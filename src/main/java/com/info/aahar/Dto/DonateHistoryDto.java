/*
 * Describes one donation as a flat record. It holds the food name and two descriptions, a food
 * status and a separate FStatus, the booked and procure-time-over values, donor and contact
 * details and the institution. It also holds person counts, a roti count, the creation date, the
 * collection window, a food image, an image list and a distributed address. Each field is a public
 * String except the image list, and every accessor only reads or writes its field. Being
 * Serializable with all field types serializable, an instance can be turned into a byte stream
 * whole.
 */
package com.info.aahar.Dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, the computed one shifts whenever the fields change, which
 * breaks reading instances serialized before the change.
 */
public class DonateHistoryDto implements Serializable {
    public String FoodName;
    /**
     * FoodStatus and FStatus are two independent fields; setting one leaves the other untouched.
     */
    public String FoodStatus;
    public String FStatus;
    /**
     * Kept as text, like BookedStatus, rather than as a boolean, so callers compare its string
     * value.
     */
    public String ProcureTimeOver;
    public String DonorVId;
    public String BookedStatus;
    public String FoodDonetId;
    public String Name;
    public String MobileNo;
    public String Address;
    public String FoodDescription;
    /**
     * FoodForNoOfPerson and ProcureFoodForNoOfPerson are separate counts stored as text; nothing
     * here checks that they are numeric or that one stays within the other.
     */
    public String FoodForNoOfPerson;
    public String ProcureFoodForNoOfPerson;
    public String UserType;
    /**
     * A second description field, set independently of FoodDescription.
     */
    public String FoodDescription1;
    /**
     * Stored as a String, so the count must be parsed before any arithmetic.
     */
    public String NoOfRoti;
    public String CreatedDate;
    public String InstitutionName;
    public String DVOtherContactId;
    public String ContactPersonName;
    public String ContactPersonNo;
    public String FoodCollectStartTime;
    public String FoodCollectEndTime;
    /**
     * A single String held apart from the Images list; updating one does not touch the other.
     */
    public String FoodImage;
    /**
     * Null until setImages stores a list; the setter keeps the caller's list, not a copy, so
     * changes made through either reference are shared.
     */
    public ArrayList<String> Images;
    public String DistributedAddress;


    public String getAddress() {
        return Address;
    }

    public String getBookedStatus() {
        return BookedStatus;
    }

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public String getContactPersonNo() {
        return ContactPersonNo;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getDVOtherContactId() {
        return DVOtherContactId;
    }

    public String getDistributedAddress() {
        return DistributedAddress;
    }

    public String getDonorVId() {
        return DonorVId;
    }

    public String getFStatus() {
        return FStatus;
    }

    public String getFoodCollectEndTime() {
        return FoodCollectEndTime;
    }

    public String getFoodCollectStartTime() {
        return FoodCollectStartTime;
    }

    public String getFoodDescription() {
        return FoodDescription;
    }

    public String getFoodDescription1() {
        return FoodDescription1;
    }

    public String getFoodDonetId() {
        return FoodDonetId;
    }

    public String getFoodForNoOfPerson() {
        return FoodForNoOfPerson;
    }

    public String getFoodImage() {
        return FoodImage;
    }

    public String getFoodName() {
        return FoodName;
    }

    public String getFoodStatus() {
        return FoodStatus;
    }

    public ArrayList<String> getImages() {
        return Images;
    }

    public String getInstitutionName() {
        return InstitutionName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return Name;
    }

    public String getNoOfRoti() {
        return NoOfRoti;
    }

    public String getProcureFoodForNoOfPerson() {
        return ProcureFoodForNoOfPerson;
    }

    public String getProcureTimeOver() {
        return ProcureTimeOver;
    }

    public String getUserType() {
        return UserType;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setBookedStatus(String bookedStatus) {
        BookedStatus = bookedStatus;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public void setContactPersonNo(String contactPersonNo) {
        ContactPersonNo = contactPersonNo;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setDVOtherContactId(String DVOtherContactId) {
        // The parameter shares the field's name, so this. is required here.
        this.DVOtherContactId = DVOtherContactId;
    }

    public void setDistributedAddress(String distributedAddress) {
        DistributedAddress = distributedAddress;
    }

    public void setDonorVId(String donorVId) {
        DonorVId = donorVId;
    }

    public void setFStatus(String FStatus) {
        // The parameter and the field share a name, so this. is what makes the assignment reach
        // the field.
        this.FStatus = FStatus;
    }

    public void setFoodCollectEndTime(String foodCollectEndTime) {
        FoodCollectEndTime = foodCollectEndTime;
    }

    public void setFoodCollectStartTime(String foodCollectStartTime) {
        FoodCollectStartTime = foodCollectStartTime;
    }

    public void setFoodDescription(String foodDescription) {
        FoodDescription = foodDescription;
    }

    public void setFoodDescription1(String foodDescription1) {
        FoodDescription1 = foodDescription1;
    }

    public void setFoodDonetId(String foodDonetId) {
        FoodDonetId = foodDonetId;
    }

    public void setFoodForNoOfPerson(String foodForNoOfPerson) {
        FoodForNoOfPerson = foodForNoOfPerson;
    }

    public void setFoodImage(String foodImage) {
        FoodImage = foodImage;
    }

    public void setFoodName(String foodName) {
        FoodName = foodName;
    }

    public void setFoodStatus(String foodStatus) {
        FoodStatus = foodStatus;
    }

    public void setImages(ArrayList<String> images) {
        Images = images;
    }

    public void setInstitutionName(String institutionName) {
        InstitutionName = institutionName;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setNoOfRoti(String noOfRoti) {
        NoOfRoti = noOfRoti;
    }

    public void setProcureFoodForNoOfPerson(String procureFoodForNoOfPerson) {
        ProcureFoodForNoOfPerson = procureFoodForNoOfPerson;
    }

    public void setProcureTimeOver(String procureTimeOver) {
        ProcureTimeOver = procureTimeOver;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }
}
