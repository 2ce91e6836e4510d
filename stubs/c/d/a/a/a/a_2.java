// Stand-in for ExoPlayer 2's AnalyticsCollector and its Factory (a_3): collects nothing.
package c.d.a.a.a;

public class a_2 {
    public void h() {} // resets for a new media source

    public static class a_3 {
        public a_2 a() { return new a_2(); }
    }
}
