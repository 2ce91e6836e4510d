// Stand-in for ExoPlayer 2's DefaultTrackSelector: there are no tracks to select.
package c.d.a.a.j;

public class f_2 {}
