/*
 * Holds one food item tied to a donation: its map id, donation id, food, number of persons, shelf
 * life and other detail. All are private Strings reached only through accessors. The class is
 * Serializable, and no value is checked.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class FoodItemJsonArrayDto implements Serializable {
    private String FoodDonetMapId;
    private String FoodDonetId;
    private String Food;
    private String NoOfPerson;
    private String ShelfLife;
    private String OtherFoodDetail;

    // Getter Methods

    public String getFood() {
        return Food;
    }

    public String getFoodDonetId() {
        return FoodDonetId;
    }

    public String getFoodDonetMapId() {
        return FoodDonetMapId;
    }

    public String getNoOfPerson() {
        return NoOfPerson;
    }

    public String getOtherFoodDetail() {
        return OtherFoodDetail;
    }

    public String getShelfLife() {
        return ShelfLife;
    }

    // Setter Methods

    public void setFood(String Food) {
        // Each setter's parameter has the field's exact name, so the this. prefix is what writes
        // the field; without it the parameter would just be assigned to itself.
        this.Food = Food;
    }

    public void setFoodDonetId(String FoodDonetId) {
        this.FoodDonetId = FoodDonetId;
    }

    public void setFoodDonetMapId(String FoodDonetMapId) {
        this.FoodDonetMapId = FoodDonetMapId;
    }

    public void setNoOfPerson(String NoOfPerson) {
        this.NoOfPerson = NoOfPerson;
    }

    public void setOtherFoodDetail(String OtherFoodDetail) {
        this.OtherFoodDetail = OtherFoodDetail;
    }

    public void setShelfLife(String ShelfLife) {
        this.ShelfLife = ShelfLife;
    }
}
