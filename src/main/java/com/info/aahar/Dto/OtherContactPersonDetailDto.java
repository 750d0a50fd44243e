/*
 * Holds one extra contact person's name, number, gender, email and a contact id, all as public
 * strings that are also reachable through getters and setters.
 */
package com.info.aahar.Dto;

public class OtherContactPersonDetailDto {

    public String ContactPersonName;
    public String ContactPersonNo;
    public String ContactPersonGender;
    public String ContactPersonEmail;
    /**
     * DVOtherContactId is the only field whose setter parameter has exactly the same name, which
     * is why that setter writes through this.
     */
    public String DVOtherContactId;

    public String getContactPersonEmail() {
        return ContactPersonEmail;
    }

    public String getContactPersonGender() {
        return ContactPersonGender;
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

    public void setContactPersonEmail(String contactPersonEmail) {
        ContactPersonEmail = contactPersonEmail;
    }

    public void setContactPersonGender(String contactPersonGender) {
        ContactPersonGender = contactPersonGender;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public void setContactPersonNo(String contactPersonNo) {
        ContactPersonNo = contactPersonNo;
    }

    public void setDVOtherContactId(String DVOtherContactId) {
        // Without this. the parameter would be assigned to itself and the field would stay
        // unchanged.
        this.DVOtherContactId = DVOtherContactId;
    }
}
