/*
 * A one-argument function over a DialogInterface whose only work is rejecting null: any non-null
 * dialog returns Unit and is left untouched.
 */
package app.lesson;

import android.content.DialogInterface;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class DismissDialogLambda extends Lambda<Unit> implements Function1<DialogInterface, Unit> {

    public static final DismissDialogLambda INSTANCE = new DismissDialogLambda();


    public DismissDialogLambda() {
        // Arity 1 matches the single DialogInterface parameter of invoke.
        super(1);
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        if (dialog == null) {
            Intrinsics.checkNotNullParameter(dialog, "it");
            throw null;
        } else {
            return Unit.INSTANCE;
        }
    }

}
