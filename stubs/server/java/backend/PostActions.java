/*
 * Part of the stand-in for the app's backend server: the handlers for posts (timelines, detail, comments, praise, favourites, write, forward), video lists and live streams.
 */
package backend;

final class PostActions {

    private PostActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;
    }
}
