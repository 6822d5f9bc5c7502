// Stand-in for SoLoader (com.facebook.soloader): a plain stand-in; the native code it would load has stand-ins in Java.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
        // nothing to load: Conceal's stand-in needs no native library
    }
}
