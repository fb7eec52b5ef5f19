/*
 * Part of the stand-in for the app's backend server: the handlers for talks, members, messages and notifications.
 */
package backend;

final class TalkActions {

    private TalkActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;
    }
}
