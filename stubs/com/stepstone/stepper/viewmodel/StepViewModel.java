// Stand-in for the stepper's StepViewModel (com.stepstone.stepper.viewmodel): a step's title and its buttons.
package com.stepstone.stepper.viewmodel;

public class StepViewModel {
    public final CharSequence title;
    public final CharSequence subtitle;
    public final CharSequence endButtonLabel;
    public final CharSequence backButtonLabel;
    public final int nextButtonEndDrawableResId;
    public final int backButtonStartDrawableResId;
    public final boolean endButtonVisible;
    public final boolean backButtonVisible;

    /**
     * The constructor and fields are public here; the real class is built through
     * StepViewModel.Builder and read through getters.
     */
    public StepViewModel(CharSequence title, CharSequence subtitle, CharSequence endButtonLabel, CharSequence backButtonLabel,
                         int nextButtonEndDrawableResId, int backButtonStartDrawableResId,
                         boolean endButtonVisible, boolean backButtonVisible) {
        this.title = title;
        this.subtitle = subtitle;
        this.endButtonLabel = endButtonLabel;
        this.backButtonLabel = backButtonLabel;
        this.nextButtonEndDrawableResId = nextButtonEndDrawableResId;
        this.backButtonStartDrawableResId = backButtonStartDrawableResId;
        this.endButtonVisible = endButtonVisible;
        this.backButtonVisible = backButtonVisible;
    }
}
