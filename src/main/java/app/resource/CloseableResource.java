/*
 * Combines BaseResource with Closeable in an abstract type, so subclass instances work with
 * try-with-resources.
 */
package app.resource;

import java.io.Closeable;

public abstract class CloseableResource extends BaseResource implements Closeable {
}
