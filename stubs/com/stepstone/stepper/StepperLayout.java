// Stand-in for the stepper's StepperLayout (com.stepstone.stepper): the adapter's steps one at a time, with a title and back/next/complete buttons.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public class StepperLayout extends LinearLayout {
    public interface StepperListener {
        void onCompleted(View completeButton);

        void onError(VerificationError verificationError);

        void onStepSelected(int newStepPosition);

        void onReturn();
    }

    /**
     * Only the current step's title appears, in a plain text view, and the model's subtitle is
     * never shown; the real layout draws a tab, dot or progress indicator across the steps.
     */
    private final TextView title;
    private final ViewPager pager;
    private final Button backButton;
    private final Button nextButton;
    private AbstractFragmentStepAdapter adapter;
    private StepperListener listener;
    private int position;

    public StepperLayout(Context context, AttributeSet attrs) {
        // The attribute set goes only to the base view; the real layout reads its ms_ attributes,
        // such as the stepper type, from it.
        super(context, attrs);
        setOrientation(VERTICAL);
        title = new TextView(context);
        addView(title);
        // steps change only through the buttons, never by swiping
        pager = new ViewPager(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent event) {
                return false;
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                return false;
            }
        };
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout buttons = new LinearLayout(context);
        backButton = new Button(context);
        nextButton = new Button(context);
        buttons.addView(backButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(nextButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons);
        backButton.setOnClickListener(v -> back());
        nextButton.setOnClickListener(v -> next());
    }

    public void setAdapter(AbstractFragmentStepAdapter adapter) {
        this.adapter = adapter;
        pager.setAdapter(adapter);
        // once the pager has made the first step
        post(() -> show(0));
    }

    public void setListener(StepperListener listener) {
        this.listener = listener;
    }

    private Step step(int index) {
        adapter.startUpdate(pager);
        Object step = adapter.instantiateItem(pager, index);
        adapter.finishUpdate(pager);
        return (Step) step;
    }

    private void show(int index) {
        position = index;
        pager.setCurrentItem(index, false);
        StepViewModel model = adapter.getViewModel(index);
        boolean last = index == adapter.getCount() - 1;
        title.setText(model.title);
        // These fallback labels are fixed English strings here, where the real layout takes them
        // from its own string resources.
        backButton.setText(model.backButtonLabel != null ? model.backButtonLabel : "Back");
        nextButton.setText(model.endButtonLabel != null ? model.endButtonLabel : last ? "Complete" : "Next");
        backButton.setCompoundDrawablesWithIntrinsicBounds(model.backButtonStartDrawableResId, 0, 0, 0);
        nextButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, last ? 0 : model.nextButtonEndDrawableResId, 0);
        backButton.setVisibility(model.backButtonVisible ? VISIBLE : GONE);
        nextButton.setVisibility(model.endButtonVisible ? VISIBLE : GONE);
        step(index).onSelected();
    }

    private void back() {
        if (position == 0) {
            if (listener != null) listener.onReturn();
            return;
        }
        show(position - 1);
        if (listener != null) listener.onStepSelected(position);
    }

    private void next() {
        Step current = step(position);
        VerificationError error = current.verifyStep();
        if (error != null) {
            current.onError(error);
            if (listener != null) listener.onError(error);
        } else if (position == adapter.getCount() - 1) {
            if (listener != null) listener.onCompleted(nextButton);
        } else {
            show(position + 1);
            if (listener != null) listener.onStepSelected(position);
        }
    }
}
