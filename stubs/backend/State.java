package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the TV service's account store (part of the backend replacement, see BackendServer):
 * households, their profiles, devices, PINs, personal lists, bookings and play sessions, kept in
 * memory while the server runs. The starting values come from stubs/backend/data.json.
 */
final class State {

    final Catalog cat;
    final Map<String, Household> households = new LinkedHashMap<>();
    /** client_id -> device id, one device a registered client. */
    final Map<String, String> clients = new HashMap<>();
    /** device_code -> pending or approved device authorization. */
    final Map<String, DeviceCode> deviceCodes = new LinkedHashMap<>();
    final Map<String, PlaySession> sessions = new HashMap<>();
    private int counter = 1000;

    State(Catalog cat) {
        this.cat = cat;
        for (JsonElement e : cat.data.getAsJsonArray("households")) {
            Household h = new Household(e.getAsJsonObject(), cat);
            households.put(h.id, h);
        }
    }

    String nextId(String prefix) {
        return prefix + (++counter);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static final class DeviceCode {
        String deviceCode, userCode, clientId, household;
        long expires;
        boolean noProfile;
    }

    static final class Device {
        String id, clientId, activeProfile;
        long registered;
        final Map<String, String> settings = new LinkedHashMap<>();
    }

    static final class Booking {
        String id, type, eventId, showId, channelId, title;
        long created;
    }

    static final class PlaySession {
        String id, household, profile, key, channelId, blob;
        long position;
    }

    static final class Profile {
        final String id;
        final JsonObject settings;
        final LinkedHashSet<String> locked = new LinkedHashSet<>(), vodFavorites = new LinkedHashSet<>(),
                channelFavorites = new LinkedHashSet<>(), categoryFavorites = new LinkedHashSet<>();
        /** viewing history: key (content or event id) -> {position seconds, last time watched}. */
        final LinkedHashMap<String, long[]> positions = new LinkedHashMap<>();
        final LinkedList<String> recentChannels = new LinkedList<>();
        /** search history, newest first: {contentId, source}. */
        final LinkedList<String[]> searches = new LinkedList<>();

        Profile(String id, JsonObject settings) {
            this.id = id;
            this.settings = settings;
        }

        int maxAge() {
            return settings.get("maxAge").getAsInt();
        }

        void watched(String key, long position) {
            positions.remove(key);
            positions.put(key, new long[]{position, now()});
        }
    }

    static final class Household {
        final String id;
        final JsonObject src;
        boolean paid;
        final Map<String, Profile> profiles = new LinkedHashMap<>();
        final Map<String, Device> devices = new LinkedHashMap<>();
        final Map<String, String> pins = new HashMap<>();
        final Map<String, Integer> retries = new HashMap<>();
        final Map<String, Long> blockedUntil = new HashMap<>();
        final List<Booking> bookings = new ArrayList<>();
        /** rented content id -> end of the rental (seconds). */
        final Map<String, Long> rentals = new LinkedHashMap<>();

        Household(JsonObject src, Catalog cat) {
            this.src = src;
            this.id = src.get("id").getAsString();
            for (JsonElement e : src.getAsJsonArray("profiles")) {
                JsonObject p = e.getAsJsonObject();
                Profile profile = new Profile(p.get("userProfileId").getAsString(), p.getAsJsonObject("userProfileSettings").deepCopy());
                for (JsonElement c : p.getAsJsonArray("lockedChannels")) profile.locked.add(c.getAsString());
                profiles.put(profile.id, profile);
            }
            for (Map.Entry<String, JsonElement> pin : src.getAsJsonObject("pins").entrySet()) {
                pins.put(pin.getKey(), pin.getValue().getAsString());
                retries.put(pin.getKey(), cat.server.get("pinRetries").getAsInt());
            }
            // The household's other devices, signed in before this run.
            for (JsonElement e : src.has("devices") ? src.getAsJsonArray("devices") : new JsonArray()) {
                Device d = new Device();
                d.id = e.getAsJsonObject().get("id").getAsString();
                d.activeProfile = defaultProfile().id;
                d.registered = now() - e.getAsJsonObject().get("registeredDaysAgo").getAsLong() * 86400;
                d.settings.put("displayName", e.getAsJsonObject().get("displayName").getAsString());
                devices.put(d.id, d);
            }
        }

        Profile defaultProfile() {
            for (Profile p : profiles.values()) {
                if (p.settings.get("isDefault").getAsBoolean()) return p;
            }
            return profiles.values().iterator().next();
        }
    }

    /** Who is asking: the household, its active profile and the server's own address. */
    static final class View {
        final String base;
        final Household hh;
        final Profile p;
        final Catalog cat;

        View(String base, Household hh, Profile p, Catalog cat) {
            this.base = base;
            this.hh = hh;
            this.p = p;
            this.cat = cat;
        }

        /** The audience tag of the profile (big, tween, baby). */
        String audience() {
            return p == null ? "big" : cat.data.getAsJsonObject("audiences").get(String.valueOf(p.maxAge())).getAsString();
        }

        /** Free items have no offer keys; the rest need a paid household (or a rental for rentals). */
        boolean entitled(JsonArray offerKeys, String contentId) {
            if (offerKeys == null || offerKeys.size() == 0) return true;
            if (hh == null) return false;
            if (contentId != null && hh.rentals.getOrDefault(contentId, 0L) > now()) return true;
            if (!hh.paid) return false;
            for (JsonElement k : offerKeys) {
                JsonObject offer = cat.offers.get(k.getAsString());
                if (offer != null && !"tvod".equals(offer.get("type").getAsString())) return true;
            }
            return false;
        }

        long position(String key) {
            long[] pos = p == null ? null : p.positions.get(key);
            return pos == null ? 0 : pos[0];
        }

        Booking booking(String eventId) {
            if (hh == null) return null;
            for (Booking b : hh.bookings) {
                if (eventId.equals(b.eventId)) return b;
            }
            for (Booking b : hh.bookings) {
                Catalog.Event e = cat.event(eventId);
                if ("show".equals(b.type) && e != null && b.showId != null && b.showId.equals(Catalog.s(e.prog(), "showId"))
                        && b.channelId.equals(Catalog.s(e.ch(), "id")) && e.end() > b.created) return b;
            }
            return null;
        }
    }
}
