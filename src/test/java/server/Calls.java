package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Requests to the server stand-in in the shapes the app's clients send. */
final class Calls {
    static final OkHttpClient HTTP = new OkHttpClient();

    static Request.Builder to(String path, String token) {
        Request.Builder builder = new Request.Builder().url(TestServer.url() + path);
        return token == null ? builder : builder.header("token", token);
    }

    static byte[] bytes(Request.Builder request) throws IOException {
        try (Response response = HTTP.newCall(request.build()).execute()) {
            return response.code() == 200 ? response.body().bytes() : null;
        }
    }

    static JsonObject json(Request.Builder request) throws IOException {
        return JsonParser.parseString(new String(bytes(request), "UTF-8")).getAsJsonObject();
    }

    static JsonObject postJson(String path, String token, String json) throws IOException {
        return json(to(path, token).post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)));
    }

    static JsonObject upload(String path, String token, byte[] file, String name, String... fields) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("multipart/form-data"), file));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            body.addFormDataPart(fields[i], fields[i + 1]);
        }
        return json(to(path, token).post(body.build()));
    }

    /** A member's token, from a device-UUID login. */
    static String login(String uuid) throws IOException {
        return postJson("/scan/home/api/uuid/cqnsmw/login", null, "{\"code\":\"" + uuid + "\",\"channel\":\"oppo\"}").get("token").getAsString();
    }
}
