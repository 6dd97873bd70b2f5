/*
 * Stand-in for the app's own API server (the host of the string `server_url`), which cannot be had. It answers the
 * data source's actions from the catalogue in stubs/server/catalogue.json and serves a zip per template and music.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Routes each request by the path left after the address's prefix: zip/ paths get a package built
 * by zip, and other paths have their body parsed as a JSON object (an empty body gives no
 * parameters) and answered by answer. A null result becomes a 404, a RuntimeException becomes a
 * 500, and the exchange is closed in finally. No action writes to the catalogue, which is read
 * once at construction, and registerToken's token map is the only state that requests change.
 * Download links use the request's Host header plus the prefix, so they lead back here. Lists are
 * paged by numeric id from startId, pageSize items at a time.
 */
public final class ApiServer implements AutoCloseable {
    private final Gson gson = new Gson();
    private final JsonObject catalogue;
    private final String prefix;
    private final HttpServer http;
    /** The push token last registered for each uuId. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** Serves the shipped catalogue at the host, port and path of the given server address. */
    public static ApiServer start(String serverUrl) throws IOException {
        return new ApiServer(URI.create(serverUrl), Paths.get("stubs/server/catalogue.json"));
    }

    public ApiServer(URI url, Path catalogueFile) throws IOException {
        catalogue = JsonParser.parseString(Files.readString(catalogueFile)).getAsJsonObject();
        prefix = url.getPath();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(url.getHost()), url.getPort()), 0);
        http.createContext(prefix, this::handle);
        http.start();
    }

    @Override
    public void close() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String action = exchange.getRequestURI().getPath().substring(prefix.length());
            byte[] body;
            if (action.startsWith("zip/")) {
                body = zip(action.substring(4));
            } else {
                String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                JsonObject params = request.isEmpty() ? new JsonObject() : JsonParser.parseString(request).getAsJsonObject();
                JsonObject answer = answer(action, params, "http://" + exchange.getRequestHeaders().getFirst("Host") + prefix);
                body = answer == null ? null : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            }
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", action.startsWith("zip/") ? "application/zip" : "application/json");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** The answer to one action, or null for an action the server does not have. */
    private JsonObject answer(String action, JsonObject params, String base) {
        JsonObject answer = new JsonObject();
        switch (action) {
            case "getCode":
            case "zone/1.0.1/cache/getFileMemcCode.html": // the downloader's version request at its start
                answer.addProperty("materialPipCacheCode", cacheCode("pipTypes", "templates", "creators"));
                answer.addProperty("materialMusicCacheCode", cacheCode("musicTypes", "musics"));
                return answer;
            case "getShuffleInfo":
                answer = catalogue.getAsJsonObject("shuffleInfo").deepCopy();
                answer.addProperty("cacheCode", cacheCode("shuffleInfo"));
                break;
            case "pipTypeList":
                answer.add("pipTypelist", catalogue.get("pipTypes"));
                break;
            case "materialList":
                page(answer, "materiallist", templates(params), integer(params, "startId"), t -> template(t, base));
                break;
            case "musicTypeList":
                JsonArray types = new JsonArray();
                for (JsonObject type : objects("musicTypes")) {
                    JsonObject counted = type.deepCopy();
                    counted.addProperty("music_count", objects("musics").stream().filter(m -> same(m, "type_id", type.get("id"))).count());
                    types.add(counted);
                }
                answer.add("musicTypelist", types);
                answer.add("musicTaglist", new JsonArray());
                break;
            case "musicList":
                List<JsonObject> musics = new ArrayList<>(objects("musics"));
                musics.removeIf(m -> !same(m, "type_id", params.get("typeId")));
                page(answer, "materiallist", musics, integer(params, "startId"), m -> {
                    JsonObject music = m.deepCopy();
                    music.addProperty("down_zip_url", base + "zip/music/" + m.get("id").getAsString() + ".zip");
                    return music;
                });
                break;
            case "verifyPurchase":
                // No purchase is ever verified here: the answer is always unpaid.
                answer.addProperty("retCode", 0);
                answer.addProperty("retMsg", "not verified");
                answer.addProperty("failStatus", 1);
                answer.addProperty("vip_status", 0);
                answer.add("product_id", params.get("productId"));
                answer.addProperty("serverTime", System.currentTimeMillis());
                return answer;
            case "registerToken":
                String uuId = string(params, "uuId"), token = string(params, "newToken");
                if (uuId.isEmpty() || token.isEmpty()) {
                    answer.addProperty("retCode", 0);
                    answer.addProperty("retMsg", "uuId and newToken are required");
                    return answer;
                }
                tokens.put(uuId, token);
                break;
            default:
                return null;
        }
        answer.addProperty("retCode", 1);
        answer.addProperty("retMsg", "success");
        return answer;
    }

    /**
     * The templates a materialList request asks for: by id alone one template; by id with a material type the
     * creator's with that id and those whose name holds it (a search); by type (0 for every category) with a material
     * type; by startId alone all of them.
     */
    private List<JsonObject> templates(JsonObject params) {
        Predicate<JsonObject> wanted;
        if (params.has("id") && !params.has("materialType")) {
            wanted = t -> same(t, "id", params.get("id"));
        } else if (params.has("id")) {
            String text = string(params, "id").toLowerCase(Locale.ROOT);
            wanted = t -> (same(t, "creator", params.get("id")) || string(t, "material_name").toLowerCase(Locale.ROOT).contains(text))
                && same(t, "material_type", params.get("materialType"));
        } else if (params.has("type")) {
            int type = integer(params, "type");
            wanted = t -> (type == 0 || same(t, "type", params.get("type"))) && same(t, "material_type", params.get("materialType"));
        } else {
            wanted = t -> true;
        }
        List<JsonObject> found = new ArrayList<>(objects("templates"));
        found.removeIf(wanted.negate());
        return found;
    }

    private JsonObject template(JsonObject t, String base) {
        JsonObject item = t.deepCopy();
        item.addProperty("down_zip_url", base + "zip/template/" + t.get("id").getAsString() + ".zip");
        for (JsonObject creator : objects("creators")) {
            if (same(creator, "material_creater_id", t.get("creator"))) item.add("material_author", creator);
        }
        return item;
    }

    /** One page of the items in id order from startId on, with the id the next page starts at (0 after the last). */
    private void page(JsonObject answer, String key, List<JsonObject> items, int startId,
                      Function<JsonObject, JsonObject> shown) {
        items.sort(Comparator.comparingInt(o -> o.get("id").getAsInt()));
        items.removeIf(o -> o.get("id").getAsInt() < startId);
        int size = catalogue.get("pageSize").getAsInt();
        JsonArray page = new JsonArray();
        for (JsonObject item : items.subList(0, Math.min(size, items.size()))) page.add(shown.apply(item));
        answer.add(key, page);
        answer.addProperty("nextStartId", items.size() > size ? items.get(size).get("id").getAsInt() : 0);
    }

    /**
     * "template/<id>.zip": the template's package: its entry with its part of "packages" as config.json
     * (translationType, clip_duration, effectList), each effectList entry as the config.json of the folder its path
     * names (its Type is the transition), and a music folder with the sound as sound.json beside the music, a short
     * silent WAV; "music/<id>.zip": the music as a short silent WAV.
     */
    private byte[] zip(String name) throws IOException {
        String[] parts = name.split("/");
        if (parts.length != 2 || !parts[1].endsWith(".zip")) return null;
        JsonElement id = new JsonPrimitive(parts[1].substring(0, parts[1].length() - 4));
        boolean template = parts[0].equals("template");
        if (!template && !parts[0].equals("music")) return null;
        JsonObject found = objects(template ? "templates" : "musics").stream().filter(o -> same(o, "id", id)).findFirst().orElse(null);
        if (found == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            if (template) {
                JsonObject config = found.deepCopy();
                JsonObject part = catalogue.getAsJsonObject("packages").getAsJsonObject(id.getAsString());
                if (part != null) part.entrySet().forEach(e -> config.add(e.getKey(), e.getValue()));
                entry(zip, "config.json", gson.toJson(config).getBytes(StandardCharsets.UTF_8));
                for (JsonElement effect : config.has("effectList") ? config.getAsJsonArray("effectList") : new JsonArray()) {
                    String folder = effect.getAsJsonObject().get("path").getAsString();
                    entry(zip, folder + "/config.json", gson.toJson(effect).getBytes(StandardCharsets.UTF_8));
                }
                if (config.has("sound")) {
                    entry(zip, "music/sound.json", gson.toJson(config.get("sound")).getBytes(StandardCharsets.UTF_8));
                    entry(zip, "music/" + id.getAsString() + ".wav", silentWav());
                }
            } else {
                entry(zip, id.getAsString() + ".wav", silentWav());
            }
        }
        return out.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    /** A tenth of a second of 8 kHz 8-bit mono silence. */
    private static byte[] silentWav() {
        int samples = 800;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
            .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
            .put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) wav.put((byte) 0x80);
        return wav.array();
    }

    /** Changes whenever the named parts of the catalogue change. */
    private String cacheCode(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) text.append(catalogue.get(part));
        return Integer.toHexString(text.toString().hashCode());
    }

    private List<JsonObject> objects(String part) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : catalogue.getAsJsonArray(part)) list.add(e.getAsJsonObject());
        return list;
    }

    private static boolean same(JsonObject o, String key, JsonElement value) {
        String have = o.has(key) ? o.get(key).getAsString() : "0";
        return value != null && !value.isJsonNull() && have.equals(value.getAsString());
    }

    private static int integer(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? params.get(key).getAsInt() : 0;
    }

    private static String string(JsonObject params, String key) {
        return params.has(key) && !params.get(key).isJsonNull() ? params.get(key).getAsString() : "";
    }
}
