// Stand-in for ExoPlayer 2's BaseRenderer: a renderer of one track type (a; 2 = video) that keeps the
// last payload of each message type it gets; renders nothing.
package c.d.a.a;

import java.util.HashMap;
import java.util.Map;

public class o implements T {
    public final int a;
    final Map<Integer, Object> messages = new HashMap<>();
    o(int trackType) { a = trackType; }
    @Override public void a(int type, Object payload) { messages.put(type, payload); }
}
