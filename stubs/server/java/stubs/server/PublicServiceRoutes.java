/*
 * Registers four GET routes, each on its own host. Three return a data file's array unchanged. The
 * timeline keeps tweets whose user screen_name matches ignoring case, puts the highest id first,
 * and cuts the list to count (20 by default); a missing screen_name gives 400.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The public-service lists: the death-benefit recipients (social.regency.example), the PPID
 * documents (docs.example) and the JDIH legal documents (docs.regency.example), each the JSON
 * array of its data file (their files are served by FileRoutes), and the tweet timeline service
 * (api.twitter.example) that the Twitter kit stand-in reads.
 */
public final class PublicServiceRoutes implements Routes {

    @Override
    public void register(Router router) {
        router.get("social.regency.example", "/santunan/santunan/warga", call -> Reply.json(Data.array("santunan")));
        router.get("docs.example", "/frontend/api_berkala", call -> Reply.json(Data.array("ppid")));
        router.get("docs.regency.example", "/download/documents", call -> Reply.json(Data.array("jdih")));
        router.get("api.twitter.example", "/1.1/statuses/user_timeline.json", PublicServiceRoutes::userTimeline);
    }

    /** The newest tweets of the account screen_name, at most count of them (20 when not given). */
    private static Reply userTimeline(Call call) throws Exception {
        String screenName = call.query("screen_name");
        if (screenName == null) {
            return Reply.status(400, "screen_name is required");
        }
        int count = call.query("count") == null ? 20 : Integer.parseInt(call.query("count"));
        List<JsonObject> tweets = new ArrayList<>();
        for (JsonElement tweet : Data.array("tweets")) {
            JsonObject user = tweet.getAsJsonObject().getAsJsonObject("user");
            if (user.get("screen_name").getAsString().equalsIgnoreCase(screenName)) {
                tweets.add(tweet.getAsJsonObject());
            }
        }
        tweets.sort((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()));
        JsonArray timeline = new JsonArray();
        tweets.stream().limit(count).forEach(timeline::add);
        return Reply.json(timeline);
    }
}
