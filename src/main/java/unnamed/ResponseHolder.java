package unnamed;

/**
 * Holds a listener, tags and an attempt count for a {@link SourceContext}.
 */
public final class ResponseHolder {
    //Listener instance
    public Listener listener;
    //Tags
    public String[]       tags;
    //Source context instance
    public final SourceContext source;
    //Attempt count
    public int            attempt;

    /**
     * Constructor holder with source context
     *
     * @param sourceContext source context
     */
    public ResponseHolder(SourceContext sourceContext) {
        // Only the source is fixed here; listener and tags stay null and attempt stays 0 until
        // set. Those three are public fields, so they can also change without the setters.
        this.source = sourceContext;
    }

    /**
     * Get listener
     *
     * @return Listener instance
     */
    public Listener getListener() {
        return listener;
    }

    /**
     * Get holder tags
     *
     * @return holder tags
     */
    public String[] getTags() {
        return tags;
    }

    /**
     * Get {@link SourceContext}
     *
     * @return {@link SourceContext}
     */
    public SourceContext getSource() {
        return source;
    }

    /**
     * Get attempt
     *
     * @return int
     */
    public int getAttempt() {
        return attempt;
    }


    /**
     * Set holder related listener
     *
     * @param listener {@link Listener}
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Set tags
     *
     * @param tags
     */
    public void setTags(String[] tags) {
        // Keeps the caller's array itself, not a copy, so later changes to that array show through
        // getTags().
        this.tags = tags;
    }

    /**
     * Set attempt
     *
     * @param attempt attempt count
     */
    public void setAttempt(int attempt) {
        // No range check; any int, including a negative one, is stored.
        this.attempt = attempt;
    }

    /**
     * Listener interface
     */
    public static interface Listener {
        void onComplete();
    }
}
