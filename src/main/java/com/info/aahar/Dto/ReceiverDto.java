/*
 * Models one receiver account as a serializable bean of private string fields: identity and login
 * data, contact numbers, an address with coordinates and region ids, institution details,
 * verification flags and audit fields. Each field is reached only through a getter and setter that
 * store and return the value unchanged. Flags such as IsActive, IsAvailable and IsVerifyOTP are
 * strings, not booleans, so code that tests them must compare text and handle null. No
 * serialVersionUID is declared, so changing the fields changes the computed default id.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class ReceiverDto implements Serializable {

    /**
     * DPId and DonorVId are two separate identifiers, and nothing here derives one from the other.
     */
    private String DPId;
    private String DonorVId;
    private String Name;
    private String LastName;
    private String UserName;
    private String Role;
    private String Type;
    private String EmailId;
    private String Password;
    /**
     * CurruntStatus uses this same spelling in the field and its accessors, so code that refers to
     * it by name must use this spelling too.
     */
    private String CurruntStatus;
    /**
     * OTP and IsVerifyOTP are independent strings, and setting the OTP does not update
     * IsVerifyOTP.
     */
    private String OTP;
    private String MobileNo;
    private String MiddleName;
    private String AttachDocument;
    private String Address;
    private String Lat;
    /**
     * A field named Long obscures java.lang.Long inside this class, so a static call written as
     * Long.parseLong here would resolve against the field; the qualified java.lang.Long is needed
     * instead.
     */
    private String Long;
    /**
     * MobileNo1 and MobileNo2 are extra numbers beside MobileNo; none of them is required and none
     * is checked for format.
     */
    private String MobileNo1;
    private String MobileNo2;
    /**
     * ManagerOwnerDonorVId is a separate id from DonorVId, and nothing here ties the two together.
     */
    private String ManagerOwnerDonorVId;
    private String IsAvailable;
    /**
     * HoursOfOperation is free text, not a parsed time range.
     */
    private String HoursOfOperation;
    private String InstitutionName;
    private String UserType;
    private String IsVerifyOTP;
    private String ZoneId;
    private String CreatedBy;
    private String CreatedDate;
    /**
     * IsActive, VerificationStatus and CurruntStatus are independent strings, so setting one does
     * not change the others.
     */
    private String IsActive;
    private String AddressProof1;
    private String AddressProof2;
    /**
     * DOB is a string with no enforced format, so any age or date math needs the caller to parse
     * it first.
     */
    private String DOB;
    private String Gender;
    private String ProfileImage;
    private String VerificationStatus;
    private String Website;
    /**
     * The region fields use lower-case names with underscores, unlike the rest of the class, and
     * their accessors keep that spelling, as in getState_id and getCity_name.
     */
    private String state_id;
    private String city_id;
    private String country_id;
    /**
     * city_name sits beside city_id without any lookup, so the two can disagree if only one of
     * them is set.
     */
    private String city_name;

    public String getAddress() {
        return Address;
    }

    public String getAddressProof1() {
        return AddressProof1;
    }

    public String getAddressProof2() {
        return AddressProof2;
    }

    public String getAttachDocument() {
        return AttachDocument;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public String getCurruntStatus() {
        return CurruntStatus;
    }

    public String getDOB() {
        return DOB;
    }

    public String getDPId() {
        return DPId;
    }

    public String getDonorVId() {
        return DonorVId;
    }

    public String getEmailId() {
        return EmailId;
    }

    public String getGender() {
        return Gender;
    }

    public String getHoursOfOperation() {
        return HoursOfOperation;
    }

    public String getInstitutionName() {
        return InstitutionName;
    }

    public String getIsActive() {
        return IsActive;
    }

    public String getIsAvailable() {
        return IsAvailable;
    }

    public String getIsVerifyOTP() {
        return IsVerifyOTP;
    }

    public String getLastName() {
        return LastName;
    }

    public String getLat() {
        return Lat;
    }

    public String getLong() {
        return Long;
    }

    public String getManagerOwnerDonorVId() {
        return ManagerOwnerDonorVId;
    }

    public String getMiddleName() {
        return MiddleName;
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

    public String getOTP() {
        return OTP;
    }

    public String getPassword() {
        return Password;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public String getRole() {
        return Role;
    }

    public String getState_id() {
        return state_id;
    }

    public String getType() {
        return Type;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserType() {
        return UserType;
    }

    public String getVerificationStatus() {
        return VerificationStatus;
    }

    public String getWebsite() {
        return Website;
    }

    public String getZoneId() {
        return ZoneId;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setAddressProof1(String addressProof1) {
        AddressProof1 = addressProof1;
    }

    public void setAddressProof2(String addressProof2) {
        AddressProof2 = addressProof2;
    }

    public void setAttachDocument(String attachDocument) {
        AttachDocument = attachDocument;
    }

    public void setCity_id(String city_id) {
        // These setters use this. because the parameter has exactly the field's name; without it
        // the field would stay unchanged.
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setCountry_id(String country_id) {
        this.country_id = country_id;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public void setCurruntStatus(String curruntStatus) {
        CurruntStatus = curruntStatus;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    public void setDPId(String DPId) {
        this.DPId = DPId;
    }

    public void setDonorVId(String donorVId) {
        DonorVId = donorVId;
    }

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public void setHoursOfOperation(String hoursOfOperation) {
        HoursOfOperation = hoursOfOperation;
    }

    public void setInstitutionName(String institutionName) {
        InstitutionName = institutionName;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public void setIsAvailable(String isAvailable) {
        IsAvailable = isAvailable;
    }

    public void setIsVerifyOTP(String isVerifyOTP) {
        IsVerifyOTP = isVerifyOTP;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public void setLat(String lat) {
        Lat = lat;
    }

    /**
     * The parameter is named aLong, so the bare Long on the left is the field.
     */
    public void setLong(String aLong) {
        Long = aLong;
    }

    public void setManagerOwnerDonorVId(String managerOwnerDonorVId) {
        ManagerOwnerDonorVId = managerOwnerDonorVId;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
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

    public void setOTP(String OTP) {
        this.OTP = OTP;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setProfileImage(String profileImage) {
        ProfileImage = profileImage;
    }

    public void setRole(String role) {
        Role = role;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public void setVerificationStatus(String verificationStatus) {
        VerificationStatus = verificationStatus;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    public void setZoneId(String zoneId) {
        ZoneId = zoneId;
    }
}
