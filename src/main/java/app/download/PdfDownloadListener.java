/*
 * Dialog button callback that deletes a downloaded past-paper PDF. onClick starts
 * DeleteDownloadedPdfTask on a background thread. That task removes the file named by the
 * fragment's "pdf_path" argument. It deletes the DocRecord from the "pdf" argument inside a Room
 * transaction, then posts PdfDeletedCallback to the UI thread. requireArguments throws when the
 * fragment has no arguments.
 */
package app.download;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.jalnelor.figtreeaccess.Fragments.PastPaperViewerFragment;

import app.dto.DocRecord;
import app.download2.DatabaseHolder;
import app.download2.DocDao;
import app.download2.DocDaoImpl;

import androidx.room.EntityDeletionOrUpdateAdapter;

import java.io.File;
import kotlin.jvm.internal.Intrinsics;

public final class PdfDownloadListener implements MaterialDialog.SingleButtonCallback {
  public PdfDownloadListener(PastPaperViewerFragment fragment) {
    this.fragment= fragment;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction which) {
    // doAsync keeps file and database work off the main thread; view changes happen only in the
    // final uiThread step.
    org.jetbrains.anko.AsyncKt.doAsync(this, null, new DeleteDownloadedPdfTask());
  }

  public final PastPaperViewerFragment fragment;

  // Deletes the downloaded file and its database record, then reports back on the UI thread.
  public final class DeleteDownloadedPdfTask extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<org.jetbrains.anko.AnkoAsyncContext<PdfDownloadListener>, kotlin.Unit> {
    /**
     * Lets PdfDeletedCallback reach the fragment through owner.listener.
     */
    public final PdfDownloadListener listener = PdfDownloadListener.this;

    @Override
    public kotlin.Unit invoke(org.jetbrains.anko.AnkoAsyncContext<PdfDownloadListener> asyncContext) {
      deletePdf(asyncContext);
      return kotlin.Unit.INSTANCE;
    }

    public Object deletePdf(Object obj) {
      org.jetbrains.anko.AnkoAsyncContext asyncContext = (org.jetbrains.anko.AnkoAsyncContext) obj;
      if (asyncContext == null) {
        Intrinsics.checkNotNullParameter(asyncContext, "$receiver");
        throw null;
      }
      // A missing "pdf_path" makes new File(null) throw NullPointerException. A file that is
      // already gone is not an error, and its record is still deleted.
      File file = new File(PdfDownloadListener.this.fragment.requireArguments().getString("pdf_path"));
      if (file.exists()) {
        file.delete();
      }
      DocDao dao = DatabaseHolder.getDatabase(PdfDownloadListener.this.fragment.getContext()).docDao();
      // A one-element array feeds the loop below, which runs once for index 0.
      DocRecord[] records = new DocRecord[1];
      DocRecord record = PdfDownloadListener.this.fragment.requireArguments().getParcelable("pdf");
      int index = 0;
      records[0] = record;
      DocDaoImpl daoImpl = (DocDaoImpl) dao;
      // Throws before any transaction starts if the thread is inside a suspending Room
      // transaction.
      daoImpl.database.assertNotSuspendingTransaction();
      daoImpl.database.beginTransaction();
      try {
        EntityDeletionOrUpdateAdapter<DocRecord> deletionAdapter = daoImpl.deletionAdapter;
        // The statement is released on both the success and the error path before endTransaction() runs in
        // finally. setTransactionSuccessful() is reached only when every delete succeeded.
        while (index < 1) {
          try {
            deletionAdapter.handle(records[index]);
            index++;
          } catch (Throwable error) {
            throw error;
          }
        }
        daoImpl.database.setTransactionSuccessful();
      } finally {
        daoImpl.database.endTransaction();
      }
      // Reached only after endTransaction. An exception from the delete skips this, so no toast is
      // shown and the activity stays open.
      org.jetbrains.anko.AsyncKt.uiThread(asyncContext, new PdfDeletedCallback(this));
      return kotlin.Unit.INSTANCE;
    }

    public DeleteDownloadedPdfTask() {
      super(1);
    }
  }
}
