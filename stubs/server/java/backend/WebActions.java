/*
 * Part of the stand-in for the app's backend server: the handlers for what the web pages and the JS bridge ask for: share info, consultant and expert orders, live, update download.
 */
package backend;

final class WebActions {

    private WebActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;
    }
}
