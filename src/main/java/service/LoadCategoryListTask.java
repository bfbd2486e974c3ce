/*
 * Volley Gson request whose changeJsonString override rewrites the response text, collapsing a
 * one-element author array into a plain string.
 */
package service;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadCategoryListTask<T> extends AbstractGsonRequest<T> {

    public static final String TAG = "LoadCategoryListTask";
    public LoadCategoryListTask(Context _context, int _method, Class<T> classOfT,
                        String _url, Response.Listener<T> _listener, Response.ErrorListener _errorListner) {
        super(_context, _method, _url, classOfT, _listener, _errorListner);
        // Tagging lets pending requests of this type be cancelled together through the Volley
        // queue's cancelAll(TAG).
        setTag(TAG);
    }

    @Override
    protected String changeJsonString(String _json) {
        StringBuilder sb = new StringBuilder();

        try {
            JSONObject jObject = new JSONObject(_json);
            Object author = jObject.opt("author");
            String authorText = "";
            if (author instanceof JSONArray) {

                // An empty array or text that is not a JSON object throws and is caught, so the
                // input comes back unchanged.
                authorText = ((JSONArray) author).getString(0);
                // Plain text replacement, e.g. {"author":["abc"]} becomes {"author":"abc"}; every
                // identical ["abc"] in the text changes, while arrays with more elements or
                // spacing inside the brackets stay as they are.
                _json = _json.replace("[\""+authorText+"\"]","\""+authorText+"\"");
            }

        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        if (sb.length() > 0)
            return sb.toString();
        else
            return _json;
    }
}
