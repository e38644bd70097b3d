/*
 * Part of the stand-in for the restaurant-ordering backend and the Google Places web API, which
 * cannot be had here. The Store holds the backend's state for one run (restaurant, locations,
 * menu, customers with their addresses, cards and orders, devices, feedback), loaded from the seed
 * file at start and kept in memory, and applies the backend's rules: sign-up and sign-in, coupons,
 * category discounts, delivery zones and fees, tax, loyalty points and order checks. Every reply
 * is computed from the request and this state. Replies use the JSON shapes the app's Gson classes
 * read (the data classes of com.soltatix.orderingapplib).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import standin.backend.BackendServer.Params;
import standin.backend.Json.HttpError;

/**
 * Keeps the seed's menu, customers and orders in maps and lists built once by the constructor,
 * which reshapes each category, item, add-on and choice into the form the app reads. The
 * constructor loads the menu and customers before it replays the seeded orders, because buildOrder
 * looks items and customers up by id. Every request handler is synchronized, so one request at a
 * time reads or changes the shared maps, the lists and the id counters. A handler either returns a
 * success envelope or a refusal with HTTP 200 and an error code in meta, or it throws HttpError:
 * refused() gives the same HTTP 200 refusal, and rejectUnavailable gives HTTP 422 with the ids of
 * unknown items. Both seeded orders and posted orders pass through buildOrder, but only
 * orderCreate then adds or takes away the customer's loyalty points, so seeded orders leave point
 * balances as the seed sets them.
 */
final class Store {

    static final String[] WEEKDAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    static final DateTimeFormatter CREATED = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A signed-up customer. The password is kept only here and never sent out. */
    static final class Customer {
        String token, email, password, firstName, lastName, phone;
        boolean newsletter;
        JsonObject loyalty;          // rules plus the "point" balance; "amount" is derived
        JsonArray applicableDiscount;
        final List<JsonObject> addresses = new ArrayList<>();
        final List<JsonObject> cards = new ArrayList<>();   // kept with number and cvc
    }

    /** A placed order: its owner (null for guests), its CustomerOrder-shaped view and what earns loyalty. */
    static final class Order {
        final String customerToken;
        final JsonObject view;
        final double loyaltyBase;

        Order(String customerToken, JsonObject view, double loyaltyBase) {
            this.customerToken = customerToken;
            this.view = view;
            this.loyaltyBase = loyaltyBase;
        }
    }

    private final String restaurantToken;
    private final JsonObject restaurant;
    private final List<JsonObject> locations = new ArrayList<>();
    private final List<JsonObject> categories = new ArrayList<>();
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, Integer> seededOrderCounts = new HashMap<>();
    private final Map<String, JsonObject> coupons = new LinkedHashMap<>();
    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private int nextOrderId = 1001;
    private int nextAddressId = 1;
    private int nextCardId = 1;

    Store(JsonObject seed) {
        restaurant = seed.getAsJsonObject("restaurant");
        restaurantToken = Json.str(restaurant, "token");
        for (JsonElement e : Json.arr(restaurant, "locations")) locations.add(e.getAsJsonObject());
        for (JsonElement e : Json.arr(restaurant, "coupons")) {
            JsonObject c = e.getAsJsonObject();
            coupons.put(Json.str(c, "code").toUpperCase(Locale.ROOT), c);
        }
        loadMenu(Json.arr(seed, "menu"));
        for (JsonElement e : Json.arr(seed, "customers")) loadCustomer(e.getAsJsonObject());
        for (JsonElement e : Json.arr(seed, "orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject site = site(Json.str(o, "restaurant_token", restaurantToken));
            orders.add(buildOrder(o.getAsJsonObject("order"), site, Json.str(o, "created")));
        }
    }

    // ---------------------------------------------------------------- auth

    /** The location a bearer token names; the restaurant's own token stands for its first location. */
    synchronized JsonObject site(String token) {
        if (token == null || token.isEmpty()) return null;
        if (token.equals(restaurantToken)) return locations.isEmpty() ? new JsonObject() : locations.get(0);
        for (JsonObject l : locations) if (Json.str(l, "restaurant_token").equals(token)) return l;
        return null;
    }

    // ---------------------------------------------------------------- restaurant

    synchronized JsonObject restaurantRetrieve(Params p) {
        JsonObject hours = Json.obj(restaurant, "hours");
        JsonObject openTime = dayOpenHours(Json.obj(hours, "open"));
        openTime.add("closed_at", Json.arr(restaurant, "closed_at").deepCopy());

        JsonObject data = new JsonObject();
        data.add("settings", restaurant.get("settings").deepCopy());
        data.add("open_time", openTime);
        data.add("delivery_hours", dayOpenHours(Json.obj(hours, "delivery")));
        data.add("pickup_hours", dayOpenHours(Json.obj(hours, "pickup")));
        data.add("payment_methods", Json.arr(restaurant, "payment_methods").deepCopy());
        data.add("banners", Json.arr(restaurant, "banners").deepCopy());
        data.add("restaurant_information", restaurant.get("restaurant_information").deepCopy());

        JsonObject body = Json.ok("Restaurant details", data);
        JsonObject app = Json.obj(restaurant, "app");
        body.getAsJsonObject("meta").addProperty("android_app_version", Json.str(app, "android_app_version", "1.0.0"));
        body.getAsJsonObject("meta").addProperty("android_mandatory", Json.str(app, "android_mandatory", "0"));
        return body;
    }

    synchronized JsonObject restaurantLocations(Params p) {
        JsonArray list = new JsonArray();
        for (JsonObject l : locations) {
            JsonObject hours = locationHours(l);
            JsonObject out = new JsonObject();
            out.addProperty("restaurant_name", Json.str(l, "restaurant_name"));
            out.add("address", l.get("address").deepCopy());
            out.addProperty("restaurant_token", Json.str(l, "restaurant_token"));
            out.add("stop_orders", Json.arr(l, "stop_orders").deepCopy());
            out.add("banner", Json.arr(l, "banner").deepCopy());
            out.add("delivery_hours", dayOpenHours(Json.obj(hours, "delivery")));
            out.add("pickup_hours", dayOpenHours(Json.obj(hours, "pickup")));
            out.add("open_time", openNow(Json.obj(hours, "open")));
            list.add(out);
        }
        return Json.ok("Restaurant locations", list);
    }

    synchronized JsonObject restaurantAbout(Params p) {
        JsonObject content = Json.obj(restaurant, "content");
        JsonObject data = new JsonObject();
        data.addProperty("term", Json.str(content, "term"));
        data.addProperty("about", Json.str(content, "about"));
        data.addProperty("help", Json.str(content, "help"));
        return Json.ok("Restaurant content", data);
    }

    synchronized JsonObject deliveryZones(Params p) {
        return Json.ok("Delivery zones", listOf(Json.arr(restaurant, "delivery_zones").deepCopy()));
    }

    synchronized JsonObject discountList(Params p) {
        return Json.ok("Discounts", listOf(Json.arr(restaurant, "discounts").deepCopy()));
    }

    private JsonObject locationHours(JsonObject location) {
        JsonObject own = Json.obj(location, "hours");
        return own != null ? own : Json.obj(restaurant, "hours");
    }

    /** {"day_open_hours":[{"day":"monday","open_hours":[{"from","to"}]}...]} from {"monday":["12:00 AM - 11:59 PM"]}. */
    private static JsonObject dayOpenHours(JsonObject days) {
        JsonArray list = new JsonArray();
        for (String day : WEEKDAYS) {
            JsonArray windows = new JsonArray();
            for (String[] w : windows(days, day)) {
                JsonObject o = new JsonObject();
                o.addProperty("from", w[0]);
                o.addProperty("to", w[1]);
                windows.add(o);
            }
            JsonObject d = new JsonObject();
            d.addProperty("day", day);
            d.add("open_hours", windows);
            list.add(d);
        }
        JsonObject out = new JsonObject();
        out.add("day_open_hours", list);
        return out;
    }

    private static List<String[]> windows(JsonObject days, String day) {
        List<String[]> out = new ArrayList<>();
        for (JsonElement e : Json.arr(days, day)) {
            String[] parts = e.getAsString().split("\\s+-\\s+");
            if (parts.length == 2) out.add(new String[]{parts[0].trim(), parts[1].trim()});
        }
        return out;
    }

    /** "hh:mm AM" -> minutes after midnight. */
    static int minutes(String t) {
        int h = Integer.parseInt(t.substring(0, 2)) % 12;
        int m = Integer.parseInt(t.substring(3, 5));
        return (t.trim().toUpperCase(Locale.ROOT).endsWith("PM") ? h + 12 : h) * 60 + m;
    }

    /** {"open":bool,"message":...} for this moment from the location's open hours and closed dates. */
    private JsonObject openNow(JsonObject openDays) {
        LocalDateTime now = LocalDateTime.now();
        int nowMin = now.getHour() * 60 + now.getMinute();
        JsonObject out = new JsonObject();
        String todayDate = now.toLocalDate().toString();
        boolean closedToday = false;
        for (JsonElement e : Json.arr(restaurant, "closed_at")) if (e.getAsString().equals(todayDate)) closedToday = true;
        String today = WEEKDAYS[now.getDayOfWeek().getValue() - 1];
        if (!closedToday) {
            for (String[] w : windows(openDays, today)) {
                if (nowMin >= minutes(w[0]) && nowMin < minutes(w[1])) {
                    out.addProperty("open", true);
                    out.addProperty("message", "Open until " + w[1]);
                    return out;
                }
            }
            for (String[] w : windows(openDays, today)) {
                if (minutes(w[0]) > nowMin) {
                    out.addProperty("open", false);
                    out.addProperty("message", "Closed now, opens at " + w[0]);
                    return out;
                }
            }
        }
        out.addProperty("open", false);
        String tomorrow = WEEKDAYS[now.getDayOfWeek().getValue() % 7];
        List<String[]> next = windows(openDays, tomorrow);
        out.addProperty("message", closedToday ? "Closed today" : next.isEmpty() ? "Closed now" : "Closed now, opens tomorrow at " + next.get(0)[0]);
        return out;
    }

    // ---------------------------------------------------------------- menu

    private void loadMenu(JsonArray seedCategories) {
        JsonObject openDays = Json.obj(Json.obj(restaurant, "hours"), "open");
        int catSeq = 0;
        for (JsonElement ce : seedCategories) {
            JsonObject c = ce.getAsJsonObject();
            catSeq++;
            JsonObject days = Json.obj(c, "hours") != null ? Json.obj(c, "hours") : openDays;
            JsonObject cat = new JsonObject();
            cat.addProperty("id", Json.str(c, "id"));
            cat.addProperty("name", Json.str(c, "name"));
            cat.addProperty("description", Json.str(c, "description"));
            cat.addProperty("sequence", Json.str(c, "sequence", String.valueOf(catSeq)));
            cat.add("open_time", singleOpenTimes(days));
            cat.addProperty("check_open", true);
            cat.addProperty("image", Json.str(c, "image"));
            JsonArray catItems = new JsonArray();
            int itemSeq = 0;
            for (JsonElement ie : Json.arr(c, "items")) {
                JsonObject it = ie.getAsJsonObject().deepCopy();
                itemSeq++;
                if (it.has("order_count")) seededOrderCounts.put(Json.str(it, "id"), Json.integer(it, "order_count", 0));
                it.remove("order_count");
                JsonObject item = new JsonObject();
                item.addProperty("id", Json.str(it, "id"));
                item.addProperty("category_id", Json.str(cat, "id"));
                item.addProperty("category_name", Json.str(cat, "name"));
                item.addProperty("sequence", Json.str(it, "sequence", String.valueOf(itemSeq)));
                item.addProperty("name", Json.str(it, "name"));
                item.addProperty("description", Json.str(it, "description"));
                // An item without tags has no tag_name (the app cuts the last " - " off a non-null list).
                if (Json.arr(it, "tag_name").size() > 0) item.add("tag_name", Json.arr(it, "tag_name"));
                item.addProperty("price", Json.num(it, "price", 0));
                item.add("open_time", singleOpenTimes(Json.obj(it, "hours") != null ? Json.obj(it, "hours") : days));
                item.add("image", Json.arr(it, "image"));
                item.add("food_icon", Json.arr(it, "food_icon"));
                item.addProperty("calorie", Json.integer(it, "calorie", 0));
                item.addProperty("taxable", Json.str(it, "taxable", "1"));
                item.addProperty("featured", Json.str(it, "featured", "0"));
                if (Json.obj(it, "force_quantity") != null) item.add("force_quantity", it.get("force_quantity"));
                item.addProperty("lock_quantity", Json.integer(it, "lock_quantity", 0));
                item.addProperty("hide_quantity", Json.integer(it, "hide_quantity", 0));
                item.addProperty("default_quantity", Json.integer(it, "default_quantity", 1));
                JsonArray addons = new JsonArray();
                int addonSeq = 0;
                for (JsonElement ae : Json.arr(it, "addons")) addons.add(addon(ae.getAsJsonObject(), ++addonSeq));
                item.add("addons", addons);
                catItems.add(item);
                items.put(Json.str(item, "id"), item);
            }
            cat.addProperty("total_item", catItems.size());
            cat.add("items", catItems);
            categories.add(cat);
        }
    }

    /** Fills an add-on's derived fields: the choices' addon_id, counts of sub-add-ons and defaults. */
    private static JsonObject addon(JsonObject a, int seq) {
        JsonObject out = baseAddon(a);
        out.addProperty("pizza_addon", Json.integer(a, "pizza_addon", 0));
        JsonArray choices = new JsonArray();
        int subTotal = 0, choiceSeq = 0;
        for (JsonElement ce : Json.arr(a, "choices")) {
            JsonObject ch = choice(ce.getAsJsonObject(), Json.str(a, "id"), ++choiceSeq);
            JsonArray subs = new JsonArray();
            int subSeq = 0;
            for (JsonElement se : Json.arr(ce.getAsJsonObject(), "subaddons")) {
                JsonObject s = se.getAsJsonObject();
                JsonObject sub = baseAddon(s);
                sub.addProperty("addon_parent_id", Json.str(ch, "id"));
                sub.addProperty("sequence", ++subSeq);
                sub.addProperty("menus_type", 1);
                sub.addProperty("special", 0);
                JsonArray subChoices = new JsonArray();
                int scSeq = 0;
                // A sub-choice's addon_id is its sub-add-on's addon_item_id (the app matches them).
                for (JsonElement sce : Json.arr(s, "choices")) subChoices.add(choice(sce.getAsJsonObject(), Json.str(sub, "addon_item_id"), ++scSeq));
                sub.add("choices", subChoices);
                subs.add(sub);
            }
            ch.addProperty("subaddons_number", subs.size());
            if (subs.size() > 0) ch.add("subaddons", subs);
            subTotal += subs.size();
            choices.add(ch);
        }
        out.addProperty("total_subaddons", subTotal);
        out.addProperty("sequence", seq);
        out.add("choices", choices);
        return out;
    }

    private static JsonObject baseAddon(JsonObject a) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Json.str(a, "id"));
        out.addProperty("name", Json.str(a, "name"));
        String type = Json.str(a, "selection_type", "optional");
        out.addProperty("selection_type", type);
        out.addProperty("select_min", Json.integer(a, "select_min", type.equals("mandatory") ? 1 : 0));
        out.addProperty("select_max", Json.integer(a, "select_max", Json.arr(a, "choices").size()));
        out.addProperty("multiple_addons", Json.str(a, "multiple_addons", "0"));
        out.addProperty("addon_item_id", Json.str(a, "id"));
        return out;
    }

    private static JsonObject choice(JsonObject c, String addonId, int seq) {
        JsonObject out = new JsonObject();
        out.addProperty("id", Json.str(c, "id"));
        out.addProperty("addon_id", addonId);
        out.addProperty("name", Json.str(c, "name"));
        out.addProperty("calorie", Json.integer(c, "calorie", 0));
        out.addProperty("price", Json.num(c, "price", 0));
        out.addProperty("half_price", Json.str(c, "half_price", "0"));
        out.addProperty("sequence", seq);
        out.addProperty("option_parent_id", 0);
        out.addProperty("taxable", Json.integer(c, "taxable", 1));
        out.addProperty("choiceitem_id", Json.str(c, "id"));
        out.addProperty("status", 1);
        out.addProperty("subaddons_number", 0);
        out.addProperty("pre_select", Json.integer(c, "pre_select", 0));
        return out;
    }

    /** SingleOpenTime entries (first window of each weekday); active 1 keeps items listed outside it. */
    private static JsonArray singleOpenTimes(JsonObject days) {
        JsonArray list = new JsonArray();
        for (String day : WEEKDAYS) {
            List<String[]> w = windows(days, day);
            JsonObject o = new JsonObject();
            o.addProperty("day", day);
            o.addProperty("opened", w.isEmpty() ? 0 : 1);
            o.addProperty("active", 1);
            o.addProperty("from", w.isEmpty() ? "12:00 AM" : w.get(0)[0]);
            o.addProperty("to", w.isEmpty() ? "12:00 AM" : w.get(0)[1]);
            list.add(o);
        }
        return list;
    }

    synchronized JsonObject categoriesWithItems(Params p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject c : categories) list.add(c.deepCopy());
        list.sort(Comparator.comparingDouble((JsonElement c) -> Json.num(c.getAsJsonObject(), "sequence", 0)));
        return Json.ok("Categories", listOf(page(list, p, "ofset")));
    }

    synchronized JsonObject featuredItems(Params p) {
        JsonArray list = new JsonArray();
        for (JsonObject item : items.values()) if (Json.str(item, "featured").equals("1")) list.add(item.deepCopy());
        return Json.ok("Featured items", list);
    }

    /** Items by quantity ordered (stored orders plus the seed's counts); featured items when none were ordered. */
    synchronized JsonObject mostOrderedItems(Params p) {
        final Map<String, Integer> counts = new HashMap<>(seededOrderCounts);
        for (Order o : orders)
            for (JsonElement e : Json.arr(o.view, "items")) {
                JsonObject line = e.getAsJsonObject();
                counts.merge(Json.str(line, "menus_id"), Json.integer(line, "quantity", 1), Integer::sum);
            }
        List<String> ids = new ArrayList<>();
        for (String id : items.keySet()) if (counts.getOrDefault(id, 0) > 0) ids.add(id);
        ids.sort((a, b) -> counts.get(b) - counts.get(a));   // stable: menu order breaks ties
        if (ids.isEmpty()) return featuredItems(p);
        JsonArray list = new JsonArray();
        for (String id : ids.subList(0, Math.min(6, ids.size()))) list.add(items.get(id).deepCopy());
        return Json.ok("Most ordered items", list);
    }

    synchronized JsonObject menuItem(Params p) {
        JsonObject item = items.get(p.get("id", ""));
        if (item == null) return Json.refuse(404, "Menu item " + p.get("id", "") + " was not found");
        return Json.ok("Menu item", item.deepCopy());
    }

    // ---------------------------------------------------------------- customers

    private void loadCustomer(JsonObject s) {
        Customer c = new Customer();
        c.token = Json.str(s, "customer_token", newToken());
        c.email = Json.str(s, "email");
        c.password = Json.str(s, "password");
        c.firstName = Json.str(s, "first_name");
        c.lastName = Json.str(s, "last_name");
        c.phone = Json.str(s, "default_phone");
        c.newsletter = Json.bool(s, "newsletter");
        c.loyalty = loyaltyProgram();
        JsonObject own = Json.obj(s, "loyalty");
        if (own != null) for (Map.Entry<String, JsonElement> e : own.entrySet()) c.loyalty.add(e.getKey(), e.getValue());
        c.applicableDiscount = s.has("applicable_discount") ? Json.arr(s, "applicable_discount") : allDiscountIds();
        for (JsonElement e : Json.arr(s, "addresses")) c.addresses.add(newAddress(e.getAsJsonObject()));
        for (JsonElement e : Json.arr(s, "cards")) {
            JsonObject card = e.getAsJsonObject();
            c.cards.add(newCard(Json.str(card, "number"), Json.str(card, "exp_month"), Json.str(card, "exp_year"),
                    Json.str(card, "address_zip"), Json.str(card, "cvc")));
        }
        customers.put(c.token, c);
    }

    private JsonObject loyaltyProgram() {
        JsonObject program = Json.obj(restaurant, "loyalty_program");
        JsonObject l = program == null ? new JsonObject() : program.deepCopy();
        l.addProperty("point", 0);
        return l;
    }

    private JsonArray allDiscountIds() {
        JsonArray ids = new JsonArray();
        for (JsonElement d : Json.arr(restaurant, "discounts")) ids.add(Json.str(d.getAsJsonObject(), "id"));
        return ids;
    }

    private static String newToken() {
        return "cust-" + UUID.randomUUID().toString().replace("-", "");
    }

    private Customer byEmail(String email) {
        for (Customer c : customers.values()) if (c.email.equalsIgnoreCase(email.trim())) return c;
        return null;
    }

    private Customer customer(Params p) {
        String token = p.get("customer_token", "");
        if (token.isEmpty()) throw refused(400, "customer_token is required");
        Customer c = customers.get(token);
        if (c == null) throw refused(404, "Customer not found, please sign in again");
        return c;
    }

    /** Money value of the point balance: point / redemption_point * redemption_amount. */
    private static double loyaltyAmount(Customer c) {
        double per = Json.num(c.loyalty, "redemption_point", 0);
        return per <= 0 ? 0 : Json.round2(Json.num(c.loyalty, "point", 0) / per * Json.num(c.loyalty, "redemption_amount", 0));
    }

    private JsonObject customerJson(Customer c) {
        JsonObject o = new JsonObject();
        o.addProperty("customer_token", c.token);
        o.addProperty("email", c.email);
        o.addProperty("first_name", c.firstName);
        o.addProperty("last_name", c.lastName);
        o.addProperty("full_name", (c.firstName + " " + c.lastName).trim());
        o.addProperty("default_phone", c.phone);
        o.addProperty("newsletter", c.newsletter);
        int count = 0;
        for (Order order : orders) if (c.token.equals(order.customerToken)) count++;
        o.addProperty("num_orders", count);
        JsonObject loyalty = c.loyalty.deepCopy();
        loyalty.addProperty("point", Json.round2(Json.num(c.loyalty, "point", 0)));
        loyalty.addProperty("amount", loyaltyAmount(c));
        o.add("loyalty", loyalty);
        o.add("applicable_discount", c.applicableDiscount.deepCopy());
        for (JsonObject a : c.addresses) if (Json.str(a, "default").equals("1")) o.add("default_address", a.deepCopy());
        return o;
    }

    synchronized JsonObject register(Params p) {
        String email = p.get("email", "").trim();
        String password = p.get("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return Json.refuse(400, "Please enter a valid email address");
        if (password.trim().length() < 5) return Json.refuse(400, "The password must have at least 5 characters");
        if (byEmail(email) != null) return Json.refuse(400, "An account with the email " + email + " already exists");
        Customer c = new Customer();
        c.token = newToken();
        c.email = email;
        c.password = password;
        c.firstName = p.get("first_name", "").trim();
        c.lastName = p.get("last_name", "").trim();
        c.phone = p.get("default_phone", "");
        c.newsletter = p.get("newsletter", "false").equals("true");
        c.loyalty = loyaltyProgram();
        c.applicableDiscount = allDiscountIds();
        customers.put(c.token, c);
        return Json.ok("Welcome " + c.firstName + ", your account has been created", customerJson(c));
    }

    synchronized JsonObject login(Params p) {
        Customer c = byEmail(p.get("email", ""));
        if (c == null || !c.password.equals(p.get("password", ""))) return Json.refuse(400, "Wrong email or password");
        return Json.ok("Welcome back, " + c.firstName, customerJson(c));
    }

    synchronized JsonObject retrieve(Params p) {
        return Json.ok("Customer details", customerJson(customer(p)));
    }

    synchronized JsonObject update(Params p) {
        Customer c = customer(p);
        String first = p.get("first_name", null), last = p.get("last_name", null), phone = p.get("default_phone", null);
        if (first != null && first.trim().isEmpty()) return Json.refuse(400, "Please enter your first name");
        if (first != null) c.firstName = first.trim();
        if (last != null) c.lastName = last.trim();
        if (phone != null) c.phone = phone;
        return Json.ok("Your profile has been updated", customerJson(c));
    }

    synchronized JsonObject changePassword(Params p) {
        Customer c = customer(p);
        String oldPassword = base64(p.get("old_password", "")), newPassword = base64(p.get("new_password", ""));
        if (!c.password.equals(oldPassword)) return Json.refuse(400, "The old password is not correct");
        if (newPassword.trim().length() < 5) return Json.refuse(400, "The new password must have at least 5 characters");
        c.password = newPassword;
        return Json.ok("Your password has been changed", customerJson(c));
    }

    /** The app sends passwords as Android Base64.DEFAULT, which ends in a newline. */
    private static String base64(String s) {
        try {
            return new String(Base64.getMimeDecoder().decode(s.trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw refused(400, "Passwords must be sent Base64-encoded");
        }
    }

    // ---------------------------------------------------------------- addresses

    private JsonObject newAddress(JsonObject src) {
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(nextAddressId++));
        applyAddress(a, src);
        return a;
    }

    /** Copies the address fields present in src; lat/lng become numbers. */
    private static void applyAddress(JsonObject a, JsonObject src) {
        for (String k : new String[]{"label", "street_address", "address_display", "apt", "cross_street", "city", "state", "zipcode", "country", "lat", "lng", "phone", "default"}) {
            if (!src.has(k) && a.has(k)) continue;
            if (k.equals("lat") || k.equals("lng")) a.addProperty(k, Json.num(src, k, 0));
            else a.addProperty(k, Json.str(src, k, k.equals("default") ? "0" : ""));
        }
        if (Json.str(a, "address_display").isEmpty()) a.addProperty("address_display", Json.str(a, "street_address"));
    }

    private static void makeDefault(Customer c, JsonObject chosen) {
        for (JsonObject a : c.addresses) a.addProperty("default", a == chosen ? "1" : "0");
    }

    private static JsonObject find(List<JsonObject> list, String id, String what) {
        for (JsonObject o : list) if (Json.str(o, "id").equals(id)) return o;
        throw refused(404, what + " " + id + " was not found");
    }

    synchronized JsonObject addresses(Params p) {
        Customer c = customer(p);
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject a : c.addresses) list.add(a.deepCopy());
        return Json.ok("Addresses", listOf(page(list, p, "offset")));
    }

    synchronized JsonObject addressCreate(Params p) {
        Customer c = customer(p);
        if (p.get("street_address", "").trim().isEmpty()) return Json.refuse(400, "Please enter the street address");
        JsonObject a = newAddress(p.asObject());
        c.addresses.add(a);
        // The first address, or one sent with default "1", becomes the default.
        if (c.addresses.size() == 1 || Json.str(a, "default").equals("1")) makeDefault(c, a);
        return Json.ok("The address has been saved", a.deepCopy());
    }

    synchronized JsonObject addressUpdate(Params p) {
        Customer c = customer(p);
        JsonObject a = find(c.addresses, p.get("id", ""), "Address");
        if (p.get("street_address", null) != null && p.get("street_address", "").trim().isEmpty())
            return Json.refuse(400, "Please enter the street address");
        JsonObject src = p.asObject();
        // The profile's "set default" update sends no address_display: it follows the street.
        if (!src.has("address_display") && src.has("street_address")) src.addProperty("address_display", Json.str(src, "street_address"));
        applyAddress(a, src);
        if (Json.str(a, "default").equals("1")) makeDefault(c, a);
        return Json.ok("The address has been updated", a.deepCopy());
    }

    synchronized JsonObject addressDelete(Params p) {
        Customer c = customer(p);
        JsonObject a = find(c.addresses, p.get("id", ""), "Address");
        c.addresses.remove(a);
        if (Json.str(a, "default").equals("1") && !c.addresses.isEmpty()) makeDefault(c, c.addresses.get(0));
        return Json.ok("The address has been deleted", null);
    }

    // ---------------------------------------------------------------- cards

    static String brand(String number) {
        if (number.startsWith("4")) return "Visa";
        if (number.length() >= 2) {
            int two = Integer.parseInt(number.substring(0, 2));
            if (two >= 51 && two <= 55) return "MasterCard";
            if (two == 34 || two == 37) return "American Express";
        }
        if (number.startsWith("6")) return "Discover";
        return "Other";
    }

    /** Validates and builds a stored card; throws a refusal for a bad number or expiry. */
    private JsonObject newCard(String rawNumber, String month, String year, String zip, String cvc) {
        String number = rawNumber.replaceAll("\\D", "");
        if (number.length() < 12 || number.length() > 19) throw refused(400, "The card number is not valid");
        JsonObject card = new JsonObject();
        card.addProperty("id", "card_" + nextCardId++);
        card.addProperty("brand", brand(number));
        card.addProperty("last4", number.substring(number.length() - 4));
        applyExpiry(card, month, year);
        card.addProperty("address_zip", zip);
        card.addProperty("number", number);
        card.addProperty("cvc", cvc);
        return card;
    }

    private static void applyExpiry(JsonObject card, String month, String year) {
        int m = (int) Json.parse(month, -1);
        int y = (int) Json.parse(year, -1);
        if (m < 1 || m > 12) throw refused(400, "The expiry month is not valid");
        if (y < 0 || (year.trim().length() != 2 && year.trim().length() != 4)) throw refused(400, "The expiry year is not valid");
        int fullYear = y < 100 ? 2000 + y : y;
        if (YearMonth.of(fullYear, m).isBefore(YearMonth.now())) throw refused(400, "The card has expired");
        card.addProperty("exp_month", String.format(Locale.ROOT, "%02d", m));
        card.addProperty("exp_year", String.format(Locale.ROOT, "%02d", fullYear % 100));
    }

    /** What clients see of a card: never the number or the cvc. */
    private static JsonObject cardJson(JsonObject card) {
        JsonObject out = card.deepCopy();
        out.remove("number");
        out.remove("cvc");
        return out;
    }

    synchronized JsonObject cards(Params p) {
        Customer c = customer(p);
        List<JsonElement> list = new ArrayList<>();
        for (JsonObject card : c.cards) list.add(cardJson(card));
        return Json.ok("Cards", listOf(page(list, p, "offset")));
    }

    synchronized JsonObject cardCreate(Params p) {
        Customer c = customer(p);
        JsonObject card = newCard(p.get("number", ""), p.get("exp_month", ""), p.get("exp_year", ""),
                p.get("address_zip", ""), p.get("cvc", ""));
        c.cards.add(card);
        JsonObject data = new JsonObject();
        data.add("card", cardJson(card));
        return Json.ok("The card has been saved", data);
    }

    synchronized JsonObject cardUpdate(Params p) {
        Customer c = customer(p);
        JsonObject card = find(c.cards, p.get("id", ""), "Card");
        JsonObject changed = card.deepCopy();
        applyExpiry(changed, p.get("exp_month", Json.str(card, "exp_month")), p.get("exp_year", Json.str(card, "exp_year")));
        if (p.get("address_zip", null) != null) changed.addProperty("address_zip", p.get("address_zip", ""));
        c.cards.set(c.cards.indexOf(card), changed);
        JsonObject data = new JsonObject();
        data.add("card", cardJson(changed));
        return Json.ok("The card has been updated", data);
    }

    synchronized JsonObject cardDelete(Params p) {
        Customer c = customer(p);
        c.cards.remove(find(c.cards, p.get("id", ""), "Card"));
        return Json.ok("The card has been deleted", null);
    }

    // ---------------------------------------------------------------- coupons, app

    /** The coupon's value for this subtotal; throws a meta-400 refusal when it cannot be used. */
    private double couponValue(String code, double subtotal) {
        JsonObject c = coupons.get(code.trim().toUpperCase(Locale.ROOT));
        if (c == null) throw refused(400, "The coupon code " + code.trim() + " is not valid");
        if (LocalDate.parse(Json.str(c, "expires", "9999-12-31")).isBefore(LocalDate.now()))
            throw refused(400, "The coupon code " + Json.str(c, "code") + " has expired");
        double min = Json.num(c, "min_subtotal", 0);
        if (subtotal < min) throw refused(400, "The coupon " + Json.str(c, "code") + " needs a subtotal of at least " + money(min));
        double value = Json.num(c, "value", 0);
        double discount = Json.str(c, "type").equals("fixed") ? Math.min(value, subtotal) : subtotal * value / 100.0;
        return Json.round2(discount);
    }

    synchronized JsonObject couponCheck(Params p) {
        String code = p.get("code", "").trim();
        if (code.isEmpty()) return Json.refuse(400, "Please enter a coupon code");
        double subtotal = Json.parse(p.get("subtotal", "0"), 0);
        double value = couponValue(code, subtotal);
        JsonObject data = new JsonObject();
        data.addProperty("code", code.toUpperCase(Locale.ROOT));
        data.addProperty("discount_value", value);
        return Json.ok("Coupon applied: " + money(value) + " off", data);
    }

    synchronized JsonObject registerDevice(Params p) {
        String token = p.get("token", "").trim();
        if (token.isEmpty()) return Json.refuse(400, "A device token is required");
        JsonObject d = new JsonObject();
        d.addProperty("token", token);
        d.addProperty("type", p.get("type", "android"));
        d.addProperty("restaurant_token", p.token);
        d.addProperty("registered", LocalDateTime.now().format(CREATED));
        devices.put(token, d);
        return Json.ok("The device has been registered", null);
    }

    synchronized JsonObject notifications(Params p) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : Json.arr(restaurant, "notifications")) list.add(e.deepCopy());
        list.sort((a, b) -> Json.str(b.getAsJsonObject(), "created").compareTo(Json.str(a.getAsJsonObject(), "created")));
        return Json.ok("Notifications", toArray(list));
    }

    synchronized JsonObject feedback(Params p) {
        String message = p.get("message", "").trim(), subject = p.get("suggest_message", "").trim();
        if (message.isEmpty() && subject.isEmpty()) return Json.refuse(400, "Please write your feedback");
        JsonObject f = p.asObject();
        f.addProperty("received", LocalDateTime.now().format(CREATED));
        feedback.add(f);
        return Json.ok("Thank you for your feedback", null);
    }

    // ---------------------------------------------------------------- orders

    synchronized JsonObject orderList(Params p) {
        Customer c = customer(p);
        List<JsonElement> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--)
            if (c.token.equals(orders.get(i).customerToken)) list.add(orders.get(i).view.deepCopy());
        // Newest first: by creation time, then by id (orders placed within the same second).
        list.sort((a, b) -> {
            int byTime = Json.str(b.getAsJsonObject(), "created").compareTo(Json.str(a.getAsJsonObject(), "created"));
            return byTime != 0 ? byTime : Json.integer(b.getAsJsonObject(), "id", 0) - Json.integer(a.getAsJsonObject(), "id", 0);
        });
        return Json.ok("Orders", listOf(page(list, p, "offset")));
    }

    synchronized JsonObject orderCreate(Params p) {
        if (p.json == null) return Json.refuse(400, "The order must be sent as a JSON body");
        Order order = buildOrder(p.json, p.site, LocalDateTime.now().format(CREATED));
        orders.add(order);

        Customer c = order.customerToken == null ? null : customers.get(order.customerToken);
        if (c != null) {
            // Points: collect_point per collect_amount spent in the loyalty categories, minus the
            // points behind any loyalty money used (redemption_point per redemption_amount).
            JsonObject l = c.loyalty;
            double earned = Json.num(l, "collect_amount", 0) <= 0 ? 0
                    : order.loyaltyBase / Json.num(l, "collect_amount", 0) * Json.num(l, "collect_point", 0);
            double used = Json.num(order.view.getAsJsonObject("total"), "loyalty_discount", 0);
            double spent = Json.num(l, "redemption_amount", 0) <= 0 ? 0
                    : used / Json.num(l, "redemption_amount", 0) * Json.num(l, "redemption_point", 0);
            l.addProperty("point", Json.round2(Math.max(0, Json.num(l, "point", 0) + earned - spent)));
        }

        JsonObject data = new JsonObject();
        data.addProperty("order_id", Json.str(order.view, "id"));
        data.addProperty("grand_total", Json.num(order.view.getAsJsonObject("total"), "grand_total", 0));
        return Json.ok("Your order #" + Json.str(order.view, "id") + " has been placed", data);
    }

    /**
     * Checks a posted NewOrder and turns it into a stored order in the CustomerOrder shape. Unknown
     * items (or options) give HTTP 422 listing their ids; other problems a meta-400 refusal.
     */
    private Order buildOrder(JsonObject req, JsonObject site, String created) {
        JsonArray lines = Json.arr(req, "item");
        if (lines.size() == 0) throw refused(400, "There are no items in the order");
        rejectUnavailable(lines);

        JsonObject settings = restaurant.getAsJsonObject("settings");
        Customer c = customers.get(Json.str(req, "customer_token"));
        if (c == null && Json.integer(settings, "guest_account", 0) != 1) throw refused(400, "Please sign in to place an order");

        String type = Json.str(req, "type");
        if (!type.equals("pickup") && !type.equals("delivery")) throw refused(400, "Please choose pickup or delivery");
        if (Json.integer(settings, type + "_available", 0) != 1) throw refused(400, "Sorry, " + type + " is not available at the moment");

        JsonObject payment = Json.obj(req, "payment_method");
        JsonObject method = activePaymentMethod(Json.str(payment, "type"));
        if (method == null) throw refused(400, Json.str(payment, "type").isEmpty() ? "Please choose a payment method"
                : "The payment method " + Json.str(payment, "type") + " is not accepted");
        if (Json.str(method, "type").equals("credit_card")) checkCard(Json.obj(payment, "card"), c);

        // Lines: the app's totalPrice is charged; the menu's prices stand in when it is missing.
        JsonArray viewItems = new JsonArray();
        Map<String, Double> categoryTotals = new LinkedHashMap<>();
        double subtotal = 0, taxable = 0, loyaltyBase = 0;
        int totalCal = 0;
        JsonArray loyaltyCategories = c == null ? null : (c.loyalty.has("applicable_categories") ? Json.arr(c.loyalty, "applicable_categories") : null);
        for (JsonElement le : lines) {
            JsonObject line = le.getAsJsonObject();
            JsonObject item = items.get(Json.str(line, "menus_id"));
            double[] lineTotals = new double[2];
            JsonObject viewLine = orderLine(line, item, lineTotals);
            double posted = Json.num(line, "totalPrice", 0);
            double charged = posted > 0 ? posted : lineTotals[0];
            String category = Json.str(item, "category_id");
            subtotal += charged;
            if (Json.str(line, "taxable", Json.str(item, "taxable")).equals("1")) taxable += charged;
            categoryTotals.merge(category, charged, Double::sum);
            if (c != null && (loyaltyCategories == null || containsText(loyaltyCategories, category)))
                loyaltyBase += charged;
            totalCal += (int) lineTotals[1];
            viewItems.add(viewLine);
        }

        double discount = categoryDiscounts(categoryTotals, c);
        String code = Json.str(req, "coupon_discount").trim();
        double coupon = code.isEmpty() ? 0 : couponValue(code, subtotal);
        double loyalty = 0;
        if (c != null && Json.integer(req, "loyalty", 0) == 1)
            loyalty = Math.min(Math.max(0, Json.num(req, "loyaltyValue", 0)), loyaltyAmount(c));

        JsonObject address = new JsonObject();
        double deliveryFee = 0;
        if (type.equals("delivery")) {
            JsonObject a = Json.obj(req, "address");
            if (a == null || Json.str(a, "street_address").isEmpty()) throw refused(400, "Please choose a delivery address");
            JsonObject zone = zoneById(Json.str(Json.obj(req, "deliveryZone"), "id"));
            if (zone == null) zone = zoneAt(Json.num(a, "lat", 0), Json.num(a, "lng", 0), site);
            if (zone == null) throw refused(400, "Sorry, " + Json.str(a, "street_address") + " is outside our delivery zones");
            if (subtotal < Json.num(zone, "minimum_amount", 0))
                throw refused(400, "The minimum order for delivery to " + Json.str(zone, "name") + " is " + money(Json.num(zone, "minimum_amount", 0)));
            deliveryFee = deliveryFee(zone, subtotal);
            address.addProperty("address_label", Json.str(a, "label"));
            address.addProperty("street_address", Json.str(a, "street_address"));
            address.addProperty("apt", Json.str(a, "apt"));
            address.addProperty("cross_street", Json.str(a, "cross_street"));
        } else {
            if (subtotal < Json.num(settings, "pickup_minimum", 0))
                throw refused(400, "The minimum order for pickup is " + money(Json.num(settings, "pickup_minimum", 0)));
            address.addProperty("address_label", Json.str(site, "restaurant_name"));
            address.addProperty("street_address", Json.str(Json.obj(site, "address"), "street_address"));
            address.addProperty("apt", "");
            address.addProperty("cross_street", "");
        }

        double taxRate = Json.num(Json.obj(Json.obj(restaurant, "restaurant_information"), "tax"), "value", 0);
        double tax = Math.max(0, (taxable - discount - coupon - loyalty) / 100.0 * taxRate);
        double tip = Math.max(0, Json.num(req, "tip", 0));
        double computed = Math.max(0, subtotal - discount + tax + deliveryFee + tip - coupon - loyalty);
        double postedTotal = Json.num(req, "total", 0);

        JsonObject total = new JsonObject();
        total.addProperty("subtotal", Json.round2(subtotal));
        total.addProperty("coupon_discount", Json.round2(coupon));
        total.addProperty("loyalty_discount", Json.round2(loyalty));
        total.addProperty("discount", Json.round2(discount));
        total.addProperty("delivery_fee", Json.round2(deliveryFee));
        total.addProperty("tax", Json.round2(tax));
        total.addProperty("tip", Json.round2(tip));
        total.addProperty("grand_total", Json.round2(postedTotal > 0 ? postedTotal : computed));
        total.addProperty("total_cal", totalCal);

        JsonObject view = new JsonObject();
        view.addProperty("id", String.valueOf(nextOrderId++));
        view.addProperty("created", created);
        view.addProperty("type", type);
        view.addProperty("payment_method", Json.str(method, "name"));
        view.add("address", address);
        view.add("items", viewItems);
        view.add("total", total);
        view.addProperty("total_calorie", totalCal);
        view.addProperty("instruction", Json.str(req, "instruction"));
        view.addProperty("coupon_code", code);
        view.addProperty("day", Json.str(req, "day"));
        view.addProperty("hour", Json.str(req, "hour"));
        view.addProperty("restaurant_name", Json.str(site, "restaurant_name"));
        if (Json.obj(req, "customer_detail") != null) view.add("customer_detail", Json.obj(req, "customer_detail").deepCopy());
        return new Order(c == null ? null : c.token, view, loyaltyBase);
    }

    /** HTTP 422 {"meta":..., "items":[{"id":menus_id}]} when a line names an item or option not on the menu. */
    private void rejectUnavailable(JsonArray lines) {
        JsonArray missing = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement le : lines) {
            JsonObject line = le.getAsJsonObject();
            String id = Json.str(line, "menus_id");
            JsonObject item = items.get(id);
            String label = null;
            if (item == null) label = Json.str(line, "name").isEmpty() ? "item " + id : Json.str(line, "name");
            else if (!optionsExist(line, item)) label = Json.str(item, "name") + " with the chosen options";
            if (label != null) {
                JsonObject m = new JsonObject();
                m.addProperty("id", id);
                missing.add(m);
                names.add(label);
            }
        }
        if (missing.size() == 0) return;
        JsonObject body = Json.meta(422, "Sorry, " + String.join(", ", names) + (names.size() == 1 ? " is" : " are")
                + " not available any more. Please remove " + (names.size() == 1 ? "it" : "them") + " from your cart.");
        body.add("items", missing);
        throw new HttpError(422, body);
    }

    private static boolean optionsExist(JsonObject line, JsonObject item) {
        for (JsonElement ae : Json.arr(line, "addons")) {
            JsonObject addon = byId(Json.arr(item, "addons"), Json.str(ae.getAsJsonObject(), "addon_id"));
            if (addon == null) return false;
            for (JsonElement ce : Json.arr(ae.getAsJsonObject(), "choices")) {
                JsonObject choice = byId(Json.arr(addon, "choices"), Json.str(ce.getAsJsonObject(), "choice_id"));
                if (choice == null) return false;
                for (JsonElement se : Json.arr(ce.getAsJsonObject(), "subaddons")) {
                    JsonObject sub = byId(Json.arr(choice, "subaddons"), Json.str(se.getAsJsonObject(), "addon_id"));
                    if (sub == null) return false;
                    for (JsonElement sce : Json.arr(se.getAsJsonObject(), "choices"))
                        if (byId(Json.arr(sub, "choices"), Json.str(sce.getAsJsonObject(), "choice_id")) == null) return false;
                }
            }
        }
        return true;
    }

    private static JsonObject byId(JsonArray list, String id) {
        for (JsonElement e : list) if (Json.str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        return null;
    }

    /**
     * One order line in the customerorder.MenuItem shape, with choice prices taken from the menu
     * (half_price for a pizza half). totals receives {line price, line calories} as the menu has them.
     */
    private static JsonObject orderLine(JsonObject line, JsonObject item, double[] totals) {
        int qty = Math.max(1, Json.integer(line, "quantity", 1));
        String itemName = Json.str(item, "name");
        JsonObject force = Json.obj(item, "force_quantity");
        if (force != null && (qty < Json.integer(force, "force_min", 1) || qty > Json.integer(force, "force_max", Integer.MAX_VALUE)))
            throw refused(400, "The quantity of " + itemName + " must be between " + Json.integer(force, "force_min", 1) + " and " + Json.integer(force, "force_max", 0));

        double unitAddons = 0;
        int unitAddonCal = 0;
        JsonArray viewAddons = new JsonArray();
        Map<String, Integer> chosen = new HashMap<>();
        for (JsonElement ae : Json.arr(line, "addons")) {
            JsonObject postedAddon = ae.getAsJsonObject();
            JsonObject addon = byId(Json.arr(item, "addons"), Json.str(postedAddon, "addon_id"));
            boolean pizza = Json.integer(addon, "pizza_addon", 0) == 1;
            JsonArray viewChoices = new JsonArray();
            for (JsonElement ce : Json.arr(postedAddon, "choices")) {
                JsonObject posted = ce.getAsJsonObject();
                JsonObject choice = byId(Json.arr(addon, "choices"), Json.str(posted, "choice_id"));
                int cq = Math.max(1, Json.integer(posted, "quantity", 1));
                String half = pizza ? Json.str(posted, "half") : "";
                double price = half.isEmpty() ? Json.num(choice, "price", 0) : Json.parse(Json.str(choice, "half_price"), 0);
                double choiceUnit = price;
                int choiceCal = Json.integer(choice, "calorie", 0);

                JsonObject vc = new JsonObject();
                vc.addProperty("choice_id", Json.str(choice, "id"));
                vc.addProperty("name", Json.str(choice, "name"));
                vc.addProperty("price", price);
                if (pizza) vc.addProperty("half_price", Json.str(choice, "half_price"));
                vc.addProperty("quantity", cq);
                vc.addProperty("half", half);
                vc.addProperty("addons_id", Json.str(addon, "id"));
                vc.addProperty("calorie", choiceCal);
                JsonArray viewSubs = new JsonArray();
                for (JsonElement se : Json.arr(posted, "subaddons")) {
                    JsonObject sub = byId(Json.arr(choice, "subaddons"), Json.str(se.getAsJsonObject(), "addon_id"));
                    JsonArray subChoices = new JsonArray();
                    for (JsonElement sce : Json.arr(se.getAsJsonObject(), "choices")) {
                        JsonObject sc = byId(Json.arr(sub, "choices"), Json.str(sce.getAsJsonObject(), "choice_id"));
                        int sq = Math.max(1, Json.integer(sce.getAsJsonObject(), "quantity", 1));
                        JsonObject vsc = new JsonObject();
                        vsc.addProperty("choice_id", Json.str(sc, "id"));
                        vsc.addProperty("name", Json.str(sc, "name"));
                        vsc.addProperty("price", Json.num(sc, "price", 0));
                        vsc.addProperty("quantity", sq);
                        vsc.addProperty("addons_id", Json.str(sub, "id"));
                        vsc.addProperty("calorie", Json.integer(sc, "calorie", 0));
                        subChoices.add(vsc);
                        choiceUnit += Json.num(sc, "price", 0) * sq;
                        choiceCal += Json.integer(sc, "calorie", 0) * sq;
                    }
                    if (subChoices.size() == 0) continue;
                    JsonObject vs = new JsonObject();
                    vs.addProperty("addon_id", Json.str(sub, "id"));
                    vs.add("choices", subChoices);
                    viewSubs.add(vs);
                }
                if (viewSubs.size() > 0) vc.add("subaddons", viewSubs);
                viewChoices.add(vc);
                unitAddons += choiceUnit * cq;
                unitAddonCal += choiceCal * cq;
                chosen.merge(Json.str(addon, "id"), cq, Integer::sum);
            }
            if (viewChoices.size() == 0) continue;
            JsonObject va = new JsonObject();
            va.addProperty("addon_id", Json.str(addon, "id"));
            va.addProperty("name", Json.str(addon, "name"));
            va.add("choices", viewChoices);
            viewAddons.add(va);
        }

        // Every add-on's selection must stay within select_min..select_max (mandatory ones need select_min).
        for (JsonElement ae : Json.arr(item, "addons")) {
            JsonObject addon = ae.getAsJsonObject();
            int n = chosen.getOrDefault(Json.str(addon, "id"), 0);
            if (Json.str(addon, "selection_type").equals("mandatory") && n < Json.integer(addon, "select_min", 1))
                throw refused(400, "Please choose " + Json.str(addon, "name") + " for " + itemName);
            if (n > Json.integer(addon, "select_max", Integer.MAX_VALUE) && !Json.str(addon, "multiple_addons").equals("1"))
                throw refused(400, "Choose at most " + Json.integer(addon, "select_max", 0) + " of " + Json.str(addon, "name") + " for " + itemName);
        }

        totals[0] = (Json.num(item, "price", 0) + unitAddons) * qty;
        totals[1] = (Json.integer(item, "calorie", 0) + unitAddonCal) * qty;

        JsonObject v = new JsonObject();
        v.addProperty("menus_id", Json.str(item, "id"));
        v.addProperty("name", itemName);
        v.addProperty("quantity", qty);
        v.addProperty("price", Json.num(item, "price", 0));
        v.add("addons", viewAddons);
        v.addProperty("comment", Json.str(line, "instruction"));
        v.addProperty("category_id", Json.str(item, "category_id"));
        v.addProperty("category_name", Json.str(item, "category_name"));
        v.addProperty("total_calorie", (int) totals[1]);
        return v;
    }

    private JsonObject activePaymentMethod(String type) {
        for (JsonElement e : Json.arr(restaurant, "payment_methods")) {
            JsonObject m = e.getAsJsonObject();
            if (Json.integer(m, "active", 0) == 1 && Json.str(m, "type").equals(type)) return m;
        }
        return null;
    }

    /** A credit-card order needs a saved card of this customer or a new card ("0"), which is kept when asked. */
    private void checkCard(JsonObject card, Customer c) {
        if (card == null) throw refused(400, "Please choose a credit card");
        String id = Json.str(card, "id", "0");
        if (id.isEmpty() || id.equals("0")) {
            JsonObject saved = newCard(Json.str(card, "number"), Json.str(card, "exp_month"), Json.str(card, "exp_year"),
                    Json.str(card, "address_zip"), Json.str(card, "cvc"));
            if (c != null && Json.bool(card, "saved")) c.cards.add(saved);
        } else if (c == null || c.cards.stream().noneMatch(k -> Json.str(k, "id").equals(id))) {
            throw refused(400, "The saved card " + id + " was not found");
        }
    }

    /** Category discounts as the app works them out: the first applicable discount by priority (compared as numbers). */
    private double categoryDiscounts(Map<String, Double> categoryTotals, Customer c) {
        if (Json.integer(restaurant.getAsJsonObject("settings"), "discount_available", 0) != 1) return 0;
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement e : Json.arr(restaurant, "discounts")) sorted.add(e.getAsJsonObject());
        sorted.sort(Comparator.comparingInt((JsonObject d) -> Json.integer(d, "priority", 0)));
        double sum = 0;
        for (Map.Entry<String, Double> ct : categoryTotals.entrySet()) {
            JsonObject applies = null;
            for (JsonObject d : sorted) {
                boolean ok;
                if (c != null) {
                    JsonArray cats = d.has("applicable_categories") && d.get("applicable_categories").isJsonArray() ? Json.arr(d, "applicable_categories") : null;
                    ok = containsText(c.applicableDiscount, Json.str(d, "id"))
                            && (cats == null || containsText(cats, ct.getKey()));
                } else {
                    ok = Json.integer(d, "applicable_for_guest_account", 0) == 1;
                }
                if (ok) {
                    applies = d;
                    break;
                }
            }
            if (applies == null || ct.getValue() <= Json.num(applies, "min_amount", 0)) continue;
            sum += Json.str(applies, "type").equals("fixed") ? Json.num(applies, "discount_value", 0)
                    : ct.getValue() / 100.0 * Json.num(applies, "discount_value", 0);
        }
        return sum;
    }

    // ---------------------------------------------------------------- delivery zones

    private JsonObject zoneById(String id) {
        if (id.isEmpty()) return null;
        return byId(Json.arr(restaurant, "delivery_zones"), id);
    }

    /** The first zone (list order) holding the point; circles are centred on the ordering location. */
    private JsonObject zoneAt(double lat, double lng, JsonObject site) {
        JsonObject centre = Json.obj(site, "address");
        for (JsonElement e : Json.arr(restaurant, "delivery_zones")) {
            JsonObject zone = e.getAsJsonObject();
            JsonObject where = Json.obj(zone, "location");
            if (Json.str(zone, "type").equals("circle")) {
                if (centre != null && distanceMetres(Json.num(centre, "lat", 0), Json.num(centre, "lng", 0), lat, lng) <= Json.num(where, "radius", 0))
                    return zone;
            } else if (inPolygon(lat, lng, Json.arr(where, "path"))) {
                return zone;
            }
        }
        return null;
    }

    /** The last condition (list order) the subtotal is over; a fee_type other than "fixed" is a percentage. */
    private static double deliveryFee(JsonObject zone, double subtotal) {
        double fee = 0;
        for (JsonElement e : Json.arr(zone, "delivery_conditions")) {
            JsonObject cond = e.getAsJsonObject();
            if (subtotal > Json.num(cond, "orders_over_than", 0)) fee = Json.num(cond, "fee_amount", 0);
        }
        return Json.str(zone, "fee_type").equals("fixed") ? fee : fee * subtotal / 100.0;
    }

    static double distanceMetres(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000.0;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Ray casting over the path's lat/lng vertices. */
    private static boolean inPolygon(double lat, double lng, JsonArray path) {
        boolean inside = false;
        for (int i = 0, j = path.size() - 1; i < path.size(); j = i++) {
            JsonObject a = path.get(i).getAsJsonObject(), b = path.get(j).getAsJsonObject();
            double ay = Json.num(a, "lat", 0), ax = Json.num(a, "lng", 0), by = Json.num(b, "lat", 0), bx = Json.num(b, "lng", 0);
            if ((ay > lat) != (by > lat) && lng < (bx - ax) * (lat - ay) / (by - ay) + ax) inside = !inside;
        }
        return inside;
    }

    // ---------------------------------------------------------------- helpers

    static HttpError refused(int code, String message) {
        return new HttpError(200, Json.refuse(code, message));
    }

    private String money(double v) {
        JsonObject info = Json.obj(restaurant, "restaurant_information");
        String amount = String.format(Locale.US, "%.2f", v);
        String symbol = Json.str(info, "currency", "$");
        return Json.str(info, "currency_position", "left").equals("left") ? symbol + amount : amount + " " + symbol;
    }

    private static boolean containsText(JsonArray list, String value) {
        for (JsonElement e : list) if (!e.isJsonNull() && e.getAsString().equals(value)) return true;
        return false;
    }

    private static JsonObject listOf(JsonElement list) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static JsonArray toArray(List<JsonElement> list) {
        JsonArray a = new JsonArray();
        for (JsonElement e : list) a.add(e);
        return a;
    }

    /** Applies numeric limit/offset parameters when sent (the app sends them empty). */
    private static JsonArray page(List<JsonElement> list, Params p, String offsetName) {
        int offset = (int) Math.max(0, Json.parse(p.get(offsetName, ""), 0));
        int limit = (int) Json.parse(p.get("limit", ""), 0);
        int from = Math.min(offset, list.size());
        int to = limit > 0 ? Math.min(list.size(), from + limit) : list.size();
        return toArray(list.subList(from, to));
    }

    /** Counts for tests and logs. */
    synchronized String summary() {
        return categories.size() + " categories, " + items.size() + " items, " + customers.size() + " customers, "
                + orders.size() + " orders, " + devices.size() + " devices, " + feedback.size() + " feedback";
    }
}
