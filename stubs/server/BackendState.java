// Stand-in for the app's REST backend and OpenWeather: the state behind BackendServer. The catalogue
// (trails, guides, accommodations, seeded reviews, weather stations) and the Facebook accounts that
// it knows (Facebook's part: each token's profile) come from data/catalogue.json;
// accounts, tokens, favourites, recorded trails, new reviews and uploaded files live in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Holds the catalogue, read once from data/catalogue.json, and the accounts, tokens and uploads
 * made since, in maps that the synchronized handlers guard with the instance's lock. Each
 * BackendServer gets a fresh instance and so starts from the same data. Handlers return the JSON
 * that goes under _data, or throw Failure, whose status chooses between a 200 answer with
 * _successful false and an HTTP error body.
 */
final class BackendState {
    /** A failed request: status 200 answers {_successful: false, _responseId}, others an error body. */
    static final class Failure extends RuntimeException {
        final int status;
        final int responseId;

        Failure(int status, int responseId, String message) {
            super(message);
            this.status = status;
            this.responseId = responseId;
        }
    }

    // The responseIds that the app maps to messages (Utils.stringResFromApiResID)
    static final int INVALID_DATA = 2, NOT_AUTHORIZED = 3, IMAGE_TYPE = 5, USER_NOT_FOUND = 8,
            USER_NOT_APPROVED = 9, USER_ALREADY_APPROVED = 10, USER_EXISTS = 11, PASSWORD_NOT_CHANGED = 14,
            PASSWORD_NOT_RESET = 15, BAD_REFRESH_TOKEN = 16, KML_TYPE = 17;

    private static final Map<String, String> FAVORITE_KEYS =
            Map.of("TrailId", "trail", "GuideId", "guide", "AccomodationId", "accommodation");
    private static final Map<String, String> REVIEW_KEYS =
            Map.of("trail", "trailItemId", "guide", "GuideItemId", "accommodation", "AccomodationItemId");
    private static final String KML_TYPE_NAME = "application/vnd.google-earth.kml+xml";

    static final class Account {
        final String id;
        String firstName = "", lastName = "", email = "", password, imagePath = "";
        boolean active;
        final Map<String, Set<String>> favorites = Map.of("trail", new LinkedHashSet<>(),
                "guide", new LinkedHashSet<>(), "accommodation", new LinkedHashSet<>());
        final List<JsonObject> recordedTrails = new ArrayList<>();

        Account(String id) {
            this.id = id;
        }
    }

    private record Session(Account account, String accessToken) {}

    private final String filesUrl;
    private final JsonArray stations;
    private final Map<String, JsonObject> facebookProfiles = new HashMap<>(); // by Facebook token
    // kind ("trail", "guide", "accommodation") -> id -> item as in the data file
    private final Map<String, Map<String, JsonObject>> items = new HashMap<>();
    // "kind/id" -> reviews
    private final Map<String, List<JsonObject>> reviews = new HashMap<>();
    private final Map<String, Account> accounts = new HashMap<>(); // by lower-case e-mail
    private final Map<String, Account> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final Map<String, Account> facebookUsers = new HashMap<>(); // by Facebook token
    private final Map<String, Account> activationCodes = new HashMap<>();
    private final Map<String, Account> resetTokens = new HashMap<>();
    private final Map<String, BackendServer.Part> uploads = new HashMap<>(); // by path under files/
    private int nextId = 1;

    BackendState(String filesUrl) {
        this.filesUrl = filesUrl;
        JsonObject data = JsonParser.parseString(new String(readData("catalogue.json"), StandardCharsets.UTF_8))
                .getAsJsonObject();
        stations = data.getAsJsonArray("WeatherStations");
        for (JsonElement e : data.getAsJsonArray("FacebookAccounts"))
            facebookProfiles.put(e.getAsJsonObject().get("AccessToken").getAsString(), e.getAsJsonObject());
        load(data, "Trails", "trail");
        load(data, "Guides", "guide");
        load(data, "Accommodations", "accommodation");
    }

    private void load(JsonObject data, String key, String kind) {
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (JsonElement e : data.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            String id = item.get("Id").getAsString();
            byId.put(id, item);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement r : item.getAsJsonArray("Reviews")) list.add(r.getAsJsonObject());
            reviews.put(kind + "/" + id, list);
        }
        items.put(kind, byId);
    }

    /** A file under data/, from the class path. */
    private static byte[] readData(String path) {
        try (InputStream in = BackendState.class.getResourceAsStream("data/" + path)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // Accounts and tokens

    /** The account of a bearer token; null without an Authorization header, 401 for a bad one. */
    synchronized Account viewer(String authorization) {
        if (authorization == null) return null;
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7).trim() : "";
        Account account = accessTokens.containsKey(token) ? accessTokens.get(token) : facebookUsers.get(token);
        if (account == null) throw new Failure(401, NOT_AUTHORIZED, "Not authorised");
        return account;
    }

    /** The account of a bearer token, or 401. */
    synchronized Account user(String authorization) {
        Account account = viewer(authorization);
        if (account == null) throw new Failure(401, NOT_AUTHORIZED, "Not authorised");
        return account;
    }

    private JsonObject issueTokens(Account account) {
        String access = newToken(), refresh = newToken();
        accessTokens.put(access, account);
        refreshTokens.put(refresh, new Session(account, access));
        JsonObject tokens = new JsonObject();
        tokens.addProperty("AccessToken", access);
        tokens.addProperty("RefreshToken", refresh);
        return tokens;
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    synchronized JsonElement createUser(Map<String, BackendServer.Part> parts) {
        String email = text(parts, "Email").trim(), password = text(parts, "Password");
        String firstName = text(parts, "FirstName").trim(), lastName = text(parts, "LastName").trim();
        if (firstName.isEmpty() || lastName.isEmpty() || !email.contains("@") || password.isEmpty())
            throw new Failure(200, INVALID_DATA, "First name, last name, e-mail and password are required");
        if (accounts.containsKey(key(email))) throw new Failure(200, USER_EXISTS, "The user already exists");
        Account account = new Account(String.valueOf(nextId++));
        account.firstName = firstName;
        account.lastName = lastName;
        account.email = email;
        account.password = password;
        accounts.put(key(email), account);
        String code = newToken();
        activationCodes.put(code, account);
        System.out.println("Activation link for " + email + ": https://trailsite.example/account/activate/" + code);
        return issueTokens(account);
    }

    synchronized JsonElement authenticate(JsonObject request) {
        Account account = accounts.get(key(str(request, "UserEmail").trim()));
        if (account == null) throw new Failure(200, USER_NOT_FOUND, "The user does not exist");
        if (!Objects.equals(account.password, str(request, "Password")))
            throw new Failure(200, NOT_AUTHORIZED, "Wrong e-mail or password");
        if (!account.active) throw new Failure(200, USER_NOT_APPROVED, "The account is not activated");
        return issueTokens(account);
    }

    /**
     * The account takes the name and e-mail of the token's Facebook profile; a token that Facebook
     * does not know is refused. The token itself becomes the account's bearer token, as the app
     * stores it.
     */
    synchronized JsonElement createFacebookUser(JsonObject request) {
        // The token is looked up only in the catalogue's FacebookAccounts rather than checked with
        // Facebook's Graph API, so only the tokens listed there are accepted.
        String token = str(request, "AccessToken");
        JsonObject profile = facebookProfiles.get(token);
        if (profile == null) throw new Failure(200, NOT_AUTHORIZED, "Facebook does not know the access token");
        if (facebookUsers.containsKey(token)) throw new Failure(200, USER_EXISTS, "The user already exists");
        Account account = new Account(String.valueOf(nextId++));
        account.firstName = str(profile, "FirstName");
        account.lastName = str(profile, "LastName");
        account.email = str(profile, "Email");
        account.active = true;
        facebookUsers.put(token, account);
        return null;
    }

    synchronized JsonElement activate(String code) {
        Account account = activationCodes.get(code);
        if (account == null) throw new Failure(404, INVALID_DATA, "Unknown activation code");
        if (account.active) throw new Failure(400, USER_ALREADY_APPROVED, "The account is already activated");
        account.active = true;
        return null;
    }

    synchronized JsonElement refresh(String refreshToken) {
        Session session = refreshTokens.remove(refreshToken);
        if (session == null) throw new Failure(400, BAD_REFRESH_TOKEN, "Unknown refresh token");
        accessTokens.remove(session.accessToken());
        return issueTokens(session.account());
    }

    synchronized JsonElement requestReset(String email) {
        Account account = accounts.get(key(email.trim()));
        if (account == null) throw new Failure(404, USER_NOT_FOUND, "The user does not exist");
        String token = newToken();
        resetTokens.put(token, account);
        System.out.println("Password reset link for " + account.email + ": https://trailsite.example/account/reset/" + token);
        return null;
    }

    synchronized JsonElement resetPassword(JsonObject request) {
        String token = str(request, "Token"), password = str(request, "NewPassword");
        Account account = resetTokens.get(token);
        if (account == null) throw new Failure(200, PASSWORD_NOT_RESET, "Unknown or used reset token");
        if (password.isEmpty() || !password.equals(str(request, "ConfirmPassword")))
            throw new Failure(200, INVALID_DATA, "The new passwords are empty or differ");
        resetTokens.remove(token);
        account.password = password;
        return null;
    }

    synchronized JsonElement changePassword(Account account, JsonObject request) {
        if (!Objects.equals(account.password, str(request, "OldPassword")))
            throw new Failure(400, PASSWORD_NOT_CHANGED, "The old password is wrong");
        String password = str(request, "NewPassword");
        if (password.isEmpty()) throw new Failure(400, INVALID_DATA, "The new password is empty");
        account.password = password;
        return null;
    }

    synchronized JsonElement profile(Account account) {
        JsonObject user = new JsonObject();
        user.addProperty("FirstName", account.firstName);
        user.addProperty("LastName", account.lastName);
        user.addProperty("Email", account.email);
        user.addProperty("ImageUrl", url(account.imagePath));
        return user;
    }

    synchronized JsonElement editProfile(Account account, Map<String, BackendServer.Part> parts) {
        String email = text(parts, "Email").trim();
        String firstName = text(parts, "FirstName").trim(), lastName = text(parts, "LastName").trim();
        if (firstName.isEmpty() || lastName.isEmpty() || !email.contains("@"))
            throw new Failure(400, INVALID_DATA, "First name, last name and e-mail are required");
        Account other = accounts.get(key(email));
        if (other != null && other != account) throw new Failure(400, USER_EXISTS, "The e-mail is taken");
        BackendServer.Part image = parts.get("UploadedImage");
        if (image != null) {
            if (image.contentType() == null || !image.contentType().startsWith("image/"))
                throw new Failure(400, IMAGE_TYPE, "The file is not an image");
            account.imagePath = "uploads/users/" + account.id + "-" + nextId++;
            uploads.put(account.imagePath, image);
        }
        accounts.remove(key(account.email));
        account.firstName = firstName;
        account.lastName = lastName;
        account.email = email;
        accounts.put(key(email), account);
        return profile(account);
    }

    // Catalogue and favourites

    synchronized JsonElement trails(Account viewer) {
        JsonArray trails = new JsonArray();
        for (JsonObject trail : items.get("trail").values()) {
            JsonObject answer = answer("trail", trail, viewer);
            answer.add("RelatedGuides", related(trail, "RelatedGuides", "guide", viewer));
            answer.add("RelatedAccommodations", related(trail, "RelatedAccommodations", "accommodation", viewer));
            for (JsonElement poi : answer.getAsJsonArray("PointsOfInterest")) link(poi.getAsJsonObject());
            trails.add(answer);
        }
        return trails;
    }

    private JsonArray related(JsonObject trail, String key, String kind, Account viewer) {
        JsonArray list = new JsonArray();
        for (JsonElement id : trail.getAsJsonArray(key))
            list.add(answer(kind, items.get(kind).get(id.getAsString()), viewer));
        return list;
    }

    /** An item as the app reads it: rating from its reviews, the viewer's favourite flag, full URLs. */
    private JsonObject answer(String kind, JsonObject item, Account viewer) {
        String id = item.get("Id").getAsString();
        JsonObject answer = item.deepCopy();
        answer.remove("Reviews");
        List<JsonObject> list = reviews.get(kind + "/" + id);
        double rating = list.stream().mapToInt(r -> r.get("Rating").getAsInt()).average().orElse(0);
        answer.addProperty("Rating", Math.round(rating * 10) / 10.0);
        answer.addProperty("IsFavorite", viewer != null && viewer.favorites.get(kind).contains(id));
        link(answer);
        return answer;
    }

    /** Turns the relative file paths of an answer into URLs on this server. */
    private void link(JsonObject answer) {
        for (String key : List.of("CoverImagePath", "ImagePath", "KMLFilePath", "UploadedKMLFilePath", "UserImagePath"))
            if (answer.has(key)) answer.addProperty(key, url(answer.get(key).getAsString()));
        if (answer.has("ImagesPath")) {
            JsonArray urls = new JsonArray();
            for (JsonElement path : answer.getAsJsonArray("ImagesPath")) urls.add(url(path.getAsString()));
            answer.add("ImagesPath", urls);
        }
    }

    private String url(String path) {
        return path.isEmpty() ? "" : filesUrl + path;
    }

    /** Lists for a guest are empty. */
    synchronized JsonElement favorites(Account viewer) {
        JsonObject favorites = new JsonObject();
        favorites.add("FavoriteGuides", ids(viewer, "guide"));
        favorites.add("FavoriteAccomodations", ids(viewer, "accommodation"));
        favorites.add("FavoriteTrails", ids(viewer, "trail"));
        return favorites;
    }

    private static JsonArray ids(Account viewer, String kind) {
        JsonArray ids = new JsonArray();
        if (viewer != null) viewer.favorites.get(kind).forEach(ids::add);
        return ids;
    }

    synchronized JsonElement setFavorite(Account account, JsonObject request, boolean favorite) {
        for (Map.Entry<String, String> key : FAVORITE_KEYS.entrySet()) {
            String id = str(request, key.getKey());
            if (id.isEmpty()) continue;
            if (!items.get(key.getValue()).containsKey(id)) throw new Failure(404, INVALID_DATA, "No such item");
            Set<String> ids = account.favorites.get(key.getValue());
            if (favorite) ids.add(id); else ids.remove(id);
            return null;
        }
        throw new Failure(400, INVALID_DATA, "No TrailId, GuideId or AccomodationId");
    }

    // Recorded trails

    synchronized JsonElement addRecordedTrail(Account account, Map<String, BackendServer.Part> parts) {
        JsonObject trail = items.get("trail").get(text(parts, "TrailId").trim());
        BackendServer.Part kml = parts.get("UploadedKMLFile");
        if (trail == null || kml == null) throw new Failure(400, INVALID_DATA, "A known TrailId and a KML file are required");
        if (!new String(kml.data(), StandardCharsets.UTF_8).contains("<LineString"))
            throw new Failure(400, KML_TYPE, "The file is not a KML track");
        String id = String.valueOf(nextId++);
        String path = "uploads/kml/" + id + ".kml";
        uploads.put(path, new BackendServer.Part(null, KML_TYPE_NAME, kml.data()));
        JsonObject recorded = new JsonObject();
        recorded.addProperty("Id", id);
        recorded.addProperty("TrailId", trail.get("Id").getAsString());
        recorded.addProperty("PublicationDate", LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)));
        recorded.addProperty("Title", trail.get("Title").getAsString());
        recorded.addProperty("Description", text(parts, "Description"));
        recorded.addProperty("UploadedKMLFilePath", path);
        recorded.addProperty("IsFavorite", false);
        account.recordedTrails.add(recorded);
        return new JsonPrimitive(id);
    }

    synchronized JsonElement recordedTrails(Account account) {
        JsonArray list = new JsonArray();
        for (JsonObject recorded : account.recordedTrails) {
            JsonObject answer = recorded.deepCopy();
            link(answer);
            list.add(answer);
        }
        return list;
    }

    synchronized JsonElement deleteRecordedTrail(Account account, String id) {
        JsonObject recorded = account.recordedTrails.stream()
                .filter(t -> t.get("Id").getAsString().equals(id)).findFirst()
                .orElseThrow(() -> new Failure(200, INVALID_DATA, "No such recorded trail"));
        account.recordedTrails.remove(recorded);
        uploads.remove(recorded.get("UploadedKMLFilePath").getAsString());
        return null;
    }

    // Reviews

    synchronized JsonElement reviews(String kind, String id, String key) {
        if (!items.get(kind).containsKey(id)) throw new Failure(404, INVALID_DATA, "No such item");
        JsonArray list = new JsonArray();
        for (JsonObject review : reviews.get(kind + "/" + id)) {
            JsonObject answer = review.deepCopy();
            link(answer);
            list.add(answer);
        }
        JsonObject wrapper = new JsonObject();
        wrapper.add(key, list);
        return wrapper;
    }

    synchronized JsonElement writeReview(Account account, String kind, JsonObject request) {
        String id = str(request, REVIEW_KEYS.get(kind));
        if (!items.get(kind).containsKey(id)) throw new Failure(200, INVALID_DATA, "No such item");
        int rating;
        try {
            rating = Integer.parseInt(str(request, "rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) throw new Failure(200, INVALID_DATA, "The rating must be 1 to 5");
        JsonObject review = new JsonObject();
        review.addProperty("Rating", rating);
        review.addProperty("Review", str(request, "review"));
        review.addProperty("UserFirstName", account.firstName);
        review.addProperty("UserLastName", account.lastName);
        review.addProperty("UserImagePath", account.imagePath);
        reviews.get(kind + "/" + id).add(review);
        return null;
    }

    // Weather and files

    /** The current weather of the nearest station; units as OpenWeather's (standard is Kelvin). */
    synchronized JsonObject weather(double lat, double lon, String units) {
        JsonObject nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (JsonElement e : stations) {
            JsonObject station = e.getAsJsonObject();
            double dLat = lat - station.get("Latitude").getAsDouble();
            double dLon = (lon - station.get("Longitude").getAsDouble()) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < nearestDistance) {
                nearest = station;
                nearestDistance = distance;
            }
        }
        double celsius = nearest.get("Temperature").getAsDouble();
        double temp = switch (units) {
            case "metric" -> celsius;
            case "imperial" -> celsius * 9 / 5 + 32;
            default -> celsius + 273.15;
        };
        JsonObject condition = new JsonObject();
        condition.add("description", nearest.get("Description"));
        condition.add("icon", nearest.get("Icon"));
        JsonArray weather = new JsonArray();
        weather.add(condition);
        JsonObject main = new JsonObject();
        main.addProperty("temp", Math.round(temp * 100) / 100.0);
        main.add("pressure", nearest.get("Pressure"));
        main.add("humidity", nearest.get("Humidity"));
        JsonObject answer = new JsonObject();
        answer.add("weather", weather);
        answer.add("main", main);
        answer.add("name", nearest.get("Name"));
        return answer;
    }

    /** An uploaded file, or one of the shipped KML files and images; null if there is none. */
    synchronized BackendServer.Part file(String path) {
        BackendServer.Part upload = uploads.get(path);
        if (upload != null) return upload;
        if (!path.matches("(kml|images)/[a-z0-9-]+\\.(kml|png)")) return null;
        byte[] data = readData(path);
        if (data == null) return null;
        return new BackendServer.Part(null, path.endsWith(".png") ? "image/png" : KML_TYPE_NAME, data);
    }

    private static String key(String email) {
        return email.toLowerCase(Locale.ROOT);
    }

    private static String str(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String text(Map<String, BackendServer.Part> parts, String name) {
        BackendServer.Part part = parts.get(name);
        return part == null ? "" : new String(part.data(), StandardCharsets.UTF_8);
    }
}
