// Stands in for FirebaseUI's IdpResponse, the sign-in screen's answer.
package com.firebase.ui.auth;

import android.content.Intent;

public final class IdpResponse {
    private IdpResponse() {
    }

    /** null when the screen gave back no data (the sign-in was cancelled). */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        return resultIntent == null ? null : new IdpResponse();
    }
}
