// Plain stand-in for a type of the ads SDK around oo0, which is not to be had and is not rebuilt.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** The logger: keeps, in order, every tag and per-request event handed to it. */
public class it2 {
    public final List<Object> events = new ArrayList<>();

    public void a(kt2 tag) {
        events.add(tag);
    }

    public void a(Object event) {
        events.add(event);
    }
}
