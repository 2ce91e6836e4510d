// Stand-in for ExoPlayer 2's MediaSource interface.
package c.d.a.a.h;

public interface p {}
