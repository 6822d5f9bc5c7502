/*
 * Supplies the activity's default ViewModelProvider.Factory to ViewModelLazy when invoked;
 * SubscriptionActivity creates it with branch 1. Branches 0 and 1 return the same factory, and any
 * other branch throws a NullPointerException. activity must be a ComponentActivity, or the cast in
 * invoke fails.
 */
package com.jalnelor.figtreeaccess.Activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactorySupplier extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public ViewModelFactorySupplier(int branch, Object activity) {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
        this.branch = branch;
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        int branch = this.branch;
        ViewModelProvider.Factory result;
        if(branch != 0) {
            if(branch != 1) {
                throw null;
            } else {
                ViewModelProvider.Factory factory = ((ComponentActivity)this.activity).getDefaultViewModelProviderFactory();
                result = factory;
            }
        } else {
            ViewModelProvider.Factory factory = ((ComponentActivity)this.activity).getDefaultViewModelProviderFactory();
            result = factory;
        }

        return result;
    }

    public final int branch;
    public final Object activity;
}
