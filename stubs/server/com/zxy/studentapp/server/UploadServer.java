// Stand-in for the app's upload server (its backend, which can't be had here): an HTTP server on
// loopback that reads each multipart/form-data POST and answers with what it received, as JSON:
// every file part's field name, file name and byte count, and every text field.
package com.zxy.studentapp.server;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private final HttpServer server;

    /** Starts on a free loopback port. */
    public UploadServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            byte[] reply = answer(type, readAll(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
    }

    /** The address to upload to, for a path such as "/photo". */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    static String answer(String contentType, byte[] body) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return "{\"error\":\"not multipart\"}";
        }
        String delimiter = "--" + contentType.substring(at + 9).replace("\"", "");
        // one char a byte, so indexes and lengths are byte counts
        String text = new String(body, StandardCharsets.ISO_8859_1);
        List<String> files = new ArrayList<>();
        List<String> fields = new ArrayList<>();
        int start = text.indexOf(delimiter);
        while (start >= 0 && !text.startsWith("--", start + delimiter.length())) {
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (filename.find()) {
                files.add("{\"name\":\"" + field + "\",\"filename\":\"" + filename.group(1)
                        + "\",\"size\":" + (next - headersEnd - 4) + "}");
            } else {
                fields.add("\"" + field + "\":\"" + text.substring(headersEnd + 4, next) + "\"");
            }
            start = next + 2;
        }
        return "{\"files\":" + files + ",\"fields\":{" + String.join(",", fields) + "}}";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
