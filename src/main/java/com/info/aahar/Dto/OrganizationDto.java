/*
 * Describes an organization: its identity, status, map coordinates, image, address, state and city
 * ids, and a point-of-contact's name, mobile, email and phone. Every field is a public String that
 * can be read or written directly or through its getter and setter, and both paths touch the same
 * field with no checks. It is Serializable without a declared serialVersionUID, so adding,
 * removing or retyping fields changes the computed id, and older serialized copies then fail to
 * deserialize.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class OrganizationDto implements Serializable {

    public String Organization_Id;
    public String Organization_Name;
    public String Organization_Status;
    /**
     * Latitude and longitude are strings, so any distance or map math needs parsing first; null
     * means the value was never set.
     */
    public String Organization_Latitude;
    public String Organization_Longitude;
    public String Organization_Image;
    public String Organization_Address;
    /**
     * State_Id and City_Id hold ids only, and this class holds no names for them.
     */
    public String State_Id;
    public String City_Id;
    /**
     * The Poc_ fields describe one contact person, so there is room for a single contact only.
     */
    public String Poc_Name;
    public String Poc_Mobile;
    public String Poc_Email;
    public String Poc_Phone;

    public String getCity_Id() {
        return City_Id;
    }

    public String getOrganization_Address() {
        return Organization_Address;
    }

    public String getOrganization_Id() {
        return Organization_Id;
    }

    public String getOrganization_Image() {
        return Organization_Image;
    }

    public String getOrganization_Latitude() {
        return Organization_Latitude;
    }

    public String getOrganization_Longitude() {
        return Organization_Longitude;
    }

    public String getOrganization_Name() {
        return Organization_Name;
    }

    public String getOrganization_Status() {
        return Organization_Status;
    }

    public String getPoc_Email() {
        return Poc_Email;
    }

    public String getPoc_Mobile() {
        return Poc_Mobile;
    }

    public String getPoc_Name() {
        return Poc_Name;
    }

    public String getPoc_Phone() {
        return Poc_Phone;
    }

    public String getState_Id() {
        return State_Id;
    }

    /**
     * Setters assign the capitalised field directly; the lower-case parameter name keeps the two
     * names distinct, so no this. is needed.
     */
    public void setCity_Id(String city_Id) {
        City_Id = city_Id;
    }

    public void setOrganization_Address(String organization_Address) {
        Organization_Address = organization_Address;
    }

    public void setOrganization_Id(String organization_Id) {
        Organization_Id = organization_Id;
    }

    public void setOrganization_Image(String organization_Image) {
        Organization_Image = organization_Image;
    }

    public void setOrganization_Latitude(String organization_Latitude) {
        Organization_Latitude = organization_Latitude;
    }

    public void setOrganization_Longitude(String organization_Longitude) {
        Organization_Longitude = organization_Longitude;
    }

    public void setOrganization_Name(String organization_Name) {
        Organization_Name = organization_Name;
    }

    public void setOrganization_Status(String organization_Status) {
        Organization_Status = organization_Status;
    }

    public void setPoc_Email(String poc_Email) {
        Poc_Email = poc_Email;
    }

    public void setPoc_Mobile(String poc_Mobile) {
        Poc_Mobile = poc_Mobile;
    }

    public void setPoc_Name(String poc_Name) {
        Poc_Name = poc_Name;
    }

    public void setPoc_Phone(String poc_Phone) {
        Poc_Phone = poc_Phone;
    }

    public void setState_Id(String state_Id) {
        State_Id = state_Id;
    }
}
