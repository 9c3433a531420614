// Plain stand-in for a type of the ads SDK around oo0, which is not to be had and is not rebuilt.
package com.google.android.gms.internal.ads;

/** The per-request event for a request. */
public class po0 {
    public final au2 a;

    public po0(au2 request) {
        a = request;
    }
}
