/*
 * One-shot layout listener that scrolls a list dialog to its first selection. On the first global
 * layout it unregisters itself. Then, in single or multi selection mode with something selected,
 * it posts a scroll that roughly centres the smallest selected index, but only when that index
 * lies past the last visible row.
 */
package com.afollestad.materialdialogs;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Collections;
import java.util.List;

public class ScrollToSelectedListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MaterialDialog dialog;

    public ScrollToSelectedListener(MaterialDialog listDialog) {
        this.dialog = listDialog;
    }

    @Override
    public void onGlobalLayout() {
        int selectedIndex;
        MaterialDialog.SelectionMode singleMode = MaterialDialog.SelectionMode.SINGLE;
        // Removed first so the listener runs only once, including when it returns early below.
        this.dialog.recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        MaterialDialog.SelectionMode currentMode = this.dialog.selectionMode;
        if (currentMode == singleMode || currentMode == MaterialDialog.SelectionMode.MULTI) {
            MaterialDialog listDialog = this.dialog;
            if (listDialog.selectionMode == singleMode) {
                selectedIndex = listDialog.builder.selectedIndex;
                // A negative selectedIndex means nothing is selected, so there is nothing to
                // scroll to.
                if (selectedIndex < 0) {
                    return;
                }
            } else {
                List<Integer> list = listDialog.selectedIndices;
                if (list == null || list.size() == 0) {
                    return;
                }
                // Sorts the dialog's own selectedIndices in place, so the shared list stays in
                // ascending order afterwards.
                Collections.sort(this.dialog.selectedIndices);
                selectedIndex = this.dialog.selectedIndices.get(0);
            }
            RecyclerView.LayoutManager layoutManager = this.dialog.builder.layoutManager;
            int lastVisible;
            int firstVisible;
            if (layoutManager instanceof LinearLayoutManager) {
                lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                firstVisible = ((LinearLayoutManager) this.dialog.builder.layoutManager).findFirstVisibleItemPosition();
            } else if (layoutManager instanceof GridLayoutManager) {
                lastVisible = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                firstVisible = ((GridLayoutManager) this.dialog.builder.layoutManager).findFirstVisibleItemPosition();
            } else {
                // Any layout manager other than these two throws here and stops the scroll.
                throw new IllegalStateException("Unsupported layout manager type: " + this.dialog.builder.layoutManager.getClass().getName());
            }
            // Runs only when the selection is below the visible range; a selection already visible
            // or above it causes no scroll.
            if (lastVisible < selectedIndex) {
                // Centres the first selected item within the visible range.
                int centered = selectedIndex - ((lastVisible - firstVisible) / 2);
                // Example: selected 20, first visible 0, last visible 9 gives 20 - (9 - 0) / 2 =
                // 20 - 4 = 16; any negative result is clamped to 0.
                int scrollIndex = centered >= 0 ? centered : 0;
                // Posted so the scroll runs after the current layout pass has finished.
                this.dialog.recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        ScrollToSelectedListener.this.dialog.recyclerView.requestFocus();
                        ScrollToSelectedListener.this.dialog.recyclerView.scrollToPosition(scrollIndex);
                    }
                });
            }
        }
    }
}
