package com.rennetia.scnews.listener;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Both callbacks of a request, so ApiHelper hands one object to Volley as listener and error listener.
 */
public interface RequestCompleteListener<T> extends Response.Listener<T>, Response.ErrorListener {
    /**
     * Volley delivers a request's outcome through exactly one of these two methods.
     */
    @Override
    void onResponse(T response);

    @Override
    void onErrorResponse(VolleyError error);
}
