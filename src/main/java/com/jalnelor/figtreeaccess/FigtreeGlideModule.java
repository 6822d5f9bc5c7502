/*
 * Lets Glide load images directly from a Firebase Storage reference, which RTGSPromoActivity
 * relies on for its promo image.
 */
package com.jalnelor.figtreeaccess;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;
import com.firebase.ui.storage.images.FirebaseImageLoader;
import com.google.firebase.storage.StorageReference;

import java.io.InputStream;

@GlideModule
public final class FigtreeGlideModule extends AppGlideModule {
   @Override
   public void registerComponents(Context context, Glide glide, Registry registry) {
      // append adds the StorageReference-to-InputStream loader after existing ones rather than
      // replacing them.
      registry.append(StorageReference.class, InputStream.class, new FirebaseImageLoader.Factory());
   }
}
