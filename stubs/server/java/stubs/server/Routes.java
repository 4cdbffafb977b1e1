/*
 * Each implementation adds its routes to the router it is given.
 */
package stubs.server;

/** A group of the stand-in server's routes, for one service or one part of the app's server. */
public interface Routes {
    void register(Router router);
}
