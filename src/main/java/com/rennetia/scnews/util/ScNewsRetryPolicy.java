/*
 * Volley retry policy with a 5000 ms initial timeout, one retry and a backoff multiplier of 1.0.
 */
package com.rennetia.scnews.util;

import com.android.volley.DefaultRetryPolicy;

public class ScNewsRetryPolicy extends DefaultRetryPolicy {
    public static final int TIMEOUT_MS = 5000;

    public ScNewsRetryPolicy() {
        super(TIMEOUT_MS, 1, 1.0f);
    }
}
