// Stand-in for the account part of the app's SOAP web service (FoodDonationWebService.asmx), which
// can't be had here: country/state/city lists, sign-up, login OTPs, OTP check, the login record
// (profile) and device registration. Every reply is computed from the request and the Store.
//
// The app judges replies by raw substrings: Check_OTP / GetLoginByMobileNo / GetProfile succeed on
// "True" anywhere, the others fail on "fail" anywhere. So failure replies here never contain "True", and
// success replies never contain "fail".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public final class AccountMethods {

    /** The text fields of the app's RegistrationModel, in its order (the login record's keys). */
    public static final String[] USER_FIELDS = {
            "DonorVId", "Name", "MobileNo", "EmailId", "country_id", "state_id", "city_id", "Address",
            "ProfileImage", "MobileNo1", "MobileNo2", "Gender", "DOB", "Role", "Lat", "Long",
            "CurruntStatus", "CreatedDate", "CreatedBy", "IsActive", "VerificationStatus", "OTP",
            "UserType", "DPId", "Type", "DPName", "InstitutionName", "city_name", "city_name1",
            "country_id1", "AddressProof1", "AddressProof2", "state_name", "CitySplashScreen"};

    private AccountMethods() {
    }

    public static void register(SoapServer server) {
        Store store = server.store();
        server.register("GetCountryList", p -> SoapServer.json(store.all("countries")));
        server.register("GetStateListByCountry", p -> SoapServer.json(store.where("states", "country_id", arg(p, "country_id"))));
        server.register("GetCityListByState", p -> SoapServer.json(store.where("cities", "state_id", arg(p, "state_id"))));
        server.register("UserRegistrationWithRole", p -> registerUser(store, p, true));
        server.register("UserLoginOTP", p -> loginOtp(store, p));
        server.register("Generate_OTPWithCity", p -> generateOtp(store, p));
        server.register("Check_OTP", p -> checkOtp(store, p));
        server.register("GetLoginByMobileNo", p -> loginByMobile(store, p));
        server.register("GetProfile", p -> profile(store, p));
        server.register("DeviceRegistration", p -> registerDevice(store, p));
    }

    // ---------------------------------------------------------------- methods

    /** A new Individual user, Pending, with the place names from the seed; then, if asked, an OTP for the mobile. */
    static String registerUser(Store store, Map<String, String> p, boolean sendOtp) {
        String name = arg(p, "Name");
        String mobile = arg(p, "MobileNo");
        String email = arg(p, "EmailId");
        synchronized (store) {
            if (name.isEmpty() || mobile.isEmpty()) {
                return result("False", "Name and mobile number are required");
            }
            if (store.userByMobile(mobile) != null) {
                return result("False", "Mobile number already registered");
            }
            if (!email.isEmpty() && store.userByEmail(email) != null) {
                return result("False", "Email id already registered");
            }
            JsonObject place = place(store, arg(p, "state_id"), arg(p, "city_id"));
            if (place == null) {
                return result("False", "Please select a valid state and city");
            }
            JsonObject user = new JsonObject();
            for (String f : USER_FIELDS) {
                user.addProperty(f, "");
            }
            user.addProperty("Name", name);
            user.addProperty("MobileNo", mobile);
            user.addProperty("EmailId", email);
            user.addProperty("Role", arg(p, "Role"));
            user.addProperty("UserType", "Individual");
            user.addProperty("VerificationStatus", "Pending");
            user.addProperty("CurruntStatus", "Active");
            user.addProperty("IsActive", "True");
            user.addProperty("CreatedDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            copyInto(place, user);

            // The first other-contact row is the user; the profile screen lists the rest.
            JsonObject self = new JsonObject();
            self.addProperty("DVOtherContactId", nextContactId(store));
            self.addProperty("ContactPersonName", name);
            self.addProperty("ContactPersonNo", mobile);
            self.addProperty("ContactPersonGender", "");
            self.addProperty("ContactPersonEmail", email);
            JsonArray contacts = new JsonArray();
            contacts.add(self);
            user.add("OtherContactArray", contacts);

            store.insert("users", "DonorVId", user);
            if (sendOtp) {
                store.newOtp(mobile);
            }
        }
        return result("True", "OTP sent");
    }

    /** Login OTP for an account found by mobile (if given) or email; Msg carries the account's mobile. */
    static String loginOtp(Store store, Map<String, String> p) {
        String mobile = arg(p, "MobileNo");
        JsonObject user;
        if (!mobile.isEmpty()) {
            user = store.userByMobile(mobile);
            if (user == null) {
                return result("False", "Mobile number not registered");
            }
        } else {
            user = store.userByEmail(arg(p, "EmailId"));
            if (user == null) {
                return result("False", "Email id not registered");
            }
        }
        String accountMobile = Store.str(user, "MobileNo");
        store.newOtp(accountMobile);
        return result("True", accountMobile);
    }

    /** A new OTP for any mobile number; what came with it is kept for a number without an account. */
    static String generateOtp(Store store, Map<String, String> p) {
        String mobile = arg(p, "MobileNo");
        if (mobile.isEmpty()) {
            return result("False", "Mobile number required");
        }
        JsonObject request = new JsonObject();
        request.addProperty("MobileNo", mobile);
        request.addProperty("Name", arg(p, "Name"));
        request.addProperty("state_id", arg(p, "state_id"));
        request.addProperty("city_id", arg(p, "city_id"));
        synchronized (store) {
            if (store.update("otp_requests", "MobileNo", mobile, request) == null) {
                store.insert("otp_requests", null, request);
            }
            store.newOtp(mobile);
        }
        return result("True", "OTP sent");
    }

    /**
     * The login record when the OTP matches. A number verified after Generate_OTPWithCity with a name and a valid
     * state and city gets its account now; any other number without an account gets DonorVId "null".
     */
    static String checkOtp(Store store, Map<String, String> p) {
        String mobile = arg(p, "MobileNo");
        if (!store.otpMatches(mobile, arg(p, "OTP"))) {
            return result("False", "Invalid OTP");
        }
        JsonObject request = store.find("otp_requests", "MobileNo", mobile);
        if (store.userByMobile(mobile) == null && request != null) {
            registerUser(store, Map.of("Name", Store.str(request, "Name"), "MobileNo", mobile,
                    "state_id", Store.str(request, "state_id"), "city_id", Store.str(request, "city_id")), false);
        }
        JsonObject user = store.userByMobile(mobile);
        return SoapServer.json(loginRecord(user != null ? user : unregistered(store, mobile)));
    }

    static String loginByMobile(Store store, Map<String, String> p) {
        JsonObject user = store.userByMobile(arg(p, "MobileNo"));
        if (user == null) {
            JsonObject r = new JsonObject();
            r.addProperty("Result", "False");
            return SoapServer.json(r);
        }
        return SoapServer.json(loginRecord(user));
    }

    /**
     * The login record for a DonorVId. SplashActivity keeps a GetProfile reply holding "True" as the
     * stored login, so the no-record reply carries "fail" and no "True" to leave it alone.
     */
    static String profile(Store store, Map<String, String> p) {
        JsonObject user = store.userById(arg(p, "DonorVId"));
        if (user == null) {
            return result("fail", "No Record Found");
        }
        return SoapServer.json(loginRecord(user));
    }

    /**
     * Stores the device row. One row per user and device: the app sends Did "0" on every start,
     * so a row with the same DonorVId and imeiNo is updated instead of added again.
     */
    static String registerDevice(Store store, Map<String, String> p) {
        JsonObject row = new JsonObject();
        for (Map.Entry<String, String> e : p.entrySet()) {
            row.addProperty(e.getKey(), e.getValue() == null ? "" : e.getValue().trim());
        }
        synchronized (store) {
            JsonObject existing = null;
            String did = Store.str(row, "Did");
            if (!did.isEmpty() && !did.equals("0")) {
                existing = store.find("devices", "Did", did);
            }
            if (existing == null) {
                for (JsonObject old : store.where("devices", "DonorVId", Store.str(row, "DonorVId"))) {
                    if (Store.str(old, "imeiNo").equals(Store.str(row, "imeiNo"))) {
                        existing = old;
                    }
                }
            }
            if (existing == null) {
                row.addProperty("Did", "0");
                store.insert("devices", "Did", row);
            } else {
                row.addProperty("Did", Store.str(existing, "Did"));
                store.update("devices", "Did", Store.str(existing, "Did"), row);
            }
        }
        return result("True", null);
    }

    // ---------------------------------------------------------------- helpers

    /** The login record: "Result":"True", every RegistrationModel field as text, OtherContactArray as a list. */
    public static JsonObject loginRecord(JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", "True");
        for (String f : USER_FIELDS) {
            r.addProperty(f, Store.str(user, f));
        }
        // country_id1 is the country the app sends for the food list (as city_name1 mirrors city_name)
        if (Store.str(r, "country_id1").isEmpty()) {
            r.addProperty("country_id1", Store.str(user, "country_id"));
        }
        for (Map.Entry<String, JsonElement> e : user.entrySet()) {
            if (!r.has(e.getKey())) {
                r.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        if (!r.has("OtherContactArray") || !r.get("OtherContactArray").isJsonArray()) {
            r.add("OtherContactArray", new JsonArray());
        }
        return r;
    }

    /** A user-shaped object for a verified number without an account: DonorVId "null". */
    private static JsonObject unregistered(Store store, String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("DonorVId", "null");
        u.addProperty("MobileNo", mobile);
        JsonObject request = store.find("otp_requests", "MobileNo", mobile);
        if (request != null) {
            u.addProperty("Name", Store.str(request, "Name"));
            JsonObject place = place(store, Store.str(request, "state_id"), Store.str(request, "city_id"));
            if (place != null) {
                copyInto(place, u);
            }
        }
        return u;
    }

    /** country/state/city ids and names from the seed, or null if the city is not in the state. */
    private static JsonObject place(Store store, String stateId, String cityId) {
        JsonObject state = store.find("states", "state_id", stateId);
        JsonObject city = store.find("cities", "city_id", cityId);
        if (state == null || city == null || !Store.str(city, "state_id").equals(stateId)) {
            return null;
        }
        JsonObject p = new JsonObject();
        p.addProperty("country_id", Store.str(state, "country_id"));
        p.addProperty("state_id", stateId);
        p.addProperty("state_name", Store.str(state, "state_name"));
        p.addProperty("city_id", cityId);
        p.addProperty("city_name", Store.str(city, "city_name"));
        p.addProperty("city_name1", Store.str(city, "city_name"));
        return p;
    }

    static String nextContactId(Store store) {
        long max = 0;
        for (JsonObject user : store.all("users")) {
            JsonElement contacts = user.get("OtherContactArray");
            if (contacts != null && contacts.isJsonArray()) {
                for (JsonElement c : contacts.getAsJsonArray()) {
                    try {
                        max = Math.max(max, Long.parseLong(Store.str(c.getAsJsonObject(), "DVOtherContactId")));
                    } catch (RuntimeException ignored) {
                        // non-numeric ids don't take part
                    }
                }
            }
        }
        return String.valueOf(max + 1);
    }

    private static void copyInto(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            to.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    /** {"Result":result,"Msg":msg} (Msg left out when null). */
    static String result(String result, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", result);
        if (msg != null) {
            r.addProperty("Msg", msg);
        }
        return SoapServer.json(r);
    }

    /** {"Result":"True", key: value}: the shape of the app's list replies. */
    static String trueWith(String key, JsonElement value) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", "True");
        r.add(key, value);
        return SoapServer.json(r);
    }

    /** A request parameter, trimmed; "" when absent or null. */
    static String arg(Map<String, String> p, String name) {
        String v = p.get(name);
        return v == null ? "" : v.trim();
    }
}
