/*
 * Empty abstract base over element type T; it declares no members.
 */
package io.realm;

public abstract class ManagedListOperator<T> {
}
