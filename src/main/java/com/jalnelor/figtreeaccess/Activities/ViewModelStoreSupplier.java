/*
 * Gives ViewModelLazy the activity's ViewModelStore, so the lazily built model is kept in that
 * store. Branches 0 and 1 behave alike, and any other branch throws. activity must be a
 * ComponentActivity.
 */
package com.jalnelor.figtreeaccess.Activities;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreSupplier extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
  public ViewModelStoreSupplier(int branch, Object activity) {
    super(0);
    this.branch = branch;
    this.activity = activity;
  }

  @Override
  public final ViewModelStore invoke() {
    int branch = this.branch;
    ViewModelStore result;
    if(branch != 0) {
      if(branch != 1) {
        throw null;
      } else {
        // Called only when ViewModelLazy first needs the store, after the activity is attached;
        // earlier, getViewModelStore would throw.
        ViewModelStore store = ((ComponentActivity)this.activity).getViewModelStore();
        result = store;
      }
    } else {
      ViewModelStore store = ((ComponentActivity)this.activity).getViewModelStore();
      result = store;
    }

    return result;
  }

  public final int branch;
  public final Object activity;
}
