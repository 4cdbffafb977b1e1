/*
 * A fixed status, content type and body; every factory except status gives 200, and text bodies
 * are encoded as UTF-8.
 */
package stubs.server;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;

/** The stand-in server's answer: status, content type and body. */
public final class Reply {

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** An error status with a plain-text reason. */
    public static Reply status(int status, String reason) {
        return new Reply(status, "text/plain; charset=utf-8", reason.getBytes(StandardCharsets.UTF_8));
    }
}
