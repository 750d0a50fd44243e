/*
 * Carries one donor summary row: an id, a name and a donation count, all as text, with public
 * fields and plain accessors. It implements Serializable, so an instance can travel as an Intent
 * extra or Bundle value.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class TopDonnerDto implements Serializable {

    public String DonorVId;
    public String Name;
    /**
     * The count is a String, so ordering by it is textual: for example "10" sorts before "9".
     */
    public String donatecount;

    public String getDonorVId() {
        return DonorVId;
    }

    public void setDonorVId(String donorVId) {
        DonorVId = donorVId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDonatecount() {
        return donatecount;
    }

    public void setDonatecount(String donatecount) {
        this.donatecount = donatecount;
    }
}
