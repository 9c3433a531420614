// Plain stand-in for a type of the ads SDK around oo0, which is not to be had and is not rebuilt.
package com.google.android.gms.internal.ads;

/** The per-request event for a response. */
public class no0 {
    public final uj1 a;

    public no0(uj1 response) {
        a = response;
    }
}
