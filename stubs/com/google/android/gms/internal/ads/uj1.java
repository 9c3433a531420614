// Plain stand-in for a type of the ads SDK around oo0, which is not to be had and is not rebuilt.
package com.google.android.gms.internal.ads;

public class uj1 {
}
