package app.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalnelor.figtreeaccess.R;

/**
 * Inflates a blank step layout. e() and b() show the same "Account" toast, and d() always returns
 * null.
 */
public final class AccountFragment2 extends Fragment implements b.n.a.l_2 {
  @Override
  public void Z(Bundle savedInstanceState) {
    super.Z(savedInstanceState);
    Bundle args= this.n_2;
    if (args != null) {
      args.getString("param1");
      args.getString("param2");
    }
  }

  @Override
  public void e() {
    Toast toast = Toast.makeText(this.y(), (CharSequence)"Account", 1);
    toast.show();
  }

  @Override
  public b.n.a.n d() {
    return null;
  }

  @Override
  public void b(b.n.a.n error) {
    // error must be non-null. A null one throws before any toast is shown.
    if (error == null) {
      l.o.c.g_2.g("error");
      throw null;
    } else {
      Toast toast = Toast.makeText(this.y(),
              (CharSequence)"Account", 1);
      toast.show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      l.o.c.g_2.g("inflater");
      throw null;
    }
    View rootView = inflater.inflate(R.layout.fragment_blank_step, container, false);
    return rootView;
  }

  @Override
  public void f0() {
    super.f0();
  }

}
