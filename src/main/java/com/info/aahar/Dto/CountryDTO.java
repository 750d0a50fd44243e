/*
 * Holds a country's code, numeric id, name and active flag behind getters and setters that do no
 * validation.
 */
package com.info.aahar.Dto;

public class CountryDTO {

    private String country_code;
    /**
     * An int, so an object never given an id reports 0 rather than null.
     */
    private int country_id;
    private String country_name;
    /**
     * The active flag is a String, not a boolean, so callers must compare its text.
     */
    private String IsActive;

    // Getter Methods

    public String getCountry_code() {
        return country_code;
    }

    public int getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getIsActive() {
        return IsActive;
    }

    // Setter Methods

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public void setCountry_id(int country_id) {
        this.country_id = country_id;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }

    public void setIsActive(String isActive) {
        this.IsActive = isActive;
    }
}
