// Stand-in for Play Core's InstallStatus (com.google.android.play.core.install.model): the statuses the app and the stand-in use.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int INSTALLED = 4;
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
