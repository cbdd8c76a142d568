// Part of the stand-in backend (see StubServer): file upload (POST file, multipart, for avatars, photos, logos and
// business plans) and its download. The upload keeps the file's bytes in the "files" collection; its url,
// "upload/file/{id}/{name}", is what the app loads under ApiUrls.pHttpsBaseUrl, served here as the raw bytes.
// The seed's pictures, "upload/{kind}/{name}", are answered with the placeholder of their kind, upload/{kind}.png.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.HttpError;

class FileRoutes {

    static void register(StubServer server) {
        Store store = server.store;

        // The first part with a file name is the file.
        server.route("POST", "file", true, r -> {
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(r.contentType));
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            int head = body.indexOf("filename=\"");
            int start = body.indexOf("\r\n\r\n", Math.max(head, 0));
            int end = boundary.find() ? body.indexOf("\r\n--" + boundary.group(1), start) : -1;
            if (head < 0 || start < 0 || end < 0) throw new HttpError(400, "请选择文件");
            String headers = body.substring(body.lastIndexOf("--", head), start);
            Matcher name = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)Content-Type: *([^\\r\\n]+)").matcher(headers);
            String fileName = name.find() && !name.group(1).isEmpty() ? name.group(1) : "file";
            JsonObject file = new JsonObject();
            file.addProperty("id", Integer.parseInt(store.newId()));
            file.addProperty("type", fileName.toLowerCase().endsWith(".pdf") ? "application/pdf" : type.find() ? type.group(1).trim() : "application/octet-stream");
            file.addProperty("url", "upload/file/" + file.get("id").getAsString() + "/" + fileName);
            file.addProperty("userId", r.userId());
            JsonObject answer = file.deepCopy();
            file.addProperty("data", Base64.getEncoder().encodeToString(body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1)));
            store.add("files", file);
            return answer;
        });

        server.route("GET", "upload/file/{id}/{name}", false, r -> {
            JsonObject file = store.find("files", "id", r.params.get("id"));
            if (file == null) throw new HttpError(404, "不存在");
            return new StubServer.Raw(file.get("type").getAsString(), Base64.getDecoder().decode(file.get("data").getAsString()));
        });

        server.route("GET", "upload/{kind}/{name}", false, r -> {
            try (InputStream in = FileRoutes.class.getResourceAsStream("/stubserver/upload/" + r.params.get("kind") + ".png")) {
                if (in == null) throw new HttpError(404, "不存在");
                return new StubServer.Raw("image/png", in.readAllBytes());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
