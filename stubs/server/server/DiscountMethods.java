// Stand-in for the discounted-items part of the app's web service (FoodDonationWebService.asmx and its
// DiscountItemImagehandler.ashx upload), which can't be had here: the product image upload, the images served back
// by name under /DiscountItemImage/, AddDiscountItem, GetDiscountItemAll and GetDiscountItemProcure. Every reply is
// computed from the request and the Store (table discount_items, seeded from the seed file's "discount_items";
// procurements in discount_procurements).
//
// The app judges replies by raw text: the upload succeeds only on a body equal to "OK"; the SOAP replies fail on
// "fail" anywhere. So success replies here never contain "fail".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.AccountMethods.arg;
import static server.AccountMethods.result;

public final class DiscountMethods {

    /** The fields AddDiscountItem stores, as the app sends them. */
    static final String[] ITEM_FIELDS = {"ProductName", "Detail", "ExpDate", "MRP", "DiscountPrice", "ProductImage",
            "DonorVId", "DVOtherContactId", "state_id", "city_id"};

    private DiscountMethods() {
    }

    public static void register(SoapServer server) {
        Store store = server.store();
        Path uploads;
        try {
            uploads = Files.createTempDirectory("DiscountItemImage");
            uploads.toFile().deleteOnExit();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Path seedImages = Store.seedFile().toAbsolutePath().getParent().resolve("DiscountItemImage");
        server.addHandler("/DiscountItemImagehandler.ashx", ex -> upload(ex, uploads));
        server.addHandler("/DiscountItemImage/", ex -> serveImage(ex, uploads, seedImages));
        server.register("AddDiscountItem", p -> addItem(store, p));
        server.register("GetDiscountItemAll", p -> items(store, p));
        server.register("GetDiscountItemProcure", p -> procure(store, p));
    }

    // ---------------------------------------------------------------- SOAP methods

    /** Stores the item; it is offered in its state and city until someone procures it. */
    static String addItem(Store store, Map<String, String> p) {
        if (store.userById(arg(p, "DonorVId")) == null) {
            return result("False", "Unknown donor");
        }
        if (arg(p, "ProductName").isEmpty() || arg(p, "ProductImage").isEmpty()) {
            return result("False", "Product name and image are required");
        }
        JsonObject item = new JsonObject();
        item.addProperty("DiscountItemId", "0");
        for (String f : ITEM_FIELDS) {
            item.addProperty(f, arg(p, f));
        }
        item.addProperty("Status", "Available");
        item.addProperty("CreatedDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        JsonObject stored = store.insert("discount_items", "DiscountItemId", item);
        return result("True", "Discount item " + Store.str(stored, "DiscountItemId") + " added");
    }

    /** The items still available in the state and city, newest first, with the donor's name, address and contact. */
    static String items(Store store, Map<String, String> p) {
        String stateId = arg(p, "state_id");
        JsonArray list = new JsonArray();
        List<JsonObject> rows = store.where("discount_items", "city_id", arg(p, "city_id"));
        Collections.reverse(rows);
        for (JsonObject item : rows) {
            if (Store.str(item, "state_id").equals(stateId) && !Store.str(item, "Status").equals("Procured")) {
                list.add(withDonor(store, item));
            }
        }
        if (list.size() == 0) {
            return result("No Record Found", null);
        }
        return AccountMethods.trueWith("FoodDonationMapping", list);
    }

    /** Records who procures the item and takes it off the list. */
    static String procure(Store store, Map<String, String> p) {
        synchronized (store) {
            JsonObject item = store.find("discount_items", "DiscountItemId", arg(p, "AddDiscountItemId"));
            if (item == null || store.userById(arg(p, "DonorVID")) == null) {
                return result("False", "No such item or user");
            }
            if (Store.str(item, "Status").equals("Procured")) {
                return result("False", "Item already procured");
            }
            JsonObject record = new JsonObject();
            record.addProperty("DiscountProcureId", "0");
            record.addProperty("DiscountItemId", Store.str(item, "DiscountItemId"));
            for (String f : new String[]{"AddDonorVID", "AddDVOtherContactId", "DonorVID", "DVOtherContactId", "state_id", "city_id"}) {
                record.addProperty(f, arg(p, f));
            }
            record.addProperty("ProcureDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            store.insert("discount_procurements", "DiscountProcureId", record);
            JsonObject change = new JsonObject();
            change.addProperty("Status", "Procured");
            store.update("discount_items", "DiscountItemId", Store.str(item, "DiscountItemId"), change);

            JsonObject shown = withDonor(store, item);
            JsonObject msg = new JsonObject();
            msg.addProperty("ResultMsg", "You have procured " + Store.str(item, "ProductName") + ". Please contact "
                    + Store.str(shown, "ContactPersonName") + " (" + Store.str(shown, "ContactPersonNo") + ") to collect it.");
            JsonArray msgs = new JsonArray();
            msgs.add(msg);
            return AccountMethods.trueWith("MsgResult", msgs);
        }
    }

    /** The item with its donor's type, names and address, and the contact person it names (else the donor). */
    private static JsonObject withDonor(Store store, JsonObject item) {
        JsonObject out = item.deepCopy();
        JsonObject donor = store.userById(Store.str(item, "DonorVId"));
        if (donor == null) {
            donor = new JsonObject();
        }
        out.addProperty("UserType", Store.str(donor, "UserType"));
        out.addProperty("InstitutionName", Store.str(donor, "InstitutionName"));
        out.addProperty("IndividualName", Store.str(donor, "Name"));
        out.addProperty("Address", Store.str(donor, "Address"));
        String name = Store.str(donor, "Name");
        String number = Store.str(donor, "MobileNo");
        JsonElement contacts = donor.get("OtherContactArray");
        if (contacts != null && contacts.isJsonArray()) {
            for (JsonElement c : contacts.getAsJsonArray()) {
                JsonObject contact = c.getAsJsonObject();
                if (Store.str(contact, "DVOtherContactId").equals(Store.str(item, "DVOtherContactId"))) {
                    name = Store.str(contact, "ContactPersonName");
                    number = Store.str(contact, "ContactPersonNo");
                }
            }
        }
        out.addProperty("ContactPersonName", name);
        out.addProperty("ContactPersonNo", number);
        return out;
    }

    // ---------------------------------------------------------------- image upload and download

    /** Saves the multipart part "uploaded_file" under its file name; answers "OK". */
    static void upload(HttpExchange ex, Path dir) throws IOException {
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                SoapServer.send(ex, 405, "text/plain; charset=utf-8", "Only POST uploads are answered here.".getBytes(StandardCharsets.UTF_8));
                return;
            }
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String error = m.find() ? saveFilePart(body, m.group(1), dir) : "Not a multipart upload";
            byte[] reply = (error == null ? "OK" : error).getBytes(StandardCharsets.UTF_8);
            SoapServer.send(ex, error == null ? 200 : 400, "text/plain; charset=utf-8", reply);
        } finally {
            ex.close();
        }
    }

    /** Writes the "uploaded_file" part to dir; returns null, or what is wrong with the upload. */
    private static String saveFilePart(byte[] body, String boundary, Path dir) throws IOException {
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no CRLF before it
        int at = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
        while (at >= 0) {
            int start = at + delimiter.length - 2;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headersEnd < 0 ? -1 : indexOf(body, delimiter, headersEnd + 4);
            if (next < 0) {
                return "Malformed multipart body";
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(headers);
            if (name.find() && name.group(1).equals("uploaded_file") && file.find()) {
                String fileName = safeName(file.group(1));
                if (fileName == null) {
                    return "Invalid file name";
                }
                Files.write(dir.resolve(fileName), Arrays.copyOfRange(body, headersEnd + 4, next));
                dir.resolve(fileName).toFile().deleteOnExit();
                return null;
            }
            at = next + 2;
        }
        return "No uploaded_file part";
    }

    /** GET /DiscountItemImage/<name>: an uploaded image, else a seed image. */
    static void serveImage(HttpExchange ex, Path uploads, Path seedImages) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String name = safeName(URLDecoder.decode(path.substring(path.lastIndexOf('/') + 1), StandardCharsets.UTF_8));
            Path file = null;
            if (name != null) {
                for (Path dir : new Path[]{uploads, seedImages}) {
                    if (file == null && Files.isRegularFile(dir.resolve(name))) {
                        file = dir.resolve(name);
                    }
                }
            }
            if (file == null) {
                SoapServer.send(ex, 404, "text/plain; charset=utf-8", "No such image".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String lower = name.toLowerCase();
            String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
            SoapServer.send(ex, 200, type, Files.readAllBytes(file));
        } finally {
            ex.close();
        }
    }

    /** The plain file name, or null if it is empty or would leave the folder. */
    private static String safeName(String name) {
        if (name == null || name.isEmpty() || name.startsWith(".") || name.contains("/") || name.contains("\\")) {
            return null;
        }
        return name;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

}
