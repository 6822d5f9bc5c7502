package app.lesson;

import b.e.a.g_2;
import b.e.a.s.a;
import b.e.a.s.f;

/**
 * Each override narrows the inherited result to GlideRequestOptions. If the parent returns another
 * type, the cast throws ClassCastException.
 */
public final class GlideRequestOptions extends f implements Cloneable {

    @Override
    public a w(boolean enabled) {
        return (GlideRequestOptions) super.w(enabled);
    }

    /**
     * GlideRequestManager passes foreign options here to get a GlideRequestOptions.
     */
    @Override
    public GlideRequestOptions a(a<?> other) {
        return (GlideRequestOptions) super.a(other);
    }

    @Override
    public a e(b.e.a.o.u.k_2 strategy) {
        return (GlideRequestOptions) super.e(strategy);
    }

    @Override
    public a t(boolean skip) {
        return (GlideRequestOptions) super.t(skip);
    }

    @Override
    public a g(int resourceId) {
        return (GlideRequestOptions) super.g(resourceId);
    }

    @Override
    public a s(b.e.a.o.m_2 signature) {
        return (GlideRequestOptions) super.s(signature);
    }

    @Override
    public a n(int width, int height) {
        return (GlideRequestOptions) super.n(width, height);
    }

    @Override
    public a p(g_2 priority) {
        return (GlideRequestOptions) super.p(priority);
    }

    /**
     * Unlike the others, this does not delegate. It sets B on this instance and returns it.
     */
    @Override
    public a i() {
        B = true;
        return this;
    }

    @Override
    public a f(b.e.a.o.w.c.l_2 strategy) {
        return (GlideRequestOptions) super.f(strategy);
    }

    @Override
    public a k() {
        return (GlideRequestOptions) super.k();
    }

    @Override
    public a l() {
        return (GlideRequestOptions) super.l();
    }

    @Override
    public a b() {
        return (GlideRequestOptions) super.b();
    }

    /**
     * Goes through c_4(), so a clone is also a GlideRequestOptions.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return (GlideRequestOptions) super.c_4();
    }

    @Override
    public a j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public a c_4() {
        return (GlideRequestOptions) super.c_4();
    }

    @Override
    public a d(Class resourceClass) {
        return (GlideRequestOptions) super.d(resourceClass);
    }

    @Override
    public a r(b.e.a.o.n option, Object value) {
        return (GlideRequestOptions) super.r(option, value);
    }

    @Override
    public a o(int resourceId) {
        return (GlideRequestOptions) super.o(resourceId);
    }

}
