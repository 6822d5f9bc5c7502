package app.admin.input;

/**
 * Hands AppBarConfiguration's navigate-up fallback on to the function it wraps.
 */
public final class NavigateUpFallbackListener implements androidx.navigation.ui.AppBarConfiguration.OnNavigateUpListener {
    private final kotlin.jvm.functions.Function0 callback;

    public NavigateUpFallbackListener(kotlin.jvm.functions.Function0 callback) {
        this.callback = callback;
    }

    @Override
    public boolean onNavigateUp() {
        return (Boolean) callback.invoke();
    }
}
