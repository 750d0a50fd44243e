// Stand-in for the history part of the app's SOAP web service (FoodDonationWebService.asmx), which can't be had
// here: a user's donations, procurements and distributions (Get_DonateFoodHistory, Get_ProcureFoodHistory,
// Get_DistributedFoodHistory), recording a distribution (Add_FoodDistributionDetail) with its proof photos (the
// DistributedImagehandler.ashx upload; the photos are served back under /DistributedImage/) and rating it
// (AddRatingForFoodDistribution). A donation's procurers and food rows (GetFoodProcureByFoodDonetId,
// GetFoodDonationMapping), which the history screens also call, are ProcureMethods'. Every reply is computed
// from the request and the Store.
//
// Tables read: "users"; "donations" (DonorVId = the donor; FoodArray = its food rows; the contact's fields when
// stored on the row, else from the donor's contacts) and "procurements" (DonorVId = the volunteer who procured,
// FoodDonetId = the donation), which other parts of the service write. Written here: "distributions" (one per
// procurement: its FoodDisId is the procurement's ProcureFoodId; DonorVId = who distributed) and
// "distributed_images" (Name, Data = the photo in base64).
// The app skips replies containing "fail", so the replies here never hold that text.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class HistoryMethods {

    /** Dates and pickup times as the donations and procurements are stored. */
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");
    static final DateTimeFormatter CLOCK = new DateTimeFormatterBuilder().parseCaseInsensitive()
            .appendPattern("hh:mm a").toFormatter(Locale.ENGLISH);

    private HistoryMethods() {
    }

    public static void register(SoapServer server) {
        Store store = server.store();
        server.register("Get_DonateFoodHistory", p -> donated(store, AccountMethods.arg(p, "DonorVID")));
        server.register("Get_ProcureFoodHistory", p -> procured(store, AccountMethods.arg(p, "DonorVID")));
        server.register("Get_DistributedFoodHistory", p -> distributed(store, AccountMethods.arg(p, "DonorVID")));
        server.register("Add_FoodDistributionDetail", p -> addDistribution(store, p));
        server.register("AddRatingForFoodDistribution", p -> rate(store, p));
        server.addHandler("/DistributedImagehandler.ashx", ex -> upload(ex, store));
        server.addHandler("/DistributedImage/", ex -> image(ex, store));
    }

    // ---------------------------------------------------------------- the three history lists

    /** The user's donations, newest first, with who donated, the booking and the distribution. */
    static String donated(Store store, String donorVId) {
        List<JsonObject> rows = newestFirst(store.where("donations", "DonorVId", donorVId), "CreatedDate");
        JsonArray detail = new JsonArray();
        for (JsonObject d : rows) {
            String id = Store.str(d, "FoodDonetId");
            JsonObject donor = user(store, Store.str(d, "DonorVId"));
            JsonObject contact = contact(donor, Store.str(d, "DVOtherContactId"));
            List<JsonObject> procured = store.where("procurements", "FoodDonetId", id);
            List<JsonObject> distributions = new ArrayList<>();
            for (JsonObject p : procured) {
                JsonObject dis = store.find("distributions", "ProcureFoodId", Store.str(p, "ProcureFoodId"));
                if (dis != null) {
                    distributions.add(dis);
                }
            }
            JsonArray foods = items(d);
            JsonObject r = new JsonObject();
            r.addProperty("FoodDonetId", id);
            r.addProperty("FoodName", or(Store.str(d, "FoodName"), join(foods, "Food", ", ")));
            r.addProperty("FoodDescription", Store.str(d, "FoodDescription"));
            r.addProperty("FoodForNoOfPerson", or(Store.str(d, "FoodForNoOfPerson"), persons(foods)));
            r.addProperty("NoOfRoti", or(Store.str(d, "NoOfRoti"), "0"));
            r.addProperty("DonorVId", Store.str(d, "DonorVId"));
            r.addProperty("FoodImage", Store.str(d, "FoodImage"));
            r.addProperty("CreatedDate", Store.str(d, "CreatedDate"));
            r.addProperty("Address", Store.str(d, "Address"));
            r.addProperty("ProcureFoodForNoOfPerson", ProcureMethods.procuredPersons(Store.str(d, "BookedStatus"), Store.str(r, "FoodForNoOfPerson")));
            r.addProperty("FoodCollectStartTime", Store.str(d, "FoodCollectStartTime"));
            r.addProperty("FoodCollectEndTime", Store.str(d, "FoodCollectEndTime"));
            r.addProperty("DVOtherContactId", Store.str(d, "DVOtherContactId"));
            r.addProperty("BookedStatus", procured.isEmpty() ? or(Store.str(d, "BookedStatus"), "Unbooked") : "Booked");
            r.addProperty("Name", Store.str(donor, "Name"));
            r.addProperty("MobileNo", Store.str(donor, "MobileNo"));
            r.addProperty("ContactPersonName", or(Store.str(d, "ContactPersonName"), Store.str(contact, "ContactPersonName")));
            r.addProperty("ContactPersonNo", or(Store.str(d, "ContactPersonNo"), Store.str(contact, "ContactPersonNo")));
            r.addProperty("UserType", Store.str(donor, "UserType"));
            r.addProperty("InstitutionName", Store.str(donor, "InstitutionName"));
            r.addProperty("FoodDescription1", Store.str(d, "FoodDescription1"));
            r.addProperty("FoodStatus", Store.str(d, "FoodStatus"));
            r.addProperty("ProcureTimeOver", or(Store.str(d, "ProcureTimeOver"), timeOver(d)));
            r.addProperty("FStatus", distributions.isEmpty() ? Store.str(d, "FStatus") : "Distributed");
            StringBuilder addresses = new StringBuilder();
            List<String> images = new ArrayList<>();
            for (JsonObject dis : distributions) {
                addresses.append(addresses.length() > 0 ? "; " : "").append(Store.str(dis, "Address"));
                images.addAll(images(dis));
            }
            r.addProperty("DistributedAddress", addresses.toString());
            r.addProperty("Images", String.join(",", images));
            detail.add(r);
        }
        return list(detail);
    }

    /** The user's procurements, newest first, each with its donation and donor. */
    static String procured(Store store, String donorVId) {
        JsonArray detail = new JsonArray();
        for (JsonObject p : newestFirst(store.where("procurements", "DonorVId", donorVId), "ProcureDate", "CreatedDate")) {
            JsonObject d = store.find("donations", "FoodDonetId", Store.str(p, "FoodDonetId"));
            if (d == null) {
                continue;
            }
            JsonObject procurer = user(store, Store.str(p, "DonorVId"));
            JsonObject contact = contact(procurer, Store.str(p, "DVOtherContactId"));
            JsonObject r = new JsonObject();
            r.addProperty("ProcureFoodId", Store.str(p, "ProcureFoodId"));
            r.addProperty("ProcureDate", procureDate(p));
            r.addProperty("ProcureDonorVId", Store.str(p, "DonorVId"));
            r.addProperty("ProcurePersonName", Store.str(procurer, "Name"));
            r.addProperty("ProcurePersonMobileNo", Store.str(procurer, "MobileNo"));
            r.addProperty("ProcureContactPersonName", Store.str(contact, "ContactPersonName"));
            r.addProperty("ProcureContactPersonNo", Store.str(contact, "ContactPersonNo"));
            r.addProperty("ProcureDVOtherContactId", Store.str(p, "DVOtherContactId"));
            r.addProperty("ProcureInstitutionName", Store.str(procurer, "InstitutionName"));
            r.addProperty("ProcureUserType", Store.str(procurer, "UserType"));
            r.addProperty("BookedStatus", "Booked");
            addDonation(store, d, r);
            r.addProperty("FoodDescription", Store.str(d, "FoodDescription"));
            r.addProperty("UserType", Store.str(procurer, "UserType"));
            detail.add(r);
        }
        return list(detail);
    }

    /** The distributions the user recorded, newest first, each with its procurement, donation and photos. */
    static String distributed(Store store, String donorVId) {
        JsonArray detail = new JsonArray();
        for (JsonObject dis : newestFirst(store.where("distributions", "DonorVId", donorVId), "CreatedDate")) {
            JsonObject p = store.find("procurements", "ProcureFoodId", Store.str(dis, "ProcureFoodId"));
            JsonObject d = p == null ? null : store.find("donations", "FoodDonetId", Store.str(p, "FoodDonetId"));
            if (d == null) {
                continue;
            }
            JsonObject procurer = user(store, Store.str(p, "DonorVId"));
            JsonObject r = new JsonObject();
            r.addProperty("FoodDisId", Store.str(dis, "FoodDisId"));
            r.addProperty("ProcureFoodId", Store.str(p, "ProcureFoodId"));
            r.addProperty("ProcureDate", procureDate(p));
            r.addProperty("ProcureDonorVId", Store.str(p, "DonorVId"));
            r.addProperty("ProcurePersonName", Store.str(procurer, "Name"));
            r.addProperty("ProcurePersonMobileNo", Store.str(procurer, "MobileNo"));
            r.addProperty("ProcureUserType", Store.str(procurer, "UserType"));
            r.addProperty("ProcureInstitutionName", Store.str(procurer, "InstitutionName"));
            JsonObject contact = contact(user(store, Store.str(d, "DonorVId")), Store.str(d, "DVOtherContactId"));
            r.addProperty("DonateContactPersonName", or(Store.str(d, "ContactPersonName"), Store.str(contact, "ContactPersonName")));
            r.addProperty("DonateContactPersonNo", or(Store.str(d, "ContactPersonNo"), Store.str(contact, "ContactPersonNo")));
            addDonation(store, d, r);
            r.addProperty("DistributedAddress", Store.str(dis, "Address"));
            r.addProperty("UserRating", Store.str(dis, "UserRating"));
            r.addProperty("Images", String.join(",", images(dis)));
            for (String f : new String[]{"Images1", "Images2", "Images3"}) {
                r.addProperty(f, Store.str(dis, f));
            }
            detail.add(r);
        }
        return list(detail);
    }

    // ---------------------------------------------------------------- recording and rating a distribution

    /**
     * Records the distribution of the procurement FoodDisId names, by the volunteer who procured it: the address
     * and the proof photo names. Recording it again replaces the address and photos.
     */
    static String addDistribution(Store store, Map<String, String> p) {
        String id = AccountMethods.arg(p, "FoodDisId");
        String donorVId = AccountMethods.arg(p, "DonorVId");
        synchronized (store) {
            JsonObject procurement = store.find("procurements", "ProcureFoodId", id);
            if (procurement == null || !Store.str(procurement, "DonorVId").equals(donorVId)) {
                return AccountMethods.result("False", "No procurement of yours to distribute");
            }
            JsonObject row = new JsonObject();
            row.addProperty("FoodDisId", id);
            row.addProperty("ProcureFoodId", id);
            row.addProperty("FoodDonetId", Store.str(procurement, "FoodDonetId"));
            row.addProperty("DonorVId", donorVId);
            for (String f : new String[]{"Images1", "Images2", "Images3", "Address"}) {
                row.addProperty(f, AccountMethods.arg(p, f));
            }
            row.addProperty("CreatedDate", today());
            if (store.update("distributions", "FoodDisId", id, row) == null) {
                row.addProperty("UserRating", "");
                store.insert("distributions", null, row);
            }
        }
        return AccountMethods.result("True", null);
    }

    /** Stores the rating (and its date and place) on the distribution. */
    static String rate(Store store, Map<String, String> p) {
        JsonObject changes = new JsonObject();
        for (String f : new String[]{"UserRating", "RatingDate", "RatingLat", "RatingLong"}) {
            changes.addProperty(f, AccountMethods.arg(p, f));
        }
        if (store.update("distributions", "FoodDisId", AccountMethods.arg(p, "FoodDisId"), changes) == null) {
            return AccountMethods.result("False", "No such distribution");
        }
        return AccountMethods.result("True", null);
    }

    // ---------------------------------------------------------------- proof photos

    /** Multipart upload of one photo in the part "uploaded_file"; the reply is exactly "OK". */
    static void upload(HttpExchange ex, Store store) throws IOException {
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String[] part = "POST".equalsIgnoreCase(ex.getRequestMethod()) && type != null && type.contains("boundary=")
                    ? filePart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim()) : null;
            if (part == null || part[0].isEmpty() || part[0].contains("/")) {
                SoapServer.send(ex, 400, "text/plain", "No file in uploaded_file".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject row = new JsonObject();
            row.addProperty("Name", part[0]);
            row.addProperty("Data", part[1]);
            synchronized (store) {
                if (store.update("distributed_images", "Name", part[0], row) == null) {
                    store.insert("distributed_images", null, row);
                }
            }
            SoapServer.send(ex, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** GET /DistributedImage/name: an uploaded photo. */
    static void image(HttpExchange ex, Store store) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/DistributedImage/".length());
            JsonObject row = store.find("distributed_images", "Name", name);
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod()) || row == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            SoapServer.send(ex, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg",
                    Base64.getDecoder().decode(Store.str(row, "Data")));
        } finally {
            ex.close();
        }
    }

    /** {file name, content in base64} of the multipart part named "uploaded_file", or null. */
    private static String[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int headersEnd = text.indexOf("\r\n\r\n", at);
            int next = text.indexOf("\r\n" + delimiter, headersEnd + 4);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = text.substring(at, headersEnd);
            if (headers.contains("name=\"uploaded_file\"") && headers.contains("filename=\"")) {
                int f = headers.indexOf("filename=\"") + 10;
                String name = headers.substring(f, headers.indexOf('"', f));
                byte[] data = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                return new String[]{name, Base64.getEncoder().encodeToString(data)};
            }
            at = next + 2;
        }
        return null;
    }


    // ---------------------------------------------------------------- helpers

    /** The donation's and donor's fields the procure and distribution lists share. */
    private static void addDonation(Store store, JsonObject d, JsonObject r) {
        JsonObject donor = user(store, Store.str(d, "DonorVId"));
        r.addProperty("DonateDonorVId", Store.str(d, "DonorVId"));
        r.addProperty("DonatePersonName", Store.str(donor, "Name"));
        r.addProperty("DonatePersonMobileNo", Store.str(donor, "MobileNo"));
        r.addProperty("DonateInstitutionName", Store.str(donor, "InstitutionName"));
        r.addProperty("DonateUserType", Store.str(donor, "UserType"));
        r.addProperty("DonateDate", Store.str(d, "CreatedDate"));
        r.addProperty("FoodDonetId", Store.str(d, "FoodDonetId"));
        r.addProperty("DonorAddress", Store.str(d, "Address"));
        r.addProperty("FoodCollectStartTime", Store.str(d, "FoodCollectStartTime"));
        r.addProperty("FoodCollectEndTime", Store.str(d, "FoodCollectEndTime"));
    }

    /** The donation's food rows (FoodArray: an array, or its text). */
    private static JsonArray items(JsonObject d) {
        JsonElement given = d.get("FoodArray");
        try {
            if (given != null && given.isJsonPrimitive()) {
                given = JsonParser.parseString(given.getAsString());
            }
        } catch (RuntimeException e) {
            given = null;
        }
        return given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray();
    }

    /** {"Result":"True","Detail":[...]}, or {"Result":"No Record Found"} for an empty list. */
    private static String list(JsonArray detail) {
        if (detail.size() == 0) {
            return AccountMethods.result("No Record Found", null);
        }
        return AccountMethods.trueWith("Detail", detail);
    }

    private static JsonObject user(Store store, String donorVId) {
        JsonObject u = store.userById(donorVId);
        return u == null ? new JsonObject() : u;
    }

    /** The user's other-contact row with that id, else the user as the contact. */
    private static JsonObject contact(JsonObject user, String dvOtherContactId) {
        JsonElement contacts = user.get("OtherContactArray");
        if (contacts != null && contacts.isJsonArray()) {
            for (JsonElement c : contacts.getAsJsonArray()) {
                if (c.isJsonObject() && Store.str(c.getAsJsonObject(), "DVOtherContactId").equals(dvOtherContactId)) {
                    return c.getAsJsonObject();
                }
            }
        }
        JsonObject self = new JsonObject();
        self.addProperty("ContactPersonName", Store.str(user, "Name"));
        self.addProperty("ContactPersonNo", Store.str(user, "MobileNo"));
        return self;
    }

    private static List<String> images(JsonObject dis) {
        List<String> out = new ArrayList<>();
        for (String f : new String[]{"Images1", "Images2", "Images3"}) {
            if (!Store.str(dis, f).isEmpty()) {
                out.add(Store.str(dis, f));
            }
        }
        return out;
    }

    /** "Procure Time Over" once the donation's pickup window has ended, else "Procure". */
    private static String timeOver(JsonObject d) {
        try {
            LocalDateTime end = LocalDate.parse(Store.str(d, "CreatedDate"), DAY)
                    .atTime(LocalTime.parse(Store.str(d, "FoodCollectEndTime").trim(), CLOCK));
            return end.isBefore(LocalDateTime.now()) ? "Procure Time Over" : "Procure";
        } catch (DateTimeParseException e) {
            return "Procure";
        }
    }

    private static String procureDate(JsonObject p) {
        return or(Store.str(p, "ProcureDate"), Store.str(p, "CreatedDate"));
    }

    private static String persons(JsonArray foods) {
        int sum = 0;
        for (JsonElement f : foods) {
            try {
                sum += Integer.parseInt(Store.str(f.getAsJsonObject(), "NoOfPerson").trim());
            } catch (NumberFormatException ignored) {
                // a count that isn't a number doesn't add up
            }
        }
        return String.valueOf(sum);
    }

    private static String join(JsonArray rows, String field, String sep) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : rows) {
            out.add(Store.str(e.getAsJsonObject(), field));
        }
        return String.join(sep, out);
    }

    /** Newest first: by the date field (MM/dd/yyyy), the later stored first on the same day. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows, String... dateFields) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject r) -> {
            for (String f : dateFields) {
                try {
                    return LocalDate.parse(Store.str(r, f), DAY);
                } catch (DateTimeParseException ignored) {
                    // try the next field
                }
            }
            return LocalDate.MIN;
        }).reversed());
        return rows;
    }

    private static String or(String value, String dflt) {
        return value.isEmpty() ? dflt : value;
    }

    private static String today() {
        return LocalDate.now().format(DAY);
    }
}
