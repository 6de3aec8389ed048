package uk.co.senab.actionbarpulltorefresh.library;

/**
 * Small working replacement for ActionBar-PullToRefresh's options (not served): how far, as a
 * fraction of the layout's height, a pull must go to start a refresh, and the environment
 * delegate.
 */
public class Options {
    /**
     * Only the pull distance and the delegate are here, whereas the library's Options also sets
     * the header layout and header transformer.
     */
    float scrollDistance = 0.5f;
    EnvironmentDelegate environmentDelegate;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Options options = new Options();

        public Builder scrollDistance(float distance) {
            options.scrollDistance = distance;
            return this;
        }

        public Builder environmentDelegate(EnvironmentDelegate delegate) {
            options.environmentDelegate = delegate;
            return this;
        }

        public Options build() {
            return options;
        }
    }
}
