/*
 * Wraps one reflected exception constructor as a function that rebuilds a Throwable from an
 * existing one. kind fixes the constructor shape: (message, cause), (cause), (message) or no
 * arguments. The last two shapes then attach the original through initCause.
 */
package kotlinx.coroutines.internal

import java.lang.reflect.Constructor

class ExceptionCopier(
    @JvmField val kind: Int,
    @JvmField val constructor: Constructor<*>
) : (Throwable) -> Throwable? {
    // Builds a copy of the given exception through the constructor; any failure yields null
    override fun invoke(e: Throwable): Throwable? {
        return when (kind) {
            0 -> try {
                constructor.newInstance(e.message, e) as Throwable
            } catch (x: Throwable) {
                null
            }
            1 -> try {
                constructor.newInstance(e) as Throwable
            } catch (x: Throwable) {
                null
            }
            // initCause throws if the new exception's constructor already set a cause, and that
            // lands in the catch, giving null.
            2 -> try {
                (constructor.newInstance(e.message) as Throwable).also { it.initCause(e) }
            } catch (x: Throwable) {
                null
            }
            3 -> try {
                (constructor.newInstance() as Throwable).also { it.initCause(e) }
            } catch (x: Throwable) {
                null
            }
            else -> throw NullPointerException()
        }
    }
}
