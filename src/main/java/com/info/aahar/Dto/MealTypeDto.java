/*
 * Holds one organization's meal price entry as five string values that are set and read through
 * plain accessors, with no validation or conversion.
 */
package com.info.aahar.Dto;

public class MealTypeDto {

    private String Organization_Id;
    private String Organization_Name;
    private String FoodPriceListId;
    /**
     * Price and NoOfPerson are kept as text, so any arithmetic needs the caller to parse them and
     * to handle null or non-numeric values.
     */
    private String Price;
    private String NoOfPerson;

    public String getFoodPriceListId() {
        return FoodPriceListId;
    }

    public String getNoOfPerson() {
        return NoOfPerson;
    }

    public String getOrganization_Id() {
        return Organization_Id;
    }

    public String getOrganization_Name() {
        return Organization_Name;
    }

    public String getPrice() {
        return Price;
    }

    public void setFoodPriceListId(String foodPriceListId) {
        FoodPriceListId = foodPriceListId;
    }

    public void setNoOfPerson(String noOfPerson) {
        NoOfPerson = noOfPerson;
    }

    public void setOrganization_Id(String organization_Id) {
        Organization_Id = organization_Id;
    }

    public void setOrganization_Name(String organization_Name) {
        Organization_Name = organization_Name;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
