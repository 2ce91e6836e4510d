// Stand-in for ExoPlayer 2's PlayerMessage: a type and payload for one renderer, delivered at once on send.
package c.d.a.a;

public final class Q {
    private final T target;
    private int type;
    private Object payload;
    Q(T target) { this.target = target; }
    public void a(int type) { this.type = type; }
    public void a(Object payload) { this.payload = payload; }
    /**
     * Delivered on the calling thread; ExoPlayer hands messages to its playback thread instead.
     */
    public void c() { target.a(type, payload); }
}
