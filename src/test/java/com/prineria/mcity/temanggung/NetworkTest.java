package com.prineria.mcity.temanggung;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiUrls;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Before
    public void startServer() {
        TestServer.start();
    }

    @Test
    public void httpRequestToTheAppServerReturnsItsData() throws Exception {
        AtomicReference<JSONObject> reply = new AtomicReference<>();
        BaseApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, ApiUrls.menuUrl(), null,
                reply::set, error -> { }), "test");
        TestServer.waitFor(() -> reply.get() != null);
        JSONArray defaults = reply.get().getJSONObject("result").getJSONArray("default");
        assertEquals(6, defaults.length());
        assertEquals("Harga Pangan", defaults.getJSONObject(0).getString("menu_name"));
        assertEquals(2, reply.get().getJSONObject("result").getJSONArray("more").length());
    }

    @Test
    public void httpsRequestToTheDataHostReturnsItsData() throws Exception {
        AtomicReference<JSONArray> reply = new AtomicReference<>();
        BaseApplication.getInstance().addToRequestQueue(new JsonArrayRequest("https://data.example/Frontend/api_ipm",
                reply::set, error -> { }), "test");
        TestServer.waitFor(() -> reply.get() != null);
        assertEquals("2014", reply.get().getJSONObject(0).getString("tahun"));
        assertEquals(68.34, reply.get().getJSONObject(3).getDouble("ipm"), 0.001);
    }

    @Test
    public void unknownPathReachesTheErrorListener() {
        AtomicReference<VolleyError> failure = new AtomicReference<>();
        BaseApplication.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET,
                "http://cityapp.example/api/nothing-here", null, response -> { }, failure::set), "test");
        TestServer.waitFor(() -> failure.get() != null);
        assertEquals(404, failure.get().networkResponse.statusCode);
        assertTrue(new String(failure.get().networkResponse.data).contains("/api/nothing-here"));
    }
}
