/*
 * Carries one discounted product's record: ids, an institution or individual name, MRP and
 * discounted price, expiry date, product name and image, detail, user type and contact fields.
 * Every field is a public String, so values can be read or written directly or through the
 * matching accessors, which only return or assign. The class is Serializable, so an instance can
 * be written to a byte stream and restored.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's shape; adding, removing or
 * renaming a field changes it, and copies serialized before the change then fail to load.
 */
public class DiscountedItemDto implements Serializable {
    public String DiscountItemId;
    public String DonorVId;
    public String InstitutionName;
    public String IndividualName;
    /**
     * MRP and DiscountPrice are both text, so comparing or subtracting them needs parsing by the
     * caller.
     */
    public String MRP;
    public String DiscountPrice;
    /**
     * The expiry date is a String, and no format is enforced here.
     */
    public String ExpDate;
    public String ProductName;
    public String ProductImage;
    public String Detail;
    public String UserType;
    public String DVOtherContactId;
    public String ContactPersonName;
    public String ContactPersonNo;
    public String Address;

    public String getAddress() {
        return Address;
    }

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public String getContactPersonNo() {
        return ContactPersonNo;
    }

    public String getDVOtherContactId() {
        return DVOtherContactId;
    }

    public String getDetail() {
        return Detail;
    }

    public String getDiscountItemId() {
        return DiscountItemId;
    }

    public String getDiscountPrice() {
        return DiscountPrice;
    }

    public String getDonorVId() {
        return DonorVId;
    }

    public String getExpDate() {
        return ExpDate;
    }

    public String getIndividualName() {
        return IndividualName;
    }

    public String getInstitutionName() {
        return InstitutionName;
    }

    public String getMRP() {
        return MRP;
    }

    public String getProductImage() {
        return ProductImage;
    }

    public String getProductName() {
        return ProductName;
    }

    public String getUserType() {
        return UserType;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public void setContactPersonNo(String contactPersonNo) {
        ContactPersonNo = contactPersonNo;
    }

    public void setDVOtherContactId(String DVOtherContactId) {
        // The parameter has the field's name, so this. is what selects the field.
        this.DVOtherContactId = DVOtherContactId;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public void setDiscountItemId(String discountItemId) {
        DiscountItemId = discountItemId;
    }

    public void setDiscountPrice(String discountPrice) {
        DiscountPrice = discountPrice;
    }

    public void setDonorVId(String donorVId) {
        DonorVId = donorVId;
    }

    public void setExpDate(String expDate) {
        ExpDate = expDate;
    }

    public void setIndividualName(String individualName) {
        IndividualName = individualName;
    }

    public void setInstitutionName(String institutionName) {
        InstitutionName = institutionName;
    }

    public void setMRP(String MRP) {
        // The parameter has the field's name, so this. is needed; without it the assignment would
        // change only the parameter.
        this.MRP = MRP;
    }

    public void setProductImage(String productImage) {
        ProductImage = productImage;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }
}
