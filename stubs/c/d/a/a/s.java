// Stand-in for ExoPlayer 2's DefaultLoadControl: nothing is loaded, so nothing to control.
package c.d.a.a;

public class s {}
