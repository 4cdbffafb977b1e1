package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Twitter Kit's timeline list adapter (tweet-ui's TweetTimelineListAdapter and its
 * Builder; the kit is not served). It reads the newest tweets of the timeline's account from the
 * timeline service (the stand-in server's api.twitter.example, in the shape of the REST API's
 * user_timeline.json) off the main thread and shows one row a tweet: the author's name and
 * screen name, the time, the text.
 */
public class TweetTimelineListAdapter extends BaseAdapter {

    private static final String TIMELINE_URL = "https://api.twitter.example/1.1/statuses/user_timeline.json";
    private static final int COUNT = 30;

    private final Context context;
    private final List<JSONObject> tweets = new ArrayList<>();

    private TweetTimelineListAdapter(Context context, UserTimeline timeline) {
        this.context = context;
        // Loads once, at construction, with no refresh or paging; Twitter Kit's adapter also loads
        // older tweets as the list nears its end.
        load(timeline.screenName);
    }

    private void load(final String screenName) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                final JSONArray timeline = new JSONArray(get(TIMELINE_URL + "?screen_name=" + Uri.encode(screenName) + "&count=" + COUNT));
                main.post(() -> {
                    for (int i = 0; i < timeline.length(); i++) {
                        tweets.add(timeline.optJSONObject(i));
                    }
                    notifyDataSetChanged();
                });
            } catch (Exception e) {
                Log.e("TweetTimelineListAdapter", "timeline of " + screenName + " not loaded", e);
            }
        }, "tweet timeline").start();
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    @Override
    public int getCount() {
        return tweets.size();
    }

    @Override
    public Object getItem(int position) {
        // Gives the tweet's raw JSONObject, where Twitter Kit's adapter gives a Tweet model.
        return tweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tweets.get(position).optLong("id");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        // Each row is two plain text views; Twitter Kit's adapter shows each tweet in a
        // CompactTweetView.
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(padding, padding, padding, padding);
            row.addView(new TextView(context));
            row.addView(new TextView(context));
        }
        JSONObject tweet = tweets.get(position);
        JSONObject user = tweet.optJSONObject("user");
        ((TextView) row.getChildAt(0)).setText(user.optString("name") + " @" + user.optString("screen_name")
                + " · " + tweet.optString("created_at"));
        ((TextView) row.getChildAt(1)).setText(tweet.optString("text"));
        return row;
    }

    public static class Builder {

        private final Context context;
        private UserTimeline timeline;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTimeline(UserTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        public TweetTimelineListAdapter build() {
            return new TweetTimelineListAdapter(context, timeline);
        }
    }
}
