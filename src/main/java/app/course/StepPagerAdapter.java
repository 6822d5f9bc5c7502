package app.course;

import android.content.Context;
import android.os.Bundle;

import app.download.AccountFragment2;
import com.jalnelor.figtreeaccess.Fragments.AccountFragment;
import com.jalnelor.figtreeaccess.Fragments.PaymentFragment;
import com.jalnelor.figtreeaccess.Fragments.PricingFragment;

/**
 * Three-step pager. getCount returns 3, so positions 0 to 2 map to pricing, payment and
 * confirmation, and the default branches only serve other positions.
 */
public final class StepPagerAdapter extends b.n.a.o.a {
    public StepPagerAdapter(i.n.d.r fm, Context context) {
        super(fm, context);
    }

    public int getCount() {
        return 3;
    }

    @Override
	public b.n.a.l_2 a(int pos) {
        switch(pos) {

            default: {
                AccountFragment2 fragment = new AccountFragment2();

                Bundle args = new Bundle();
                args.putString("param1", "Blank");
                args.putString("param2", "Step");
                fragment.H0(args);
                return fragment;
            }
            case 0: {
                PricingFragment fragment = new PricingFragment();
                Bundle args = new Bundle();
                args.putString("param1", "Pricing");
                args.putString("param2", "Fragment");
                fragment.H0(args);
                return fragment;
            }
            case 1: {
                PaymentFragment fragment = new PaymentFragment();
                Bundle args = new Bundle();
                args.putString("param1", "Payment");
                args.putString("param2", "fragment");
                fragment.H0(args);
                return fragment;
            }
            case 2: {
                AccountFragment fragment = new AccountFragment();
                Bundle args = new Bundle();
                args.putString("param1", "account");
                args.putString("param2", "fragment");
                fragment.H0(args);
                return fragment;
            }
        }
    }

    @Override
	public b.n.a.q.a c(int pos) {
        b.n.a.q.a vm;
        switch(pos) {

            default:
                vm = new b.n.a.q.a("Blank", null, null, null,
                        b.n.a.f.ms_ic_chevron_end, b.n.a.f.ms_ic_chevron_start, true, true, null);
                break;
            case 0:
                vm = new b.n.a.q.a("Pricing", null, "Payment", null,
                        b.n.a.f.ms_ic_chevron_end, b.n.a.f.ms_ic_chevron_start, true, true, null);
                break;
            case 1:
                vm = new b.n.a.q.a("Payment", null, "Confirmation", "Pricing",
                        b.n.a.f.ms_ic_chevron_end, b.n.a.f.ms_ic_chevron_start, true, true, null);
                break;
            case 2:
                vm = new b.n.a.q.a("Confirmation", null, null, "Payment",
                        b.n.a.f.ms_ic_chevron_end, b.n.a.f.ms_ic_chevron_start, true, true, null);
        }
        return vm;
    }
}
