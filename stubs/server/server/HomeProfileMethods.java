// Stand-in for the home and profile part of the app's SOAP web service (FoodDonationWebService.asmx)
// and its image handlers (ProfileImageHandler.ashx, VerificationImageHandler.ashx), which can't be had
// here: the advertisements and their images, the donations list, the volunteer dashboard, the profile
// update and the profile picture / address proof uploads. Every reply is computed from the request
// and the Store.
//
// Tables read: "advertisements" (seed), "users", "donations" (rows shaped like the app's
// DonatedFoodListDto: FoodDonetId, DonorVId, Address, FoodForNoOfPerson, FoodCollectStartTime/EndTime
// "hh:mm AM", CreatedDate MM/dd/yyyy, Lat, Long, state_id, city_id, ...) and "procurements"
// (ProcureFoodId, DonorVId of the volunteer, FoodDonetId). Uploads are listed in table "uploads"
// (Folder, FileName, Length) and served back by name under /<Folder>/<FileName>.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public final class HomeProfileMethods {

    /** The profile fields Update_Profile may change. */
    static final String[] PROFILE_FIELDS = {
            "Name", "EmailId", "Address", "DOB", "Gender", "MobileNo1", "MobileNo2", "UserType",
            "InstitutionName", "ProfileImage", "AddressProof1"};

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);

    private HomeProfileMethods() {
    }

    public static void register(SoapServer server) {
        Store store = server.store();
        Map<String, byte[]> files = new ConcurrentHashMap<>();
        server.register("GetAdvertisement", p -> advertisements(store, "http://127.0.0.1:" + server.port() + "/AddImage/"));
        server.register("GetVolunteerDashboard", p -> dashboard(store, p));
        server.register("Update_Profile", p -> updateProfile(store, p));
        server.addHandler("/ProfileImageHandler.ashx", ex -> upload(ex, store, files, "ProfileImage"));
        server.addHandler("/VerificationImageHandler.ashx", ex -> upload(ex, store, files, "VerificationImage"));
        server.addHandler("/ProfileImage/", ex -> serve(ex, files, "ProfileImage"));
        server.addHandler("/VerificationImage/", ex -> serve(ex, files, "VerificationImage"));
        server.addHandler("/AddImage/", ex -> adImage(ex, store));
    }

    // ---------------------------------------------------------------- SOAP methods

    /** The seed's ads: the link and the address of the ad's image on this server. */
    static String advertisements(Store store, String imageBase) {
        JsonArray ads = new JsonArray();
        for (JsonObject ad : store.all("advertisements")) {
            JsonObject a = new JsonObject();
            a.addProperty("AddId", Store.str(ad, "AddId"));
            a.addProperty("Title", Store.str(ad, "Title"));
            a.addProperty("AddImage", imageBase + Store.str(ad, "AddId") + ".png");
            a.addProperty("AddUrl", Store.str(ad, "AddUrl"));
            ads.add(a);
        }
        if (ads.size() == 0) {
            return AccountMethods.result("False", "No Record Found");
        }
        return AccountMethods.trueWith("Advertisement", ads);
    }

    /**
     * The volunteer's four counts, in the order the app shows them: calls attended (procurements),
     * pickup locations (distinct donation addresses), persons the food was for, and hours (the
     * pickup windows of those donations, rounded). cityid, when given, keeps that city's donations.
     */
    static String dashboard(Store store, Map<String, String> p) {
        String donorVId = AccountMethods.arg(p, "DonorVId");
        String city = AccountMethods.arg(p, "cityid");
        if (store.userById(donorVId) == null) {
            return AccountMethods.result("False", "No Record Found");
        }
        int calls = 0;
        long persons = 0;
        long minutes = 0;
        Set<String> places = new HashSet<>();
        for (JsonObject procured : store.where("procurements", "DonorVId", donorVId)) {
            JsonObject d = store.find("donations", "FoodDonetId", Store.str(procured, "FoodDonetId"));
            JsonObject donor = d == null ? null : store.userById(Store.str(d, "DonorVId"));
            String donationCity = d == null || !Store.str(d, "city_id").isEmpty() || donor == null
                    ? (d == null ? "" : Store.str(d, "city_id")) : Store.str(donor, "city_id");
            if (d == null || !city.isEmpty() && !city.equals(donationCity)) {
                continue;
            }
            calls++;
            places.add(Store.str(d, "Address").trim().toLowerCase(Locale.ROOT));
            Double n = ProcureMethods.number(Store.str(ProcureMethods.donationView(store, d), "FoodForNoOfPerson"));
            persons += n == null ? 0 : Math.round(n);
            LocalTime start = time(Store.str(d, "FoodCollectStartTime"));
            LocalTime end = time(Store.str(d, "FoodCollectEndTime"));
            if (start != null && end != null && end.isAfter(start)) {
                minutes += java.time.Duration.between(start, end).toMinutes();
            }
        }
        String[][] counts = {{"Total Calls Attended", String.valueOf(calls)},
                {"Food Pickup Locations", String.valueOf(places.size())},
                {"Food Pickup Persons", String.valueOf(persons)},
                {"Hours Spent", String.valueOf(Math.round(minutes / 60.0))}};
        JsonArray dashboard = new JsonArray();
        for (String[] c : counts) {
            JsonObject o = new JsonObject();
            o.addProperty("Title", c[0]);
            o.addProperty("TotalCount", c[1]);
            dashboard.add(o);
        }
        return AccountMethods.trueWith("Dashboard", dashboard);
    }

    /**
     * Updates the user's profile and answers the new login record. A change of user type needs a
     * new verification, so VerificationStatus goes back to "Pending". OtherContactArray (JSON text)
     * holds the contacts other than the user, whose own row stays first.
     */
    static String updateProfile(Store store, Map<String, String> p) {
        String donorVId = AccountMethods.arg(p, "DonorVId");
        synchronized (store) {
            JsonObject user = store.userById(donorVId);
            if (user == null) {
                return AccountMethods.result("False", "No Record Found");
            }
            if (AccountMethods.arg(p, "Name").isEmpty()) {
                return AccountMethods.result("False", "Name is required");
            }
            JsonObject sameEmail = store.userByEmail(AccountMethods.arg(p, "EmailId"));
            if (sameEmail != null && !Store.str(sameEmail, "DonorVId").equals(donorVId)) {
                return AccountMethods.result("False", "Email id already registered");
            }
            JsonArray given;
            try {
                String text = AccountMethods.arg(p, "OtherContactArray");
                given = text.isEmpty() ? new JsonArray() : JsonParser.parseString(text).getAsJsonArray();
            } catch (RuntimeException e) {
                return AccountMethods.result("False", "Invalid contact persons");
            }
            JsonObject changes = new JsonObject();
            for (String f : PROFILE_FIELDS) {
                if (p.containsKey(f)) {
                    changes.addProperty(f, AccountMethods.arg(p, f));
                }
            }
            String type = AccountMethods.arg(p, "UserType");
            if (!type.isEmpty() && !type.equalsIgnoreCase(Store.str(user, "UserType"))) {
                changes.addProperty("VerificationStatus", "Pending");
            }

            JsonArray contacts = new JsonArray();
            JsonArray old = user.has("OtherContactArray") && user.get("OtherContactArray").isJsonArray()
                    ? user.getAsJsonArray("OtherContactArray") : new JsonArray();
            JsonObject self = old.size() > 0 ? old.get(0).getAsJsonObject() : new JsonObject();
            if (Store.str(self, "DVOtherContactId").isEmpty()) {
                self.addProperty("DVOtherContactId", AccountMethods.nextContactId(store));
            }
            self.addProperty("ContactPersonName", AccountMethods.arg(p, "Name"));
            self.addProperty("ContactPersonNo", Store.str(user, "MobileNo"));
            self.addProperty("ContactPersonGender", AccountMethods.arg(p, "Gender"));
            self.addProperty("ContactPersonEmail", AccountMethods.arg(p, "EmailId"));
            contacts.add(self);
            long nextId = Long.parseLong(AccountMethods.nextContactId(store));
            for (JsonElement e : given) {
                JsonObject c = new JsonObject();
                for (String f : new String[]{"ContactPersonName", "ContactPersonNo", "ContactPersonGender", "ContactPersonEmail"}) {
                    c.addProperty(f, Store.str(e.getAsJsonObject(), f).trim());
                }
                String id = Store.str(e.getAsJsonObject(), "DVOtherContactId");
                boolean known = false;
                for (JsonElement o : old) {
                    known |= !id.isEmpty() && id.equals(Store.str(o.getAsJsonObject(), "DVOtherContactId"));
                }
                c.addProperty("DVOtherContactId", known ? id : String.valueOf(nextId++));
                contacts.add(c);
            }
            changes.add("OtherContactArray", contacts);
            return SoapServer.json(AccountMethods.loginRecord(store.update("users", "DonorVId", donorVId, changes)));
        }
    }

    // ---------------------------------------------------------------- HTTP handlers

    /** A multipart upload: the part "uploaded_file" is kept under its file name; the app checks for "OK". */
    static void upload(HttpExchange ex, Store store, Map<String, byte[]> files, String folder) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                SoapServer.send(ex, 405, "text/plain; charset=utf-8", "Only POST uploads are answered here.".getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            String[] file = b.find() ? filePart(body, b.group(1)) : null;
            if (file == null) {
                SoapServer.send(ex, 400, "text/plain; charset=utf-8", "No file received".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = file[0];
            byte[] content = file[1].getBytes(StandardCharsets.ISO_8859_1);
            files.put(folder + "/" + name, content);
            JsonObject row = new JsonObject();
            row.addProperty("Folder", folder);
            row.addProperty("FileName", name);
            row.addProperty("Length", String.valueOf(content.length));
            synchronized (store) {
                if (store.update("uploads", "FileName", name, row) == null) {
                    store.insert("uploads", null, row);
                }
            }
            SoapServer.send(ex, 200, "text/plain; charset=utf-8", "OK".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** {file name, content as ISO-8859-1 text} of the part named uploaded_file, or null. */
    static String[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int pos = text.indexOf(delimiter);
        while (pos >= 0 && !text.startsWith("--", pos + delimiter.length())) {
            int headersEnd = text.indexOf("\r\n\r\n", pos);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = text.substring(pos, headersEnd);
            Matcher m = Pattern.compile("name=\"uploaded_file\"; *filename=\"([^\"]*)\"").matcher(headers);
            if (m.find() && !m.group(1).isEmpty()) {
                String name = Paths.get(m.group(1).replace('\\', '/')).getFileName().toString();
                return new String[]{name, text.substring(headersEnd + 4, next)};
            }
            pos = next + 2;
        }
        return null;
    }

    /** An uploaded file by name. */
    static void serve(HttpExchange ex, Map<String, byte[]> files, String folder) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(folder.length() + 2);
            byte[] content = files.get(folder + "/" + name);
            if (content == null) {
                SoapServer.send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                SoapServer.send(ex, 200, name.toLowerCase(Locale.ROOT).endsWith(".png") ? "image/png" : "image/jpeg", content);
            }
        } finally {
            ex.close();
        }
    }

    /** An ad's image, /AddImage/<AddId>.png: a banner in the ad's seed colour. */
    static void adImage(HttpExchange ex, Store store) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring("/AddImage/".length());
            JsonObject ad = store.find("advertisements", "AddId", name.replaceFirst("\\.png$", ""));
            if (ad == null) {
                SoapServer.send(ex, 404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                SoapServer.send(ex, 200, "image/png", png(320, 80, Integer.parseInt(Store.str(ad, "Color").replace("#", ""), 16)));
            }
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- helpers

    static LocalTime time(String text) {
        try {
            return LocalTime.parse(text.trim().toUpperCase(Locale.ROOT), TIME);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!deflater.finished()) {
            idat.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 2, 0, 0, 0};
        for (int k = 0; k < 4; k++) {
            header[k] = (byte) (width >> (24 - 8 * k));
            header[4 + k] = (byte) (height >> (24 - 8 * k));
        }
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
    }

}
