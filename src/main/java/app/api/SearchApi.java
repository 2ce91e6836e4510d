package app.api;

import h.b.d_2;
import h.b.p;

import ir.nordero.environment.Models.ContentList;

public interface SearchApi {
    @d_2("search")
    h.b_2<ContentList> search(@p("locale") String locale, @p("term") String term, @p("page") int page);
}
