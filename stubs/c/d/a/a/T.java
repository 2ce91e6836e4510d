// Stand-in for ExoPlayer 2's Renderer, reduced to receiving player messages.
package c.d.a.a;

public interface T {
    void a(int type, Object payload);
}
