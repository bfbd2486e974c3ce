/*
 * Volley calls parseNetworkResponse on its worker thread, where the body is decoded, passed
 * through changeJsonString and parsed by Gson into classOfT. deliverResponse then hands the result
 * to the listener on the main thread. Decoding and syntax failures come back as a ParseError,
 * which Volley gives to the error listener instead.
 */
package service;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * A request whose JSON answer Gson turns into classOfT. Subclasses may rewrite the JSON text
 * first in changeJsonString.
 */
public abstract class AbstractGsonRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Class<T> classOfT;
    private final Response.Listener<T> listener;

    public AbstractGsonRequest(Context _context, int _method, String _url, Class<T> classOfT,
                               Response.Listener<T> _listener, Response.ErrorListener _errorListner) {
        // The error listener goes to Volley's Request, which calls it on any failure; only the
        // success listener is kept here.
        super(_method, _url, _errorListner);
        this.classOfT = classOfT;
        this.listener = _listener;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with Volley's default when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // The cache headers let Volley's cache keep and reuse the answer.
            return Response.success(gson.fromJson(changeJsonString(json), classOfT),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    protected String changeJsonString(String _json) {
        return _json;
    }
}
