/*
 * Holds one city for the city picker as a string id and a string name, each set through its own
 * setter.
 */
package com.info.aahar.Dto;

/**
 * One city of the city picker.
 */
public class CityDto {
    private String city_id;
    private String city_name;

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }
}
