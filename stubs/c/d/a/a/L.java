// Stand-in for ExoPlayer 2's PlaybackInfo, reduced to the playback position.
package c.d.a.a;

public final class L {
    final long position;
    L(long position) { this.position = position; }
}
