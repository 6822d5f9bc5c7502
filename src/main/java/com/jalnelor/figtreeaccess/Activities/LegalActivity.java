/*
 * Shows the consent screen for the terms and the privacy policy, and records the user's
 * acceptance. onCreate fills the two link views with clickable anchors and wires the accept and
 * decline buttons. Accept stores "accepted" under the legal_status key in the private "legal"
 * preferences only when both boxes are checked, then starts MainActivity and closes this screen.
 * Decline only closes the screen.
 */
package com.jalnelor.figtreeaccess.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.lesson.ViewIds;

import com.jalnelor.figtreeaccess.MainActivity;
import com.jalnelor.figtreeaccess.R;
import com.google.android.material.button.MaterialButton;

import java.util.HashMap;

import kotlin.jvm.internal.Ref;

public final class LegalActivity extends AppCompatActivity {
  /**
   * Lazily created map from view id to the View found for it, filled by findCachedView; it is a
   * raw HashMap, so every lookup needs a cast.
   */
  public HashMap viewCache;

  public static final String getLegalStatusKey() {
    return "legal_status";
  }

  /**
   * Searches the layout once per id and then serves the View from viewCache. A null result is
   * stored too, but get then returns null again, so the layout is searched anew next time. Must
   * run after setContentView.
   */
  public View findCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(Integer.valueOf(id));
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    }

    return view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_legal);
    // Ref.ObjectRef holders let the anonymous listener below reach the checkboxes; isChecked is
    // read at click time.
    final Ref.ObjectRef termsCheckbox = new Ref.ObjectRef();
    termsCheckbox.element = (CheckBox)this.findCachedView(ViewIds.terms_checkbox);
    final Ref.ObjectRef privacyCheckbox = new Ref.ObjectRef();
    privacyCheckbox.element = (CheckBox)this.findCachedView(ViewIds.privacy_checkbox);
    MaterialButton acceptButton = (MaterialButton)this.findCachedView(ViewIds.accept_legal);
    MaterialButton declineButton = (MaterialButton)this.findCachedView(ViewIds.decline_legal);
    TextView termsLink = (TextView)this.findCachedView(ViewIds.terms_link);
    TextView privacyLink = (TextView)this.findCachedView(ViewIds.privacy_policy_link);
    termsLink.setText(Html.fromHtml("<a href=\"https://legal-pages.example/termsandconditions.html\">Terms and Conditions</a> "));
    // LinkMovementMethod is what makes taps on the span from Html.fromHtml open the link.
    termsLink.setMovementMethod(LinkMovementMethod.getInstance());
    privacyLink.setText(Html.fromHtml("<a href=\"https://legal-pages.example/privacypolicy.html\">Privacy Policy</a> "));
    privacyLink.setMovementMethod(LinkMovementMethod.getInstance());
    acceptButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
         // If either box is unchecked, nothing is saved and only the toast appears.
         if(((CheckBox)termsCheckbox.element).isChecked() && ((CheckBox)privacyCheckbox.element).isChecked()) {
            String prefsName = "legal";
            SharedPreferences.Editor editor = LegalActivity.this.getSharedPreferences(prefsName, MODE_PRIVATE).edit();
            String statusKey = LegalActivity.getLegalStatusKey();
            editor.putString(statusKey, "accepted");
            // commit writes synchronously, so the status is stored before MainActivity starts.
            editor.commit();
            LegalActivity.this.startActivity(new Intent(LegalActivity.this, MainActivity.class));
            LegalActivity.this.finish();
         } else {
            Toast.makeText(LegalActivity.this, "If you agree, make sure  all check boxes are checked.", Toast.LENGTH_LONG).show();
         }

      }
   });
    declineButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
         // Nothing is written here, so any earlier stored status stays as it was.
         LegalActivity.this.finish();
      }
   });
  }
}
