/*
 * Empty interface that declares no methods for implementers to provide.
 */
package app.api;

public interface ApiCallback {
}
