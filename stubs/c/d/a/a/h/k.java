// Stand-in for ExoPlayer 2's BaseMediaSource: keeps its event listeners (b_4) and whether it was prepared.
package c.d.a.a.h;

import c.d.a.a.m.E;

public abstract class k implements p {
    public final E.Listeners b_4 = new E.Listeners();
    public boolean prepared;
    public void a(Object listener) { b_4.a(listener); }
}
