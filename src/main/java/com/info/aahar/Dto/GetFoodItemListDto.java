/*
 * Holds one food entry's name, id and active flag as private Strings behind accessors; the class
 * is Serializable and does no validation.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class GetFoodItemListDto implements Serializable {

    private String FoodName;
    private String FoodId;
    private String IsActive;

    // Getter Methods

    public String getFoodId() {
        return FoodId;
    }

    public String getFoodName() {
        return FoodName;
    }

    public String getIsActive() {
        return IsActive;
    }

    // Setter Methods

    public void setFoodId(String FoodId) {
        // The parameters share the fields' names, so this. is needed for the fields to change.
        this.FoodId = FoodId;
    }

    public void setFoodName(String FoodName) {
        this.FoodName = FoodName;
    }

    public void setIsActive(String IsActive) {
        this.IsActive = IsActive;
    }
}
