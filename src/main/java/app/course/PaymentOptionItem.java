/*
 * Holds one payment method's data and binds it through FastAdapter. PaymentViewHolder finds the
 * logo and card views once per holder, sets the logo from paymentId in bindView and clears it in
 * unbindView. title, value and subtitle are stored on the item, but bindView reads none of them.
 */
package app.course;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.lesson.ViewIds;

import com.jalnelor.figtreeaccess.R;
import com.mikepenz.fastadapter.FastAdapter;
import com.mikepenz.fastadapter.IItem;
import com.mikepenz.fastadapter.items.AbstractItem;

import java.util.List;

/**
 * One payment method in a list. getLayoutRes and getType return the layout and id resources, and getViewHolder wraps the
 * inflated view in PaymentViewHolder.
 */
public final class PaymentOptionItem extends AbstractItem<PaymentOptionItem.PaymentViewHolder> {
    public String title;
    public String value;
    public String subtitle;

    /**
     * Chooses the logo drawable in bindView; null leaves the logo unset.
     */
    public String paymentId;

    @Override
    public int getLayoutRes() {
        return R.layout.payment_option_item;
    }

    @Override
    public int getType() {
        // FastAdapter uses this id as the item's view type, so it must differ from the ids of
        // other item kinds in the same adapter.
        return R.id.payment_option_id;
    }

    @Override
    public PaymentViewHolder getViewHolder(View itemView) {
        return new PaymentViewHolder(itemView);
    }

    public static final class PaymentViewHolder extends FastAdapter.ViewHolder {

        public ImageView logo;
        public CardView card;

        public PaymentViewHolder(View itemView) {
            super(itemView);

            // Both views are looked up by ViewIds constants, once per holder rather than on every
            // bind.
            logo = itemView.findViewById(ViewIds.remmittance_logo);
            card = itemView.findViewById(ViewIds.payment_card_view);
        }

        @Override
        public void bindView(IItem item, List payload) {
                final PaymentOptionItem  option = (PaymentOptionItem) item;
                String paymentId = option.paymentId;

                // The null check comes first because switching on a null String throws
                // NullPointerException. An id other than the three cases leaves the logo as
                // unbindView left it, with no drawable.
                if(paymentId != null) {
                    switch (paymentId) {
                        case "hellopaisa":
                            logo.setImageResource(com.jalnelor.figtreeaccess.R.drawable.hellopaisa);
                            break;

                        case "ecocash":
                            logo.setImageResource(com.jalnelor.figtreeaccess.R.drawable.ecocash_logo);
                            break;

                        case "mukuru":
                            logo.setImageResource(com.jalnelor.figtreeaccess.R.drawable.ic_mukuru_logo);
                            break;

                        default:
                            break;
                    }
                }


                String tag = "THECRASH";

                String message = String.valueOf(option) + " and " + String.valueOf((Object) null) + " and " + this.card.getId();

                Log.d(tag, message);
            }

        @Override
        public void unbindView(IItem item) {
            ImageView logoView = this.logo;
            // Clearing the drawable on unbind means a reused holder whose next item has no
            // matching paymentId shows no logo rather than the previous row's.
            logoView.setImageDrawable(null);
        }
    }
}
