package app.lesson;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequestManager extends RequestManager {

    public GlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {

        // Options of other types are first copied into a new GlideRequestOptions, so only
        // GlideRequestOptions reach super.setRequestOptions.
        if (requestOptions instanceof GlideRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            GlideRequestOptions options = new GlideRequestOptions();
            super.setRequestOptions(options.apply(requestOptions));
        }

    }

    @Override
    public GlideRequestBuilder as(Class resourceClass) {
        return new GlideRequestBuilder(glide, this, resourceClass, context);

    }

    @Override
    public GlideRequestBuilder asBitmap() {
        // Bitmap requests get the options in DECODE_TYPE_BITMAP applied. Drawable requests get none here.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder asDrawable() {
        return as(Drawable.class);
    }

}
