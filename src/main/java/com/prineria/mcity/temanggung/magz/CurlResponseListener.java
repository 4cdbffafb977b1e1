/*
 * Handles the magazine list response for the page-curl screen: it closes that activity's progress
 * dialog, parses the result array into the activity's magazine list and asks it to load the pages,
 * logging rather than rethrowing any JSON error.
 */
package com.prineria.mcity.temanggung.magz;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BudgetParser;
import com.android.volley.Response;

class CurlResponseListener implements Response.Listener<JSONObject> {
    /**
     * Must reference the activity before a response is delivered, since every response
     * dereferences it.
     */
    MagzActivityCurlEffect activity;

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        AppUtils.logDebug("MagzActivityCurlEffect", "getListImage : " + response.toString());
        activity.progressDialog.dismiss();
        try {
            AppUtils.logDebug("MagzActivityCurlEffect.getListImage", "onResponse : " +
                    "length array " + response.getJSONArray("result").length());
            activity.magazines = BudgetParser.parseMagazines(response.getJSONArray
                    ("result"));

            activity.loadPages(activity.magazines);
        } catch (JSONException e) {
            AppUtils.logDebug("MagzActivityCurlEffect", "getListImage : " +
                    e);
        }
    }
}
