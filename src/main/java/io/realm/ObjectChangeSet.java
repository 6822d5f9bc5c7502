/*
 * Declares no methods, so implementing it adds no obligations at all.
 */
package io.realm;

public interface ObjectChangeSet {
}
