package app.util;

import b.r.Z;
import b.r.m;
import b.r.q;
import b.r.u;

public class AppNavigator extends Z {
    public AppNavigator() {
        b(0);
        a(new m());
        a(new u());
        a(new q());
    }
}
