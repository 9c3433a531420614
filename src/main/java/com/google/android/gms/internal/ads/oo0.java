/*
 * Turns each callback into one or two calls to logger.a, passing either a kt2 constant or a new
 * wrapper object built from the callback's argument. The constructor records the request itself.
 * The methods record loads, cache traffic, prefetch interception, impressions, clicks and failures
 * as they are called. The only state kept between calls is the clicked flag, guarded by this
 * object's lock, and a(qh) records nothing.
 */
package com.google.android.gms.internal.ads;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

public final class oo0 implements v50, j60, h70, h80, la0, vv2 {
    private final it2 logger;

    @GuardedBy("this")
    private boolean clicked = false;

    /**
     * Logs AD_REQUEST at construction, then REQUEST_IS_PREFETCH only when options is non-null, so
     * every instance starts with one or two entries before any callback.
     */
    public oo0(it2 logger, @Nullable bh1 options) {
        this.logger = logger;
        logger.a(kt2.AD_REQUEST);
        if (options != null) {
            logger.a(kt2.REQUEST_IS_PREFETCH);
        }
    }

    @Override
    public final void n() {
        logger.a(kt2.AD_LOADED);
    }

    @Override
    public final void B() {
        logger.a(kt2.REQUEST_FAILED_TO_LOAD_FROM_CACHE);
    }

    @Override
    public final void b(au2 request) {
        // The wrapper built from the request is logged before the constant; b(au2), c and a(au2)
        // all keep this order.
        logger.a(new po0(request));
        logger.a(kt2.REQUEST_SAVED_TO_CACHE);
    }

    @Override
    public final void c(au2 request) {
        logger.a(new qo0(request));
        logger.a(kt2.REQUEST_LOADED_FROM_CACHE);
    }

    @Override
    public final void a(au2 request) {
        logger.a(new so0(request));
        logger.a(kt2.REQUEST_PREFETCH_INTERCEPTED);
    }

    /**
     * Synchronized on the same lock as p(), so an impression and a click logged from different
     * threads never run at the same time.
     */
    @Override
    public final synchronized void N() {
        logger.a(kt2.AD_IMPRESSION);
    }

    @Override
    public final synchronized void p() {
        // clicked is never reset, so each instance records AD_FIRST_CLICK at most once;
        // synchronized keeps two concurrent clicks from both counting as first.
        if (!this.clicked) {
            logger.a(kt2.AD_FIRST_CLICK);
            this.clicked = true;
            return;
        }
        logger.a(kt2.AD_SUBSEQUENT_CLICK);
    }

    @Override
    public final void b(zv2 error) {
        // Codes 1 to 7 each map to their own constant; for example error.a == 3 logs
        // AD_FAILED_TO_LOAD_NO_FILL. Any other value, including 0 or a negative one, falls to the
        // generic AD_FAILED_TO_LOAD.
        switch (error.a) {
            case 1:
                logger.a(kt2.AD_FAILED_TO_LOAD_INVALID_REQUEST);
                return;
            case 2:
                logger.a(kt2.AD_FAILED_TO_LOAD_NETWORK_ERROR);
                return;
            case 3:
                logger.a(kt2.AD_FAILED_TO_LOAD_NO_FILL);
                return;
            case 4:
                logger.a(kt2.AD_FAILED_TO_LOAD_TIMEOUT);
                return;
            case 5:
                logger.a(kt2.AD_FAILED_TO_LOAD_CANCELLED);
                return;
            case 6:
                logger.a(kt2.AD_FAILED_TO_LOAD_NO_ERROR);
                return;
            case 7:
                logger.a(kt2.AD_FAILED_TO_LOAD_NOT_FOUND);
                return;
            default:
                logger.a(kt2.AD_FAILED_TO_LOAD);
                return;
        }
    }

    @Override
    public final void a(uj1 response) {
        logger.a(new no0(response));
    }

    @Override
    public final void a(qh info) {
    }

    @Override
    public final void d(boolean succeeded) {
        logger.a(succeeded ? kt2.NOTIFIED_CACHE_HIT_TO_SERVICE_SUCCEEDED : kt2.NOTIFIED_CACHE_HIT_TO_SERVICE_FAILED);
    }

    @Override
    public final void a(boolean succeeded) {
        logger.a(succeeded ? kt2.REQUESTED_CACHE_KEY_FROM_SERVICE_SUCCEEDED : kt2.REQUESTED_CACHE_KEY_FROM_SERVICE_FAILED);
    }
}
