package app.admin.input;

/**
 * Adds no fields or methods of its own.
 */
public final class AdminViewModelFactory implements i.v.v.c.b_2 {
    public AdminViewModelFactory(kotlin.jvm.functions.Function0 callback) {
    }
}
