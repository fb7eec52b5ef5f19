/*
 * Part of the stand-in for the app's backend server: the handlers for events: lists, detail, apply and pay, course page, members, comments.
 */
package backend;

final class EventActions {

    private EventActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;
    }
}
