package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's server's photo gallery (data/gallery.json): the photos with their like and comment
 * counts, a photo's detail, a member's like state, like and unlike (the members who like a photo
 * kept in memory), a photo's comments newest first in pages of {@value #PAGE} (page 0 first) and
 * the comments members post (kept in memory). The photos' files are under
 * data/files/cityapp.example/files/gallery/.
 */
public final class GalleryRoutes implements Routes {

    static final int PAGE = 5;

    @Override
    public void register(Router router) {
        String host = CityAppRoutes.HOST;
        router.get(host, "/api/gallery", answer(call -> {
            JsonArray photos = new JsonArray();
            for (JsonElement photo : Data.object("gallery").getAsJsonArray("photos")) {
                photos.add(summary(photo.getAsJsonObject()));
            }
            return Reply.json(Data.result(photos));
        }));
        router.get(host, "/api/gallery/{id}", answer(call -> {
            JsonArray result = new JsonArray();
            result.add(summary(photo(call.param("id"))));
            return Reply.json(Data.result(result));
        }));
        router.get(host, "/api/gallery/{id}/like", answer(call -> {
            JsonObject state = new JsonObject();
            state.addProperty("response", photo(call.param("id")).getAsJsonArray("likes").contains(new JsonPrimitive(member(call))));
            return Reply.json(Data.result(state));
        }));
        router.get(host, "/api/gallery/{id}/like/add", answer(call -> like(call, true)));
        router.get(host, "/api/gallery/{id}/like/remove", answer(call -> like(call, false)));
        router.get(host, "/api/gallery/{id}/comments", answer(GalleryRoutes::comments));
        router.post(host, "/api/gallery/comments", answer(GalleryRoutes::post));
    }

    /** The handler's answer (one request at a time: they change the stored data), or its refusal's status. */
    private static Router.Handler answer(Router.Handler handler) {
        return call -> {
            try {
                synchronized (GalleryRoutes.class) {
                    return handler.handle(call);
                }
            } catch (Refused e) {
                return Reply.status(e.status, e.getMessage());
            }
        };
    }

    /** The photo of the id; an unknown one is refused with 404. */
    private static JsonObject photo(String id) throws Exception {
        for (JsonElement photo : Data.object("gallery").getAsJsonArray("photos")) {
            if (photo.getAsJsonObject().get("id").getAsString().equals(id)) {
                return photo.getAsJsonObject();
            }
        }
        throw new Refused(404, "no photo " + id);
    }

    /** The member id of the query (or of the form's user_id), if it is a member's; else 401. */
    private static String member(Call call) throws Exception {
        String id = call.query("member") != null ? call.query("member") : call.form("user_id");
        for (JsonElement member : Data.array("members")) {
            if (member.getAsJsonObject().get("id").getAsString().equals(id)) {
                return id;
            }
        }
        throw new Refused(401, "no member " + id);
    }

    private static List<JsonObject> commentsOf(JsonObject photo) throws Exception {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement comment : Data.object("gallery").getAsJsonArray("comments")) {
            if (comment.getAsJsonObject().get("gallery").getAsInt() == photo.get("id").getAsInt()) {
                found.add(comment.getAsJsonObject());
            }
        }
        found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return found;
    }

    /** A photo as the app reads it: id, uploader's name and picture key, file, like and comment counts. */
    private static JsonObject summary(JsonObject photo) throws Exception {
        JsonObject summary = new JsonObject();
        for (String key : new String[]{"id", "name", "user", "gallery_photo"}) {
            summary.add(key, photo.get(key));
        }
        summary.addProperty("totalLikes", photo.getAsJsonArray("likes").size());
        summary.addProperty("totalComment", commentsOf(photo).size());
        return summary;
    }

    private static Reply like(Call call, boolean like) throws Exception {
        JsonObject photo = photo(call.param("id"));
        JsonPrimitive member = new JsonPrimitive(member(call));
        JsonArray likes = photo.getAsJsonArray("likes");
        likes.remove(member);
        if (like) {
            likes.add(member);
        }
        JsonArray result = new JsonArray();
        result.add(summary(photo));
        return Reply.json(Data.result(result));
    }

    private static Reply comments(Call call) throws Exception {
        List<JsonObject> all = commentsOf(photo(call.param("id")));
        int page = Integer.parseInt(call.query("page"));
        JsonArray result = new JsonArray();
        for (int i = page * PAGE; i >= 0 && i < Math.min(all.size(), (page + 1) * PAGE); i++) {
            JsonObject comment = all.get(i).deepCopy();
            comment.remove("gallery");
            result.add(comment);
        }
        return Reply.json(Data.result(result));
    }

    /** A member's comment (form gallery_id, user_id, name, comment); refused when empty. */
    private static Reply post(Call call) throws Exception {
        JsonObject photo = photo(call.form("gallery_id"));
        String text = call.form("comment");
        if (text == null || text.trim().isEmpty()) {
            return Reply.status(400, "empty comment");
        }
        JsonObject comment = new JsonObject();
        comment.add("gallery", photo.get("id"));
        comment.addProperty("user", member(call));
        comment.addProperty("user_name", call.form("name"));
        comment.addProperty("text", text);
        comment.addProperty("time", System.currentTimeMillis());
        Data.object("gallery").getAsJsonArray("comments").add(comment);
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        return Reply.json(reply);
    }

    /** A request the server refuses, with its status. */
    private static final class Refused extends Exception {
        final int status;

        Refused(int status, String reason) {
            super(reason);
            this.status = status;
        }
    }
}
