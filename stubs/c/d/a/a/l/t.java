// Stand-in for ExoPlayer 2's DefaultLoadErrorHandlingPolicy: nothing is loaded, so no errors.
package c.d.a.a.l;

public class t {}
