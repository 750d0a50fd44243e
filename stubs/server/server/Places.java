// Stand-in for the maps geocoding service, which can't be had here: the web geocode page
// (http://maps.googleapis.com/maps/api/geocode/json?latlng=..., reached through the device's proxy) and the
// lookups of the device's geocoder (host.ServerGeocoder). Both answer from the places the Store knows with
// coordinates: the cities (Lat, Long; address "City, State, Country"), the organizations and the donations'
// addresses, those added since included. A name gives the place whose name or address is that text, else the
// first whose name or address holds it (case-insensitive); a position gives the nearest place.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Places {

    /** A known place: its name, address and position. */
    public static final class Place {
        public final String name;
        public final String address;
        public final double lat;
        public final double lng;

        Place(String name, String address, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.lat = lat;
            this.lng = lng;
        }
    }

    private Places() {
    }

    static void register(SoapServer server) {
        server.addHandler("/maps/api/geocode/json", ex -> page(ex, server.store()));
    }

    /** The organizations, the donations, then the cities, each with a position. */
    static List<Place> all(Store store) {
        List<Place> places = new ArrayList<>();
        for (JsonObject o : store.all("organizations")) {
            add(places, Store.str(o, "Organization_Name"), Store.str(o, "Organization_Address"),
                    Store.str(o, "Organization_Latitude"), Store.str(o, "Organization_Longitude"));
        }
        for (JsonObject d : store.all("donations")) {
            add(places, "", Store.str(d, "Address"), Store.str(d, "Lat"), Store.str(d, "Long"));
        }
        for (JsonObject c : store.all("cities")) {
            JsonObject state = store.find("states", "state_id", Store.str(c, "state_id"));
            JsonObject country = state == null ? null : store.find("countries", "country_id", Store.str(state, "country_id"));
            String address = Store.str(c, "city_name") + (state == null ? "" : ", " + Store.str(state, "state_name"))
                    + (country == null ? "" : ", " + Store.str(country, "country_name"));
            add(places, Store.str(c, "city_name"), address, Store.str(c, "Lat"), Store.str(c, "Long"));
        }
        return places;
    }

    private static void add(List<Place> places, String name, String address, String lat, String lng) {
        Double la = ProcureMethods.number(lat);
        Double ln = ProcureMethods.number(lng);
        if (la != null && ln != null && !address.trim().isEmpty()) {
            places.add(new Place(name, address.trim(), la, ln));
        }
    }

    /** The place of that name or address, else the first whose name or address holds the text; null if none. */
    public static Place named(Store store, String text) {
        String q = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        Place part = null;
        for (Place p : q.isEmpty() ? List.<Place>of() : all(store)) {
            String name = p.name.toLowerCase(Locale.ROOT);
            String address = p.address.toLowerCase(Locale.ROOT);
            if (name.equals(q) || address.equals(q)) {
                return p;
            }
            if (part == null && (name.contains(q) || address.contains(q))) {
                part = p;
            }
        }
        return part;
    }

    /** The known place nearest the position (the first of equally near ones); null if none. */
    public static Place nearest(Store store, double lat, double lng) {
        Place best = null;
        double bestMetres = Double.MAX_VALUE;
        for (Place p : all(store)) {
            double m = ProcureMethods.metres(lat, lng, p.lat, p.lng);
            if (m < bestMetres) {
                best = p;
                bestMetres = m;
            }
        }
        return best;
    }

    /** GET /maps/api/geocode/json?latlng=lat,lng: the nearest place as the one result, or ZERO_RESULTS. */
    static void page(HttpExchange ex, Store store) throws IOException {
        try {
            String latlng = "";
            String query = ex.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("latlng=")) {
                    latlng = URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
                }
            }
            String[] parts = latlng.split(",");
            Double lat = ProcureMethods.number(parts[0]);
            Double lng = parts.length == 2 ? ProcureMethods.number(parts[1]) : null;
            Place place = lat == null || lng == null ? null : nearest(store, lat, lng);
            JsonArray results = new JsonArray();
            if (place != null) {
                JsonObject location = new JsonObject();
                location.addProperty("lat", place.lat);
                location.addProperty("lng", place.lng);
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.addProperty("formatted_address", place.address);
                result.add("geometry", geometry);
                results.add(result);
            }
            JsonObject reply = new JsonObject();
            reply.add("results", results);
            reply.addProperty("status", lat == null || lng == null ? "INVALID_REQUEST" : place == null ? "ZERO_RESULTS" : "OK");
            SoapServer.send(ex, 200, "application/json; charset=utf-8", SoapServer.json(reply).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }
}
