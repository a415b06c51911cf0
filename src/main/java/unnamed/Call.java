package unnamed;

public interface Call {


    /**
     * Returns nothing, so any outcome reaches the caller only through the callback.
     */
    void enqueue(CallCallback callback);

    void cancel();

    interface Factory {
        Call newCall(Request request);
    }

    Request request();

}
