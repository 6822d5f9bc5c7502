// Stand-in for material-dialogs 0.9's MaterialDialog (com.afollestad.materialdialogs): a framework AlertDialog with the members its callers and its list adapter (DialogListAdapter) use.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's MaterialDialog, which builds its own title, content, list and buttons from
 * the Builder, this stub shows a bare framework AlertDialog and the Builder only holds values.
 */
public class MaterialDialog extends AlertDialog implements DialogListAdapter.ItemSelectionCallback {
    public final Builder builder;
    public SelectionMode selectionMode = SelectionMode.REGULAR;
    public final List<Integer> selectedIndices = new ArrayList<>();
    public RecyclerView recyclerView;

    public MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    public interface ListLongCallback {
        boolean onLongSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public enum SelectionMode {
        REGULAR,
        SINGLE,
        MULTI
    }

    /** What a list or input dialog shows and reports to. */
    public static class Builder {
        public final Context context;
        public GravityMode gravityMode = GravityMode.START;
        public ArrayList<CharSequence> items;
        public Integer[] disabledIndices;
        public int[] itemIds;
        public int widgetColor;
        public int itemColor;
        public int selectedIndex = -1;
        public int selectorResId;
        public Typeface itemFont;
        public ListLongCallback longClickCallback;
        public boolean allowEmptyInput = true;
        public boolean hasInputCallback;
        public InputCallback inputCallback;
        public int inputMaxLength = -1;
        public RecyclerView.LayoutManager layoutManager;

        public Builder(Context context) {
            this.context = context;
        }
    }

    public final void applyTypeface(TextView view, Typeface typeface) {
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /** A row was clicked: single mode selects it, multi mode toggles it, a plain list closes the dialog. */
    public boolean onItemSelected(MaterialDialog dialog, View view, int position, CharSequence text, boolean longPress) {
        if (longPress) {
            return builder.longClickCallback != null && builder.longClickCallback.onLongSelection(dialog, view, position, text);
        }
        if (selectionMode == SelectionMode.SINGLE) {
            builder.selectedIndex = position;
        } else if (selectionMode == SelectionMode.MULTI) {
            if (!selectedIndices.remove(Integer.valueOf(position))) {
                selectedIndices.add(position);
            }
        } else {
            // A plain row click here reaches no callback, unlike the library, which passes it to
            // the builder's item callback.
            dismiss();
            return true;
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        return true;
    }

    public final Button getActionButton(DialogAction which) {
        return getButton(which == DialogAction.POSITIVE ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
    }

    /** With a maximum input length, the positive button is enabled only for input within it. */
    public void updateInputCounter(int length, boolean emptyDisallowed) {
        if (builder.inputMaxLength > 0) {
            getActionButton(DialogAction.POSITIVE).setEnabled(!emptyDisallowed && length <= builder.inputMaxLength);
        }
    }
}
