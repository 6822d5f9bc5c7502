/*
 * Click handler shared by the two promo buttons, with index choosing the action. Index 0 logs a
 * click and opens SubscriptionActivity over the promo, and index 1 logs a rejection and closes it.
 * activity must be the RTGSPromoActivity that created the listener, because both cases cast it.
 */
package com.jalnelor.figtreeaccess.Activities;

import android.content.Intent;
import android.view.View;

public final class PromoButtonListener implements View.OnClickListener {
    public final int index;
    public final Object activity;

    public PromoButtonListener(int index, Object activity) {
        super();
        this.index = index;
        this.activity = activity;}

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                RTGSPromoActivity.logPromoClicked((RTGSPromoActivity) activity);
                ((RTGSPromoActivity) activity).startActivity(new Intent((RTGSPromoActivity) activity, SubscriptionActivity.class));
        break;
            case 1:
                RTGSPromoActivity.logPromoRejected((RTGSPromoActivity) activity);
                ((RTGSPromoActivity) activity).finish();
        break;
            default:
                throw null;
        }
    }
}
