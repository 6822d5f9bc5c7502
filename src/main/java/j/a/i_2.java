package j.a;

/**
 * Declares no members; subclasses only supply the type parameter.
 */
public abstract class i_2<T> {
}
