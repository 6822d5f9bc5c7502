package app.lesson;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import b.e.a.c;
import b.e.a.s.f;

public class GlideRequestManager extends b.e.a.k_2 {

    public GlideRequestManager(c glide, b.e.a.p.l_2 lifecycle, b.e.a.p.q treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void r(f requestOptions) {

        // Options of other types are first copied into a new GlideRequestOptions, so only
        // GlideRequestOptions reach super.r.
        if (requestOptions instanceof GlideRequestOptions) {
            super.r(requestOptions);
        } else {
            GlideRequestOptions options = new GlideRequestOptions();
            super.r(options.a(requestOptions));
        }

    }

    @Override
    public b.e.a.j_2 l(Class resourceClass) {
        return new GlideRequestBuilder(i_3, this, resourceClass, j);

    }

    @Override
    public b.e.a.j_2 m() {
        // Bitmap requests get the options in s applied. Drawable requests get none here.
        return (GlideRequestBuilder)l(Bitmap.class).y_3(s);
    }

    @Override
    public b.e.a.j_2 n() {
        return (GlideRequestBuilder)l(Drawable.class);
    }

}
