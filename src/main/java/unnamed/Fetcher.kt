/*
 * Suspending Retrofit GET to a caller-given URL, with map entries sent as query parameters.
 */
package unnamed

import retrofit2.http.GET
import retrofit2.http.QueryMap
import retrofit2.http.Url

public interface Fetcher {

    @GET
    public suspend fun request(@Url url: String, @QueryMap params: Map<String, String>): String
}
