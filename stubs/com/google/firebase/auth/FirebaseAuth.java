// Stands in for Firebase Auth (a sign-in service): accounts in memory, one set per running application.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseNetworkException;

import java.util.HashMap;
import java.util.Map;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private final Application app = ActivityThread.currentApplication();
    private final Map<String, FirebaseUser> phoneUsers = new HashMap<>();
    private final Map<String, FirebaseUser> emailUsers = new HashMap<>();
    private FirebaseUser currentUser;

    /** A new application (a new process; under Robolectric, a new test) starts signed out. */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null || instance.app != ActivityThread.currentApplication()) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * A signed-in anonymous user stays; otherwise a new anonymous account is made and signed in. Without a network
     * connection the sign-in fails, as the service cannot be reached.
     */
    public synchronized Task<AuthResult> signInAnonymously() {
        NetworkInfo network = ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return Tasks.forException(new FirebaseNetworkException(
                "A network error (such as timeout, interrupted connection or unreachable host) has occurred."));
        }
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(null);
        }
        return Tasks.forResult(new AuthResult() {
        });
    }

    /**
     * The stand-in's own: finishes a FirebaseUI phone sign-in, as whoever drives the app (a test, the start
     * command) does before handing the sign-in screen's result back. One number is one account.
     */
    public synchronized Task<AuthResult> signInWithPhoneNumber(String phoneNumber) {
        if (!phoneUsers.containsKey(phoneNumber)) {
            phoneUsers.put(phoneNumber, new FirebaseUser(phoneNumber));
        }
        currentUser = phoneUsers.get(phoneNumber);
        return Tasks.forResult(new AuthResult() {
        });
    }

    /** The stand-in's own: finishes a FirebaseUI email sign-in, as signInWithPhoneNumber does. One address is one account. */
    public synchronized Task<AuthResult> signInWithEmail(String email) {
        if (!emailUsers.containsKey(email)) {
            emailUsers.put(email, new FirebaseUser(null, email));
        }
        currentUser = emailUsers.get(email);
        return Tasks.forResult(new AuthResult() {
        });
    }
}
