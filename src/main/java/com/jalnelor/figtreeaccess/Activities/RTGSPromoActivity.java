/*
 * Shows a promotional image fetched from Firebase Storage and lets the user subscribe or dismiss
 * it. onCreate shows a progress bar, hides both buttons and starts a Glide load. On success, the
 * load's listener swaps the bar for the buttons. On failure, it turns the get-now button into a
 * Close button that rejects and finishes. Both buttons otherwise go through PromoButtonListener,
 * which calls logPromoClicked or logPromoRejected to log in the background.
 */
package com.jalnelor.figtreeaccess.Activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.lesson.ViewIds;
import app.upload.PromoClickedLogger;
import app.upload.PromoRejectedLogger;

import com.jalnelor.figtreeaccess.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Executors;
import com.bumptech.glide.util.Util;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.bumptech.glide.util.Preconditions;

import java.util.HashMap;

import org.jetbrains.anko.AsyncKt;

public final class RTGSPromoActivity extends AppCompatActivity {
  /**
   * Id-to-View cache read by findCachedView, including from the Glide callbacks.
   */
  public HashMap viewCache;
    /**
     * Read once when the activity is constructed; null if nobody is signed in then.
     */
    public FirebaseUser currentUser;

    public RTGSPromoActivity() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        currentUser = auth.getCurrentUser();
    }


  /**
   * Looks each id up once with findViewById and serves later calls from viewCache; only non-null
   * results are reused.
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
    this.setContentView(R.layout.price_promo_layout);
    ProgressBar progressBar = (ProgressBar) this.findCachedView(ViewIds.loading_ad_progressbar);
    // Until the load settles, only the progress bar shows. The buttons are INVISIBLE, keeping
    // their layout space, so the user can't act before the outcome is known.
    progressBar.setVisibility(View.VISIBLE);
    Button getNowButton = (MaterialButton) this.findCachedView(ViewIds.get_now_button);
    getNowButton.setVisibility(View.INVISIBLE);
    Button closeButton = (MaterialButton) this.findCachedView(ViewIds.close_promo_dialog);
    closeButton.setVisibility(View.INVISIBLE);
    ImageView promoImage = (ImageView) this.findCachedView(ViewIds.promo_image);
    FirebaseStorage storage = FirebaseStorage.getInstance();
    // A StorageReference can be passed to Glide's load only because FigtreeGlideModule registers a
    // loader for it.
    StorageReference promoRef = storage.getReference().child("ads").child("promozw.png");
    Preconditions.checkNotNull(this,
        "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
    // The welcome drawable shows while loading, and error_promo replaces it if the load fails.
    RequestBuilder<Drawable> request = Glide.with(this).load(promoRef)
        .placeholder(R.drawable.welcome).error(R.drawable.error_promo)
        .listener(new RequestListener() {
          @Override
          public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            ProgressBar loadingBar = (ProgressBar) RTGSPromoActivity.this.findCachedView(ViewIds.loading_ad_progressbar);
            loadingBar.setVisibility(View.GONE);
            Button subscribeButton = (MaterialButton) RTGSPromoActivity.this.findCachedView(ViewIds.get_now_button);
            subscribeButton.setVisibility(View.VISIBLE);
            Button dismissButton = (MaterialButton) RTGSPromoActivity.this.findCachedView(ViewIds.close_promo_dialog);
            dismissButton.setVisibility(View.VISIBLE);
            // Returning false lets Glide still put the image into the target; true would mean the
            // listener handled it and the image would not be set.
            return false;
          }

          @Override
          public boolean onLoadFailed(GlideException exception, Object model, Target target, boolean isFirstResource) {
            ProgressBar loadingBar = (ProgressBar) RTGSPromoActivity.this.findCachedView(ViewIds.loading_ad_progressbar);
            loadingBar.setVisibility(View.GONE);
            Button subscribeButton = (MaterialButton) RTGSPromoActivity.this.findCachedView(ViewIds.get_now_button);
            subscribeButton.setText("Close");
            ((MaterialButton) RTGSPromoActivity.this.findCachedView(ViewIds.get_now_button))
                .setOnClickListener(new View.OnClickListener() {
                  @Override
                  public final void onClick(View it) {
                    RTGSPromoActivity.logPromoRejected(RTGSPromoActivity.this);
                    RTGSPromoActivity.this.finish();
                  }
                });
            Button shownButton = (MaterialButton) RTGSPromoActivity.this.findCachedView(ViewIds.get_now_button);
            shownButton.setVisibility(View.VISIBLE);
            return false;
          }
        });

    // Load into the image view, with options picked from its scale type
    Util.assertMainThread();
    Preconditions.checkNotNull(promoImage, "Argument must not be null");
    BaseRequestOptions options;
    // Same choice Glide makes in into(ImageView). Only a request with no transformation yet that
    // allows one gets an optional transformation from the view's scale type, applied to a clone so
    // the original builder is untouched. For example, CENTER_CROP gives optionalCenterCrop.
    if (!request.isTransformationSet() && request.isTransformationAllowed() && promoImage.getScaleType() != null) {
      switch (promoImage.getScaleType()) {
        case CENTER_CROP:
          options = request.clone().optionalCenterCrop();
          break;
        case CENTER_INSIDE:
          options = request.clone().optionalCenterInside();
          break;
        case FIT_CENTER:
        case FIT_START:
        case FIT_END:
          options = request.clone().optionalFitCenter();
          break;
        // FIT_XY gets center-inside, so the image is scaled to fit before the view stretches it.
        case FIT_XY:
          options = request.clone().optionalCenterInside();
          break;
        // CENTER, MATRIX and any other scale type add no transformation.
        default:
          options = request;
          break;
      }
    } else {
      options = request;
    }
    // load on a RequestManager transcodes to Drawable, so the DrawableImageViewTarget branch is
    // the one taken here.
    Class transcodeClass = Drawable.class;
    ImageViewTarget target;
    if (Bitmap.class.equals(transcodeClass)) {
      target = new BitmapImageViewTarget(promoImage);
    } else {
      if (!Drawable.class.isAssignableFrom(transcodeClass)) {
        throw new IllegalArgumentException("Unhandled class: " + transcodeClass
            + ", try .as*(Class).transcode(ResourceTranscoder)");
      }
      target = new DrawableImageViewTarget(promoImage);
    }
    ((RequestBuilder) options).into(target);

    ((MaterialButton) this.findCachedView(ViewIds.get_now_button)).setOnClickListener(new PromoButtonListener(0, this));
    ((MaterialButton) this.findCachedView(ViewIds.close_promo_dialog)).setOnClickListener(new PromoButtonListener(1, this));
  }

  /**
   * Hands PromoRejectedLogger to Anko's doAsync with the application context as receiver, so the
   * work runs off the main thread. Besides PromoButtonListener, the failure-state Close button
   * calls it.
   */
  public static final void logPromoRejected(RTGSPromoActivity activity) {
    AsyncKt.doAsync(activity.getApplicationContext(), null, new PromoRejectedLogger(activity));
  }

  /**
   * Called by PromoButtonListener just before SubscriptionActivity starts, so the logging runs
   * alongside that transition.
   */
  public static final void logPromoClicked(RTGSPromoActivity activity) {
    AsyncKt.doAsync(activity.getApplicationContext(), null, new PromoClickedLogger(activity));
  }
}
