/*
 * Supplies the three steps of a stepper flow: Pricing at position 0, Payment at 1 and Confirmation
 * at 2. createStep builds a new fragment with two string arguments for each position. getViewModel
 * gives each step a title plus two strings naming the following and previous steps, null at either
 * end. Any other position gets a blank step, but getCount limits the stepper to three.
 */
package app.course;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.download.BlankStepFragment;
import com.jalnelor.figtreeaccess.Fragments.AccountFragment;
import com.jalnelor.figtreeaccess.Fragments.PaymentFragment;
import com.jalnelor.figtreeaccess.Fragments.PricingFragment;
import com.jalnelor.figtreeaccess.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.adapter.AbstractFragmentStepAdapter;
import com.stepstone.stepper.viewmodel.StepViewModel;

public final class StepPagerAdapter extends AbstractFragmentStepAdapter {
    public StepPagerAdapter(FragmentManager fm, Context context) {
        super(fm, context);
    }

    public int getCount() {
        // Must match the cases in createStep and getViewModel; raising it would make the new
        // positions show blank steps.
        return 3;
    }

    @Override
	public Step createStep(int pos) {
        // default is written first, but a switch matches by value, so it handles only positions
        // other than 0, 1 and 2.
        switch(pos) {

            default: {
                BlankStepFragment fragment = new BlankStepFragment();

                Bundle args = new Bundle();
                // Every step gets the same two keys, param1 and param2, each with its own values.
                args.putString("param1", "Blank");
                args.putString("param2", "Step");
                fragment.setArguments(args);
                return fragment;
            }
            case 0: {
                PricingFragment fragment = new PricingFragment();
                Bundle args = new Bundle();
                args.putString("param1", "Pricing");
                args.putString("param2", "Fragment");
                fragment.setArguments(args);
                return fragment;
            }
            case 1: {
                PaymentFragment fragment = new PaymentFragment();
                Bundle args = new Bundle();
                args.putString("param1", "Payment");
                args.putString("param2", "fragment");
                fragment.setArguments(args);
                return fragment;
            }
            case 2: {
                // Position 2 builds an AccountFragment, while its view model is titled
                // Confirmation.
                AccountFragment fragment = new AccountFragment();
                Bundle args = new Bundle();
                args.putString("param1", "account");
                args.putString("param2", "fragment");
                fragment.setArguments(args);
                return fragment;
            }
        }
    }

    @Override
	public StepViewModel getViewModel(int pos) {
        StepViewModel vm;
        switch(pos) {

            default:
                // The third and fourth strings name the following and previous step. Example:
                // position 1 gives "Confirmation" and "Pricing", and position 0 has null for the
                // previous step.
                vm = new StepViewModel("Blank", null, null, null,
                        R.drawable.ms_ic_chevron_end, R.drawable.ms_ic_chevron_start, true, true);
                break;
            case 0:
                vm = new StepViewModel("Pricing", null, "Payment", null,
                        R.drawable.ms_ic_chevron_end, R.drawable.ms_ic_chevron_start, true, true);
                break;
            case 1:
                vm = new StepViewModel("Payment", null, "Confirmation", "Pricing",
                        R.drawable.ms_ic_chevron_end, R.drawable.ms_ic_chevron_start, true, true);
                break;
            case 2:
                vm = new StepViewModel("Confirmation", null, null, "Payment",
                        R.drawable.ms_ic_chevron_end, R.drawable.ms_ic_chevron_start, true, true);
        }
        // Every case assigns vm, so it is always set when returned.
        return vm;
    }
}
