/*
 * Builds a tweet list screen: onCreate sets the layout, builds a user timeline for one fixed
 * account, wraps that timeline in the tweet UI library's list adapter and hands the adapter to the
 * ListActivity to display.
 */
package com.prineria.mcity.temanggung.rri;

import android.app.ListActivity;
import android.os.Bundle;

import com.prineria.mcity.temanggung.R;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;

/**
 * List screen whose adapter loads the tweets of the "dialog_rriska" account's timeline.
 */
public class RRITweetActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rritweet);

        UserTimeline userTimeline = new UserTimeline.Builder()
                .screenName("dialog_rriska")
                .build();

        // The adapter asks the timeline for tweets itself, so this activity holds no tweet data of
        // its own.
        TweetTimelineListAdapter tweetAdapter = new TweetTimelineListAdapter.Builder(this)
                .setTimeline(userTimeline)
                .build();

        setListAdapter(tweetAdapter);
    }

}
