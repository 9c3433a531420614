// Plain stand-in for a type of the ads SDK around oo0, which is not to be had and is not rebuilt.
package com.google.android.gms.internal.ads;

/** A load failure with its error code. */
public class zv2 {
    public final int a;

    public zv2(int code) {
        a = code;
    }
}
