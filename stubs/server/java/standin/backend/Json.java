/*
 * Part of the stand-in for the restaurant-ordering backend and the Google Places web API, which
 * cannot be had here. Small Gson helpers shared by the stand-in's classes: lenient readers for
 * JSON trees and the {"meta":{...},"data":...} envelope the app's response classes parse.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Json {

    private Json() {
    }

    /** A refusal that is not HTTP 200: the status and the body to send. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonObject body;

        HttpError(int status, JsonObject body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }

        HttpError(int status, String message) {
            this(status, meta(status, message));
        }
    }

    /** {"meta":{"code":code,"message":message}} */
    static JsonObject meta(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        JsonObject body = new JsonObject();
        body.add("meta", meta);
        return body;
    }

    /** Success envelope: meta 200 plus data (left out when null). */
    static JsonObject ok(String message, JsonElement data) {
        JsonObject body = meta(200, message);
        if (data != null) body.add("data", data);
        return body;
    }

    /** An HTTP 200 body whose meta code tells the app it was refused. */
    static JsonObject refuse(int code, String message) {
        return meta(code, message);
    }

    static JsonObject obj(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonObject()) return null;
        return o.getAsJsonObject(key);
    }

    static JsonArray arr(JsonObject o, String key) {
        if (o == null || !o.has(key) || !o.get(key).isJsonArray()) return new JsonArray();
        return o.getAsJsonArray(key);
    }

    static String str(JsonObject o, String key, String fallback) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return fallback;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static String str(JsonObject o, String key) {
        return str(o, key, "");
    }

    /** Reads numbers sent as numbers or as strings; anything unreadable gives the fallback. */
    static double num(JsonObject o, String key, double fallback) {
        return parse(str(o, key, null), fallback);
    }

    static double parse(String s, double fallback) {
        if (s == null) return fallback;
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static int integer(JsonObject o, String key, int fallback) {
        return (int) Math.round(num(o, key, fallback));
    }

    static boolean bool(JsonObject o, String key) {
        String s = str(o, key, "false");
        return s.equals("true") || s.equals("1");
    }

    /** Money and coordinates are rounded so floats print without binary noise. */
    static double round2(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray a = new JsonArray();
        for (String v : values) a.add(v);
        return a;
    }

    /** Replaces "${base}" in every string of the tree with the server's base URL. */
    static JsonElement withBase(JsonElement e, String baseUrl) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (java.util.Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet())
                out.add(en.getKey(), withBase(en.getValue(), baseUrl));
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(withBase(x, baseUrl));
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString() && p.getAsString().contains("${base}"))
            return new JsonPrimitive(p.getAsString().replace("${base}", baseUrl));
        return p;
    }
}
