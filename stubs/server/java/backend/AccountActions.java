/*
 * Part of the stand-in for the app's backend server: the handlers for the account screens: register, reset password, profile, follow, friends, settings, edit profile, consultations.
 */
package backend;

final class AccountActions {

    private AccountActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;
    }
}
