/*
 * Retrofit declaration of a paged search request that sends locale, term and page number as query
 * parameters.
 */
package app.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import ir.nordero.environment.Models.ContentList;

public interface SearchApi {
    @GET("search")
    retrofit2.Call<ContentList> search(@Query("locale") String locale, @Query("term") String term, @Query("page") int page);
}
