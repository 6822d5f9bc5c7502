package l.o.c;

import kotlin.jvm.internal.Intrinsics;

/**
 * Stand-in for the obfuscated copy of Kotlin's runtime class Intrinsics (kotlin.jvm.internal.Intrinsics), under the
 * name the app's Java code calls it by. Each member hands on to kotlin-stdlib's Intrinsics.
 */
public final class g_2 {
    private g_2() {
    }

    /** Intrinsics.checkNotNullExpressionValue */
    public static void b(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.throwNpe */
    public static void f() {
        Intrinsics.throwNpe();
    }

    /** Intrinsics.checkNotNullParameter on a null parameter: throws */
    public static void g(String parameterName) {
        Intrinsics.checkNotNullParameter(null, parameterName);
    }

    /** Intrinsics.throwUninitializedPropertyAccessException */
    public static void h(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
