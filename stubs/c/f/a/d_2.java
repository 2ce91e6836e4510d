// Stand-in for the image slider's IndicatorAnimations; this slider draws no page indicator.
package c.f.a;

public enum d_2 { FILL }
