package cn.lorrolix.match3.core.enums;

/** The eight directions on the board grid; top is growing y. */
public enum Direction {
    top, bottom, left, right, leftTop, leftBottom, rightTop, rightBottom
}
