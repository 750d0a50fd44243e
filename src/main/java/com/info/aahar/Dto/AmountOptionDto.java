/*
 * Holds one option's identifier, name, description and per-person amount, all as Strings, through
 * plain getters and setters with no checks, so any value, null included, is stored as given.
 */
package com.info.aahar.Dto;

public class AmountOptionDto {

    private String  Option_Id;
    private String Option_Name;
    private String Option_Description;
    /**
     * Kept as text, so a caller doing arithmetic with it must parse it and handle a non-numeric or
     * null value itself.
     */
    private String Per_Person_Amount;

    // Getter Methods

    public String getOption_Description() {
        return Option_Description;
    }

    public String getOption_Id() {
        return Option_Id;
    }

    public String getOption_Name() {
        return Option_Name;
    }

    public String getPer_Person_Amount() {
        return Per_Person_Amount;
    }

    // Setter Methods

    public void setOption_Description(String option_Description) {
        this.Option_Description = option_Description;
    }

    public void setOption_Id(String option_Id) {
        this.Option_Id = option_Id;
    }

    public void setOption_Name(String option_Name) {
        this.Option_Name = option_Name;
    }

    public void setPer_Person_Amount(String per_Person_Amount) {
        this.Per_Person_Amount = per_Person_Amount;
    }
}
