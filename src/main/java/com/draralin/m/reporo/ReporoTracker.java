/*
 * Handles the install-referrer broadcast. It URL-decodes the referrer extra, pulls a campaign id
 * out of its first parameter, and, if an id is found, starts TrackingService with it as "rcid".
 * The same intent is then always passed on to the analytics CampaignTrackingReceiver, whether or
 * not an id was found.
 */
package com.draralin.m.reporo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.analytics.tracking.android.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ReporoTracker extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		String referrerString = extras != null ? extras.getString("referrer") : null;
		if (referrerString != null) {
			try {
				referrerString = URLDecoder.decode(referrerString, "UTF-8");
				referrerString = splitQuery(referrerString);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				// A malformed escape sequence drops the referrer, so no service is started.
				referrerString = null;
			}
		}
		
		if (referrerString != null) {
		    Intent i = new Intent(context, TrackingService.class);
		    i.putExtra("rcid", referrerString);
	        context.startService(i);
		}
        
        new CampaignTrackingReceiver().onReceive(context, intent);
    }
	
	public static String splitQuery(String url) throws UnsupportedEncodingException {
	    HashMap<String, String> query_pairs = new LinkedHashMap<String, String>();
	    String[] pairs = url.split("&");
	    for (String pair : pairs) {
	        int idx = pair.indexOf("=");
	        if (idx < 0) {
	            continue;
	        }
	        try {
	            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
	        } catch (IllegalArgumentException e) {
	            // A pair that does not decode again is left out; the campaign id is read from pairs[0] below.
	        }
	    }
	    
	    // Example: a first pair "utm_source=reporo%7Cabc%26x" gives parts[1] "reporo%7Cabc%26x".
	    // The marker is found at 0, start becomes 9, "%26" is found at 12, and the result is
	    // "abc".
	    String[] parts = pairs[0].split("=");
	    // Returns null when the first pair has no value, or when either marker is missing.
	    if (parts.length < 2) {
	        return null;
	    }
	     
	    // The campaign id sits between "reporo%7C" and "%26" in the first parameter's value
	    int start = parts[1].indexOf("reporo%7C");
	    if (start < 0) {
	        return null;
	    }
	    // 9 is the marker's length, so start lands on the first id character.
	    start += 9;
	    int end = parts[1].indexOf("%26", start);
	    if (end < 0) {
	        return null;
	    }
	    return parts[1].substring(start, end);
	}

}
