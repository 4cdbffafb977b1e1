package unnamed;

/**
 * Stand-in for Twitter Kit's user timeline (tweet-ui's UserTimeline and its Builder, the kit is
 * not served), under the name the app's file gives it: which account's tweets to list.
 */
public class TweetConfig {

    final String source;

    private TweetConfig(String source) {
        this.source = source;
    }

    public static class Builder {

        private String source;

        /** The account's screen name. */
        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public TweetConfig build() {
            return new TweetConfig(source);
        }
    }
}
