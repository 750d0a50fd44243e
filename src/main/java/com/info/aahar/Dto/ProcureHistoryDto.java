/*
 * Flattens one food hand-over into a single serializable record with three groups of string
 * fields: who procured the food, who donated it, and the donation itself with its pickup window
 * and description. A further UserType sits outside those groups. All fields are public and also
 * have plain getters and setters that store and return values unchanged, so either path sees the
 * same data. No field is checked or converted, and the class declares no serialVersionUID, so
 * changing its fields changes the computed default id.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class ProcureHistoryDto implements Serializable {

    /**
     * Procure-prefixed fields describe the procuring side: the procurement id and date, the
     * procurer's id, name and mobile, another contact person, the institution and the user type.
     */
    public String ProcureFoodId;
    public String ProcureDate;
    public String ProcureDonorVId;
    public String ProcurePersonName;
    public String ProcurePersonMobileNo;
    public String ProcureContactPersonName;
    public String ProcureContactPersonNo;
    /**
     * ProcureDVOtherContactId matches the DVOtherContactId name used by
     * OtherContactPersonDetailDto, but nothing here links the two records.
     */
    public String ProcureDVOtherContactId;
    public String ProcureInstitutionName;
    public String ProcureUserType;
    /**
     * BookedStatus is free text with no allowed set of values, so callers that compare it must
     * agree on spelling and case.
     */
    public String BookedStatus;

    /**
     * Donate-prefixed fields mirror the procure group with the donor's id, name, mobile,
     * institution, user type and date, so each record carries both parties' details.
     */
    public String DonateDonorVId;
    public String DonatePersonName;
    public String DonatePersonMobileNo;
    public String DonateInstitutionName;
    public String DonateUserType;
    public String DonateDate;

    /**
     * FoodDonetId uses this same spelling in the field, getter and setter, so code that reads it
     * by name must use this spelling too.
     */
    public String FoodDonetId;
    public String DonorAddress;
    /**
     * The collection window is two separate strings, and nothing checks that the start comes
     * before the end or that either one is set.
     */
    public String FoodCollectStartTime;
    public String FoodCollectEndTime;
    public String FoodDescription;

    /**
     * UserType is separate from ProcureUserType and DonateUserType, and no code here keeps it in
     * step with either one.
     */
    public String UserType;

    public String getBookedStatus() {
        return BookedStatus;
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

    public String getFoodDescription() {
        return FoodDescription;
    }

    public String getFoodDonetId() {
        return FoodDonetId;
    }

    public String getProcureContactPersonName() {
        return ProcureContactPersonName;
    }

    public String getProcureContactPersonNo() {
        return ProcureContactPersonNo;
    }

    public String getProcureDVOtherContactId() {
        return ProcureDVOtherContactId;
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

    public String getUserType() {
        return UserType;
    }

    public void setBookedStatus(String bookedStatus) {
        BookedStatus = bookedStatus;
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

    public void setFoodDescription(String foodDescription) {
        FoodDescription = foodDescription;
    }

    public void setFoodDonetId(String foodDonetId) {
        FoodDonetId = foodDonetId;
    }

    public void setProcureContactPersonName(String procureContactPersonName) {
        ProcureContactPersonName = procureContactPersonName;
    }

    public void setProcureContactPersonNo(String procureContactPersonNo) {
        ProcureContactPersonNo = procureContactPersonNo;
    }

    public void setProcureDVOtherContactId(String procureDVOtherContactId) {
        ProcureDVOtherContactId = procureDVOtherContactId;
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

    public void setUserType(String userType) {
        UserType = userType;
    }
}
