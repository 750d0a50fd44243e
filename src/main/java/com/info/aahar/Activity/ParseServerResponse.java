package com.info.aahar.Activity;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.info.aahar.Commanfunction.LoggerUtil;
import com.info.aahar.Commanfunction.SharedPreferencesUtil;
import com.info.aahar.Dto.OtherContactPersonDetailDto;
import com.info.aahar.Dto.RegistrationModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Turns the server's login record into a RegistrationModel and stores the user's ids, type and
 * status in the preferences the screens read.
 */
public class ParseServerResponse {

    /**
     * The record is a flat object with RegistrationModel's field names plus OtherContactArray.
     * A null record gives a model whose text fields stay null; the contact list is never null.
     */
    public static RegistrationModel parseLoginResponse(JSONObject jsonObject, Context context) {
        RegistrationModel registrationModel = new RegistrationModel();
        registrationModel.setOtherContactArray(new ArrayList<OtherContactPersonDetailDto>());
        if (jsonObject == null) {
            return registrationModel;
        }
        try {
            for (Field field : RegistrationModel.class.getFields()) {
                if (field.getType() == String.class) {
                    field.set(registrationModel, jsonObject.optString(field.getName(), ""));
                }
            }
            JSONArray otherContacts = jsonObject.optJSONArray("OtherContactArray");
            if (otherContacts != null) {
                ArrayList<OtherContactPersonDetailDto> list = new Gson().fromJson(otherContacts.toString(),
                        new TypeToken<ArrayList<OtherContactPersonDetailDto>>() {
                        }.getType());
                registrationModel.setOtherContactArray(list);
            }
        } catch (Exception e) {
            LoggerUtil.e("parseLoginResponse", e.toString());
        }
        storeLoginDetail(registrationModel, context);
        return registrationModel;
    }

    // A record without a DonorVId ("null") belongs to a verified number that is not registered yet
    private static void storeLoginDetail(RegistrationModel model, Context context) {
        String donorVId = model.getDonorVId();
        if (donorVId.trim().equals("") || donorVId.equalsIgnoreCase("null")) {
            return;
        }
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.DonorVId, donorVId);
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.Name, model.getName());
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.MobileNo, model.getMobileNo());
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.UserType, model.getUserType());
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.Role, model.getRole());
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.VerificationStatus, model.getVerificationStatus());
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.country_id, model.getCountry_id());
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.STATE_ID, model.getState_id());
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.CITY_ID, model.getCity_id());
        SharedPreferencesUtil.setSharedPrefer(context, SharedPreferencesUtil.IS_Check_LOGIN_DETAIL_AVAILABLE, "1");
    }
}
