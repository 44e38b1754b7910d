/*
 * Bundles one jigsaw's info with a map between grid points, a finished flag and a last-update
 * value. toString prints only the info and the map.
 */
package jigsaw;

import cn.lorrolix.jigsaw.restful.entities.JigsawInfo;

import com.badlogic.gdx.math.GridPoint2;

import java.util.Map;

public final class JigsawInfoProgress {
    public JigsawInfo jigsawInfo;
    public Map<GridPoint2, GridPoint2> progressMap;
    public boolean isFinished;
    public long lastUpdate;

    @Override
    public final String toString() {
        JigsawInfo info = this.jigsawInfo;
        Map map = this.progressMap;
        return "JigsawInfoProgress{jigsawInfo=" + info + ", progressMap=" + map + '}';
    }
}
