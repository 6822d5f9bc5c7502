/*
 * Supplies a stepper page with no fields. onCreateView inflates fragment_blank_step, and onCreate
 * reads its arguments without keeping them, so they have no effect.
 */
package app.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalnelor.figtreeaccess.R;
import com.stepstone.stepper.Step;
import com.stepstone.stepper.VerificationError;
import kotlin.jvm.internal.Intrinsics;

/**
 * Inflates a blank step layout. onSelected() and onError() show the same "Account" toast, and
 * verifyStep() always returns null.
 */
public final class BlankStepFragment extends Fragment implements Step {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args= this.getArguments();
    if (args != null) {
      // Both values are read and discarded, so the fragment keeps no state from its arguments.
      args.getString("param1");
      args.getString("param2");
    }
  }

  @Override
  public void onSelected() {
    Toast toast = Toast.makeText(this.getContext(), (CharSequence)"Account", Toast.LENGTH_LONG);
    toast.show();
  }

  @Override
  public VerificationError verifyStep() {
    // A null result tells the stepper the step is valid, so it can move past this page without any
    // check.
    return null;
  }

  @Override
  public void onError(VerificationError error) {
    // error must be non-null. A null one throws before any toast is shown.
    if (error == null) {
      Intrinsics.checkNotNullParameter(error, "error");
      throw null;
    } else {
      Toast toast = Toast.makeText(this.getContext(),
              (CharSequence)"Account", Toast.LENGTH_LONG);
      toast.show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The same non-null rule as for error in onError: a null inflater throws before anything is
    // inflated.
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      throw null;
    }
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View rootView = inflater.inflate(R.layout.fragment_blank_step, container, false);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

}
