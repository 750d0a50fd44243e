// Stand-in for the procure and receiver part of the app's SOAP web service
// (FoodDonationWebService.asmx and TrackingWebService.asmx), which can't be had here: donations
// offered for pickup (by date range with state/city, or by distance), a donation's food items and
// procurers, booking a donation (AddProcureFoodByJson), receivers and their food requests, and the
// pickup tracking calls. Every reply is computed from the request and the Store.
//
// Tables: "donations" (rows with DonatedFoodListDto's field names, DonorVId = the donor, plus
// state_id, city_id, DVOtherContactId and FoodArray = the donated items as sent to AddDonateFood),
// "procurements" (DonorVId = the procurer), "food_requests", "tracking"; users from "users".
//
// The app judges replies by raw substrings (the donation list needs "True", most others drop a
// reply holding "fail"), so the words these replies add never hold "fail".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ProcureMethods {

    /** The fields of the app's DonatedFoodListDto, all sent as text. */
    static final String[] DONATION_FIELDS = {
            "FoodDonetId", "Address", "FoodName", "Name", "MobileNo", "FoodDescription", "NoOfRoti",
            "FoodForNoOfPerson", "FoodImage", "FoodCollectStartTime", "FoodCollectEndTime", "CreatedBy",
            "CreatedDate", "UserType", "DonorVId", "CreatedDate1", "AvailableFoodForNoOfPerson",
            "ProcureFoodForNoOfPerson", "ProcureTimeOver", "InstitutionName", "ContactPersonName",
            "ContactPersonNo", "Lat", "Long", "BookedStatus", "MobileNo1", "MobileNo2"};

    /** The int fields of the app's ReceiverRequestDto.FoodRequest (sent as JSON numbers). */
    static final String[] REQUEST_INT_FIELDS = {"FoodNeedRequestId", "DonorVId", "NoOfPerson", "city_id", "state_id"};

    /** Donation dates as the app sends them (GetFoodDonate FromDate/ToDate). */
    static final DateTimeFormatter MDY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
    static final DateTimeFormatter CLOCK = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("hh:mm a").toFormatter(Locale.ENGLISH);

    private ProcureMethods() {
    }

    public static void register(SoapServer server) {
        Store store = server.store();
        datedSeed(store);
        server.register("GetFoodDonate", p -> foodDonate(store, p));
        server.register("GetFoodDonationMapping", p -> foodDonationMapping(store, p));
        server.register("GetFoodProcureByFoodDonetId", p -> procurers(store, p));
        server.register("AddProcureFoodByJson", p -> addProcure(store, p));
        server.register("GetRegistrationByJson", p -> registrations(store, p));
        server.register("AddFoodNeedRequest", p -> addFoodNeedRequest(store, p));
        server.register("GetFoodNeedRequestByJson", p -> foodNeedRequests(store, p));
        server.register("Attachcollectbywithprocureid", p -> attachCollector(store, p));
        server.register("AddTrackLocation", p -> addTrackLocation(store, p));
        server.register("GetTrackLocation", p -> trackLocations(store, p));
    }

    /** Seed donations carry "DaysAgo" instead of a date, so the seeded list stays within the app's last 20 days. */
    private static void datedSeed(Store store) {
        for (JsonObject row : store.all("donations")) {
            if (Store.str(row, "CreatedDate").isEmpty() && row.has("DaysAgo")) {
                JsonObject change = new JsonObject();
                change.addProperty("CreatedDate", LocalDate.now().minusDays(row.get("DaysAgo").getAsLong()).format(MDY));
                store.update("donations", "FoodDonetId", Store.str(row, "FoodDonetId"), change);
            }
        }
    }

    // ---------------------------------------------------------------- donations

    /**
     * Donations between FromDate and ToDate (MM/dd/yyyy, either may be absent), of state_id and
     * city_id when given, within Radius metres of Lat/Long when given; newest first. An empty list
     * is still "True" (the list screen only reads replies holding "True").
     */
    static String foodDonate(Store store, Map<String, String> p) {
        LocalDate from = date(AccountMethods.arg(p, "FromDate"));
        LocalDate to = date(AccountMethods.arg(p, "ToDate"));
        String state = AccountMethods.arg(p, "state_id");
        String city = AccountMethods.arg(p, "city_id");
        Double lat = number(AccountMethods.arg(p, "Lat"));
        Double lng = number(AccountMethods.arg(p, "Long"));
        Double radius = number(AccountMethods.arg(p, "Radius"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : store.all("donations")) {
            LocalDate made = date(Store.str(row, "CreatedDate"));
            if (made != null && ((from != null && made.isBefore(from)) || (to != null && made.isAfter(to)))) {
                continue;
            }
            if ((given(state) && !state.equals(Store.str(row, "state_id")))
                    || (given(city) && !city.equals(Store.str(row, "city_id")))) {
                continue;
            }
            if (lat != null && lng != null && radius != null) {
                Double rowLat = number(Store.str(row, "Lat"));
                Double rowLng = number(Store.str(row, "Long"));
                if (rowLat == null || rowLng == null || metres(lat, lng, rowLat, rowLng) > radius) {
                    continue;
                }
            }
            found.add(row);
        }
        found.sort(Comparator.comparing((JsonObject r) -> {
            LocalDate d = date(Store.str(r, "CreatedDate"));
            return d == null ? LocalDate.MIN : d;
        }).thenComparing(r -> {
            Double id = number(Store.str(r, "FoodDonetId"));
            return id == null ? 0.0 : id;
        }).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : found) {
            list.add(donationView(store, row));
        }
        return AccountMethods.trueWith("FoodDonate", list);
    }

    /** A donation row as the app's DonatedFoodListDto: every field as text, the rest from the donor and the bookings. */
    static JsonObject donationView(Store store, JsonObject row) {
        JsonObject donor = store.userById(Store.str(row, "DonorVId"));
        if (donor == null) {
            donor = new JsonObject();
        }
        JsonObject contact = contact(donor, Store.str(row, "DVOtherContactId"));
        List<JsonObject> items = items(row);
        int persons = 0;
        StringBuilder foods = new StringBuilder();
        for (JsonObject item : items) {
            Double n = number(Store.str(item, "NoOfPerson"));
            persons += n == null ? 0 : n.intValue();
            foods.append(foods.length() == 0 ? "" : ", ").append(Store.str(item, "Food"));
        }
        JsonObject v = new JsonObject();
        for (String f : DONATION_FIELDS) {
            v.addProperty(f, Store.str(row, f));
        }
        for (String f : new String[]{"Name", "MobileNo", "MobileNo1", "MobileNo2", "UserType", "InstitutionName"}) {
            fill(v, f, Store.str(donor, f));
        }
        fill(v, "ContactPersonName", contact != null ? Store.str(contact, "ContactPersonName") : Store.str(donor, "Name"));
        fill(v, "ContactPersonNo", contact != null ? Store.str(contact, "ContactPersonNo") : Store.str(donor, "MobileNo"));
        fill(v, "FoodForNoOfPerson", String.valueOf(persons));
        fill(v, "FoodName", foods.toString());
        fill(v, "CreatedBy", Store.str(row, "DonorVId"));
        fill(v, "NoOfRoti", "0");
        fill(v, "BookedStatus", "Unbooked");
        boolean booked = Store.str(v, "BookedStatus").equalsIgnoreCase("Booked");
        String total = Store.str(v, "FoodForNoOfPerson");
        v.addProperty("ProcureFoodForNoOfPerson", procuredPersons(Store.str(v, "BookedStatus"), total));
        v.addProperty("AvailableFoodForNoOfPerson", booked ? "0" : total);
        LocalDate made = date(Store.str(row, "CreatedDate"));
        v.addProperty("CreatedDate1", made == null ? Store.str(row, "CreatedDate") : made.format(SHOWN));
        v.addProperty("ProcureTimeOver", timeOver(made, Store.str(row, "FoodCollectEndTime")) ? "Procure Time Over" : "Procure");
        return v;
    }

    /** The persons a donation is procured for: all of a booked one's, none of another's. */
    static String procuredPersons(String bookedStatus, String total) {
        return bookedStatus.equalsIgnoreCase("Booked") ? total : "0";
    }

    /** The donation's food items (FoodDonationMapping), from the FoodArray stored with it. */
    static String foodDonationMapping(Store store, Map<String, String> p) {
        String id = AccountMethods.arg(p, "FoodDonetId");
        JsonObject row = store.find("donations", "FoodDonetId", id);
        if (row == null) {
            return AccountMethods.result("False", "No Record Found");
        }
        JsonArray list = new JsonArray();
        int n = 0;
        for (JsonObject item : items(row)) {
            JsonObject m = new JsonObject();
            m.addProperty("FoodDonetMapId", String.valueOf(++n));
            m.addProperty("FoodDonetId", id);
            for (String f : new String[]{"Food", "NoOfPerson", "ShelfLife", "OtherFoodDetail"}) {
                m.addProperty(f, Store.str(item, f));
            }
            list.add(m);
        }
        return AccountMethods.trueWith("FoodDonationMapping", list);
    }

    /** Who booked the donation: one row per procurement with the procurer, its contact and the receiver's name. */
    static String procurers(Store store, Map<String, String> p) {
        JsonArray list = new JsonArray();
        for (JsonObject pr : store.where("procurements", "FoodDonetId", AccountMethods.arg(p, "FoodDonetId"))) {
            JsonObject user = store.userById(Store.str(pr, "DonorVId"));
            if (user == null) {
                user = new JsonObject();
            }
            JsonObject contact = contact(user, Store.str(pr, "DVOtherContactId"));
            JsonObject request = store.find("food_requests", "FoodNeedRequestId", Store.str(pr, "FoodNeedRequestId"));
            JsonObject receiver = request == null ? null : store.userById(Store.str(request, "DonorVId"));
            JsonObject v = new JsonObject();
            v.addProperty("ProcureFoodId", Store.str(pr, "ProcureFoodId"));
            v.addProperty("Name", Store.str(user, "Name"));
            v.addProperty("MobileNo", Store.str(user, "MobileNo"));
            v.addProperty("ContactPersonName", contact != null ? Store.str(contact, "ContactPersonName") : Store.str(user, "Name"));
            v.addProperty("ContactPersonNo", contact != null ? Store.str(contact, "ContactPersonNo") : Store.str(user, "MobileNo"));
            v.addProperty("UserType", Store.str(user, "UserType"));
            v.addProperty("FoodNeedRequestBy", receiver == null ? "" : Store.str(receiver, "Name"));
            list.add(v);
        }
        return AccountMethods.trueWith("FoodProcure", list);
    }

    /**
     * Books a donation (ProcureFoodMdl JSON): a procurements row with DonorVId = the procurer, its
     * contact and assignee and the receiver's FoodNeedRequestId ("0" for none); the donation
     * and the request become Booked. A booked donation, one's own donation or an unknown user or donation gives
     * "False".
     */
    static String addProcure(Store store, Map<String, String> p) {
        JsonObject mdl = object(AccountMethods.arg(p, "ProcureFoodMdl"));
        if (mdl == null) {
            return AccountMethods.result("False", "Invalid request");
        }
        String procurer = Store.str(mdl, "DonorVId");
        String donationId = Store.str(mdl, "FoodDonetId");
        synchronized (store) {
            JsonObject donation = store.find("donations", "FoodDonetId", donationId);
            if (donation == null || store.userById(procurer) == null) {
                return AccountMethods.result("False", "No Record Found");
            }
            if (procurer.equals(Store.str(donation, "DonorVId"))) {
                return AccountMethods.result("False", "This food is donated by you");
            }
            if (Store.str(donation, "BookedStatus").equalsIgnoreCase("Booked")) {
                return AccountMethods.result("False", "Food call already attended");
            }
            JsonObject row = new JsonObject();
            row.addProperty("ProcureFoodId", "0");
            row.addProperty("DonorVId", procurer);
            row.addProperty("FoodDonetId", donationId);
            row.addProperty("DVOtherContactId", Store.str(mdl, "DVOtherContactId"));
            row.addProperty("AssignToDVOtherContactId", Store.str(mdl, "AssignToDVOtherContactId"));
            String requestId = Store.str(mdl, "FoodNeedRequestId");
            row.addProperty("FoodNeedRequestId", requestId.isEmpty() ? "0" : requestId);
            row.addProperty("ProcureDate", LocalDate.now().format(MDY));
            row.addProperty("CollectBy", "");
            store.insert("procurements", "ProcureFoodId", row);
            JsonObject booked = new JsonObject();
            booked.addProperty("BookedStatus", "Booked");
            store.update("donations", "FoodDonetId", donationId, booked);
            // the request named is no longer Pending
            JsonObject attended = new JsonObject();
            attended.addProperty("Status", "Booked");
            store.update("food_requests", "FoodNeedRequestId", requestId, attended);
        }
        return AccountMethods.result("True", "Food procured");
    }

    // ---------------------------------------------------------------- receivers and requests

    /** Users whose fields equal every field of RegistrationSearchMdl (as text), as RegistrationDetail. */
    static String registrations(Store store, Map<String, String> p) {
        JsonObject search = object(AccountMethods.arg(p, "RegistrationSearchMdl"));
        if (search == null) {
            return AccountMethods.result("False", "Invalid request");
        }
        JsonArray list = new JsonArray();
        for (JsonObject user : store.all("users")) {
            if (matches(user, search)) {
                user.remove("OTP");
                user.remove("Password");
                user.remove("OtherContactArray");
                list.add(user);
            }
        }
        return AccountMethods.trueWith("RegistrationDetail", list);
    }

    /** Stores a receiver's food request (FoodNeedRequestMdl JSON) as Pending. */
    static String addFoodNeedRequest(Store store, Map<String, String> p) {
        JsonObject mdl = object(AccountMethods.arg(p, "FoodNeedRequestMdl"));
        if (mdl == null || store.userById(Store.str(mdl, "DonorVId")) == null) {
            return AccountMethods.result("False", "No Record Found");
        }
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : mdl.entrySet()) {
            row.addProperty(e.getKey(), Store.str(mdl, e.getKey()).trim());
        }
        row.addProperty("FoodNeedRequestId", "0");
        row.addProperty("Status", "Pending");
        row.addProperty("CreatedDate", LocalDate.now().format(DMY));
        store.insert("food_requests", "FoodNeedRequestId", row);
        return AccountMethods.result("True", "Request received");
    }

    /**
     * Food requests matching FoodNeedRequestSearchMdl: each field given (a number 0 or "" means
     * any) must equal the request's; with the receiver's Name and MobileNo, ids and counts as numbers.
     */
    static String foodNeedRequests(Store store, Map<String, String> p) {
        JsonObject search = object(AccountMethods.arg(p, "FoodNeedRequestSearchMdl"));
        if (search == null) {
            return AccountMethods.result("False", "Invalid request");
        }
        JsonObject filter = new JsonObject();
        for (Map.Entry<String, JsonElement> e : search.entrySet()) {
            String v = Store.str(search, e.getKey());
            if (given(v)) {
                filter.addProperty(e.getKey(), v);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : store.all("food_requests")) {
            if (!matches(row, filter)) {
                continue;
            }
            JsonObject user = store.userById(Store.str(row, "DonorVId"));
            JsonObject v = new JsonObject();
            v.addProperty("Name", user == null ? "" : Store.str(user, "Name"));
            v.addProperty("MobileNo", user == null ? "" : Store.str(user, "MobileNo"));
            for (String f : new String[]{"FoodNeedDate", "Address", "Lat", "Long", "Status", "FoodDescription", "CreatedDate"}) {
                v.addProperty(f, Store.str(row, f));
            }
            for (String f : REQUEST_INT_FIELDS) {
                Double n = number(Store.str(row, f));
                v.addProperty(f, n == null ? 0 : n.intValue());
            }
            list.add(v);
        }
        return AccountMethods.trueWith("FoodRequest", list);
    }

    // ---------------------------------------------------------------- tracking (TrackingWebService)

    /** The volunteer (DonorVId) going to pick up a procurement (ProcureFoodId) becomes its collector. */
    static String attachCollector(Store store, Map<String, String> p) {
        String procureId = AccountMethods.arg(p, "ProcureFoodId");
        String collector = AccountMethods.arg(p, "DonorVId");
        if (store.userById(collector) == null) {
            return AccountMethods.result("False", "No Record Found");
        }
        JsonObject change = new JsonObject();
        change.addProperty("CollectBy", collector);
        return store.update("procurements", "ProcureFoodId", procureId, change) == null
                ? AccountMethods.result("False", "No Record Found")
                : AccountMethods.result("True", "Pickup started");
    }

    /** One position of the volunteer (DonorVId) on the way to a donation (FoodDonetId). */
    static String addTrackLocation(Store store, Map<String, String> p) {
        if (store.userById(AccountMethods.arg(p, "DonorVId")) == null
                || store.find("donations", "FoodDonetId", AccountMethods.arg(p, "FoodDonetId")) == null
                || number(AccountMethods.arg(p, "Lat")) == null || number(AccountMethods.arg(p, "Long")) == null) {
            return AccountMethods.result("False", "No Record Found");
        }
        JsonObject row = new JsonObject();
        row.addProperty("TrackingId", "0");
        for (String f : new String[]{"DonorVId", "FoodDonetId", "Lat", "Long", "Address"}) {
            row.addProperty(f, AccountMethods.arg(p, f));
        }
        row.addProperty("CreatedDate", LocalDateTime.now().format(STAMP));
        store.insert("tracking", "TrackingId", row);
        return AccountMethods.result("True", "Location saved");
    }

    /** The positions sent for a donation (FoodDonetId), oldest first, with the volunteer's name and picture. */
    static String trackLocations(Store store, Map<String, String> p) {
        List<JsonObject> rows = store.where("tracking", "FoodDonetId", AccountMethods.arg(p, "FoodDonetId"));
        if (rows.isEmpty()) {
            return AccountMethods.result("False", "No Record Found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject user = store.userById(Store.str(row, "DonorVId"));
            row.addProperty("Name", user == null ? "" : Store.str(user, "Name"));
            row.addProperty("ProfileImage", user == null ? "" : Store.str(user, "ProfileImage"));
            list.add(row);
        }
        return AccountMethods.trueWith("TrackLocation", list);
    }

    // ---------------------------------------------------------------- helpers

    /** The donor's other-contact entry with that DVOtherContactId, or null. */
    private static JsonObject contact(JsonObject user, String contactId) {
        JsonElement contacts = user.get("OtherContactArray");
        if (contacts != null && contacts.isJsonArray()) {
            for (JsonElement c : contacts.getAsJsonArray()) {
                if (c.isJsonObject() && Store.str(c.getAsJsonObject(), "DVOtherContactId").equals(contactId)) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The items of a donation's FoodArray (a JSON array, or text holding one). */
    private static List<JsonObject> items(JsonObject donation) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = donation.get("FoodArray");
        try {
            if (e != null && e.isJsonPrimitive()) {
                e = JsonParser.parseString(e.getAsString());
            }
        } catch (RuntimeException bad) {
            e = null;
        }
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) {
                if (item.isJsonObject()) {
                    out.add(item.getAsJsonObject());
                }
            }
        }
        return out;
    }

    /** True when every field of the filter equals the row's field as text. */
    private static boolean matches(JsonObject row, JsonObject filter) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            if (!Store.str(filter, e.getKey()).equals(Store.str(row, e.getKey()))) {
                return false;
            }
        }
        return true;
    }

    /** The pickup window (the donation day until FoodCollectEndTime) has ended. */
    private static boolean timeOver(LocalDate day, String endTime) {
        if (day == null) {
            return false;
        }
        LocalTime end = LocalTime.MAX;
        try {
            end = LocalTime.parse(endTime.trim(), CLOCK);
        } catch (DateTimeParseException ignored) {
            // no usable end time: the whole day
        }
        return LocalDateTime.of(day, end).isBefore(LocalDateTime.now());
    }

    private static void fill(JsonObject v, String field, String value) {
        if (Store.str(v, field).isEmpty()) {
            v.addProperty(field, value);
        }
    }

    /** A filter value that means something: not empty and not the app's "0" for none. */
    private static boolean given(String v) {
        return !v.isEmpty() && !v.equals("0");
    }

    /** A MM/dd/yyyy date (or its first 10 characters), else null. */
    private static LocalDate date(String s) {
        if (s == null || s.trim().length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(s.trim().substring(0, 10), MDY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static Double number(String s) {
        try {
            return Double.valueOf(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject object(String json) {
        try {
            JsonElement e = JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
