/*
 * Holds one registration record as plain String fields plus a list of OtherContactPersonDetailDto
 * entries. Each field can be read or written directly or through its matching getter and setter.
 * No accessor checks, converts or copies anything, so a stored value, null included, comes back
 * unchanged. Every field is null until it is set. Coordinates, dates, flags and codes are all kept
 * as text, so parsing and comparison are left to whoever reads them.
 */
package com.info.aahar.Dto;

import java.util.ArrayList;

public class RegistrationModel {

    /**
     * The fields are public, so code can write them without going through the setters. Each setter
     * only assigns, so both routes leave the object in the same state.
     */
    public String DonorVId;
    public String Name;
    public String MobileNo;
    public String EmailId;
    /**
     * The country, state and city ids are Strings here, while StateDto keeps country_id as an int.
     * Matching a record against a StateDto therefore needs an explicit conversion on one side.
     */
    public String country_id;
    public String state_id;
    public String city_id;
    public String Address;
    public String ProfileImage;
    public String MobileNo1;
    public String MobileNo2;
    public String Gender;
    public String DOB;
    public String Role;
    /**
     * Latitude and longitude are plain text. No range or number format is checked when they are
     * set, so any numeric use must parse them first.
     */
    public String Lat;
    /**
     * Inside this class, a field named Long hides the java.lang.Long type wherever an expression
     * is expected. A call written here as Long.parseLong(...) would resolve against this String
     * field instead of the wrapper class.
     */
    public String Long;
    public String CurruntStatus;
    public String CreatedDate;
    public String CreatedBy;
    /**
     * IsActive and VerificationStatus are strings, not booleans. Any test on them is a string
     * comparison, and the comparison's case rules belong to the caller.
     */
    public String IsActive;
    public String VerificationStatus;
    public String OTP;
    public String UserType;
    public String DPId;
    public String Type;
    public String DPName;
    public String InstitutionName;
    /**
     * city_name, city_name1 and country_id1 are separate fields from city_name and country_id.
     * Setting one never changes its counterpart.
     */
    public String city_name;
    public String city_name1;
    public String country_id1;
    public String AddressProof1;
    public String AddressProof2;
    public String state_name;
    public String CitySplashScreen;

    /**
     * The accessors below only read or assign their one field, with no side effects. Their order
     * in the class has no bearing on behaviour.
     */
    public String getCitySplashScreen() {
        return CitySplashScreen;
    }

    public void setCitySplashScreen(String citySplashScreen) {
        CitySplashScreen = citySplashScreen;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

    public String getAddressProof1() {
        return AddressProof1;
    }

    public void setAddressProof1(String addressProof1) {
        AddressProof1 = addressProof1;
    }

    public String getAddressProof2() {
        return AddressProof2;
    }

    public void setAddressProof2(String addressProof2) {
        AddressProof2 = addressProof2;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_name1() {
        return city_name1;
    }

    public void setCity_name1(String city_name1) {
        this.city_name1 = city_name1;
    }

    public String getCountry_id1() {
        return country_id1;
    }

    public void setCountry_id1(String country_id1) {
        this.country_id1 = country_id1;
    }

    public String getDPId() {
        return DPId;
    }

    public void setDPId(String DPId) {
        this.DPId = DPId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    /**
     * The list field is declared among the methods but is an ordinary instance field. It stays
     * null until setOtherContactArray is called, so callers must check for null before iterating.
     */
    public ArrayList<OtherContactPersonDetailDto> OtherContactArray;

    public String getDonorVId() {
        return DonorVId;
    }

    public void setDonorVId(String donorVId) {
        DonorVId = donorVId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getEmailId() {
        return EmailId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public String getCountry_id() {
        return country_id;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public String getMobileNo1() {
        return MobileNo1;
    }

    public void setMobileNo1(String mobileNo1) {
        MobileNo1 = mobileNo1;
    }

    public String getMobileNo2() {
        return MobileNo2;
    }

    public void setMobileNo2(String mobileNo2) {
        MobileNo2 = mobileNo2;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public String getRole() {
        return Role;
    }

    public void setRole(String role) {
        Role = role;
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

    /**
     * The parameter is named aLong because a parameter named Long would hide the field it assigns.
     */
    public void setLong(String aLong) {
        Long = aLong;
    }

    public String getCurruntStatus() {
        return CurruntStatus;
    }

    public void setCurruntStatus(String curruntStatus) {
        CurruntStatus = curruntStatus;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getVerificationStatus() {
        return VerificationStatus;
    }

    public void setVerificationStatus(String verificationStatus) {
        VerificationStatus = verificationStatus;
    }

    public String getOTP() {
        return OTP;
    }

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    /**
     * Returns the stored list reference itself. Adding or removing items through the returned list
     * changes this model's contents.
     */
    public ArrayList<OtherContactPersonDetailDto> getOtherContactArray() {
        return OtherContactArray;
    }

    /**
     * Keeps the caller's list reference rather than a copy. Later edits to that list by the caller
     * show up here.
     */
    public void setOtherContactArray(ArrayList<OtherContactPersonDetailDto> otherContactArray) {
        OtherContactArray = otherContactArray;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDPName() {
        return DPName;
    }

    public void setDPName(String DPName) {
        this.DPName = DPName;
    }

    public String getInstitutionName() {
        return InstitutionName;
    }

    public void setInstitutionName(String institutionName) {
        InstitutionName = institutionName;
    }

}
