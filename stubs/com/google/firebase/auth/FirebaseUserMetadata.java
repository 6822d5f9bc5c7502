// Stands in for Firebase Auth's FirebaseUserMetadata.
package com.google.firebase.auth;

public class FirebaseUserMetadata {
    private final long creationTimestamp;

    FirebaseUserMetadata(long creationTimestamp) {
        this.creationTimestamp = creationTimestamp;
    }

    /** When the account was made, in milliseconds since the epoch. */
    public long getCreationTimestamp() {
        return creationTimestamp;
    }
}
