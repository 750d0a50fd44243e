// Stand-in for the news, gallery, feedback and top-list part of the app's SOAP web service
// (FoodDonationWebService.asmx), which can't be had here: GetNews (and its images, served under
// /PushNotification/), Get_Image_Audio_Video (and the gallery images it names, served under /Gallery/),
// GetFeedbackSuggesion, AddFeedbackSuggesion, GetTopFoodDonation and GetTopFoodProcured. Every reply is computed from the request and the Store.
//
// Tables read: "news" and "gallery" (seed), "feedback" (written here), "users", and the rows other
// parts of the service store: "donations" (cooked-food donations, DonorVId = the donor) and
// "procurements" (DonorVId = the volunteer who procured). The app skips any reply containing "fail",
// so the replies here never hold that text.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewsFeedbackMethods {

    /** How many users a top list holds (the drawer entry is "nav_top3"). */
    static final int TOP = 3;

    private NewsFeedbackMethods() {
    }

    public static void register(SoapServer server) {
        Store store = server.store();
        server.register("GetNews", p -> news(store, p));
        server.register("Get_Image_Audio_Video", p -> gallery(store, p));
        server.register("GetFeedbackSuggesion", p -> feedbackList(store, p));
        server.register("AddFeedbackSuggesion", p -> addFeedback(store, p));
        server.register("GetTopFoodDonation", p -> top(store, p, "donations", "TopDonation", "donatecount"));
        server.register("GetTopFoodProcured", p -> top(store, p, "procurements", "TopProcure", "procurecount"));
        Path media = Store.seedFile().toAbsolutePath().getParent().resolve("media");
        server.addHandler("/Gallery/", ex -> image(ex, store, media.resolve("Gallery"), "gallery", "ImageName"));
        server.addHandler("/PushNotification/", ex -> image(ex, store, media.resolve("PushNotification"), "news", "ImagePath"));
    }

    /** The city's news, newest first, under "FoodNameList". */
    static String news(Store store, Map<String, String> p) {
        List<JsonObject> rows = store.where("news", "city_id", AccountMethods.arg(p, "city_id"));
        if (rows.isEmpty()) {
            return AccountMethods.result("No Record Found", null);
        }
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            list.add(pick(row, "Title", "Message", "CreatedDate", "ImagePath"));
        }
        return AccountMethods.trueWith("FoodNameList", list);
    }

    /** The city's gallery entries of the media type; "Detail" holds the array as text, as the app reads it. */
    static String gallery(Store store, Map<String, String> p) {
        String type = AccountMethods.arg(p, "MediaType");
        JsonArray list = new JsonArray();
        for (JsonObject row : store.where("gallery", "city_id", AccountMethods.arg(p, "city_id"))) {
            if (Store.str(row, "MediaType").equalsIgnoreCase(type)) {
                list.add(pick(row, "MediaPath", "Title", "ImageName"));
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("Result", "True");
        r.addProperty("Detail", SoapServer.json(list));
        return SoapServer.json(r);
    }

    /** GET /Gallery/<ImageName> or /PushNotification/<ImagePath>: the stored image file of a gallery entry or news item. */
    static void image(HttpExchange ex, Store store, Path folder, String table, String field) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.substring(path.indexOf('/', 1) + 1);
            Path file = folder.resolve(name);
            if (!"GET".equalsIgnoreCase(ex.getRequestMethod()) || store.find(table, field, name) == null
                    || name.contains("/") || !Files.isRegularFile(file)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            SoapServer.send(ex, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file));
        } finally {
            ex.close();
        }
    }

    /** The city's feedback, newest first, each with the sender's name, under "FeedbackList". */
    static String feedbackList(Store store, Map<String, String> p) {
        List<JsonObject> rows = store.where("feedback", "city_id", AccountMethods.arg(p, "city_id"));
        if (rows.isEmpty()) {
            return AccountMethods.result("No Record Found", null);
        }
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject item = pick(row, "FeedbackId", "CreatedDate", "Feedback");
            item.addProperty("Name", displayName(store.userById(Store.str(row, "DonorVId"))));
            list.add(item);
        }
        return AccountMethods.trueWith("FeedbackList", list);
    }

    /** Stores a new feedback row (FeedbackId "0" = new) for a known user. */
    static String addFeedback(Store store, Map<String, String> p) {
        String donorVId = AccountMethods.arg(p, "DonorVId");
        String text = p.get("Feedback") == null ? "" : p.get("Feedback");
        if (store.userById(donorVId) == null) {
            return AccountMethods.result("False", "User not registered");
        }
        JsonObject row = new JsonObject();
        row.addProperty("FeedbackId", "0");
        row.addProperty("Feedback", text);
        row.addProperty("DonorVId", donorVId);
        row.addProperty("city_id", AccountMethods.arg(p, "city_id"));
        row.addProperty("CreatedDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        store.insert("feedback", "FeedbackId", row);
        return AccountMethods.result("True", null);
    }

    /**
     * The city's users ranked by how many rows of the table carry their DonorVId (most first, then
     * by name), at most TOP of them.
     */
    static String top(Store store, Map<String, String> p, String table, String listKey, String countKey) {
        String cityId = AccountMethods.arg(p, "city_id");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject row : store.all(table)) {
            String id = Store.str(row, "DonorVId");
            counts.merge(id, 1, Integer::sum);
        }
        List<JsonObject> ranked = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject user = store.userById(e.getKey());
            if (user == null || !Store.str(user, "city_id").equals(cityId)) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("DonorVId", e.getKey());
            item.addProperty("Name", displayName(user));
            item.addProperty(countKey, String.valueOf(e.getValue()));
            ranked.add(item);
        }
        if (ranked.isEmpty()) {
            return AccountMethods.result("No Record Found", null);
        }
        ranked.sort((a, b) -> {
            int c = Integer.compare(Integer.parseInt(Store.str(b, countKey)), Integer.parseInt(Store.str(a, countKey)));
            return c != 0 ? c : Store.str(a, "Name").compareToIgnoreCase(Store.str(b, "Name"));
        });
        JsonArray list = new JsonArray();
        for (JsonObject item : ranked.subList(0, Math.min(TOP, ranked.size()))) {
            list.add(item);
        }
        return AccountMethods.trueWith(listKey, list);
    }

    /** An organization is known by its institution name, a person by name. */
    private static String displayName(JsonObject user) {
        if (user == null) {
            return "";
        }
        String institution = Store.str(user, "InstitutionName");
        return "Organization".equalsIgnoreCase(Store.str(user, "UserType")) && !institution.isEmpty()
                ? institution : Store.str(user, "Name");
    }

    /** The given fields of a row as text. */
    private static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            o.addProperty(f, Store.str(row, f));
        }
        return o;
    }
}
