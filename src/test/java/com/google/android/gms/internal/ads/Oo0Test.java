/*
 * Checks which entries an oo0 listener logs through the it2 logger for each call it gets: kt2
 * tags, and no0, po0, qo0 or so0 objects that hold the response or request passed in. Each test
 * compares positions in the logger's list, so the constructor's own entries come first and shift
 * every later index. JUnit makes a new instance of this class per test method, so each logger
 * starts empty.
 */
package com.google.android.gms.internal.ads;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;
import org.junit.jupiter.api.Test;

class Oo0Test {
    private final it2 logger = new it2();

    @Test
    void theExampleSequenceIsLoggedInOrder() {
        // A non-null second argument adds REQUEST_IS_PREFETCH after AD_REQUEST; with null only
        // AD_REQUEST is logged, as the second test checks.
        oo0 listener = new oo0(logger, new bh1());
        uj1 response = new uj1();
        au2 request = new au2();
        listener.a(response);
        listener.n();
        listener.N();
        listener.p();
        listener.p();
        // Code 3 logs AD_FAILED_TO_LOAD_NO_FILL, which lands at index 7.
        listener.b(new zv2(3));
        // One call, two entries: a po0 at index 8, then REQUEST_SAVED_TO_CACHE at 9.
        listener.b(request);
        List<Object> events = logger.events;
        assertEquals(List.of(kt2.AD_REQUEST, kt2.REQUEST_IS_PREFETCH), events.subList(0, 2));
        // Identity, not equality: the no0 must hold the very response object passed in.
        assertSame(response, ((no0) events.get(2)).a);
        assertEquals(List.of(kt2.AD_LOADED, kt2.AD_IMPRESSION, kt2.AD_FIRST_CLICK, kt2.AD_SUBSEQUENT_CLICK,
                kt2.AD_FAILED_TO_LOAD_NO_FILL), events.subList(3, 8));
        assertSame(request, ((po0) events.get(8)).a);
        assertEquals(kt2.REQUEST_SAVED_TO_CACHE, events.get(9));
    }

    @Test
    void noOptionsMeansNoPrefetchTag() {
        new oo0(logger, null);
        assertEquals(List.of(kt2.AD_REQUEST), logger.events);
    }

    @Test
    void onlyTheFirstClickOfAnInstanceIsFirst() {
        oo0 listener = new oo0(logger, null);
        listener.p();
        listener.p();
        listener.p();
        // A second instance logs AD_FIRST_CLICK again, so the first-click state belongs to each
        // listener, not to the logger.
        new oo0(logger, null).p();
        assertEquals(List.of(kt2.AD_REQUEST, kt2.AD_FIRST_CLICK, kt2.AD_SUBSEQUENT_CLICK, kt2.AD_SUBSEQUENT_CLICK,
                kt2.AD_REQUEST, kt2.AD_FIRST_CLICK), logger.events);
    }

    @Test
    void eachErrorCodeHasItsTagAndOthersFallBack() {
        oo0 listener = new oo0(logger, null);
        // Codes 1 to 7 each map to their own tag; 0, 8 and -1 all fall back to plain
        // AD_FAILED_TO_LOAD.
        for (int code : new int[] {1, 2, 3, 4, 5, 6, 7, 0, 8, -1}) {
            listener.b(new zv2(code));
        }
        assertEquals(List.of(kt2.AD_REQUEST, kt2.AD_FAILED_TO_LOAD_INVALID_REQUEST, kt2.AD_FAILED_TO_LOAD_NETWORK_ERROR,
                kt2.AD_FAILED_TO_LOAD_NO_FILL, kt2.AD_FAILED_TO_LOAD_TIMEOUT, kt2.AD_FAILED_TO_LOAD_CANCELLED,
                kt2.AD_FAILED_TO_LOAD_NO_ERROR, kt2.AD_FAILED_TO_LOAD_NOT_FOUND, kt2.AD_FAILED_TO_LOAD,
                kt2.AD_FAILED_TO_LOAD, kt2.AD_FAILED_TO_LOAD), logger.events);
    }

    @Test
    void cacheCallbacksLogTheRequestEventBeforeTheTag() {
        oo0 listener = new oo0(logger, null);
        au2 request = new au2();
        listener.b(request);
        listener.c(request);
        listener.a(request);
        listener.B();
        listener.a(new qh());
        listener.d(true);
        listener.d(false);
        listener.a(true);
        listener.a(false);
        List<Object> events = logger.events;
        assertSame(request, assertInstanceOf(po0.class, events.get(1)).a);
        assertEquals(kt2.REQUEST_SAVED_TO_CACHE, events.get(2));
        assertSame(request, assertInstanceOf(qo0.class, events.get(3)).a);
        assertEquals(kt2.REQUEST_LOADED_FROM_CACHE, events.get(4));
        // This call logs only its so0; the entry after it already belongs to the next call.
        assertSame(request, assertInstanceOf(so0.class, events.get(5)).a);
        // One tag per remaining call, in call order: B, the qh call, then d and a, each with true
        // before false.
        assertEquals(List.of(kt2.REQUEST_PREFETCH_INTERCEPTED, kt2.REQUEST_FAILED_TO_LOAD_FROM_CACHE,
                kt2.NOTIFIED_CACHE_HIT_TO_SERVICE_SUCCEEDED, kt2.NOTIFIED_CACHE_HIT_TO_SERVICE_FAILED,
                kt2.REQUESTED_CACHE_KEY_FROM_SERVICE_SUCCEEDED, kt2.REQUESTED_CACHE_KEY_FROM_SERVICE_FAILED),
                events.subList(6, 12));
    }
}
