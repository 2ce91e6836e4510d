package app.api;

import h.b.d_2;
import h.b.p;

import ir.nordero.environment.Models.Taxonomy;

import java.util.List;

public interface TaxonomyApi {
    @d_2("taxonomy")
    h.b_2<List<Taxonomy>> getTaxonomy(
            @p("locale") String locale, @p("term") String taxonomy);
}
