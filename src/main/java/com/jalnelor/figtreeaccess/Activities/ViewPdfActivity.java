/*
 * Shows one document record in a window protected from screen capture. onCreate reads the
 * DocRecord from the "past_paper" extra, titles the toolbar with it, and places a
 * PastPaperViewerFragment in fragment_container with the record's id, local path and the record
 * itself. When request 9087 returns RESULT_OK with "sub_status" set to "active", onActivityResult
 * swaps in a fresh viewer fragment for the same record, this time without the "pdf" parcelable.
 */
package com.jalnelor.figtreeaccess.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.lesson.ViewIds;
import app.dto.DocRecord;

import com.jalnelor.figtreeaccess.Fragments.PastPaperViewerFragment;
import com.jalnelor.figtreeaccess.R;

import java.util.HashMap;

public final class ViewPdfActivity extends AppCompatActivity {
  /**
   * Set in onCreate; onActivityResult reads it, so onCreate must have run first.
   */
  public DocRecord pdf;
  public HashMap viewCache;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // -1 is RESULT_OK, which is what SubscriptionActivity.finish sets together with "sub_status"
    // "active".
    if(requestCode == 9087 && resultCode == -1) {
      String subStatus;
      subStatus = intent != null?intent.getStringExtra("sub_status"):null;
      // A null-tolerant, case-sensitive comparison, so a missing intent or extra simply skips the
      // reload.
      if(kotlin.text.StringsKt.equals(subStatus, "active", false)) {
         Fragment fragment = new PastPaperViewerFragment();
         Bundle bundle = new Bundle();
         bundle.putInt("pdf_id", this.pdf.docId);
         bundle.putString("pdf_path", this.pdf.localPath);
         bundle.putString("fragName", "past_paper");
         fragment.setArguments(bundle);
         FragmentManager manager = this.getSupportFragmentManager();
         FragmentTransaction fragmentTransaction = manager.beginTransaction();
         int cont = R.id.fragment_container;
         // replace removes whatever fragment is in the container. A new fragment's tag is null, so
         // it is added untagged.
         fragmentTransaction.replace(cont, fragment, fragment.getTag());
         fragmentTransaction.commit();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Window window = this.getWindow();
    // FLAG_SECURE blocks screenshots and blanks this window in the recent-apps preview.
    window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    this.setContentView(R.layout.activity_view_pdf);
    int toolbarId = ViewIds.toolbar;
    // The same id-cache lookup the other activities do in findCachedView, done inline for the
    // toolbar.
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View toolbarView = (View)this.viewCache.get(Integer.valueOf(toolbarId));
    if(toolbarView == null) {
      toolbarView = this.findViewById(toolbarId);
      this.viewCache.put(Integer.valueOf(toolbarId), toolbarView);
    }

    this.setSupportActionBar((Toolbar)toolbarView);
    ActionBar supportActionBar = this.getSupportActionBar();
    if(supportActionBar != null) {
      boolean flag = true;
      supportActionBar.setDisplayHomeAsUpEnabled(flag);
    }

    Intent intent = this.getIntent();
    // The launching intent must carry a DocRecord under "past_paper"; the title and fragment
    // arguments below read its fields.
    Parcelable parcelableExtra = intent.getParcelableExtra("past_paper");
    this.pdf = (DocRecord)parcelableExtra;
    supportActionBar = this.getSupportActionBar();
    if(supportActionBar != null) {
      String title = this.pdf.title;
      supportActionBar.setTitle(title);
    }

    Fragment fragment = new PastPaperViewerFragment();
    Bundle arguments = new Bundle();
    arguments.putInt("pdf_id", this.pdf.docId);
    arguments.putString("pdf_path", this.pdf.localPath);
    arguments.putString("fragName", "past_paper");
    arguments.putParcelable("pdf", this.pdf);
    fragment.setArguments(arguments);
    FragmentManager manager = this.getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = manager.beginTransaction();
    int cont = R.id.fragment_container;
    fragmentTransaction.replace(cont, fragment, fragment.getTag());
    fragmentTransaction.commit();
  }
}
