/*
 * RecyclerView adapter that draws the dialog builder's items as rows, each with a title and a
 * radio button or checkbox chosen by the dialog's selection mode. onCreateViewHolder inflates
 * itemLayout and gives the row a selector background. onBindViewHolder then sets the control's
 * checked and enabled state, the title text, colour and font, the row gravity, which side the
 * control sits on, and the row id. DialogListViewHolder forwards clicks and long clicks, with the
 * item text, to the callback as MaterialDialog.onItemSelected. Binding reads dialog.builder and
 * dialog.selectedIndices on every call, so changes there show on the next bind.
 */
package com.afollestad.materialdialogs;

import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDTintHelper;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.jalnelor.figtreeaccess.R;

import java.util.ArrayList;

public class DialogListAdapter extends RecyclerView.Adapter {
    /**
     * Null until set from outside; while null, clicks do nothing and long clicks return false.
     */
    public ItemSelectionCallback callback;
    public final MaterialDialog dialog;
    /**
     * Copied from the builder at construction, so later changes to builder.gravityMode do not
     * reach this adapter.
     */
    public final GravityMode gravity;
    /**
     * Inflated for every row; the view holder looks up md_control and md_title in it, and binding
     * casts the row to LinearLayout.
     */
    public final int itemLayout;

    public interface ItemSelectionCallback {
    }

    public DialogListAdapter(MaterialDialog listDialog, int itemLayout) {
        this.dialog = listDialog;
        this.itemLayout = itemLayout;
        this.gravity = listDialog.builder.gravityMode;
    }

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows.
        ArrayList<CharSequence> list = this.dialog.builder.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DialogListViewHolder dialogListViewHolder = (DialogListViewHolder) viewHolder;
        View view = dialogListViewHolder.itemView;
        // Boxed so that equals compares it against the Integer entries of disabledIndices.
        Integer boxedPosition = Integer.valueOf(position);
        Integer[] disabledIndices = this.dialog.builder.disabledIndices;
        // An item listed among the disabled indices is shown but cannot be toggled.
        boolean disabled = false;
        if (!(disabledIndices == null || disabledIndices.length == 0)) {
            // Linear scan that stops at the first match; duplicates in the array change nothing.
            for (Integer disabledIndex : disabledIndices) {
                if (disabledIndex.equals(boxedPosition)) {
                    disabled = true;
                    break;
                }
            }
        }
        // Ordinal 1 is handled as the radio-button case and 2 as the checkbox case; any other
        // ordinal leaves the control as inflated.
        int mode = this.dialog.selectionMode.ordinal();
        if (mode != 1) {
            if (mode == 2) {
                CheckBox checkBox = (CheckBox) dialogListViewHolder.control;
                // Checked state comes from dialog.selectedIndices, so that list must be non-null
                // in this mode.
                boolean contains = this.dialog.selectedIndices.contains(Integer.valueOf(position));
                MaterialDialog.Builder builder = this.dialog.builder;
                MDTintHelper.setTint(checkBox, builder.widgetColor);
                checkBox.setChecked(contains);
                checkBox.setEnabled(!disabled);
            }
        } else {
            RadioButton radioButton = (RadioButton) dialogListViewHolder.control;
            // Only the single builder.selectedIndex is checked, so at most one radio row shows as
            // selected.
            boolean checked = this.dialog.builder.selectedIndex == position;
            MaterialDialog.Builder builder = this.dialog.builder;
            int widgetColor = builder.widgetColor;
            int disabledColor = DialogUtils.getDisabledColor(radioButton.getContext());
            // Negative attributes mean the state is absent. Enabled and unchecked gets
            // colorControlNormal, enabled and checked gets widgetColor, and disabled gets
            // disabledColor whether checked or not.
            int[][] states = new int[][]{
                    {android.R.attr.state_enabled, -android.R.attr.state_checked},
                    {android.R.attr.state_enabled, android.R.attr.state_checked},
                    {-android.R.attr.state_enabled, -android.R.attr.state_checked},
                    {-android.R.attr.state_enabled, android.R.attr.state_checked}};
            radioButton.setButtonTintList(new ColorStateList(states, new int[]{
                    DialogUtils.resolveColor(radioButton.getContext(), R.attr.colorControlNormal), widgetColor, disabledColor, disabledColor}));
            radioButton.setChecked(checked);
            radioButton.setEnabled(!disabled);
        }
        // Assumes items is non-null here, which getItemCount guarantees whenever a row exists.
        dialogListViewHolder.title.setText(this.dialog.builder.items.get(position));
        dialogListViewHolder.title.setTextColor(this.dialog.builder.itemColor);
        MaterialDialog listDialog = this.dialog;
        listDialog.applyTypeface(dialogListViewHolder.title, listDialog.builder.itemFont);
        LinearLayout linearLayout = (LinearLayout) view;
        // Gravity.CENTER_VERTICAL is ORed in so rows stay vertically centred whatever the
        // horizontal gravity.
        linearLayout.setGravity(this.gravity.toGravity() | Gravity.CENTER_VERTICAL);
        // Moves the control to the side that matches the gravity and layout direction.
        if (linearLayout.getChildCount() == 2) {
            // With END gravity in a left-to-right layout, the control moves after the text and the
            // text's left and right padding swap, for example 16 and 0 become 0 and 16. The
            // instanceof test stops a recycled row that was already swapped from being swapped
            // back.
            if (this.gravity == GravityMode.END && !isRtl()) {
                if (linearLayout.getChildAt(0) instanceof CompoundButton) {
                    CompoundButton compoundButton = (CompoundButton) linearLayout.getChildAt(0);
                    linearLayout.removeView(compoundButton);
                    TextView textView = (TextView) linearLayout.getChildAt(0);
                    linearLayout.removeView(textView);
                    textView.setPadding(textView.getPaddingRight(), textView.getPaddingTop(), textView.getPaddingLeft(), textView.getPaddingBottom());
                    linearLayout.addView(textView);
                    linearLayout.addView(compoundButton);
                }
            } else if (this.gravity == GravityMode.START && isRtl() && (linearLayout.getChildAt(1) instanceof CompoundButton)) {
                CompoundButton compoundButton = (CompoundButton) linearLayout.getChildAt(1);
                linearLayout.removeView(compoundButton);
                TextView textView = (TextView) linearLayout.getChildAt(0);
                linearLayout.removeView(textView);
                textView.setPadding(textView.getPaddingRight(), textView.getPaddingTop(), textView.getPaddingLeft(), textView.getPaddingBottom());
                linearLayout.addView(compoundButton);
                linearLayout.addView(textView);
            }
        }
        // Ids are assigned by position. Positions past the array get View.NO_ID. A null array
        // leaves ids as they are.
        int[] itemIds = this.dialog.builder.itemIds;
        if (itemIds != null) {
            if (position < itemIds.length) {
                view.setId(itemIds[position]);
            } else {
                view.setId(View.NO_ID);
            }
        }
        // The control's own background is cleared so only the row's selector background draws
        // press feedback.
        if (linearLayout.getChildCount() == 2) {
            if (linearLayout.getChildAt(0) instanceof CompoundButton) {
                linearLayout.getChildAt(0).setBackground(null);
            } else if (linearLayout.getChildAt(1) instanceof CompoundButton) {
                linearLayout.getChildAt(1).setBackground(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(this.itemLayout, viewGroup, false);
        MaterialDialog listDialog = this.dialog;
        Drawable drawable;
        MaterialDialog.Builder builder = listDialog.builder;
        // Selector order: an explicit selectorResId, then md_list_selector from the builder's
        // context theme, then the same attribute from the dialog's context.
        if (builder.selectorResId != 0) {
            drawable = builder.context.getResources().getDrawable(listDialog.builder.selectorResId, null);
        } else {
            Drawable resolved = DialogUtils.resolveDrawable(builder.context, R.attr.md_list_selector);
            if (resolved != null) {
                drawable = resolved;
            } else {
                drawable = DialogUtils.resolveDrawable(listDialog.getContext(), R.attr.md_list_selector);
            }
        }
        inflate.setBackground(drawable);
        return new DialogListViewHolder(inflate, this);
    }

    /**
     * Read from the builder's context configuration on each bind, so a direction change is picked
     * up when rows rebind.
     */
    @TargetApi(17)
    public final boolean isRtl() {
        // getLayoutDirection needs API 17.
        return this.dialog.builder.context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Looks up the control and title once per row view and routes the row's clicks back through
     * the adapter.
     */
    public static class DialogListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public final DialogListAdapter adapter;
        public final CompoundButton control;
        public final TextView title;

        public DialogListViewHolder(View view, DialogListAdapter dialogListAdapter) {
            super(view);
            this.control = (CompoundButton) view.findViewById(R.id.md_control);
            this.title = (TextView) view.findViewById(R.id.md_title);
            this.adapter = dialogListAdapter;
            view.setOnClickListener(this);
            // The long-click handler is registered only when the builder has a long-click
            // callback, but once registered it reports to callback, not to longClickCallback.
            if (dialogListAdapter.dialog.builder.longClickCallback != null) {
                view.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            DialogListAdapter dialogListAdapter = this.adapter;
            if (dialogListAdapter.callback != null) {
                ArrayList<CharSequence> list = dialogListAdapter.dialog.builder.items;
                CharSequence charSequence = null;
                // The item text is null when items is null or the position is at or past the end
                // of the list.
                if (list != null && getAdapterPosition() < this.adapter.dialog.builder.items.size()) {
                    charSequence = this.adapter.dialog.builder.items.get(getAdapterPosition());
                }
                // The callback is cast to MaterialDialog, so any other ItemSelectionCallback throws
                // ClassCastException here.
                ItemSelectionCallback callback = this.adapter.callback;
                MaterialDialog listDialog = this.adapter.dialog;
                int itemPosition = getAdapterPosition();
                ((MaterialDialog) callback).onItemSelected(listDialog, view, itemPosition, charSequence, false);
            }
        }

        @Override
        public boolean onLongClick(View view) {
            DialogListAdapter dialogListAdapter = this.adapter;
            if (dialogListAdapter.callback != null) {
                ArrayList<CharSequence> list = dialogListAdapter.dialog.builder.items;
                CharSequence charSequence = null;
                if (list != null && getAdapterPosition() < this.adapter.dialog.builder.items.size()) {
                    charSequence = this.adapter.dialog.builder.items.get(getAdapterPosition());
                }
                ItemSelectionCallback callback = this.adapter.callback;
                MaterialDialog listDialog = this.adapter.dialog;
                int itemPosition = getAdapterPosition();
                // Returning the callback's result lets it decide whether the long press is
                // consumed.
                return ((MaterialDialog) callback).onItemSelected(listDialog, view, itemPosition, charSequence, true);
            }
            return false;
        }
    }
}
