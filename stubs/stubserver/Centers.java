// Stand-in for the app's server: the schools of each country, free-demo time slots, bookings and what became of them.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Schools come from centers.json per country; "center" schools and the "onlinecenter" take
 * bookings in the slots centers.json gives their type (days ahead, closed weekdays, times, places
 * per slot), in the country's time zone, from an hour ahead (schools: from the next day). A user
 * has one booking; booking again moves it. Until an hour after it starts it is "scheduled" at a
 * school (the app keeps a school booking for its free-demo tab only then); online "nothing" (the
 * app's own state after it books: nothing new), or "scheduled" when booking again moved an
 * upcoming class to another time (the app tells the learner the time changed); then "feedback"
 * (with the teacher's feedback, drawn from the lessons the user has done) for feedback_days, then
 * "expired". Without a booking the state is "nothing".
 */
final class Centers {

    static final int CODE_UNKNOWN_SCHOOL = 2001;
    static final int CODE_BAD_TIME = 2002;
    static final int CODE_SLOT_TAKEN = 2003;
    static final String TELESALE = "Tele-sale_SH";
    static final String ONLINE = "onlinecenter";

    static final String[] LEVEL_NAMES = {"good", "very good", "excellent"};

    static final class Booking {
        String country;
        String code;
        String type;
        LocalDate date;
        LocalTime time;
        ZoneId zone;
        /** Booked again before the class at another time. */
        boolean moved;
    }

    private final Content content;
    private final Learning learning;
    private final Map<String, Booking> bookings = new HashMap<>();
    private final Gson gson = new Gson();
    private Clock clock = Clock.systemUTC();

    Centers(Content content, Learning learning) {
        this.content = content;
        this.learning = learning;
    }

    void setClock(Clock clock) {
        this.clock = clock;
    }

    private JsonObject country(String code) {
        JsonObject country = content.centers.getAsJsonObject("countries").getAsJsonObject(code);
        if (country == null) {
            throw new StubServer.Failure(200, CODE_UNKNOWN_SCHOOL, "No schools in " + code);
        }
        return country;
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** POST /3/center/list: the country's schools and their hash; the list only when the hash sent differs. */
    JsonObject list(StubServer.User user, JsonObject body) {
        JsonArray centers = country(user.country).getAsJsonArray("centers");
        String hash = Content.md5((user.country + gson.toJson(centers)).getBytes(StandardCharsets.UTF_8));
        JsonObject json = new JsonObject();
        json.addProperty("hash", hash);
        if (!hash.equals(str(body, "hash"))) {
            json.add("centers", centers);
        }
        return json;
    }

    private JsonObject find(JsonArray centers, String code) {
        for (JsonElement center : centers) {
            if (center.getAsJsonObject().get("school_code").getAsString().equals(code)) {
                return center.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * POST /3/center/timeslots: per school type, the dates with free slots. "Tele-sale_SH" asks for
     * the online classroom only; the other requests (the EC codes, a school) also get the schools,
     * when the country has one (in the city sent, if any school is there).
     */
    JsonArray timeslots(StubServer.User user, JsonObject body) {
        JsonObject country = country(user.country);
        JsonArray centers = country.getAsJsonArray("centers");
        boolean onlineOnly = TELESALE.equals(str(body, "school_code")) || TELESALE.equals(str(body, "center_id"));
        Set<String> types = new HashSet<>();
        for (JsonElement center : centers) {
            String type = center.getAsJsonObject().get("type").getAsString();
            if (!onlineOnly || type.equals(ONLINE)) {
                types.add(type);
            }
        }
        if (onlineOnly) {
            types.add(ONLINE);
        }
        ZoneId zone = ZoneId.of(country.get("zone").getAsString());
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(zone);
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> slotType : content.centers.getAsJsonObject("slots").entrySet()) {
            String type = slotType.getKey();
            if (!types.contains(type)) {
                continue;
            }
            JsonObject slots = content.centers.getAsJsonObject("slots").getAsJsonObject(type);
            JsonArray dates = new JsonArray();
            LocalDate first = firstDay(type, now);
            for (int day = 0; day < slots.get("days").getAsInt(); day++) {
                LocalDate date = first.plusDays(day);
                JsonArray times = new JsonArray();
                for (JsonElement time : slots.getAsJsonArray("times")) {
                    if (free(user.id, user.country, type, date, LocalTime.parse(time.getAsString()), zone, now)) {
                        JsonObject slot = new JsonObject();
                        slot.add("time", time);
                        times.add(slot);
                    }
                }
                if (times.size() > 0) {
                    JsonObject available = new JsonObject();
                    available.addProperty("date", date.toString());
                    available.add("time_slots", times);
                    dates.add(available);
                }
            }
            JsonObject json = new JsonObject();
            json.addProperty("type", type);
            json.add("available_time", dates);
            list.add(json);
        }
        return list;
    }

    private static LocalDate firstDay(String type, ZonedDateTime now) {
        return type.equals(ONLINE) ? now.toLocalDate() : now.toLocalDate().plusDays(1);
    }

    /** Offered (in the window, on an open day, at one of the type's times, an hour ahead) and not full. */
    private boolean free(String userId, String country, String type, LocalDate date, LocalTime time, ZoneId zone,
                         ZonedDateTime now) {
        JsonObject slots = content.centers.getAsJsonObject("slots").getAsJsonObject(type);
        LocalDate first = firstDay(type, now);
        if (date.isBefore(first) || !date.isBefore(first.plusDays(slots.get("days").getAsInt()))) {
            return false;
        }
        for (JsonElement closed : slots.getAsJsonArray("closed")) {
            if (closed.getAsInt() == date.getDayOfWeek().getValue()) {
                return false;
            }
        }
        if (!slots.getAsJsonArray("times").contains(gson.toJsonTree(time.toString()))
                || !ZonedDateTime.of(date, time, zone).isAfter(now.plusHours(1))) {
            return false;
        }
        int taken = 0;
        for (Map.Entry<String, Booking> entry : bookings.entrySet()) {
            Booking booking = entry.getValue();
            if (!entry.getKey().equals(userId) && booking.country.equals(country) && booking.type.equals(type)
                    && booking.date.equals(date) && booking.time.equals(time)) {
                taken++;
            }
        }
        return taken < slots.get("capacity").getAsInt();
    }

    /**
     * POST /2/center/book: books the slot at the school named by school_code or center_id (or the
     * online classroom for "Tele-sale_SH"), replacing the user's earlier booking.
     */
    void book(StubServer.User user, JsonObject body) {
        JsonObject country = country(user.country);
        JsonArray centers = country.getAsJsonArray("centers");
        JsonObject center = find(centers, str(body, "school_code"));
        if (center == null) {
            center = find(centers, str(body, "center_id"));
        }
        Booking booking = new Booking();
        booking.country = user.country;
        booking.zone = ZoneId.of(country.get("zone").getAsString());
        if (center != null) {
            booking.code = center.get("school_code").getAsString();
            booking.type = center.get("type").getAsString();
        } else if (TELESALE.equals(str(body, "school_code")) || TELESALE.equals(str(body, "center_id"))) {
            booking.code = TELESALE;
            booking.type = ONLINE;
        } else {
            throw new StubServer.Failure(200, CODE_UNKNOWN_SCHOOL, "No school " + str(body, "school_code")
                    + " / " + str(body, "center_id") + " in " + user.country);
        }
        try {
            booking.date = LocalDate.parse(String.valueOf(str(body, "booking_date")));
            booking.time = LocalTime.parse(String.valueOf(str(body, "booking_time")));
        } catch (DateTimeParseException e) {
            throw new StubServer.Failure(200, CODE_BAD_TIME, "booking_date must be yyyy-MM-dd and booking_time HH:mm");
        }
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(booking.zone);
        if (!free(user.id, user.country, booking.type, booking.date, booking.time, booking.zone, now)) {
            throw new StubServer.Failure(200, CODE_SLOT_TAKEN, "The slot " + booking.date + " " + booking.time
                    + " is not open for booking");
        }
        Booking earlier = bookings.get(user.id);
        booking.moved = upcoming(earlier) && !ZonedDateTime.of(earlier.date, earlier.time, earlier.zone)
                .isEqual(ZonedDateTime.of(booking.date, booking.time, booking.zone));
        bookings.put(user.id, booking);
    }

    private String state(Booking booking) {
        ZonedDateTime now = ZonedDateTime.now(clock).withZoneSameInstant(booking.zone);
        ZonedDateTime start = ZonedDateTime.of(booking.date, booking.time, booking.zone);
        if (now.isBefore(start.plusHours(1))) {
            return booking.moved || !booking.type.equals(ONLINE) ? "scheduled" : "nothing";
        }
        return now.isBefore(start.plusDays(content.centers.get("feedback_days").getAsInt())) ? "feedback" : "expired";
    }

    /** A booking whose class is not yet over. */
    private boolean upcoming(Booking booking) {
        return booking != null && (state(booking).equals("nothing") || state(booking).equals("scheduled"));
    }

    boolean hasUpcoming(StubServer.User user) {
        return upcoming(bookings.get(user.id));
    }

    /** POST /2/center/apptinfo (light: /2/center/lightapptinfo, without the feedback): ApptInfo. */
    JsonObject apptInfo(StubServer.User user, boolean light, String cdn) {
        Booking booking = bookings.get(user.id);
        JsonObject json = new JsonObject();
        if (booking == null) {
            json.addProperty("code", "nothing");
            return json;
        }
        String state = state(booking);
        json.addProperty("code", state);
        JsonObject info = new JsonObject();
        info.addProperty("booking_date", booking.date.toString());
        info.addProperty("booking_time", booking.time.toString());
        info.addProperty("school_code", booking.code);
        json.add("booking_info", info);
        if (!light && state.equals("feedback")) {
            json.add("feedback", feedback(user, booking, cdn));
        }
        return json;
    }

    /**
     * ApptInfoFeedBack: levels 3 to 5 per skill from the user's best lesson scores of the matching
     * lesson types (none yet: 3), the topic of the last lesson the user ended, a level from how
     * many lessons that is.
     */
    private JsonObject feedback(StubServer.User user, Booking booking, String cdn) {
        JsonArray teachers = content.centers.getAsJsonArray("teachers");
        JsonObject teacher = teachers.get(Math.floorMod((user.id + booking.code + booking.date).hashCode(),
                teachers.size())).getAsJsonObject();
        List<Content.Lesson> ended = learning.endedLessons(user.id);
        String[][] skills = {
                {"vocabulary", level(learning.bestScore(user.id, "VOCABULARY", "EXPRESSIONS"))},
                {"pronunciation", level(learning.bestScore(user.id, "ROLEPLAY", "SPEAKING"))},
                {"grammar", level(learning.bestScore(user.id, "GRAMMAR"))},
                {"fluency", level(learning.bestScore(user.id))},
                {"confidence", ended.size() * 2 >= content.courseOrder.size() ? "5" : ended.size() >= 2 ? "4" : "3"}};
        JsonObject json = new JsonObject();
        json.addProperty("teacher_name", teacher.get("name").getAsString());
        json.addProperty("teacher_avatar_url", cdn + "teachers/" + teacher.get("avatar").getAsString());
        json.addProperty("class_topic", ended.isEmpty()
                ? content.lessons.get(content.courseOrder.get(0)).title(null)
                : ended.get(ended.size() - 1).title(null));
        json.addProperty("student_level", ended.size() < 3 ? "Beginner" : ended.size() < 7 ? "Elementary" : "Intermediate");
        String[] strongest = skills[0];
        String[] weakest = skills[0];
        for (String[] skill : skills) {
            json.addProperty(skill[0], skill[1]);
            json.addProperty(skill[0] + "_desc", "Your " + skill[0] + " is " + LEVEL_NAMES[Integer.parseInt(skill[1]) - 3] + ".");
            strongest = skill[1].compareTo(strongest[1]) > 0 ? skill : strongest;
            weakest = skill[1].compareTo(weakest[1]) < 0 ? skill : weakest;
        }
        String name = user.profile.has("first_name") ? user.profile.get("first_name").getAsString()
                : user.profile.has("name") ? user.profile.get("name").getAsString() : "The student";
        List<String> titles = new ArrayList<>();
        for (Content.Lesson lesson : ended) {
            titles.add(lesson.title(null));
        }
        json.addProperty("comment", name + " has done " + ended.size() + (ended.size() == 1 ? " lesson" : " lessons")
                + (titles.isEmpty() ? "" : ": " + String.join(", ", titles)) + ".");
        json.addProperty("strength", strongest[0]);
        json.addProperty("weakness", weakest[0]);
        return json;
    }

    private static String level(Float score) {
        return score == null ? "3" : score >= 0.9f ? "5" : score >= 0.7f ? "4" : "3";
    }

    /**
     * GET /maps/api/geocode/json?latlng=LAT,LNG (the map web service's reverse geocoding): the
     * nearest of the data set's places, as one result with its city (locality) and district.
     */
    JsonObject geocode(String query) {
        String latlng = query == null ? "" : query.replaceAll("^.*latlng=([^&]*).*$", "$1");
        String[] parts = latlng.split(",");
        JsonObject json = new JsonObject();
        JsonArray results = new JsonArray();
        json.add("results", results);
        if (parts.length != 2) {
            json.addProperty("status", "INVALID_REQUEST");
            json.addProperty("error_message", "latlng must be LAT,LNG");
            return json;
        }
        double lat = Double.parseDouble(parts[0]);
        double lng = Double.parseDouble(parts[1]);
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement element : content.centers.getAsJsonArray("places")) {
            JsonObject place = element.getAsJsonObject();
            double dLat = place.get("latitude").getAsDouble() - lat;
            double dLng = (place.get("longitude").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLng * dLng < best) {
                best = dLat * dLat + dLng * dLng;
                nearest = place;
            }
        }
        JsonArray components = new JsonArray();
        components.add(component(nearest.get("city").getAsString(), "locality"));
        components.add(component(nearest.get("district").getAsString(), "administrative_area_level_2"));
        JsonObject result = new JsonObject();
        result.add("address_components", components);
        result.addProperty("formatted_address", nearest.get("district").getAsString() + ", " + nearest.get("city").getAsString());
        results.add(result);
        json.addProperty("status", "OK");
        return json;
    }

    private static JsonObject component(String name, String type) {
        JsonObject component = new JsonObject();
        component.addProperty("long_name", name);
        component.addProperty("short_name", name);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        component.add("types", types);
        return component;
    }
}
