package app.lesson;

import android.content.Context;

import b.e.a.c;
import b.e.a.g_2;
import b.e.a.s.a;
import b.e.a.s.e;

/**
 * Every override narrows the parent result to GlideRequestBuilder so chained calls keep this type.
 * A different runtime type throws ClassCastException.
 */
public class GlideRequestBuilder<TranscodeType> extends b.e.a.j_2<TranscodeType> implements Cloneable {

    /**
     * Only forwards its arguments. GlideRequestManager.l creates the instances.
     */
    public GlideRequestBuilder(c glide, b.e.a.k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public b.e.a.j_2 x(e listener) {
        return (GlideRequestBuilder) super.x(listener);
    }

    /**
     * Forwards to F(model), not super.E.
     */
    @Override
    public b.e.a.j_2 E(Object model) {
        return (GlideRequestBuilder) F(model);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(int resourceId) {
        return (GlideRequestBuilder) super.g(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D(e<TranscodeType> listener) {
        return (GlideRequestBuilder) super.D(listener);
    }

    /**
     * Delegates to y_3, not super.a, so a() and y_3() apply options the same way.
     */
    @Override
    public a a(a options) {
        return (GlideRequestBuilder) super.y_3(options);
    }
    @Override
    public b.e.a.j_2 y_3(a options) {
        return (GlideRequestBuilder) super.y_3(options);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o(int resourceId) {
    return (GlideRequestBuilder) super.o(resourceId);
}

    @Override
    public a b() {
        return (GlideRequestBuilder) super.b();
    }

    /**
     * Returns c_4(), so a clone keeps the builder type.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return c_4();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c_4() {
        return (GlideRequestBuilder) super.c_4();
    }

    @Override
    public a d(Class resourceClass) {
        return (GlideRequestBuilder) super.d(resourceClass);
    }

    @Override
    public a e(b.e.a.o.u.k_2 strategy) {
        return (GlideRequestBuilder) super.e(strategy);
    }

    @Override
    public a f(b.e.a.o.w.c.l_2 strategy) {
        return (GlideRequestBuilder) super.f(strategy);
    }

    /**
     * Sets B directly and returns this same instance without a copy.
     */
    @Override
    public a i() {
        B = true;
        return this;
    }

    @Override
    public a j() {
        return (GlideRequestBuilder) super.j();
    }

    @Override
    public a k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public a l() {
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public a n(int width, int height) {
        return (GlideRequestBuilder) super.n(width, height);
    }

    @Override
    public a p(g_2 priority) {
        return (GlideRequestBuilder) super.p(priority);
    }

    @Override
    public a r(b.e.a.o.n option, Object value) {
        return (GlideRequestBuilder) super.r(option, value);
    }

    @Override
    public a s(b.e.a.o.m_2 signature) {
        return (GlideRequestBuilder) super.s(signature);
    }

    @Override
    public a t(boolean skip) {
        return (GlideRequestBuilder) super.t(skip);
    }

    @Override
    public a w(boolean enabled) {
        return (GlideRequestBuilder) super.w(enabled);
    }

}
