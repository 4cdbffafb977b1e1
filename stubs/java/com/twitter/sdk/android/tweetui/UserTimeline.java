package com.twitter.sdk.android.tweetui;

/**
 * Stand-in for Twitter Kit's user timeline (tweet-ui's UserTimeline and its Builder; the kit is
 * not served): which account's tweets to list.
 */
public class UserTimeline {

    final String screenName;

    private UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    public static class Builder {

        /**
         * Screen name only; Twitter Kit's builder also takes userId, maxItemsPerRequest.
         */
        private String screenName;

        /** The account's screen name. */
        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
