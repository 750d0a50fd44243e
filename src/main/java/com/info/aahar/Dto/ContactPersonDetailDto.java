/*
 * Bundles the widgets of one contact-person entry (plus and minus image buttons, name, email and
 * mobile EditTexts, and a gender RadioGroup) with a String id, so one object carries every view of
 * that entry. The fields are public and also have accessors, and both routes reach the same
 * references.
 */
package com.info.aahar.Dto;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

public class ContactPersonDetailDto {
    public ImageView CP_Button_Plus;
    public ImageView CP_Button_Minus;
    /**
     * Stores the EditText itself, not its text, so reading the value later gives whatever the
     * field shows at that moment.
     */
    public EditText CP_Name;
    public EditText CP_Email;
    public EditText CP_MobileNo;
    public RadioGroup CP_Gender;
    /**
     * The only member that is not a view; it stays null until setCP_Id is called.
     */
    public String CP_Id;

    public ImageView getCP_Button_Minus() {
        return CP_Button_Minus;
    }

    public ImageView getCP_Button_Plus() {
        return CP_Button_Plus;
    }

    public EditText getCP_Email() {
        return CP_Email;
    }

    public RadioGroup getCP_Gender() {
        return CP_Gender;
    }

    public String getCP_Id() {
        return CP_Id;
    }

    public EditText getCP_MobileNo() {
        return CP_MobileNo;
    }

    public EditText getCP_Name() {
        return CP_Name;
    }

    public void setCP_Button_Minus(ImageView CP_Button_Minus) {
        this.CP_Button_Minus = CP_Button_Minus;
    }

    public void setCP_Button_Plus(ImageView CP_Button_Plus) {
        this.CP_Button_Plus = CP_Button_Plus;
    }

    public void setCP_Email(EditText CP_Email) {
        this.CP_Email = CP_Email;
    }

    public void setCP_Gender(RadioGroup CP_Gender) {
        this.CP_Gender = CP_Gender;
    }

    public void setCP_Id(String CP_Id) {
        this.CP_Id = CP_Id;
    }

    public void setCP_MobileNo(EditText CP_MobileNo) {
        this.CP_MobileNo = CP_MobileNo;
    }

    public void setCP_Name(EditText CP_Name) {
        this.CP_Name = CP_Name;
    }
}
