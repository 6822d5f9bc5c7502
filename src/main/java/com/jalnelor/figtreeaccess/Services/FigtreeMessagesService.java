package com.jalnelor.figtreeaccess.Services;

import b.j.c.c0.t;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class FigtreeMessagesService extends FirebaseMessagingService {
    /**
     * Incoming messages are accepted and ignored; nothing is stored or shown.
     */
    @Override
    public void e(t message) {
    }
}
