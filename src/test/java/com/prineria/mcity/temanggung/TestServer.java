/*
 * Gives the Robolectric tests one way to start StandInServer and to wait for the app's network
 * answers. start turns the server's checked failure into an unchecked one, so tests can call it
 * from a @Before method. waitFor drives the main looper in short slices until a condition holds.
 * answered builds on waitFor: a listener on the app's Volley queue tracks only the requests a
 * screen sends while it opens.
 */
package com.prineria.mcity.temanggung;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.time.Duration;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubs.server.StandInServer;

/** The tests' way to the stand-in server: started once per run, and waited on. */
public final class TestServer {

    /**
     * Only static helpers; no instances are made.
     */
    private TestServer() {
    }

    public static void start() {
        try {
            StandInServer.start();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    /** Runs the main looper, as the app's requests come back, until the condition holds (30 s at most: CI machines may be loaded). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is checked only after the condition fails, so a condition that already
        // holds returns at once without idling.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the stand-in server's answer");
            }
            // Idling the main looper lets Volley deliver responses it posted there; the real 20 ms
            // sleep gives the network threads time to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // A final idle runs whatever the last answer posted after the condition turned true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a screen, then waits until every request it sent to the app's queue has been answered. */
    public static <T> T answered(Supplier<T> opener) {
        // the screen's own requests: one sent before it (a like) may finish meanwhile
        Set<Request<?>> open = ConcurrentHashMap.newKeySet();
        // Adding on queued and removing on finished leaves the set empty once every request queued
        // during opening has finished; requests queued before the listener was added are never
        // counted.
        RequestQueue.RequestEventListener counter = (request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) open.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) open.remove(request);
        };
        RequestQueue queue = BaseApplication.getInstance().getRequestQueue();
        queue.addRequestEventListener(counter);
        try {
            T screen = opener.get();
            waitFor(open::isEmpty);
            return screen;
        } finally {
            // Removing the listener in finally, even when waitFor times out, keeps later requests
            // from reaching this set.
            queue.removeRequestEventListener(counter);
        }
    }
}
