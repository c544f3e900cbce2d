// Stand-in for the maker's update service, which can't be had: plain HTTP on 127.0.0.1 (the JDK's
// server). It reads the form that BaseDialogActivity.checkForUpdate posts (channel, platform, code,
// name) and answers from a releases file whether that version of that platform and channel must
// update, in the JSON that HttpUtils.post2 reads: code 200 with result {force, url, title, content};
// 400 for a form without a numeric code, 404 for a platform and channel with no release.
package update;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class UpdateServer implements AutoCloseable {
    private final HttpServer server;
    private final File releases;

    /** releases: a JSON array of {platform, channel, minCode, url, title, content}; below minCode must update. */
    public UpdateServer(File releases) throws IOException {
        this.releases = releases;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/version/check", this::check);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The setting for runs and tests: a client for HttpUtils.client that sends its requests here. */
    public OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            return chain.proceed(request.newBuilder()
                    .url(request.url().newBuilder().scheme("http").host("127.0.0.1").port(port()).build()).build());
        }).build();
    }

    private void check(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        JSONObject answer = answer(form);
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.getIntValue("code"), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject answer(Map<String, String> form) throws IOException {
        JSONObject answer = new JSONObject();
        int code;
        try {
            code = Integer.parseInt(form.get("code"));
        } catch (NumberFormatException e) {
            answer.put("code", 400);
            return answer;
        }
        String text = new String(Files.readAllBytes(releases.toPath()), StandardCharsets.UTF_8);
        for (Object item : JSON.parseArray(text)) {
            JSONObject release = (JSONObject) item;
            if (release.getString("platform").equals(form.get("platform"))
                    && release.getString("channel").equals(form.get("channel"))) {
                JSONObject result = new JSONObject();
                result.put("force", code < release.getIntValue("minCode"));
                result.put("url", release.getString("url"));
                result.put("title", release.getString("title"));
                result.put("content", release.getString("content"));
                answer.put("code", 200);
                answer.put("result", result);
                return answer;
            }
        }
        answer.put("code", 404);
        return answer;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
