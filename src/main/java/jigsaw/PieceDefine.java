/*
 * Plain holder of one piece's layout vectors, grid cell and names. CoreGroup reads size, coreName,
 * pieceSize and piecePosition, ShadowGroup reads size, and PieceGroup's texture actor reads
 * coreSize.
 */
package jigsaw;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;

public final class PieceDefine {
    public Vector2 size;
    public Vector2 pieceOffset;
    public Vector2 coreSize;
    public Vector2 pieceSize;
    public Vector2 piecePosition;
    public Vector2 shadowSize;
    public Vector2 shadowOffset;
    public Vector2 coreOffset;
    public Vector2 origin;
    public GridPoint2 gridPosition;
    public String pieceName;
    public String pieceId;
    public String coreName;
}
