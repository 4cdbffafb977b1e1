package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds the route for a request by method, host and path. A path segment "{name}" matches any
 * one segment, given to the handler as call.param("name"); a path ending in "/**" matches what
 * begins with it.
 */
public final class Router {

    /** Answers one request. */
    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    private static final class Route {
        final String method;
        final String host;
        final String[] path;
        final Handler handler;

        Route(String method, String host, String path, Handler handler) {
            this.method = method;
            this.host = host;
            this.path = path.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String host, String path, Handler handler) {
        routes.add(new Route("GET", host, path, handler));
    }

    public void post(String host, String path, Handler handler) {
        routes.add(new Route("POST", host, path, handler));
    }

    /** Any method. */
    public void any(String host, String path, Handler handler) {
        routes.add(new Route(null, host, path, handler));
    }

    /** The first route that matches, those ending in "/**" last. */
    Reply route(Call call) throws Exception {
        for (boolean wildcard : new boolean[]{false, true}) {
            for (Route route : routes) {
                if (route.path[route.path.length - 1].equals("**") == wildcard
                        && (route.method == null || route.method.equals(call.method)) && route.host.equals(call.host)) {
                    Map<String, String> params = match(route.path, call.path.split("/"));
                    if (params != null) {
                        call.params = params;
                        return route.handler.handle(call);
                    }
                }
            }
        }
        return Reply.status(404, "no route for " + call.method + " " + call.host + call.path);
    }

    private static Map<String, String> match(String[] pattern, String[] path) {
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].equals("**") && i == pattern.length - 1) {
                return params;
            }
            if (i >= path.length) {
                return null;
            }
            if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), path[i]);
            } else if (!pattern[i].equals(path[i])) {
                return null;
            }
        }
        return pattern.length == path.length ? params : null;
    }
}
