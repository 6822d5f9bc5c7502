// Stands in for Firebase Auth's FirebaseUser: an account that the sign-in stand-in made.
package com.google.firebase.auth;

import java.security.SecureRandom;

public class FirebaseUser {
    private static final String UID_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private final String uid;
    private final String phoneNumber;
    private String email;
    private final FirebaseUserMetadata metadata = new FirebaseUserMetadata(System.currentTimeMillis());

    /** An anonymous account without a phone number, else a phone account. */
    FirebaseUser(String phoneNumber) {
        char[] uid = new char[28];
        for (int i = 0; i < uid.length; i++) {
            uid[i] = UID_CHARS.charAt(RANDOM.nextInt(UID_CHARS.length()));
        }
        this.uid = new String(uid);
        this.phoneNumber = phoneNumber;
    }

    public String getUid() {
        return uid;
    }

    /** An email account: no phone number, not anonymous. */
    FirebaseUser(String phoneNumber, String email) {
        this(phoneNumber);
        this.email = email;
    }

    public boolean isAnonymous() {
        return phoneNumber == null && email == null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** No sign-in of the stand-in gives a name. */
    public String getDisplayName() {
        return null;
    }

    public FirebaseUserMetadata getMetadata() {
        return metadata;
    }
}
