package com.info.aahar.Commanfunction;

/**
 * SOAP endpoint constants. Action strings and namespaces use the plain http base. Addresses the
 * app connects to go through httpsOf.
 */
public class UrlUtil
{

    public static String BASE_URL = "http://food-service.example/";


    /**
     * The namespace stays in its http form: a SOAP namespace is an identifier compared as text, so
     * it must match the service exactly.
     */
    public static String NAMESPACE = BASE_URL;


    public static String URL = httpsOf(BASE_URL) + "FoodDonationWebService.asmx?WSDL";


    /////Generate OTP with city///
    public static String SOAP_ACTION_OTP = BASE_URL + "Generate_OTPWithCity";
    /////User registration with role///
    public static String SOAP_ACTION_Generate_OTPWithEmailId = BASE_URL + "UserRegistrationWithRole";
    ////for login with sms OTP
    public static String SOAP_ACTION_Generate_UserLoginOTP = BASE_URL + "UserLoginOTP";

    /////User registration with role///
    public static String METHOD_NAME_GENERATE_EMAILD = "UserRegistrationWithRole";
    /**
     * Each method name must equal the tail of its paired SOAP action. The two are kept in step by
     * hand.
     */
    public static String METHOD_NAME_UserLoginOTP = "UserLoginOTP";

    public static String METHOD_NAME_GENERATE_OTP = "Generate_OTPWithCity";



    /////Check Entered OTP and get result/////

    public static String SOAP_ACTION_CHECK_OTP = BASE_URL + "Check_OTP";
    public static String METHOD_NAME_CHECK_OTP = "Check_OTP";


    /////Get login by mobile number///
    public static String SOAP_ACTION_GET_LOGIN = BASE_URL + "GetLoginByMobileNo";
    public static String METHOD_NAME_GET_LOGIN = "GetLoginByMobileNo";

    /////Donate Food By Donor///
    public static String SOAP_ACTION_ADD_DONATE_FOOD = BASE_URL + "AddDonateFood";
    public static String METHOD_NAME_ADD_DONATE_FOOD = "AddDonateFood";


    /////For food request by receiver///
    public static String SOAP_ACTION_ADD_AddFoodNeedRequest = BASE_URL + "AddFoodNeedRequest";
    public static String METHOD_NAME_ADD_AddFoodNeedRequest = "AddFoodNeedRequest";


    /////Profile Image Upload  By User///
    public static String PROFILE_UPLOAD_URL = httpsOf(BASE_URL) + "ProfileImageHandler.ashx";

    /**
     * The image handlers are posted to directly over https rather than called through the SOAP
     * envelope.
     */
    public static String DISCOUNTED_IMAGE_UPLOAD_URL = httpsOf(BASE_URL) + "DiscountItemImagehandler.ashx";
    /////Directly Link to VerificationImageHandler.ashx for Address Proof Upload  By User///
    public static String ADDRESS_PROOF_UPLOAD_URL = httpsOf(BASE_URL) + "VerificationImageHandler.ashx";
    /////Directly Link to DistributedImagehandler.ashx for food Distribution  Proof Upload///
    public static String DISTRIBUTION_PROOF_UPLOAD_URL = httpsOf(BASE_URL) + "DistributedImagehandler.ashx";
    /////Update User Basic Profile///
    public static String SOAP_ACTION_UPDATE_PROFILE = BASE_URL + "Update_Profile";
    public static String METHOD_NAME_UPDATE_PROFILE = "Update_Profile";


    /////Get Donated food list ///
    public static String SOAP_ACTION_GET_DONATED_FOOD = BASE_URL + "GetFoodDonate";
    public static String METHOD_NAME_GET_DONATED_FOOD = "GetFoodDonate";


    /////Get Person list for procured food return list of Recieover List///
    public static String SOAP_ACTION_PROCURED_FOOD_PERSON_LIST = BASE_URL + "GetFoodProcureByFoodDonetId";
    public static String METHOD_NAME_PROCURED_FOOD_PERSON_LIST = "GetFoodProcureByFoodDonetId";

    /////Get food need requests ///
    public static String SOAP_ACTION_GET_GetFoodNeedRequestByJson = BASE_URL + "GetFoodNeedRequestByJson";
    public static String METHOD_NAME_GET_GetFoodNeedRequestByJson = "GetFoodNeedRequestByJson";

    /////Add procured food///
    public static String SOAP_ACTION_ADD_PROCURED_FOOD = BASE_URL + "AddProcureFoodByJson";
    public static String METHOD_NAME_ADD_PROCURED_FOOD = "AddProcureFoodByJson";


    /////Get Advetisement///
    public static String SOAP_ACTION_GETADVERTISEMENT = BASE_URL + "GetAdvertisement";
    public static String METHOD_NAME_GETADVERTISEMENT = "GetAdvertisement";


    /////Get State///
    public static String SOAP_ACTION_STATE = BASE_URL + "GetStateListByCountry";
    public static String METHOD_NAME_STATE = "GetStateListByCountry";

    /////Get Country///
    public static String SOAP_ACTION_COUNTRY = BASE_URL + "GetCountryList";
    public static String METHOD_NAME_COUNTRY = "GetCountryList";

    /////Get Volunteer Dashboard///
    public static String SOAP_ACTION_GetVolunteerDashboard = BASE_URL + "GetVolunteerDashboard";
    public static String METHOD_NAME_GetVolunteerDashboard = "GetVolunteerDashboard";


    /////Get City///
    public static String SOAP_ACTION_CITY = BASE_URL + "GetCityListByState";
    public static String METHOD_NAME_CITY = "GetCityListByState";


    /////Get Organization///
    public static String SOAP_ACTION_GET_ORGSNIZATION = BASE_URL + "Get_Organization_List_Details_By_CityId";
    public static String METHOD_NAME_GET_ORGSNIZATION = "Get_Organization_List_Details_By_CityId";

    /////Get meal type list by organization///
    public static String SOAP_ACTION_GET_DETAIL_BY_ORGSNIZATION_ID = BASE_URL + "Get_Meal_Type_List_Details_By_OrganizationId";
    public static String METHOD_NAME_GET_DETAIL_BY_ORGSNIZATION_ID = "Get_Meal_Type_List_Details_By_OrganizationId";


    /////Donate Fresh Food By Donor///
    public static String SOAP_ACTION_ADD_DONATE_FRESH_FOOD = BASE_URL + "AddDonateFreshFood";
    public static String METHOD_NAME_ADD_DONATE_FRESH_FOOD = "AddDonateFreshFood";


    /////Get PricePersonList///
    public static String SOAP_ACTION_GET_PRICELIST_BY_ORGSNIZATION_ID = BASE_URL + "Get_PricePersonListOrganizationId";
    public static String METHOD_NAME_GET_PRICELIST_BY_ORGSNIZATION_ID = "Get_PricePersonListOrganizationId";


    /////Get food list By id  Json ///
    public static String SOAP_ACTION_GET_FOOD_DONATION_JSON = BASE_URL + "GetFoodDonationMapping";
    public static String METHOD_NAME_GET_FOOD_DONATION_JSON = "GetFoodDonationMapping";


    /////Get Personal details By id ///
    public static String SOAP_ACTION_GET_GetRegistrationByJson = BASE_URL + "GetRegistrationByJson";
    public static String METHOD_NAME_GET_GetRegistrationByJson = "GetRegistrationByJson";


    /////Push Notification Devive RegisterId///
    public static String SOAP_ACTION_DEVICE_REGISTRATION = BASE_URL + "DeviceRegistration";
    public static String METHOD_NAME_DEVICE_REGISTRATION = "DeviceRegistration";

    /////Get Profile///
    public static String SOAP_ACTION_GET_PROFILE_PUSH = BASE_URL + "GetProfile";
    public static String METHOD_NAME_GET_PROFILE_PUSH = "GetProfile";


    /////Discount Item  Add///
    public static String SOAP_ACTION_ADD_DISCOUNTED_ITEM = BASE_URL + "AddDiscountItem";
    public static String METHOD_NAME_ADD_DISCOUNTED_ITEM = "AddDiscountItem";

    ////< GetDiscountItemAll Parameter UserId > List///
    public static String SOAP_ACTION_GET_DISCOUNTED_ITEM = BASE_URL + "GetDiscountItemAll";
    public static String METHOD_NAME_GET_DISCOUNTED_ITEM = "GetDiscountItemAll";

    ///Food Item Country  Wise List///
    public static String SOAP_ACTION_GET_FOOD_ITEM_LIST = BASE_URL + "GetFoodItemListCountryWise";
    public static String METHOD_NAME_GET_FOOD_ITEM_LIST = "GetFoodItemListCountryWise";


    ///Discount Item Procure///
    public static String SOAP_ACTION_GET_DISCOUNT_ITEM_PROCURE = BASE_URL + "GetDiscountItemProcure";
    public static String METHOD_NAME_GET_DISCOUNT_ITEM_PROCURE = "GetDiscountItemProcure";


    ///Get Feedback Suggestion///
    public static String SOAP_ACTION_GET_FEEDBACK = BASE_URL + "GetFeedbackSuggesion";
    public static String METHOD_NAME_GET_FEEDBACK = "GetFeedbackSuggesion";


    ///Add Feedback Suggestion///
    public static String SOAP_ACTION_ADD_FEEDBACK = BASE_URL + "AddFeedbackSuggesion";
    public static String METHOD_NAME_ADD_FEEDBACK = "AddFeedbackSuggesion";

    ///Get All News///
    public static String SOAP_ACTION_GET_NEWS = BASE_URL + "GetNews";
    public static String METHOD_NAME_GET_NEWS = "GetNews";

    ///Add Food Distribution Detail///
    public static String SOAP_ACTION_ADD_FOOD_DISTRIBUTION_DETAIL = BASE_URL + "Add_FoodDistributionDetail";
    public static String METHOD_NAME_ADD_FOOD_DISTRIBUTION_DETAIL = "Add_FoodDistributionDetail";

    ///Get Food Donated History///
    public static String SOAP_ACTION_GET_DONATED_FOOD_HISTORY = BASE_URL + "Get_DonateFoodHistory";
    public static String METHOD_NAME_GET_DONATED_FOOD_HISTORY = "Get_DonateFoodHistory";

    ///Get Food Procured History///
    public static String SOAP_ACTION_GET_PROCURED_FOOD_HISTORY = BASE_URL + "Get_ProcureFoodHistory";
    public static String METHOD_NAME_GET_PROCURED_FOOD_HISTORY = "Get_ProcureFoodHistory";

    ///Get Food Distributed History///
    public static String SOAP_ACTION_GET_DISTRIBUTED_FOOD_HISTORY = BASE_URL + "Get_DistributedFoodHistory";
    public static String METHOD_NAME_GET_DISTRIBUTED_FOOD_HISTORY = "Get_DistributedFoodHistory";

    ///Gallery///
    public static String SOAP_ACTION_AAHAR_GALLERY = BASE_URL + "Get_Image_Audio_Video";
    public static String METHOD_NAME_AAHAR_GALLERY = "Get_Image_Audio_Video";


    ///Top Food Donation List ///
    public static String SOAP_ACTION_GetTopFoodDonation = BASE_URL + "GetTopFoodDonation";
    public static String METHOD_NAME_GetTopFoodDonation = "GetTopFoodDonation";

    ///Top Food Procured List ///
    public static String SOAP_ACTION_GetTopFoodProcured = BASE_URL + "GetTopFoodProcured";
    public static String METHOD_NAME_GetTopFoodProcured = "GetTopFoodProcured";

    ///Add Rating For Food Distribution  ///
    public static String SOAP_ACTION_AddRatingForFoodDonation = BASE_URL + "AddRatingForFoodDistribution";
    public static String METHOD_NAME_AddRatingForFoodDonation = "AddRatingForFoodDistribution";


    ////////For Donor/Receiover TRacking ///////////////////////
    ///TRacking///

    public static String BASE_URL_TRACKING = "http://food-service.example/";

    /**
     * Tracking has its own base and namespace, so the tracking calls can be moved separately from
     * the main service. Today both bases hold the same text.
     */
    public static String NAMESPACE_TRACKING = BASE_URL_TRACKING;

    /**
     * Unlike URL, this address carries no "?WSDL" suffix.
     */
    public static String URL_TRACKING = httpsOf(BASE_URL_TRACKING) + "TrackingWebService.asmx";


    ///TRacking///
    public static String SOAP_ACTION_ADD_TRACK_LOCATION = BASE_URL_TRACKING + "AddTrackLocation";
    /**
     * Tracking actions are built from BASE_URL_TRACKING, not BASE_URL. Pair them with
     * NAMESPACE_TRACKING and URL_TRACKING.
     */
    public static String METHOD_NAME_ADD_TRACK_LOCATION = "AddTrackLocation";


    ///TRacking///
    public static String SOAP_ACTION_GET_TRACK_LOCATION = BASE_URL_TRACKING + "GetTrackLocation";
    public static String METHOD_NAME_GET_TRACK_LOCATION = "GetTrackLocation";

    ///TRacking///
    public static String SOAP_ACTION_Attachcollectbywithprocureid = BASE_URL_TRACKING + "Attachcollectbywithprocureid";
    public static String METHOD_NAME_Attachcollectbywithprocureid = "Attachcollectbywithprocureid";

    /**
     * Called from static field initialisers, so it must not read any other field of this class.
     */
    private static String httpsOf(String base)
    {
        return base.replaceFirst("^(?i)http:", "https:");
    }
}
