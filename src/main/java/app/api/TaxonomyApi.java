/*
 * Retrofit declaration of a taxonomy request whose second argument is sent under the query name
 * term and which returns a list.
 */
package app.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import ir.nordero.environment.Models.Taxonomy;

import java.util.List;

public interface TaxonomyApi {
    @GET("taxonomy")
    retrofit2.Call<List<Taxonomy>> getTaxonomy(
            @Query("locale") String locale, @Query("term") String taxonomy);
}
