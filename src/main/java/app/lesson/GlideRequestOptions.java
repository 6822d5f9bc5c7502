/*
 * A RequestOptions subclass whose overrides call the same RequestOptions method and narrow the
 * result to GlideRequestOptions, so a chain of option calls stays typed. GlideRequestManager turns
 * options of other types into this class before handing them to Glide. The casts assume each
 * superclass call returns an object of this runtime class; any other result would throw
 * ClassCastException.
 */
package app.lesson;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {

    @Override
    public GlideRequestOptions useAnimationPool(boolean enabled) {
        return (GlideRequestOptions) super.useAnimationPool(enabled);
    }

    @Override
    public GlideRequestOptions apply(BaseRequestOptions<?> other) {
        // GlideRequestManager calls this on a new instance to copy in foreign options, so this
        // return value is what reaches super.setRequestOptions there.
        return (GlideRequestOptions) super.apply(other);
    }

    @Override
    public GlideRequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        return (GlideRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public GlideRequestOptions skipMemoryCache(boolean skip) {
        return (GlideRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public GlideRequestOptions error(int resourceId) {
        // resourceId names a drawable shown when a load with these options fails.
        return (GlideRequestOptions) super.error(resourceId);
    }

    @Override
    public GlideRequestOptions signature(Key signature) {
        return (GlideRequestOptions) super.signature(signature);
    }

    @Override
    public GlideRequestOptions override(int width, int height) {
        // Width and height are target sizes in pixels.
        return (GlideRequestOptions) super.override(width, height);
    }

    @Override
    public GlideRequestOptions priority(Priority priority) {
        return (GlideRequestOptions) super.priority(priority);
    }

    /**
     * Unlike the others, this does not delegate. It sets isLocked on this instance and returns it.
     */
    @Override
    public GlideRequestOptions lock() {
        super.lock();
        return this;
    }

    @Override
    public GlideRequestOptions downsample(DownsampleStrategy strategy) {
        return (GlideRequestOptions) super.downsample(strategy);
    }

    @Override
    public GlideRequestOptions optionalCenterInside() {
        return (GlideRequestOptions) super.optionalCenterInside();
    }

    @Override
    public GlideRequestOptions optionalFitCenter() {
        return (GlideRequestOptions) super.optionalFitCenter();
    }

    @Override
    public GlideRequestOptions autoClone() {
        return (GlideRequestOptions) super.autoClone();
    }

    @Override
    public GlideRequestOptions optionalCenterCrop() {
        return (GlideRequestOptions) super.optionalCenterCrop();
    }

    /**
     * Goes through super.clone(), so a clone is also a GlideRequestOptions.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions decode(Class resourceClass) {
        return (GlideRequestOptions) super.decode(resourceClass);
    }

    @Override
    public GlideRequestOptions set(Option option, Object value) {
        // Option and value are raw types, so the compiler does not check that the value matches
        // the option.
        return (GlideRequestOptions) super.set(option, value);
    }

    @Override
    public GlideRequestOptions placeholder(int resourceId) {
        // resourceId names a drawable shown while the load runs.
        return (GlideRequestOptions) super.placeholder(resourceId);
    }

}
