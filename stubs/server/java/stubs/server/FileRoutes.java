package stubs.server;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Files every host serves from stubs/server/data/files/HOST/...: images (small placeholder PNGs
 * and JPEGs), pages and documents. A file named for the path with ".png" added serves an address
 * that has no extension of its own.
 */
public final class FileRoutes implements Routes {

    @Override
    public void register(Router router) {
        for (String host : Hosts.ALL) {
            router.get(host, "/**", call -> serve(call, host));
        }
    }

    static Reply serve(Call call, String host) throws Exception {
        return serve(host, call.path.substring(1));
    }

    /** The file at PATH under stubs/server/data/files/HOST/. */
    static Reply serve(String host, String path) throws Exception {
        Path root = Data.dir().resolve("files").resolve(host).normalize();
        Path file = root.resolve(path).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) {
            return Reply.status(404, "no file /" + path);
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".pdf") ? "application/pdf"
                : "application/octet-stream";
        return Reply.bytes(type, Files.readAllBytes(file));
    }
}
