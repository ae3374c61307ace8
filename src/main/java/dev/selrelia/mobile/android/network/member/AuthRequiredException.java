/*
 * Checked I/O exception naming the API path that needs an authenticated session.
 */
package dev.selrelia.mobile.android.network.member;

import java.io.IOException;

import unnamed.ErrorReporter;

public final class AuthRequiredException extends IOException {
    public AuthRequiredException(String path) {
        super(ErrorReporter.concat("Authentication required for ", path));
    }
}
