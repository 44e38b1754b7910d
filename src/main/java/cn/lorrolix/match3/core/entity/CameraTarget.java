/*
 * Mutable record of one camera stop: its cell, its order index and the direction toward the next
 * stop. toString labels the direction moveToNextDirection.
 */
package cn.lorrolix.match3.core.entity;

import cn.lorrolix.match3.core.enums.Direction;

//拍屏点
public final class CameraTarget {
    //横轴
    public int posX;
    //纵轴
    public int posY;
    //序号
    public int index;
    //走向下一个拍屏点的方向
    public Direction direction;

    @Override
    public final String toString() {
        return "CameraTarget{"+"posX=" + posX + ", posY=" + posY + ", index=" + index + ", moveToNextDirection=" + direction + "}";
    }
}
