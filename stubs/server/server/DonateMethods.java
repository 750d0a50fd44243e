// Stand-in for the donate part of the app's SOAP web service (FoodDonationWebService.asmx), which
// can't be had here: the food items of a country, a donation of cooked food for pickup, the
// organizations (places) of a city with their meal prices, and a fresh-food booking at one of them.
// Every reply is computed from the request and the Store.
//
// The app judges these replies by raw substrings: a reply containing "fail" is dropped (or shown as
// "Please Try Again"), so no reply here contains it; failures carry "Result":"False".
//
// Rows written here:
//  donations: one per AddDonateFood, with the request's fields and the fields of the app's
//    GetFoodDonate reply (DonatedFoodListDto) taken from the donor and the contact picked:
//    FoodDonetId, DonorVId, FoodDescription, FoodArray (the request's rows, each with FoodDonetMapId
//    and FoodDonetId added), FoodName, FoodForNoOfPerson / AvailableFoodForNoOfPerson (sum of the
//    rows' persons), ProcureFoodForNoOfPerson "0", NoOfRoti "0", FoodImage "", Lat, Long, Address,
//    FoodCollectStartTime, FoodCollectEndTime, DVOtherContactId, ContactPersonName, ContactPersonNo,
//    state_id, city_id, Name, MobileNo, MobileNo1, MobileNo2, UserType, InstitutionName, CreatedBy,
//    CreatedDate (MM/dd/yyyy), CreatedDate1 (dd MMM yyyy), BookedStatus "Unbooked", IsActive "True".
//  fresh_food_bookings: one per AddDonateFreshFood: FreshFoodDonetId, RefferenceNo, DonorVId,
//    FoodPriceListId, DonateDate, Organization_Id, Organization_Name, DVOtherContactId, Price,
//    NoOfPerson, state_id, city_id, CreatedDate.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static server.AccountMethods.arg;
import static server.AccountMethods.result;

public final class DonateMethods {

    /** The fields of an organization row the app's OrganizationDto reads. */
    static final String[] ORGANIZATION_FIELDS = {
            "Organization_Id", "Organization_Name", "Organization_Status", "Organization_Latitude",
            "Organization_Longitude", "Organization_Image", "Organization_Address", "State_Id", "City_Id",
            "Poc_Name", "Poc_Mobile", "Poc_Email", "Poc_Phone"};

    private DonateMethods() {
    }

    public static void register(SoapServer server) {
        Store store = server.store();
        server.register("GetFoodItemListCountryWise", p -> foodItems(store, p));
        server.register("AddDonateFood", p -> addDonateFood(store, p));
        server.register("Get_Organization_List_Details_By_CityId", p -> organizations(store, p));
        server.register("Get_PricePersonListOrganizationId", p -> mealPrices(store, p));
        server.register("AddDonateFreshFood", p -> addDonateFreshFood(store, p));
    }

    /** The active food items of the country, in seed order ("Others" among them). */
    static String foodItems(Store store, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject item : store.where("food_items", "country_id", arg(p, "country_id"))) {
            if (Store.str(item, "IsActive").equalsIgnoreCase("True")) {
                JsonObject o = new JsonObject();
                o.addProperty("FoodId", Store.str(item, "FoodId"));
                o.addProperty("FoodName", Store.str(item, "FoodName"));
                o.addProperty("IsActive", Store.str(item, "IsActive"));
                list.add(o);
            }
        }
        if (list.size() == 0) {
            return result("False", "No food items for this country");
        }
        return AccountMethods.trueWith("FoodNameList", list);
    }

    /** Stores a donation of cooked food with its rows; the donor must exist and send at least one row. */
    static String addDonateFood(Store store, Map<String, String> p) {
        JsonObject donor = store.userById(arg(p, "DonorVId"));
        if (donor == null) {
            return result("False", "Unknown donor");
        }
        JsonArray rows;
        try {
            JsonElement parsed = JsonParser.parseString(arg(p, "FoodArray"));
            rows = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            rows = new JsonArray();
        }
        List<String> names = new ArrayList<>();
        long persons = 0;
        for (JsonElement e : rows) {
            if (!e.isJsonObject() || Store.str(e.getAsJsonObject(), "Food").isEmpty()) {
                return result("False", "Every food row needs a food item");
            }
            JsonObject row = e.getAsJsonObject();
            String other = Store.str(row, "OtherFoodDetail").trim();
            names.add(Store.str(row, "Food").equalsIgnoreCase("Others") && !other.isEmpty() ? other : Store.str(row, "Food"));
            try {
                persons += Long.parseLong(Store.str(row, "NoOfPerson").trim());
            } catch (NumberFormatException ex) {
                return result("False", "Number of persons must be a number");
            }
        }
        if (names.isEmpty()) {
            return result("False", "No food items in the donation");
        }
        JsonObject contact = contact(donor, arg(p, "DVOtherContactId"));
        LocalDate today = LocalDate.now();

        JsonObject d = new JsonObject();
        d.addProperty("FoodDonetId", "0");
        d.addProperty("DonorVId", Store.str(donor, "DonorVId"));
        d.addProperty("FoodDescription", arg(p, "FoodDescription"));
        d.addProperty("FoodName", String.join(", ", names));
        d.addProperty("FoodForNoOfPerson", String.valueOf(persons));
        d.addProperty("AvailableFoodForNoOfPerson", String.valueOf(persons));
        d.addProperty("ProcureFoodForNoOfPerson", "0");
        d.addProperty("NoOfRoti", "0");
        d.addProperty("FoodImage", "");
        d.addProperty("Lat", arg(p, "Lat"));
        d.addProperty("Long", arg(p, "Long"));
        d.addProperty("Address", arg(p, "Address"));
        d.addProperty("FoodCollectStartTime", arg(p, "FoodCollectStartTime"));
        d.addProperty("FoodCollectEndTime", arg(p, "FoodCollectEndTime"));
        d.addProperty("DVOtherContactId", arg(p, "DVOtherContactId"));
        d.addProperty("ContactPersonName", contact != null ? Store.str(contact, "ContactPersonName") : Store.str(donor, "Name"));
        d.addProperty("ContactPersonNo", contact != null ? Store.str(contact, "ContactPersonNo") : Store.str(donor, "MobileNo"));
        d.addProperty("state_id", arg(p, "state_id"));
        d.addProperty("city_id", arg(p, "city_id"));
        for (String f : new String[]{"Name", "MobileNo", "MobileNo1", "MobileNo2", "UserType", "InstitutionName"}) {
            d.addProperty(f, Store.str(donor, f));
        }
        d.addProperty("CreatedBy", Store.str(donor, "DonorVId"));
        d.addProperty("CreatedDate", today.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        d.addProperty("CreatedDate1", today.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        d.addProperty("BookedStatus", "Unbooked");
        d.addProperty("IsActive", "True");
        synchronized (store) {
            String id = store.nextId("donations", "FoodDonetId");
            long mapId = nextMapId(store);
            JsonArray stored = new JsonArray();
            for (JsonElement e : rows) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("FoodDonetMapId", String.valueOf(mapId++));
                row.addProperty("FoodDonetId", id);
                stored.add(row);
            }
            d.addProperty("FoodDonetId", id);
            d.add("FoodArray", stored);
            store.insert("donations", "FoodDonetId", d);
        }
        return result("True", null);
    }

    /** The active organizations of the city. */
    static String organizations(Store store, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject org : store.where("organizations", "City_Id", arg(p, "CityId"))) {
            if (Store.str(org, "Organization_Status").equalsIgnoreCase("Active")) {
                JsonObject o = new JsonObject();
                for (String f : ORGANIZATION_FIELDS) {
                    o.addProperty(f, Store.str(org, f));
                }
                list.add(o);
            }
        }
        if (list.size() == 0) {
            return result("False", "No organization in this city");
        }
        return AccountMethods.trueWith("OrganizationList", list);
    }

    /** The meal options (price for a number of persons) of an organization. */
    static String mealPrices(Store store, Map<String, String> p) {
        JsonObject org = store.find("organizations", "Organization_Id", arg(p, "OrganizationId"));
        JsonArray list = new JsonArray();
        if (org != null) {
            for (JsonObject price : store.where("meal_prices", "Organization_Id", Store.str(org, "Organization_Id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("Organization_Id", Store.str(org, "Organization_Id"));
                o.addProperty("Organization_Name", Store.str(org, "Organization_Name"));
                o.addProperty("FoodPriceListId", Store.str(price, "FoodPriceListId"));
                o.addProperty("Price", Store.str(price, "Price"));
                o.addProperty("NoOfPerson", Store.str(price, "NoOfPerson"));
                list.add(o);
            }
        }
        if (list.size() == 0) {
            return result("False", "No meal options for this organization");
        }
        return AccountMethods.trueWith("MealList", list);
    }

    /** Stores a fresh-food booking at an organization for one of its meal options; answers its reference number. */
    static String addDonateFreshFood(Store store, Map<String, String> p) {
        JsonObject donor = store.userById(arg(p, "DonorVId"));
        JsonObject org = store.find("organizations", "Organization_Id", arg(p, "Organization_Id"));
        JsonObject price = store.find("meal_prices", "FoodPriceListId", arg(p, "FoodPriceListId"));
        if (donor == null || org == null || price == null
                || !Store.str(price, "Organization_Id").equals(Store.str(org, "Organization_Id"))) {
            return freshFoodReply("False", "");
        }
        if (arg(p, "DonateDate").isEmpty()) {
            return freshFoodReply("False", "");
        }
        JsonObject b = new JsonObject();
        b.addProperty("DonorVId", Store.str(donor, "DonorVId"));
        b.addProperty("FoodPriceListId", Store.str(price, "FoodPriceListId"));
        b.addProperty("DonateDate", arg(p, "DonateDate"));
        b.addProperty("Organization_Id", Store.str(org, "Organization_Id"));
        b.addProperty("Organization_Name", Store.str(org, "Organization_Name"));
        b.addProperty("DVOtherContactId", arg(p, "DVOtherContactId"));
        b.addProperty("Price", arg(p, "Price"));
        b.addProperty("NoOfPerson", arg(p, "NoOfPerson"));
        b.addProperty("state_id", arg(p, "state_id"));
        b.addProperty("city_id", arg(p, "city_id"));
        b.addProperty("CreatedDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        String reference;
        synchronized (store) {
            String id = store.nextId("fresh_food_bookings", "FreshFoodDonetId");
            reference = String.format("FFD-%06d", Long.parseLong(id));
            b.addProperty("FreshFoodDonetId", id);
            b.addProperty("RefferenceNo", reference);
            store.insert("fresh_food_bookings", "FreshFoodDonetId", b);
        }
        return freshFoodReply("True", reference);
    }

    // ---------------------------------------------------------------- helpers

    /** The donor's other-contact row with that id, or null. */
    private static JsonObject contact(JsonObject donor, String id) {
        JsonElement contacts = donor.get("OtherContactArray");
        if (contacts != null && contacts.isJsonArray()) {
            for (JsonElement c : contacts.getAsJsonArray()) {
                if (c.isJsonObject() && Store.str(c.getAsJsonObject(), "DVOtherContactId").equals(id)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** One more than the largest FoodDonetMapId of all stored donation rows. */
    private static long nextMapId(Store store) {
        long max = 0;
        for (JsonObject d : store.all("donations")) {
            JsonElement rows = d.get("FoodArray");
            if (rows != null && rows.isJsonArray()) {
                for (JsonElement r : rows.getAsJsonArray()) {
                    try {
                        max = Math.max(max, Long.parseLong(Store.str(r.getAsJsonObject(), "FoodDonetMapId")));
                    } catch (RuntimeException ignored) {
                        // non-numeric ids don't take part
                    }
                }
            }
        }
        return max + 1;
    }

    /** The app reads both keys of this reply. */
    private static String freshFoodReply(String result, String reference) {
        JsonObject r = new JsonObject();
        r.addProperty("Result", result);
        r.addProperty("RefferenceNo", reference);
        return SoapServer.json(r);
    }
}
