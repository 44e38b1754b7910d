/*
 * Pool that creates a fresh TrailGroup.TrailPoint whenever it has none to hand out.
 */
package app.actor;

import com.badlogic.gdx.utils.Pool;

public final class TrailPointPool extends Pool {
    @Override
    public final Object newObject() {
        return new TrailGroup.TrailPoint();
    }
}
