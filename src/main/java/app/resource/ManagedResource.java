/*
 * A disposable resource that also declares a separate release call.
 */
package app.resource;

import com.badlogic.gdx.utils.Disposable;

public interface ManagedResource extends Disposable {
    void release();
}
