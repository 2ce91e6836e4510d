/*
 * Retrofit declaration of a GET request that fetches one content item by its numeric id, localized
 * by locale.
 */
package app.api;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ir.nordero.environment.Models.ContentDetail;

public interface ContentApi {
    @GET("content/{id}")
    retrofit2.Call<ContentDetail> getContent(@Path("id") int id, @Query("locale") String locale);
}
