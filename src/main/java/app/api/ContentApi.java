package app.api;

import h.b.d_2;
import h.b.o;
import h.b.p;

import ir.nordero.environment.Models.ContentDetail;

public interface ContentApi {
    @d_2("content/{id}")
    h.b_2<ContentDetail> getContent(@o("id") int id, @p("locale") String locale);
}
