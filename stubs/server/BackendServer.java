// Stand-in for the app's REST backend (api/ApiService2.kt, under /api/mobile/) and for OpenWeather's
// current weather (api/WeatherApiService.kt, under /data/2.5/), with the KML files and images that
// their answers link to (under /files/). It listens on a free port of 127.0.0.1; the state is in
// BackendState. Log lines, such as the activation and password reset links, go to System.out.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.BackendState.Failure;
import static server.BackendState.INVALID_DATA;

public final class BackendServer {
    /** A multipart part, an uploaded file or a served file. */
    record Part(String fileName, String contentType, byte[] data) {}

    private static final Gson GSON = new Gson();

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final BackendState state;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        state = new BackendState(base + "files/");
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server with a fresh state on a free port. */
    public static BackendServer start() {
        try {
            return new BackendServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base of the app's REST API, for syrovik.api.url. */
    public String getApiUrl() {
        return base + "api/mobile/";
    }

    /** The base of the weather API, for syrovik.weather.url. */
    public String getWeatherUrl() {
        return base + "data/2.5/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer server = start();
        System.out.println("API:     " + server.getApiUrl());
        System.out.println("Weather: " + server.getWeatherUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.startsWith("/api/mobile/")) status = api(exchange, path.substring("/api/mobile/".length()), body);
            else if (path.equals("/data/2.5/weather")) status = weather(exchange);
            else if (path.startsWith("/files/")) status = file(exchange, path.substring("/files/".length()));
            else status = sendError(exchange, new Failure(404, 0, "Not found"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = sendError(exchange, new Failure(500, 0, String.valueOf(e)));
        }
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        exchange.close();
    }

    private int api(HttpExchange exchange, String route, byte[] body) throws IOException {
        String[] segments = route.split("/", 2);
        String arg = segments.length > 1 ? segments[1] : "";
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        JsonElement data;
        try {
            data = switch (exchange.getRequestMethod() + " " + segments[0]) {
                case "GET TrailRelatedAccomodationsGuidsTransports" -> state.trails(state.viewer(auth));
                case "GET TrailRelatedAccomodationsGuidsTransportsFavorites" -> state.favorites(state.viewer(auth));
                case "POST AuthenticateUser" -> state.authenticate(json(body));
                case "POST CreateUser" -> state.createUser(parts(exchange, body));
                case "POST CreateFacebookUser" -> state.createFacebookUser(json(body));
                case "GET ActivateUser" -> state.activate(arg);
                case "GET RequestToken" -> state.refresh(arg);
                case "GET ResetPassword" -> state.requestReset(arg);
                case "POST ResetChangePassword" -> state.resetPassword(json(body));
                case "POST ChangePassword" -> state.changePassword(state.user(auth), json(body));
                case "GET UserProfile" -> state.profile(state.user(auth));
                case "POST EditUserProfile" -> state.editProfile(state.user(auth), parts(exchange, body));
                case "POST AddToFavorites" -> state.setFavorite(state.user(auth), json(body), true);
                case "POST DeleteFromFavorites" -> state.setFavorite(state.user(auth), json(body), false);
                case "POST AddRecordedTrail" -> state.addRecordedTrail(state.user(auth), parts(exchange, body));
                case "GET GetRecordedTrail" -> state.recordedTrails(state.user(auth));
                case "POST DeleteRecordedTrail" -> state.deleteRecordedTrail(state.user(auth), arg);
                case "GET TrailReviews" -> state.reviews("trail", arg, "TrailReviews");
                case "GET GuideReviews" -> state.reviews("guide", arg, "Reviews");
                case "GET AccomodationReviews" -> state.reviews("accommodation", arg, "Reviews");
                case "POST TrailWriteReview" -> state.writeReview(state.user(auth), "trail", json(body));
                case "POST GuideWriteReview" -> state.writeReview(state.user(auth), "guide", json(body));
                case "POST AccomodationWriteReview" -> state.writeReview(state.user(auth), "accommodation", json(body));
                default -> throw new Failure(404, 0, "No such endpoint");
            };
        } catch (Failure failure) {
            if (failure.status != 200) return sendError(exchange, failure);
            JsonObject envelope = new JsonObject();
            envelope.addProperty("_successful", false);
            envelope.addProperty("_responseId", failure.responseId);
            return sendJson(exchange, 200, envelope);
        }
        JsonObject envelope = new JsonObject();
        envelope.addProperty("_successful", true);
        if (data != null) envelope.add("_data", data);
        return sendJson(exchange, 200, envelope);
    }

    private int weather(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        // Only lat, lon and units are read from the query, so any appid is ignored; OpenWeather,
        // by contrast, answers 401 without a valid API key.
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        double lat, lon;
        try {
            lat = Double.parseDouble(query.get("lat"));
            lon = Double.parseDouble(query.get("lon"));
        } catch (NullPointerException | NumberFormatException e) {
            JsonObject error = new JsonObject();
            error.addProperty("cod", "400");
            error.addProperty("message", "wrong latitude or longitude");
            return sendJson(exchange, 400, error);
        }
        return sendJson(exchange, 200, state.weather(lat, lon, query.getOrDefault("units", "standard")));
    }

    private int file(HttpExchange exchange, String path) throws IOException {
        Part file = state.file(path);
        if (file == null) return sendError(exchange, new Failure(404, 0, "No such file"));
        return send(exchange, 200, file.contentType(), file.data());
    }

    private static JsonObject json(byte[] body) {
        try {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Failure(400, INVALID_DATA, "The body is not a JSON object");
        }
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, Part> parts(HttpExchange exchange, byte[] body) {
        String type = Objects.requireNonNullElse(exchange.getRequestHeaders().getFirst("Content-Type"), "");
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!type.startsWith("multipart/form-data") || !boundary.find())
            throw new Failure(400, INVALID_DATA, "The body is not multipart/form-data");
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        // With a CRLF in front, the first delimiter looks like the others.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Map<String, Part> parts = new HashMap<>();
        int at = indexOf(data, delimiter, 0);
        while (at >= 0 && !(data.length >= at + delimiter.length + 2 && data[at + delimiter.length] == '-'
                && data[at + delimiter.length + 1] == '-')) {
            int headersStart = at + delimiter.length + 2;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd);
            if (next < 0) throw new Failure(400, INVALID_DATA, "Broken multipart body");
            String headers = new String(data, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher contentType = Pattern.compile("(?im)^content-type:\\s*(.+)$").matcher(headers);
            if (name.find()) parts.put(name.group(1), new Part(fileName.find() ? fileName.group(1) : null,
                    contentType.find() ? contentType.group(1).trim() : null,
                    Arrays.copyOfRange(data, headersEnd + 4, next)));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The error body that the app reads into ApiExceptionResponse. */
    private static int sendError(HttpExchange exchange, Failure failure) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", failure.getMessage());
        error.addProperty("responseId", failure.responseId);
        return sendJson(exchange, failure.status, error);
    }

    private static int sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        return send(exchange, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static int send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        return status;
    }
}
