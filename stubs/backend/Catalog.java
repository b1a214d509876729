/*
 * Builds the service's catalogue replies from one parsed JSON tree. The constructor indexes its
 * arrays into maps keyed by id, keeping data order, and flattens nested categories into one map.
 * Ids carry their own meaning: item() resolves the "~vod" and "~trailer" suffixes and show ids
 * with "-sN" or "-sNeM" into Item records, and event ids hold a start second and a channel id, so
 * event(String) recomputes the showing instead of storing it. Showings come from arithmetic on
 * each channel's programme cycle. The builders turn items, showings, channels and categories into
 * reply objects through o(), which drops null fields, and take per-user entitlement, favourites,
 * play positions and bookings from the State.View passed in.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stands in for the TV service's catalogue (part of the backend replacement, see BackendServer):
 * reads the movies, series, channels, programmes and categories of stubs/backend/data.json and
 * turns them into the JSON shapes of the app's model classes (YTVContent, YTVChannel,
 * YTVScheduledItem, YTVCategoryResponse). Programme schedules repeat each channel's list of
 * programmes back to back from the epoch, so every time has its programme.
 */
final class Catalog {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'").withZone(ZoneOffset.UTC);

    final JsonObject data, server;
    final Map<String, JsonObject> movies = new LinkedHashMap<>(), shows = new LinkedHashMap<>(), channels = new LinkedHashMap<>(),
            radio = new LinkedHashMap<>(), offers = new LinkedHashMap<>(), categories = new LinkedHashMap<>(), services = new LinkedHashMap<>();
    final Map<String, String> people = new HashMap<>();

    Catalog(JsonObject data) {
        this.data = data;
        this.server = data.getAsJsonObject("server");
        index("movies", movies, "id");
        index("series", shows, "id");
        index("services", services, "id");
        index("channels", channels, "id");
        index("radio", radio, "id");
        index("offers", offers, "offerKey");
        for (JsonElement e : data.getAsJsonArray("people")) people.put(s(e.getAsJsonObject(), "id"), s(e.getAsJsonObject(), "name"));
        for (JsonElement e : data.getAsJsonArray("categories")) indexCategory(e.getAsJsonObject());
    }

    private void index(String key, Map<String, JsonObject> into, String idKey) {
        for (JsonElement e : data.getAsJsonArray(key)) into.put(s(e.getAsJsonObject(), idKey), e.getAsJsonObject());
    }

    private void indexCategory(JsonObject c) {
        categories.put(s(c, "id"), c);
        if (c.has("children")) {
            for (JsonElement e : c.getAsJsonArray("children")) indexCategory(e.getAsJsonObject());
        }
    }

    // ---------- small JSON helpers ----------

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int n(JsonObject o, String key, int def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsInt();
    }

    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        if (o != null && o.has(key)) {
            for (JsonElement e : o.getAsJsonArray(key)) out.add(e.getAsString());
        }
        return out;
    }

    /** An object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return j;
    }

    static JsonArray arr(Iterable<?> items) {
        JsonArray a = new JsonArray();
        for (Object i : items) a.add(GSON.toJsonTree(i));
        return a;
    }

    static String iso(long seconds) {
        return ISO.format(Instant.ofEpochSecond(seconds));
    }

    /** Reads the date forms the app may send (ISO with or without zone, date only); null if none fits. */
    static Long parseTime(String text) {
        if (text == null || text.isEmpty()) return null;
        String t = text.trim().replace(' ', 'T');
        try {
            return Instant.parse(t).getEpochSecond();
        } catch (Exception ignored) {
        }
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"}) {
            try {
                return LocalDateTime.parse(t, DateTimeFormatter.ofPattern(pattern)).toEpochSecond(ZoneOffset.UTC);
            } catch (Exception ignored) {
            }
        }
        try {
            return LocalDate.parse(t.length() > 10 ? t.substring(0, 10) : t).atStartOfDay().toEpochSecond(ZoneOffset.UTC);
        } catch (Exception e) {
            return null;
        }
    }

    JsonArray media(String base, String path, String... types) {
        JsonArray a = new JsonArray();
        for (String type : types) {
            boolean tall = type.equals("poster");
            a.add(o("type", type, "url", base + "/images/" + path + "/" + type + ".png", "width", tall ? 400 : 1280, "height", tall ? 600 : 720));
        }
        return a;
    }

    JsonArray genres(List<String> names) {
        JsonArray a = new JsonArray();
        for (String g : names) a.add(o("genreId", g, "name", g));
        return a;
    }

    // ---------- VOD: movies, shows, seasons, episodes ----------

    /** A VOD entry: a movie, a show, one of its seasons (episode 0) or one of its episodes. */
    record Item(String id, String type, JsonObject src, int season, int episode) {
        String title() {
            return s(src, "title");
        }

        String episodeTitle() {
            return episode > 0 ? src.getAsJsonArray("seasons").get(season - 1).getAsJsonArray().get(episode - 1).getAsString() : null;
        }

        long seconds() {
            if (type.equals("standalone")) return n(src, "minutes", 0) * 60L;
            if (type.equals("trailer")) return n(src, "trailerSeconds", 0);
            return type.equals("episode") ? n(src, "episodeMinutes", 0) * 60L : 0;
        }

        String showId() {
            return type.equals("standalone") ? null : s(src, "id");
        }

        String seasonId() {
            return season > 0 ? s(src, "id") + "-s" + season : null;
        }
    }

    Item item(String id) {
        if (id == null) return null;
        if (id.endsWith("~vod")) id = id.substring(0, id.length() - 4); // the app's VOD-id form
        if (id.endsWith("~trailer")) { // the trailer of a movie or show that has one
            Item of = item(id.substring(0, id.length() - 8));
            return of == null || !of.src().has("trailerSeconds") ? null : new Item(id, "trailer", of.src(), 0, 0);
        }
        if (movies.containsKey(id)) return new Item(id, "standalone", movies.get(id), 0, 0);
        if (services.containsKey(id)) return new Item(id, "standalone", services.get(id), 0, 0); // a household service (the Wi-Fi one): found by search only
        if (shows.containsKey(id)) return new Item(id, "show", shows.get(id), 0, 0);
        int k = id.lastIndexOf("-s");
        JsonObject show = k < 0 ? null : shows.get(id.substring(0, k));
        if (show == null) return null;
        try {
            String[] se = id.substring(k + 2).split("e");
            int season = Integer.parseInt(se[0]), episode = se.length > 1 ? Integer.parseInt(se[1]) : 0;
            JsonArray seasons = show.getAsJsonArray("seasons");
            if (season < 1 || season > seasons.size() || episode < 0 || episode > seasons.get(season - 1).getAsJsonArray().size()) return null;
            return new Item(id, episode > 0 ? "episode" : "season", show, season, episode);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    List<Item> seasons(JsonObject show) {
        List<Item> out = new ArrayList<>();
        for (int i = 1; i <= show.getAsJsonArray("seasons").size(); i++) out.add(item(s(show, "id") + "-s" + i));
        return out;
    }

    List<Item> episodes(JsonObject show, int season) {
        List<Item> out = new ArrayList<>();
        int count = show.getAsJsonArray("seasons").get(season - 1).getAsJsonArray().size();
        for (int e = 1; e <= count; e++) out.add(item(s(show, "id") + "-s" + season + "e" + e));
        return out;
    }

    /** The episode after this one, across seasons; null after the last one. */
    Item nextEpisode(Item ep) {
        Item next = item(s(ep.src, "id") + "-s" + ep.season + "e" + (ep.episode + 1));
        return next != null ? next : item(s(ep.src, "id") + "-s" + (ep.season + 1) + "e1");
    }

    /** Movies and shows in editorial (data) order. */
    List<Item> catalogue() {
        List<Item> out = new ArrayList<>();
        for (String id : movies.keySet()) out.add(item(id));
        for (String id : shows.keySet()) out.add(item(id));
        return out;
    }

    static boolean audience(JsonObject src, String tag) {
        return tag == null || tag.isEmpty() || strs(src, "audience").contains(tag);
    }

    /** A category query: type, genre, audience and offer, each optional. */
    static boolean matches(Item it, JsonObject q) {
        if (q == null) return true;
        if (q.has("type") && !s(q, "type").equals(it.type)) return false;
        if (q.has("genre") && !strs(it.src, "genres").contains(s(q, "genre"))) return false;
        if (q.has("offer") && !strs(it.src, "offerKeys").contains(s(q, "offer"))) return false;
        return audience(it.src, s(q, "audience"));
    }

    /** 3 for a title that starts with the text, 2 for a title that holds it, 1 for a person's name, 0 for none. */
    int relevance(JsonObject src, String title, String text) {
        String q = text.toLowerCase(Locale.ROOT), t = title.toLowerCase(Locale.ROOT);
        if (t.startsWith(q)) return 3;
        if (t.contains(q)) return 2;
        List<String> names = new ArrayList<>(strs(src, "cast"));
        names.addAll(strs(src, "directors"));
        for (String p : names) {
            if (people.getOrDefault(p, "").toLowerCase(Locale.ROOT).contains(q)) return 1;
        }
        return 0;
    }

    /** Sorts by the app's sort values: title, date (newest first), -date / year (oldest first); else keeps the order. */
    static void sortItems(List<Item> items, String sort) {
        if (sort == null) return;
        Comparator<Item> byYear = Comparator.comparingInt(i -> n(i.src, "year", 0));
        switch (sort) {
            case "title" -> items.sort(Comparator.comparing(Item::title));
            case "date", "-year" -> items.sort(byYear.reversed());
            case "-date", "year" -> items.sort(byYear);
            default -> { }
        }
    }

    JsonObject content(Item it, State.View v) {
        JsonObject src = it.src;
        boolean entitled = v.entitled(src.getAsJsonArray("offerKeys"), it.id);
        List<String> actors = new ArrayList<>(), directors = new ArrayList<>();
        for (String p : strs(src, "cast")) actors.add(people.get(p));
        for (String p : strs(src, "directors")) directors.add(people.get(p));
        int rating = n(src, "rating", 0);
        JsonObject j = o("id", it.id, "source", "vod", "contentType", it.type, "title", it.title(), "episodeTitle", it.episodeTitle(),
                "duration", it.seconds(), "productionYear", n(src, "year", 0), "synopsis", s(src, "synopsis"), "longSynopsis", s(src, "synopsis"),
                "showId", it.showId(), "seasonId", it.seasonId(),
                "seasonNumber", it.season > 0 ? String.valueOf(it.season) : null, "episodeNumber", it.episode > 0 ? String.valueOf(it.episode) : null,
                "genres", genres(strs(src, "genres")), "parentalRating", o("name", rating == 0 ? "All" : rating + "+", "value", rating),
                "credits", o("actors", actors, "directors", directors), "media", media(v.base, "content/" + it.id, "regular", "poster", "background", "hero"),
                "offerKeys", src.get("offerKeys"), "isEntitled", entitled, "isVodFavorite", v.p != null && v.p.vodFavorites.contains(it.id),
                "lastPlayPosition", v.position(it.id), "viewHistoryKey", it.id, "subtitleLanguages", List.of("heb", "eng"),
                "videoFormat", "HD", "audioFormat", "Stereo", "externalFlags", List.of(), "contentFlags", List.of());
        if (src.has("trailerSeconds") && !it.type.equals("trailer")) j.add("trailer", o("trailerContentId", s(src, "id") + "~trailer"));
        // an episode's intro, from the show's introSeconds [start, end], as the player's bookmarks (offsets in ms)
        if (it.type.equals("episode") && src.has("introSeconds")) {
            JsonArray intro = src.getAsJsonArray("introSeconds");
            j.add("bookmarks", arr(List.of(o("name", "intro", "offset", intro.get(0).getAsLong() * 1000), o("name", "introEnd", "offset", intro.get(1).getAsLong() * 1000))));
        }
        Long rentalEnd = v.hh == null ? null : v.hh.rentals.get(it.id);
        if (rentalEnd != null) j.addProperty("expirationDateTime", iso(rentalEnd));
        if (!entitled && src.has("price") && !it.type.equals("season")) {
            JsonObject rent = offers.get("TVOD");
            long now = State.now();
            // the price in ten-thousandths of the currency unit, the rental in days (2 days = 48 hours)
            j.add("purchases", arr(List.of(o("offerId", s(rent, "offerId"), "price", n(src, "price", 0) * 10000, "currencySymbol", "\u20aa",
                    "authorizationType", "TVOD", "purchaseOptionStatus", "available", "inAppOfferKey", "TVOD", "rentalDuration", 2,
                    "purchaseWindowStartTime", iso(now - 86400 * 30), "purchaseWindowEndTime", iso(now + 86400 * 365)))));
        }
        // a package item not entitled offers its package (the first of its offer keys)
        JsonObject pack = strs(src, "offerKeys").isEmpty() ? null : offers.get(strs(src, "offerKeys").get(0));
        if (!entitled && pack != null && "svod".equals(s(pack, "type")) && !it.type.equals("season")) {
            j.add("purchases", arr(List.of(o("offerId", s(pack, "offerId"), "price", (int) (Double.parseDouble(s(pack, "price")) * 10000), "currencySymbol", "\u20aa",
                    "authorizationType", "SVOD", "purchaseOptionStatus", "available", "inAppOfferKey", s(pack, "offerKey")))));
        }
        return j;
    }

    // ---------- channels and programmes ----------

    /** One showing of a programme on a channel, [start, end) in seconds. */
    record Event(JsonObject ch, JsonObject prog, long start, long end) {
        String id() {
            return "ev_" + start + "_" + s(ch, "id");
        }
    }

    private static long cycle(JsonObject ch) {
        long total = 0;
        for (JsonElement p : ch.getAsJsonArray("programmes")) total += n(p.getAsJsonObject(), "minutes", 0) * 60L;
        return total;
    }

    /** The showings on a channel that overlap [from, to). */
    List<Event> events(JsonObject ch, long from, long to) {
        List<Event> out = new ArrayList<>();
        long length = cycle(ch);
        for (long cycleStart = Math.floorDiv(from, length) * length; cycleStart < to; cycleStart += length) {
            long start = cycleStart;
            for (JsonElement p : ch.getAsJsonArray("programmes")) {
                long end = start + n(p.getAsJsonObject(), "minutes", 0) * 60L;
                if (end > from && start < to) out.add(new Event(ch, p.getAsJsonObject(), start, end));
                start = end;
            }
        }
        return out;
    }

    Event eventAt(JsonObject ch, long time) {
        return events(ch, time, time + 1).get(0);
    }

    /** The showing with this id (ev_START_CHANNEL), or null when no programme starts then on that channel. */
    Event event(String id) {
        if (id == null || !id.startsWith("ev_")) return null;
        int k = id.indexOf('_', 3);
        JsonObject ch = k < 0 ? null : channels.get(id.substring(k + 1));
        if (ch == null) return null;
        try {
            long start = Long.parseLong(id.substring(3, k));
            Event e = eventAt(ch, start);
            return e.start == start ? e : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    boolean catchupAllowed(JsonObject ch) {
        return !strs(data.getAsJsonObject("config"), "channels_with_no_catchup").contains(s(ch, "id"));
    }

    JsonObject channelRef(JsonObject ch) {
        return o("id", s(ch, "id"), "name", s(ch, "name"), "logicalChannelNumber", n(ch, "number", 0));
    }

    JsonObject event(Event e, State.View v, String source) {
        JsonObject p = e.prog;
        String key = s(e.ch, "id") + "/" + s(p, "title").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        State.Booking booking = v.booking(e.id());
        JsonObject j = o("id", e.id(), "source", source, "contentType", p.has("showId") ? "episode" : "event", "title", s(p, "title"),
                "duration", e.end - e.start, "startDateTime", iso(e.start), "channel", channelRef(e.ch), "showId", s(p, "showId"),
                "genres", genres(List.of(s(p, "genre"))), "synopsis", s(p, "title") + " on " + s(e.ch, "name") + ".",
                "media", media(v.base, "events/" + key, "regular", "background"), "parentalRating", o("name", "All", "value", 0),
                "isEntitled", v.entitled(e.ch.getAsJsonArray("offerKeys"), null), "offerKeys", e.ch.get("offerKeys"),
                "viewHistoryKey", e.id(), "bookingStatesKey", e.id(), "restartContentId", e.id(), "lastPlayPosition", v.position(e.id()),
                "contentFlags", strs(data.getAsJsonObject("config"), "channels_with_no_record").contains(s(e.ch, "id")) ? List.of() : List.of("recordableWithoutInteractive"));
        if (booking != null) j.add("booking", booking(booking, e, v));
        return j;
    }

    static String recordingState(Event e) {
        long now = State.now();
        return e.end <= now ? "ended" : e.start <= now ? "inProgress" : "notStarted";
    }

    JsonObject booking(State.Booking b, Event e, State.View v) {
        return o("id", b.id, "title", b.title, "bookingType", b.type, "contentInstanceId", e == null ? b.eventId : e.id(),
                "recordingState", e == null ? "notStarted" : recordingState(e), "created", iso(b.created));
    }

    JsonObject channel(JsonObject ch, State.View v) {
        return o("id", s(ch, "id"), "name", s(ch, "name"), "logicalChannelNumber", n(ch, "number", 0), "synopsis", s(ch, "synopsis"),
                "genres", genres(strs(ch, "genres")), "offerKeys", ch.get("offerKeys"), "isEntitled", v.entitled(ch.getAsJsonArray("offerKeys"), null),
                "isLocked", v.p != null && v.p.locked.contains(s(ch, "id")),
                "media", arr(List.of(o("type", "regular", "url", v.base + "/images/logos/" + n(ch, "number", 0) + ".png", "width", 320, "height", 180),
                        o("type", "inverted", "url", v.base + "/images/logos/" + n(ch, "number", 0) + "_white.png", "width", 320, "height", 180))));
    }

    JsonObject radioChannel(JsonObject r, State.View v) {
        return o("id", s(r, "id"), "name", s(r, "name"), "logicalChannelNumber", n(r, "number", 0), "isEntitled", true,
                "genres", genres(List.of("Radio")), "media", arr(List.of(o("type", "regular", "url", v.base + "/images/radio/" + n(r, "number", 0) + ".png"))));
    }

    // ---------- categories ----------

    /** Where a category's content is fetched from, as the app joins it to its link base. */
    Map<String, String> links(JsonObject c) {
        String id = s(c, "id"), model = s(c, "model"), special = s(c, "special");
        Map<String, String> links = new LinkedHashMap<>();
        links.put("self", "/categories/" + id);
        if (special != null) {
            links.put("content", switch (special) {
                case "continueWatching" -> "/agg/library/recent?source=vod&recentSource=partiallyViewed,nextEpisodes";
                case "wishlist" -> "/agg/favorites";
                default -> "/agg/library/planner?sort=date";
            });
        } else if ("recommendationGroups".equals(model)) {
            links.put("content", "/agg/recommendations/groupings/becauseYouWatchedGenre?categoryId=" + id);
        } else if (model != null) {
            links.put("shared_content", switch (model) {
                case "assetList" -> "/shared/content?categoryId=" + id;
                case "channelList" -> "/shared/channels?categoryId=" + id;
                default -> "/shared/categories/" + id;
            });
        }
        return links;
    }

    JsonObject category(JsonObject c, State.View v, boolean withChildren) {
        String display = s(c, "display");
        int count = n(c, "count", 0);
        JsonArray children = c.has("children") ? c.getAsJsonArray("children") : new JsonArray();
        JsonObject links = new JsonObject();
        links(c).forEach((k, href) -> links.add(k, o("href", href)));
        JsonObject j = o("id", s(c, "id"), "name", s(c, "name"), "type", s(c, "type") == null ? (children.size() > 0 ? "category_carousel" : "content_full") : s(c, "type"),
                "leaf", children.size() == 0, "isAdult", false, "isBulk", false, "isEntitled", !c.has("offerKey") || v.entitled(arr(List.of(s(c, "offerKey"))), null), "contentDataModel", s(c, "model"),
                "media", media(v.base, "categories/" + s(c, "id"), "regular", "background", "see_all"),
                "contentDisplayInfo", display == null ? null : o("swimlaneConfigName", display, "swimlaneContentCount", count,
                        "swimlaneContentRowCount", 1, "replaceSeriesWithNextEpisode", false),
                "displayInfo", o("seeAllPosition", c.has("seeAll") ? s(c, "seeAll") : "end", "backgroundVideo", false, "displayBackgroundImage", true, "displaySideImage", false,
                        "displayLabel", "text", "displayLabelPosition", "top", "seeAllTitle", s(c, "name"), "channelId", s(c, "channelId"),
                        "refreshActions", c.has("special") ? List.of(s(c, "special")) : null),
                "contentUxInfo", c.has("ux") ? c.get("ux") : o("supportRemoveFromCW", false), "externalFlags", c.has("flags") ? c.get("flags") : List.of(),
                "sortOptions", c.get("sortOptions"), "synopsis", o("short", c.has("synopsis") ? s(c, "synopsis") : s(c, "name"), "long", s(c, "name")), "_links", links);
        // a package category offers its package
        if (c.has("offerKey")) j.add("purchases", arr(List.of(o("offerId", s(offers.get(s(c, "offerKey")), "offerId"), "authorizationType", "SVOD", "inAppOfferKey", s(c, "offerKey")))));
        if (withChildren) {
            JsonArray list = new JsonArray();
            for (JsonElement e : children) {
                if (!e.getAsJsonObject().has("hidden")) list.add(category(e.getAsJsonObject(), v, false));
            }
            j.add("categories", list);
            j.addProperty("count", list.size());
            j.addProperty("total", list.size());
        }
        return j;
    }
}
