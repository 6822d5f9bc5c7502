// Stand-in for the stepper's AbstractFragmentStepAdapter (com.stepstone.stepper.adapter): steps as fragments of a pager.
package com.stepstone.stepper.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.stepstone.stepper.Step;
import com.stepstone.stepper.viewmodel.StepViewModel;

public abstract class AbstractFragmentStepAdapter extends FragmentPagerAdapter {
    protected final Context context;

    public AbstractFragmentStepAdapter(FragmentManager fm, Context context) {
        // as the stepper's own: the old pager behaviour, which tells each step when it is shown and hidden
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.context = context;
    }

    /** A step must be a Fragment. */
    public abstract Step createStep(int position);

    public abstract StepViewModel getViewModel(int position);

    @Override
    public final Fragment getItem(int position) {
        return (Fragment) createStep(position);
    }
}
