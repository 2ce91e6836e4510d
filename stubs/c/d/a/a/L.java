// Stand-in for ExoPlayer 2's PlaybackInfo: a playback state and position.
package c.d.a.a;

public final class L {
    final int state;
    final long position;
    L(int state, long position) { this.state = state; this.position = position; }
}
