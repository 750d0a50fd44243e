/*
 * Lists one person tied to a procured food entry: their name and mobile, a contact person's name
 * and number, the procurement id, a user type and who raised the food need. The fields are public
 * strings with matching getters and setters, and nothing is validated.
 */
package com.info.aahar.Dto;

public class ProcuredFoodPersonListDto {

    public String Name;
    public String MobileNo;
    public String ContactPersonName;
    public String ContactPersonNo;
    public String ProcureFoodId;
    public String UserType;
    /**
     * FoodNeedRequestBy is stored as the text it is given, and nothing here says whether it holds
     * a name or an id.
     */
    public String FoodNeedRequestBy;

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public String getContactPersonNo() {
        return ContactPersonNo;
    }

    public String getFoodNeedRequestBy() {
        return FoodNeedRequestBy;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public String getName() {
        return Name;
    }

    public String getProcureFoodId() {
        return ProcureFoodId;
    }

    public String getUserType() {
        return UserType;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public void setContactPersonNo(String contactPersonNo) {
        ContactPersonNo = contactPersonNo;
    }

    public void setFoodNeedRequestBy(String foodNeedRequestBy) {
        FoodNeedRequestBy = foodNeedRequestBy;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setProcureFoodId(String procureFoodId) {
        ProcureFoodId = procureFoodId;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }
}
