// Example that plays the ads SDK's part for oo0: it makes a logger and an oo0, delivers a request,
// a load, an impression, two clicks, a failure and a cache save, and prints what the logger kept.
package com.google.android.gms.internal.ads;

public class AdsSdkExample {
    public static void main(String[] args) {
        it2 logger = new it2();
        oo0 listener = new oo0(logger, new bh1());
        listener.a(new uj1());
        listener.n();
        listener.N();
        listener.p();
        listener.p();
        listener.b(new zv2(3));
        listener.b(new au2());
        for (Object event : logger.events) {
            System.out.println(event instanceof kt2 ? event : event.getClass().getSimpleName());
        }
    }
}
