package unnamed

public interface Fetcher {

    /**
     * Suspending, so call it from a coroutine. The response comes back as a raw String for the
     * caller to parse.
     */
    @GET
    public suspend fun request(@RequestUrl url: String, @ParameterHint params: Map<String, String>): String
}
