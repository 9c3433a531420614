// Plain stand-in for a type of the ads SDK around oo0, which is not to be had and is not rebuilt.
package com.google.android.gms.internal.ads;

public interface vv2 {
    void B();
    void b(au2 request);
    void c(au2 request);
    void a(au2 request);
    void d(boolean succeeded);
    void a(boolean succeeded);
}
