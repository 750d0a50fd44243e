/*
 * Lists one donated food offer. It holds the offer's id, donor and creator details, food name,
 * description, roti count, three person counts (total, procured and available), an image and the
 * collection window. It also holds two creation dates, the institution and contact person,
 * coordinates, booked and active status and three mobile numbers. All fields are public Strings
 * with one getter and one setter each, which only read or assign. The class is Serializable, so an
 * instance can be written out and read back whole.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the computed value changes whenever a field is added or
 * removed, and older serialized forms then fail to load.
 */
public class DonatedFoodListDto implements Serializable {
    public String FoodDonetId;
    public String Address;
    public String FoodName;
    public String Name;
    public String MobileNo;
    public String FoodDescription;
    public String NoOfRoti;
    /**
     * FoodForNoOfPerson, ProcureFoodForNoOfPerson and AvailableFoodForNoOfPerson are stored
     * independently as text; no code here derives one from the others or checks that they agree.
     */
    public String FoodForNoOfPerson;
    public String FoodImage;
    public String FoodCollectStartTime;
    public String FoodCollectEndTime;
    public String CreatedBy;
    public String CreatedDate;
    public String UserType;
    public String DonorVId;
    /**
     * A second creation-date field set on its own, with no format or link to CreatedDate enforced.
     */
    public String CreatedDate1;
    public String AvailableFoodForNoOfPerson;
    public String ProcureFoodForNoOfPerson;
    public String ProcureTimeOver;
    public String InstitutionName;
    public String ContactPersonName;
    public String ContactPersonNo;
    /**
     * Coordinates are Strings, so map or distance code must parse them and handle bad or missing
     * text.
     */
    public String Lat;
    /**
     * A field named Long obscures java.lang.Long in expressions inside this class, so a call such
     * as Long.parseLong written here would resolve to this field; write java.lang.Long there
     * instead.
     */
    public String Long;
    /**
     * Text rather than a boolean, so it is compared by its string value.
     */
    public String BookedStatus;
    /**
     * MobileNo, MobileNo1 and MobileNo2 are three independent numbers, and any of them is null
     * when not set.
     */
    public String  MobileNo1;
    public String  MobileNo2;

    public String getAddress() {
        return Address;
    }

    public String getAvailableFoodForNoOfPerson() {
        return AvailableFoodForNoOfPerson;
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

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getCreatedDate1() {
        return CreatedDate1;
    }

    public String getDonorVId() {
        return DonorVId;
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

    public String getInstitutionName() {
        return InstitutionName;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getLat() {
        return Lat;
    }

    public String getLong() {
        return Long;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getMobileNo1() {
        return MobileNo1;
    }

    public String getMobileNo2() {
        return MobileNo2;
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

    public void setAvailableFoodForNoOfPerson(String availableFoodForNoOfPerson) {
        AvailableFoodForNoOfPerson = availableFoodForNoOfPerson;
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

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setCreatedDate1(String createdDate1) {
        CreatedDate1 = createdDate1;
    }

    public void setDonorVId(String donorVId) {
        DonorVId = donorVId;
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

    public void setInstitutionName(String institutionName) {
        InstitutionName = institutionName;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    /**
     * The parameter is named aLong, so the bare Long on the left names the field.
     */
    public void setLong(String aLong) {
        Long = aLong;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setMobileNo1(String mobileNo1) {
        MobileNo1 = mobileNo1;
    }

    public void setMobileNo2(String mobileNo2) {
        MobileNo2 = mobileNo2;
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

    /**
     * Declared after the methods but used by getIsActive and setIsActive above; field order has no
     * effect on them.
     */
    public String IsActive;
}
