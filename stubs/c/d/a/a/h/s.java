// Stand-in for ExoPlayer 2's ExtractorMediaSource: remembers its URI; loads nothing.
package c.d.a.a.h;

import android.net.Uri;
import c.d.a.a.e.e_2;
import c.d.a.a.l.q;
import c.d.a.a.l.t;

public class s extends k {
    public final Uri uri;
    public s(Uri uri, q dataSources, e_2 extractors, t errorPolicy, String cacheKey, int checkInterval, Object tag) {
        this.uri = uri;
    }
}
