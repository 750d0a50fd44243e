/*
 * Stores and reads plain string values in one named SharedPreferences file, using the key-name
 * constants declared here. setSharedPrefer writes and getSharedPrefer reads with the same key, and
 * both open the same file, so a value saved on one screen can be read on any other. A key that was
 * never saved reads back as "0".
 */
package com.info.aahar.Commanfunction;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil
{
    /**
     * Every read and write opens this one file name, so renaming it leaves values saved under the
     * old name unread.
     */
    public static final String FoodForSmile_SharedPreferenceFile = "FoodForSmile_SharedPreferenceFile";

    public static final String PREFS_HELP = "help";

//     user Default Login Detail
    public static String Name = "Name";
    public static String lati = "lati";
    public static String longi = "longi";
    public static String TOKEN_ID="TOKEN_ID";
    public static String MobileNo = "MobileNo";
    public static String UserType = "UserType";
    public static String From = "From";
    public static String Role = "Role";
    public static String DonorVId = "DonorVId";
    public static String FoodDonateNotificationStatus = "FoodDonateNotificationStatus";
    public static String ProfileUpdateStatus = "ProfileUpdateStatus";
    public static String VerificationStatus = "VerificationStatus";
    public static String CountryCode = "CountryCode";
    public static String WelcomeScreenStatus = "WelcomeScreenStatus";
    public static String RECEIVER_DONOR_ID = "RECEIVER_DONOR_ID";
    public static String RECEIVER_NAME = "RECEIVER_NAME";

    public static final String DYNAMIC_FEATURE_RESPONSE = "dynamic_feature_response";
    public static String IS_Check_LOGIN_DETAIL_AVAILABLE = "is_login";

    public static String USER_ID = "user_id";
    public static String CITY_ID = "city_id";
    public static String CITY_NAME = "city_name";
    public static String STATE_ID = "state_id";
    public static String STATE_NAME = "state_name";
    public static String country_id = "country_id";
    public static String KEEP_ME_LOGIN = "keep_me_login";


    /**
     * Some saved key strings differ from their field names (this one is saved as
     * is_otp_registered), so callers should pass the field rather than retype the string.
     */
    public static String IS_USER_REGISTERED = "is_otp_registered";
    public static String IS_OTP_RECEIVED = "is_otp_received";
    public static String IS_OTP_VERIFIED = "is_otp_verified";
    public static String IS_CATEGORY_UPDATED = "is_category_update";
    public static String USER_Login_RESPONSE_JSON = "user_login_response_json";
    public static String FOOD_LIST_RESPOSE = "FOOD_LIST_RESPOSE";

    public static void setSharedPrefer(Context context, String key, String value)
    {
        SharedPreferences sharedpreferences = context.getSharedPreferences(FoodForSmile_SharedPreferenceFile, Context.MODE_APPEND);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a read right after sees the new value;
        // its boolean result is ignored here.
        editor.commit();
    }


    public static String getSharedPrefer(Context con, String key)
    {
        SharedPreferences pref = con.getSharedPreferences(FoodForSmile_SharedPreferenceFile, Context.MODE_APPEND);
        // An unsaved key and a saved "0" both return "0" and cannot be told apart.
        return pref.getString(key, "0");
    }


}
