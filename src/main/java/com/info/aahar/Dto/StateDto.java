/*
 * Holds one state entry: a state id and name, an active flag as text, and the owning country id as
 * an int. The fields are private, so the accessors are the only way in, and none of them validate
 * their input.
 */
package com.info.aahar.Dto;

public class StateDto {

    /**
     * Being a primitive, country_id reads as 0 when never set. The String fields read as null
     * instead.
     */
    private int country_id;
    private String IsActive;
    private String state_id;
    private String state_name;

    public int getCountry_id() {
        return country_id;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getState_id() {
        return state_id;
    }

    public void setState_id(String state_id) {
        this.state_id = state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }

}
