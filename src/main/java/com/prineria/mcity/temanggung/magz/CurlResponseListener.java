package com.prineria.mcity.temanggung.magz;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.BudgetParser;
import unnamed.Response;

class CurlResponseListener implements Response.SuccessListener<JSONObject> {
    MagzActivityCurlEffect activity;

    @Override
    public void onResponse(JSONObject response) {
        handleResponse(response);
    }

    public void handleResponse(JSONObject response) {
        AppUtils.log("MagzActivityCurlEffect", "getListImage : " + response.toString());
        activity.progressDialog.dismiss();
        try {
            AppUtils.log("MagzActivityCurlEffect.getListImage", "onResponse : " +
                    "length array " + response.getJSONArray("result").length());
            activity.magazines = BudgetParser.parseMagazines(response.getJSONArray
                    ("result"));

            activity.loadPages(activity.magazines);
        } catch (JSONException e) {
            AppUtils.log("MagzActivityCurlEffect", "getListImage : " +
                    e);
        }
    }
}
