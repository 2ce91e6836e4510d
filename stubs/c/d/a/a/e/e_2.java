// Stand-in for ExoPlayer 2's DefaultExtractorsFactory: no extractors, nothing is decoded.
package c.d.a.a.e;

public class e_2 {}
