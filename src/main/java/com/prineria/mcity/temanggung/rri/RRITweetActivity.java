package com.prineria.mcity.temanggung.rri;

import android.app.ListActivity;
import android.os.Bundle;

import com.prineria.mcity.temanggung.R;

import unnamed.TweetAdapter;
import unnamed.TweetConfig;

/**
 * List screen whose adapter loads tweets from the "dialog_rriska" source set in the config below.
 */
public class RRITweetActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rritweet);

        TweetConfig config = new TweetConfig.Builder()
                .setSource("dialog_rriska")
                .build();

        TweetAdapter tweetAdapter = new TweetAdapter.Builder(this)
                .setConfig(config)
                .build();

        setListAdapter(tweetAdapter);
    }

}
