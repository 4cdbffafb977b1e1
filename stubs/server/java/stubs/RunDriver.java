package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The device for stubs/run: launches an activity under Robolectric, performs the steps read from
 * target/run-args.txt (one argument a line, written by stubs/run) and prints after each step the
 * current activity and the texts it shows, in screen order. Not a test: surefire runs it only when
 * named with -Dtest=RunDriver.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = DeviceGeocoder.class)
public class RunDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private int toastsSeen;
    private java.util.Set<String> topicsSeen = java.util.Collections.emptySet();
    private Intent permissionRequest;
    private Object smsSeen;
    private Object smsPartsSeen;
    private final java.util.Map<View, String> pagesSeen = new java.util.WeakHashMap<>();

    @Test
    public void run() throws Exception {
        StandInServer.start();
        StreamMedia.install();
        DeviceSms.install();
        List<String> args = Files.readAllLines(Paths.get("target/run-args.txt"));
        Application app = RuntimeEnvironment.getApplication();
        Intent start = new Intent(Intent.ACTION_MAIN);
        start.setComponent(new ComponentName(app, "com.prineria.mcity.temanggung.showcase.ShowCasePager"));
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < args.size(); i++) {
            String a = args.get(i);
            if (a.isEmpty()) {
                continue;
            }
            if (a.equals("--activity")) {
                String name = args.get(++i);
                start.setComponent(new ComponentName(app, name.startsWith(".") ? app.getPackageName() + name : name));
            } else if (a.equals("--extra")) {
                putExtra(start, args.get(++i));
            } else if (a.equals("--grant")) { // a permission the user gave earlier
                shadowOf(app).grantPermissions(args.get(++i));
            } else if (a.equals("--location")) { // the device's fix before the start
                fix(app, args.get(++i));
            } else {
                steps.add(a);
            }
        }
        launch(start, -1);
        print("start " + start.getComponent().getClassName());
        for (String step : steps) {
            try {
                perform(step);
            } catch (RuntimeException e) {
                System.out.println("step failed: " + e);
            }
            print(step);
        }
    }

    /**
     * --extra name=value, name:int=1, name:double=1.5, name:float=1.5, name:bool=true, name:long=1;
     * bundle/name:double=1.5 puts the value into the Bundle extra "bundle".
     */
    private static void putExtra(Intent intent, String spec) {
        int eq = spec.indexOf('=');
        String key = spec.substring(0, eq);
        String value = spec.substring(eq + 1);
        String type = "";
        if (key.contains(":")) {
            type = key.substring(key.indexOf(':') + 1);
            key = key.substring(0, key.indexOf(':'));
        }
        Intent target = key.contains("/") ? new Intent() : intent;
        String name = key.substring(key.indexOf('/') + 1);
        switch (type) {
            case "int": target.putExtra(name, Integer.parseInt(value)); break;
            case "long": target.putExtra(name, Long.parseLong(value)); break;
            case "double": target.putExtra(name, Double.parseDouble(value)); break;
            case "float": target.putExtra(name, Float.parseFloat(value)); break;
            case "bool": target.putExtra(name, Boolean.parseBoolean(value)); break;
            default: target.putExtra(name, value);
        }
        if (target != intent) {
            String bundle = key.substring(0, key.indexOf('/'));
            android.os.Bundle values = intent.hasExtra(bundle) ? intent.getBundleExtra(bundle) : new android.os.Bundle();
            values.putAll(target.getExtras());
            intent.putExtra(bundle, values);
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            // The screen below is paused and stopped before the new one is created; Android
            // creates, starts and resumes the new activity between the old one's onPause and
            // onStop.
            stack.get(stack.size() - 1).pause().stop();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
    }

    private void perform(String step) throws Exception {
        String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        Activity activity = top();
        switch (verb) {
            case "tap":
                tap(find(arg));
                break;
            case "doubletap": { // two quick taps at the view's centre, as a finger gives
                View view = find(arg);
                long now = SystemClock.uptimeMillis();
                for (int i = 0; i < 4; i++) {
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 60 * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN
                            : MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, 0));
                }
                break;
            }
            case "scroll": // scrolls the view into sight, as a finger scrolls its list or page
                intoSight(find(arg));
                break;
            case "touch": { // ID@X,Y: a finger at that fraction of the view's width and height (a calendar's day)
                String[] parts = arg.split("[@,]");
                touch(find(parts[0]), Float.parseFloat(parts[1]), Float.parseFloat(parts[2]));
                break;
            }
            case "type": {
                String[] parts = arg.split("=", 2);
                EditText field = field(find(parts[0]));
                field.setError(null); // as a user's typing hides the field's error
                field.setText(parts[1]);
                break;
            }
            case "submit": // the keyboard's action key (search, done, ...) in a field
                field(find(arg)).onEditorAction(field(find(arg)).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
                break;
            case "swipe": {
                String[] parts = arg.split(":");
                ViewPager pager = (ViewPager) find(parts[0]);
                // Jumps straight to the page with no drag or settling scroll, so page-change
                // listeners see none of the dragging or settling scroll states that a finger's
                // swipe gives.
                pager.setCurrentItem(parts.length > 1 ? Integer.parseInt(parts[1]) : pager.getCurrentItem() + 1, false);
                break;
            }
            case "menu":
                shadowOf(activity).clickMenuItem(menuItem(activity, arg).getItemId());
                break;
            case "grant":
            case "deny": {
                follow(); // the request, if the app made it just now
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                // Every permission in the request gets the same answer; a device's dialog asks for
                // each in turn, so the user may grant some and deny others.
                int[] results = new int[request.requestedPermissions.length];
                for (int i = 0; i < results.length; i++) {
                    results[i] = verb.equals("grant") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
                }
                if (verb.equals("grant")) {
                    shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                }
                // answered as the system answers, so that the activity may ask again later
                Intent answer = new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
                shadowOf(activity).receiveResult(permissionRequest, Activity.RESULT_OK, answer);
                break;
            }
            case "back":
                if (topDialog() != null) {
                    // The dialog is dismissed outright, even when it is not cancelable and without
                    // calling its cancel listener; a device's back key cancels a dialog only when
                    // it is cancelable.
                    topDialog().dismiss();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "open": {
                // the current screen starts another, as a screen of the app not in this build would
                String name = arg.startsWith(".") ? activity.getPackageName() + arg : arg;
                activity.startActivity(new Intent().setComponent(new ComponentName(activity, name)));
                break;
            }
            case "wait":
                settle(Integer.parseInt(arg));
                break;
            case "location":
                fix(activity, arg);
                break;
            case "provider": { // NAME=on|off: the user switches a location provider on or off
                String[] parts = arg.split("=");
                shadowOf((android.location.LocationManager) activity.getSystemService(android.content.Context.LOCATION_SERVICE))
                        .setProviderEnabled(parts[0], parts[1].equals("on"));
                break;
            }
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        settle(1500);
    }

    /**
     * The device's GPS fix: LAT,LNG becomes the last known location; with ,TOWN the geocoder
     * names TOWN (the sub-locality) there.
     */
    private static void fix(android.content.Context context, String arg) {
        String[] parts = arg.split(",");
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(parts[0]));
        fix.setLongitude(Double.parseDouble(parts[1]));
        fix.setTime(System.currentTimeMillis());
        shadowOf((android.location.LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE)).simulateLocation(fix);
        if (parts.length > 2) {
            DeviceGeocoder.name(fix.getLatitude(), fix.getLongitude(), parts[2]);
        }
    }

    /** The text field itself, or the first one inside a view (a search bar); null if none. */
    private static EditText field(View view) {
        EditText found = view instanceof EditText ? (EditText) view : null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = field(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    private static MenuItem menuItem(Activity activity, String name) {
        Menu menu = shadowOf(activity).getOptionsMenu();
        if (menu == null) { // an AppCompat action bar keeps its menu to itself: build the activity's own
            menu = new org.robolectric.fakes.RoboMenu(activity);
            activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu); // with its fragments' items
        }
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() == id || name.contentEquals(String.valueOf(item.getTitle()))) {
                return item;
            }
        }
        throw new IllegalArgumentException("no menu item " + name);
    }

    /** Runs the main looper while the app's requests come back, then follows the screens it opened. */
    private void settle(int millis) throws Exception {
        long end = SystemClock.uptimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            follow();
            if (top() != null) {
                frame(top().getWindow().getDecorView());
            }
        } while (SystemClock.uptimeMillis() < end);
    }

    /**
     * A device's frame: each view goes on with its scrolling, and web views load their pages as a
     * device's do: an http(s) page is fetched, then the view's client is told that the page
     * started and finished.
     */
    private void frame(View view) {
        view.computeScroll();
        if (view instanceof android.webkit.WebView) {
            android.webkit.WebView web = (android.webkit.WebView) view;
            String url = shadowOf(web).getLastLoadedUrl();
            if (url != null && !url.equals(pagesSeen.get(web))) {
                pagesSeen.put(web, url);
                System.out.println("web page: " + url + fetch(url));
                // The page is fetched only to be measured and is never shown, and the client hears
                // started and finished even when the fetch fails, where a device's WebView renders
                // the page and reports failures through onReceivedError.
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                if (client != null) {
                    client.onPageStarted(web, url, null);
                    client.onPageFinished(web, url);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                frame(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static String fetch(String url) {
        if (!url.startsWith("http")) {
            return "";
        }
        try {
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            try (java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                return " (" + connection.getResponseCode() + ", " + connection.getContentType() + ", " + in.readAllBytes().length + " bytes)";
            }
        } catch (Exception e) {
            return " (" + e + ")";
        }
    }

    private void follow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                // Each start builds a new service instance that starts with id 1 and is never
                // stopped or destroyed; on a device a running service is reused and each start
                // gets the next id.
                Robolectric.buildService(type, next).create().startCommand(0, 1);
                System.out.println("service started: " + next.getComponent().getClassName());
            }
        }
        List<Intent> started = new ArrayList<>();
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            started.add(0, next); // the latest comes first
        }
        for (Intent intent : started) {
            next = intent;
            int requestCode = -1;
            Activity activity = top();
            if (activity != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(activity).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == next) {
                    requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
                }
            }
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                launch(next, requestCode);
            } else if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                permissionRequest = next;
                System.out.println("asks for permissions (steps grant, deny)");
            } else {
                System.out.println("intent to another app: " + next + (next.getData() == null ? "" : " data " + next.getDataString())
                        + (next.hasExtra(Intent.EXTRA_TEXT) ? " text " + next.getStringExtra(Intent.EXTRA_TEXT).replace('\n', ' ') : "")
                        + (next.hasExtra(Intent.EXTRA_STREAM) ? " stream " + next.getParcelableExtra(Intent.EXTRA_STREAM) : ""));
            }
        }
        if (shadowOf(app).peekNextStartedActivity() != null) {
            follow(); // a screen just launched started another (and may have finished) as it came up
            return;
        }
        while (stack.size() > 1 && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            Activity finished = done.get();
            // The finished screen is stopped and destroyed before the one below restarts; on a
            // device the one below resumes between the finished one's onPause and onStop.
            done.pause().stop().destroy();
            Activity below = top();
            if (requestCode >= 0) {
                // The result arrives here before onRestart, while Android delivers
                // onActivityResult after onStart, just before onResume.
                shadowOf(below).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            stack.get(stack.size() - 1).restart().resume();
        }
        if (stack.size() == 1 && top().isFinishing() && !top().isDestroyed()) {
            stack.get(0).pause().stop().destroy();
        }
    }

    /** The latest dialog, if it shows over the current activity (not over one below it). */
    private Dialog topDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        android.content.Context owner = dialog.getContext();
        while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
            owner = ((android.content.ContextWrapper) owner).getBaseContext();
        }
        return owner instanceof Activity && owner != top() ? null : dialog;
    }

    private View find(String name) {
        if (name.matches(".+#\\d+")) { // ID#N: the N-th child (from 0) of the view ID, for views without ids or texts
            int n = name.lastIndexOf('#');
            return ((ViewGroup) find(name.substring(0, n))).getChildAt(Integer.parseInt(name.substring(n + 1)));
        }
        Activity activity = top();
        List<View> roots = new ArrayList<>();
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        for (View root : roots) {
            View v = id != 0 ? root.findViewById(id) : null;
            if (v == null) {
                v = findByText(root, name);
            }
            if (v != null) {
                return v;
            }
        }
        for (View root : roots) { // a list row not made yet: the user scrolls the list to it first
            if (scrollTo(root, name)) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                View v = findByText(root, name);
                if (v != null) {
                    return v;
                }
            }
        }
        throw new IllegalArgumentException("no view " + name);
    }

    /** Scrolls a list whose adapter holds an item with that text to the item; false if none does. */
    private static boolean scrollTo(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.AbsListView && ((android.widget.AbsListView) view).getAdapter() != null) {
            android.widget.AbsListView list = (android.widget.AbsListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.setSelection(i);
                    return true;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (scrollTo(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A click where the view listens for clicks, else a touch at its centre, as a finger gives. */
    private static void tap(View view) {
        View target = view;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.hasOnClickListeners()) {
            // performClick calls the click listener directly and dispatches no touch events, so
            // touch listeners and pressed states never see this tap, as they would a finger's.
            target.performClick();
            return;
        }
        touch(view, 0.5f, 0.5f);
    }

    private static void intoSight(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A touch at that fraction of the view's width and height. */
    private static void touch(View view, float fx, float fy) {
        intoSight(view); // a finger scrolls to what it is about to touch
        int[] xy = new int[2];
        view.getLocationInWindow(xy);
        float x = xy[0] + view.getWidth() * fx;
        float y = xy[1] + view.getHeight() * fy;
        View root = view.getRootView();
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private void print(String step) {
        System.out.println("== " + step);
        Activity activity = top();
        System.out.println("activity: " + (activity == null ? "none" : activity.getClass().getName()
                + (activity.isFinishing() ? " (finished)" : "")));
        if (activity != null && !activity.isFinishing()) {
            for (String text : texts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        Dialog dialog = topDialog();
        if (dialog != null && dialog.getWindow() != null) {
            System.out.println("dialog:");
            for (String text : texts(dialog.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        }
        int toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().size();
        if (toasts > toastsSeen) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        toastsSeen = toasts;
        java.util.Set<String> topics = com.google.firebase.messaging.FirebaseMessaging.getInstance().getSubscribedTopics();
        if (!topics.equals(topicsSeen)) {
            System.out.println("messaging topics subscribed: " + topics);
        }
        topicsSeen = topics;
        org.robolectric.shadows.ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        if (sms != null && sms != smsSeen) {
            System.out.println("sms to " + sms.getDestinationAddress() + ": " + sms.getText());
        }
        smsSeen = sms;
        org.robolectric.shadows.ShadowSmsManager.TextMultipartParams parts = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentMultipartTextMessageParams();
        if (parts != null && parts != smsPartsSeen) {
            System.out.println("sms to " + parts.getDestinationAddress() + " in " + parts.getParts().size() + " parts: " + String.join("", parts.getParts()));
        }
        smsPartsSeen = parts;
    }

    /** The texts of the visible text views and the images of those image views, top to bottom and left to right. */
    private static List<String> texts(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        views.sort((a, b) -> {
            int[] pa = new int[2];
            int[] pb = new int[2];
            a.getLocationOnScreen(pa);
            b.getLocationOnScreen(pb);
            return pa[1] != pb[1] ? Integer.compare(pa[1], pb[1]) : Integer.compare(pa[0], pb[0]);
        });
        List<String> texts = new ArrayList<>();
        for (View v : views) {
            if (v instanceof ImageView) {
                texts.add(image((ImageView) v));
                continue;
            }
            TextView t = (TextView) v;
            String text = t.getText().toString().trim();
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (t.getError() != null) { // a refused field
                text += " (error: " + t.getError() + ")";
            }
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        return texts;
    }

    /** An image view with an id that shows a bitmap: its size and the colour at its middle. */
    private static String image(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return String.format("[image %s %dx%d #%06X]", view.getResources().getResourceEntryName(view.getId()),
                bitmap.getWidth(), bitmap.getHeight(), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
    }

    private static void collect(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect()) && view.getWidth() > 0) {
            return;
        }
        if (view instanceof TextView || view instanceof ImageView && view.getId() != View.NO_ID
                && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
