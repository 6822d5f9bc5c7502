package dialog.list;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;

public enum GravityMode {

    START,
    CENTER,
    END;

    /**
     * START maps to Gravity.START (8388611), CENTER to CENTER_HORIZONTAL (1), END to Gravity.END
     * (8388613). A constant added without a branch throws.
     */
    @SuppressLint({"RtlHardcoded"})
    public int toGravity() {
        int ordinal = ordinal();
        if (ordinal == 0) {
            return 8388611;
        }
        if (ordinal == 1) {
            return 1;
        }
        if (ordinal == 2) {
            return 8388613;
        }
        throw new IllegalStateException("Invalid gravity constant");
    }

    @TargetApi(17)
    public int toTextAlignment() {
        int ordinal = ordinal();
        if (ordinal == 1) {
            return 4;
        }
        if (ordinal != 2) {
            return 5;
        }
        return 6;
    }
}
