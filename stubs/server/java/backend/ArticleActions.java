/*
 * Part of the stand-in for the app's backend server: the handlers for articles by category and experts: lists, filters, detail, share, booking.
 */
package backend;

final class ArticleActions {

    private ArticleActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;
    }
}
