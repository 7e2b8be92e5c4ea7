/*
 * Stand-in for the app's server (not rebuilt here), on localhost: the config API (configAPI), the version API
 * (versionAPI) and the offline package APIs (h5pkgListAPI, h5pkgByIdAPI, h5pkgByUrlAPI) with the zips and bsdiff
 * patches they name. It answers from what it is given: the app config, the latest app version and the packages (each
 * app's versions as zips); the package list and the package answers are built from those packages. A run points the
 * app at it with environment(), stored under the key-value key dev_app_current_environment_json.
 */
package com.bratetia.module.common.impl;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.sigpipe.jbsdiff.Diff;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppServer {

    private final HttpServer server;
    private JSONObject config = new JSONObject();
    private JSONObject version;
    /** appId: the app's fields (the reply's "h5app"). */
    private final Map<String, JSONObject> apps = new LinkedHashMap<>();
    /** appId: its versions' zips, oldest first. */
    private final Map<String, LinkedHashMap<String, byte[]>> packages = new HashMap<>();
    /** The paths asked for, in order. */
    private final List<String> requests = new ArrayList<>();

    public AppServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** The dev environment that points the app at this server. */
    public String environment(String appId, String appSecret) throws JSONException {
        return new JSONObject().put("appId", appId).put("appSecret", appSecret).put("appBaseUrl", url("/"))
                .put("configAPI", url("/config")).put("versionAPI", url("/version"))
                .put("h5pkgListAPI", url("/h5pkg/list")).put("h5pkgByIdAPI", url("/h5pkg/app"))
                .put("h5pkgByUrlAPI", url("/h5pkg/url")).toString();
    }

    public synchronized void setConfig(JSONObject config) {
        this.config = config;
    }

    public synchronized void setVersion(JSONObject version) {
        this.version = version;
    }

    /** A new version of an app's package; app holds its "h5app" fields (appId, relatedUrls, publishStrategy ...). */
    public synchronized void addPackage(JSONObject app, String version, byte[] zip) {
        String appId = app.optString("appId");
        apps.put(appId, app);
        LinkedHashMap<String, byte[]> versions = packages.get(appId);
        if (versions == null) {
            versions = new LinkedHashMap<>();
            packages.put(appId, versions);
        }
        versions.put(version, zip);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        try {
            Object data;
            if (path.equals("/config")) {
                String key = query.get("configType");
                data = key == null || key.isEmpty() ? config : new JSONObject().put(key, config.opt(key));
            } else if (path.equals("/version")) {
                data = version;
            } else if (path.equals("/h5pkg/list")) {
                JSONArray list = new JSONArray();
                for (String appId : apps.keySet()) {
                    if (apps.get(appId).optString("publishStrategy").equals(query.get("publishStrategy"))) {
                        list.put(appInfo(appId, null));
                    }
                }
                data = new JSONObject().put("apps", list);
            } else if (path.equals("/h5pkg/app")) {
                data = apps.containsKey(query.get("appId")) ? appInfo(query.get("appId"), query.get("oldVer")) : null;
            } else if (path.equals("/h5pkg/url")) {
                data = null;
                for (String appId : apps.keySet()) {
                    if (appId.equals(query.get("appId")) || matches(apps.get(appId), query.get("url"))) {
                        data = appInfo(appId, query.get("oldVer"));
                        break;
                    }
                }
            } else if (path.startsWith("/h5pkg/file/")) {
                // /h5pkg/file/<appId>/<version>.zip, /h5pkg/file/<appId>/<oldVersion>-<version>.patch
                String[] parts = path.substring("/h5pkg/file/".length()).split("/");
                byte[] body = file(parts[0], parts[1]);
                send(exchange, body == null ? 404 : 200, "application/octet-stream", body == null ? new byte[0] : body);
                return;
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            JSONObject result = new JSONObject().put("errcode", 0).put("errmsg", "ok").put("data", data == null ? JSONObject.NULL : data);
            send(exchange, 200, "application/json", result.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean matches(JSONObject app, String url) {
        JSONArray related = app.optJSONArray("relatedUrls");
        String page = url == null ? "" : url.replaceFirst("^[a-zA-Z0-9+.-]+://", "");
        for (int i = 0; related != null && i < related.length(); i++) {
            if (page.startsWith(related.optString(i))) {
                return true;
            }
        }
        return false;
    }

    /** The app and its latest package; with a patch from oldVersion when that version is one this server gave. */
    private JSONObject appInfo(String appId, String oldVersion) throws Exception {
        LinkedHashMap<String, byte[]> versions = packages.get(appId);
        String latest = new ArrayList<>(versions.keySet()).get(versions.size() - 1);
        byte[] zip = versions.get(latest);
        JSONObject pkg = new JSONObject().put("pkgId", appId + "_" + latest).put("version", latest)
                .put("downloadUrl", url("/h5pkg/file/" + appId + "/" + latest + ".zip")).put("md5", md5(zip))
                .put("fileSize", zip.length).put("updateDate", new ArrayList<>(versions.keySet()).indexOf(latest) + 1);
        if (oldVersion != null && !oldVersion.equals(latest) && versions.containsKey(oldVersion)) {
            pkg.put("patchUrl", url("/h5pkg/file/" + appId + "/" + oldVersion + "-" + latest + ".patch"))
                    .put("patchMd5", md5(file(appId, oldVersion + "-" + latest + ".patch")));
        }
        return new JSONObject().put("h5app", apps.get(appId)).put("h5pkg", pkg);
    }

    private byte[] file(String appId, String name) throws Exception {
        LinkedHashMap<String, byte[]> versions = packages.get(appId);
        if (versions == null) {
            return null;
        }
        if (name.endsWith(".zip")) {
            return versions.get(name.substring(0, name.length() - ".zip".length()));
        }
        String[] pair = name.substring(0, name.length() - ".patch".length()).split("-");
        if (!name.endsWith(".patch") || pair.length != 2 || !versions.containsKey(pair[0]) || !versions.containsKey(pair[1])) {
            return null;
        }
        ByteArrayOutputStream patch = new ByteArrayOutputStream();
        Diff.diff(versions.get(pair[0]), versions.get(pair[1]), patch);
        return patch.toByteArray();
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
