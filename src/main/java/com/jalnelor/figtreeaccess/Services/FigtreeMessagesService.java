/*
 * Receives Firebase Cloud Messaging messages; onMessageReceived ignores each one, so none causes
 * any action.
 */
package com.jalnelor.figtreeaccess.Services;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;

public final class FigtreeMessagesService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
    }
}
