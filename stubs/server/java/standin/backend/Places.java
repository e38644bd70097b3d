/*
 * Part of the stand-in for the restaurant-ordering backend and the Google Places web API, which
 * cannot be had here. This class answers the two Places endpoints the app calls
 * (/maps/api/place/autocomplete/json and /maps/api/place/details/json) from the address list in
 * the seed file, in the response shapes of the Places web service.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Answers the Places autocomplete and details requests from the seed addresses held in memory;
 * unlike Google, it never reads a key parameter, so a request without one still gets results
 * instead of REQUEST_DENIED.
 */
final class Places {

    private static final int MAX_PREDICTIONS = 5;

    private final List<JsonObject> places = new ArrayList<>();

    Places(JsonArray seedPlaces) {
        for (JsonElement e : seedPlaces) places.add(e.getAsJsonObject());
    }

    /** GET /maps/api/place/autocomplete/json?input=..[&location=lat,lng] */
    JsonObject autocomplete(BackendServer.Params p) {
        String input = undoubleEncode(p.get("input", "")).trim();
        if (input.isEmpty()) return status("INVALID_REQUEST", "The input parameter is missing.");

        String[] words = input.toLowerCase(Locale.ROOT).split("[\\s,]+");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : places) {
            String text = formatted(place).toLowerCase(Locale.ROOT);
            boolean all = true;
            // A place matches only when each word is a plain case-insensitive substring of its
            // formatted address, unlike Google's ranked matching over its own index.
            for (String w : words) if (!w.isEmpty() && !text.contains(w)) all = false;
            if (all) found.add(place);
        }

        // Like Google, results are biased towards the location parameter when one is given.
        final double[] bias = latLng(p.get("location", ""));
        // Matches are sorted strictly by distance from the location; Google only biases its
        // ranking towards it, and a radius parameter is not read here.
        if (bias != null) found.sort(Comparator.comparingDouble(
                (JsonObject pl) -> Store.distanceMetres(bias[0], bias[1], Json.num(pl, "lat", 0), Json.num(pl, "lng", 0))));

        JsonArray predictions = new JsonArray();
        for (JsonObject place : found) {
            if (predictions.size() == MAX_PREDICTIONS) break;
            JsonObject pr = new JsonObject();
            pr.addProperty("description", description(place));
            pr.addProperty("place_id", Json.str(place, "place_id"));
            JsonObject sf = new JsonObject();
            sf.addProperty("main_text", Json.str(place, "street"));
            sf.addProperty("secondary_text", Json.str(place, "city") + ", " + Json.str(place, "state") + ", " + Json.str(place, "country"));
            pr.add("structured_formatting", sf);
            JsonArray types = new JsonArray();
            // Each prediction is typed street_address whatever the place, where Google reports the
            // place's own types.
            types.add("street_address");
            pr.add("types", types);
            predictions.add(pr);
        }
        JsonObject body = status(predictions.size() == 0 ? "ZERO_RESULTS" : "OK", null);
        body.add("predictions", predictions);
        return body;
    }

    /** GET /maps/api/place/details/json?placeid=.. (place_id is accepted too) */
    JsonObject details(BackendServer.Params p) {
        String id = p.get("placeid", p.get("place_id", "")).trim();
        if (id.isEmpty()) return status("INVALID_REQUEST", "The placeid parameter is missing.");
        for (JsonObject place : places) {
            if (!Json.str(place, "place_id").equals(id)) continue;
            JsonObject location = new JsonObject();
            location.addProperty("lat", Json.num(place, "lat", 0));
            location.addProperty("lng", Json.num(place, "lng", 0));
            JsonObject geometry = new JsonObject();
            geometry.add("location", location);

            // The result always carries this fixed set of fields; a fields parameter, which Google
            // uses to choose what is returned, is ignored.
            JsonObject result = new JsonObject();
            result.addProperty("place_id", id);
            result.addProperty("name", Json.str(place, "street"));
            result.addProperty("formatted_address", formatted(place));
            result.addProperty("vicinity", Json.str(place, "street") + ", " + Json.str(place, "city"));
            result.add("geometry", geometry);
            JsonArray components = new JsonArray();
            components.add(component(Json.str(place, "city"), Json.str(place, "city"), "locality"));
            components.add(component(Json.str(place, "state"), Json.str(place, "state"), "administrative_area_level_1"));
            components.add(component(Json.str(place, "country"), Json.str(place, "country_code"), "country"));
            components.add(component(Json.str(place, "zip"), Json.str(place, "zip"), "postal_code"));
            result.add("address_components", components);

            JsonObject body = status("OK", null);
            body.add("result", result);
            return body;
        }
        return status("NOT_FOUND", null);
    }

    /** "street, city, state, country", less the parts a place lacks: the text the app cuts into parts. */
    private static String description(JsonObject place) {
        return Stream.of(Json.str(place, "street"), Json.str(place, "city"), Json.str(place, "state"), Json.str(place, "country"))
                .filter(s -> !s.isEmpty()).collect(Collectors.joining(", "));
    }

    /** "street, city, state zip, country" */
    private static String formatted(JsonObject place) {
        return Json.str(place, "street") + ", " + Json.str(place, "city") + ", "
                + Json.str(place, "state") + " " + Json.str(place, "zip") + ", " + Json.str(place, "country");
    }

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        c.add("types", types);
        return c;
    }

    private static JsonObject status(String status, String errorMessage) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        if (errorMessage != null) body.addProperty("error_message", errorMessage);
        return body;
    }

    private static double[] latLng(String s) {
        String[] parts = s.split(",");
        if (parts.length != 2) return null;
        double lat = Json.parse(parts[0], Double.NaN), lng = Json.parse(parts[1], Double.NaN);
        return Double.isNaN(lat) || Double.isNaN(lng) ? null : new double[]{lat, lng};
    }

    /**
     * The app URL-encodes the input itself and its HTTP client encodes it again, so after the
     * usual query decoding it may still read "main+st" or "caf%C3%A9". Decode that second layer.
     */
    private static String undoubleEncode(String s) {
        if (!s.contains("+") && !s.matches(".*%[0-9A-Fa-f]{2}.*")) return s;
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }
}
