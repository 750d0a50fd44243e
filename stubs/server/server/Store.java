// Stand-in for the data behind the app's SOAP web service (FoodDonationWebService.asmx /
// TrackingWebService.asmx), which can't be had here. One in-memory store, seeded from one data file
// (stubs/server/seed.json, or the path in the system property "server.seed"). Every top-level array
// of objects in that file is a table; tables are lists of Gson JsonObjects, and rows handed out are
// copies. It also keeps the OTPs made for mobile numbers (the stand-in for the SMS is the console).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    public static final String DEFAULT_SEED = "stubs/server/seed.json";

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    /** Seed sections that are not arrays of objects, kept as they are. */
    private final Map<String, JsonElement> sections = new LinkedHashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new SecureRandom();

    /** Seeds from the file named by the system property "server.seed", else stubs/server/seed.json. */
    public Store() {
        this(seedFile());
    }

    public Store(Path seed) {
        JsonObject root;
        try (Reader r = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            root = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read seed file " + seed.toAbsolutePath(), e);
        }
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (isTable(e.getValue())) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    rows.add(row.getAsJsonObject().deepCopy());
                }
                tables.put(e.getKey(), rows);
            } else {
                sections.put(e.getKey(), e.getValue().deepCopy());
            }
        }
    }

    public static Path seedFile() {
        return Paths.get(System.getProperty("server.seed", DEFAULT_SEED));
    }

    private static boolean isTable(JsonElement value) {
        if (!value.isJsonArray()) {
            return false;
        }
        for (JsonElement row : value.getAsJsonArray()) {
            if (!row.isJsonObject()) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- tables

    /** Copies of all rows of a table (empty if the table doesn't exist yet). */
    public synchronized List<JsonObject> all(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            out.add(row.deepCopy());
        }
        return out;
    }

    /** Copies of the rows whose field, read as text, equals value (null never matches). */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(str(row, field))) {
                out.add(row.deepCopy());
            }
        }
        return out;
    }

    /** A copy of the first row whose field equals value, or null. */
    public synchronized JsonObject find(String table, String field, String value) {
        JsonObject row = findRow(table, field, value);
        return row == null ? null : row.deepCopy();
    }

    /**
     * Adds a row. If idField is given and the row has no usable id there (absent, "", "0"), the
     * next id (largest numeric id + 1) is written into it as text. Returns a copy of the stored row.
     */
    public synchronized JsonObject insert(String table, String idField, JsonObject row) {
        JsonObject stored = row.deepCopy();
        if (idField != null) {
            String id = str(stored, idField);
            if (id.isEmpty() || id.equals("0")) {
                stored.addProperty(idField, nextId(table, idField));
            }
        }
        tables.computeIfAbsent(table, k -> new ArrayList<>()).add(stored);
        return stored.deepCopy();
    }

    /** Copies the given fields onto the first row whose field equals value; returns a copy, or null if none. */
    public synchronized JsonObject update(String table, String field, String value, JsonObject changes) {
        JsonObject row = findRow(table, field, value);
        if (row == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> e : changes.entrySet()) {
            row.add(e.getKey(), e.getValue().deepCopy());
        }
        return row.deepCopy();
    }

    /** The largest numeric value of idField in the table plus one, as text ("1" for an empty table). */
    public synchronized String nextId(String table, String idField) {
        long max = 0;
        for (JsonObject row : rows(table)) {
            try {
                max = Math.max(max, Long.parseLong(str(row, idField)));
            } catch (NumberFormatException ignored) {
                // non-numeric ids don't take part
            }
        }
        return String.valueOf(max + 1);
    }

    /** A copy of a seed section that is not a table (null if absent). */
    public synchronized JsonElement section(String name) {
        JsonElement e = sections.get(name);
        return e == null ? null : e.deepCopy();
    }

    /** A field as text: "" when absent or JSON null; numbers and booleans as written. */
    public static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private List<JsonObject> rows(String table) {
        return tables.getOrDefault(table, List.of());
    }

    private JsonObject findRow(String table, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonObject row : rows(table)) {
            if (value.equals(str(row, field))) {
                return row;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- users

    public synchronized JsonObject userByMobile(String mobile) {
        return mobile == null || mobile.trim().isEmpty() ? null : find("users", "MobileNo", mobile.trim());
    }

    /** Email match is trimmed and case-insensitive. */
    public synchronized JsonObject userByEmail(String email) {
        if (email == null || email.trim().isEmpty()) {
            return null;
        }
        for (JsonObject row : rows("users")) {
            if (str(row, "EmailId").trim().equalsIgnoreCase(email.trim())) {
                return row.deepCopy();
            }
        }
        return null;
    }

    public synchronized JsonObject userById(String donorVId) {
        return find("users", "DonorVId", donorVId);
    }

    // ---------------------------------------------------------------- OTPs

    /** Makes a new 4-digit OTP for the mobile number, keeps it and prints it (stand-in for the SMS). */
    public synchronized String newOtp(String mobile) {
        String otp = String.format("%04d", random.nextInt(10000));
        otps.put(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
        return otp;
    }

    /** The OTP last made for the mobile number, or null. */
    public synchronized String lastOtp(String mobile) {
        return otps.get(mobile);
    }

    public synchronized boolean otpMatches(String mobile, String otp) {
        String expected = otps.get(mobile);
        return expected != null && otp != null && expected.equals(otp.trim());
    }
}
