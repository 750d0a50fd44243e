/*
 * Carries one volunteer summary row: an id, a name and a procurement count as text. It is
 * Serializable, so it can be placed in an Intent or Bundle.
 */
package com.info.aahar.Dto;

import java.io.Serializable;

public class TopVolunteerDto implements Serializable {

    public String DonorVId;
    public String Name;
    /**
     * Like donatecount, this count is text, so sorting it directly compares characters, not
     * numeric values.
     */
    public String procurecount;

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

    public String getProcurecount() {
        return procurecount;
    }

    public void setProcurecount(String procurecount) {
        this.procurecount = procurecount;
    }
}
