/*
 * Part of the stand-in for the app's backend server: the handlers for the user centre: order counts and lists, collections, my events, subscriptions, my experts.
 */
package backend;

final class OrderActions {

    private OrderActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;
    }
}
