/*
 * Mutable holder pairing a board element with the element type to create and its projection type.
 * toString lists the element first, then the two types.
 */
package cn.lorrolix.match3.core.entity;

import app.board.BoardElement;
import cn.lorrolix.match3.core.enums.ElementType;

/**
 * 创建的对象
 */
public final class CreateObject {
    //元素类型
    public ElementType createElementType;
    //投影元素类型
    public ElementType projectionElementType;
    //元素对象
    public BoardElement element;

    @Override
    public final String toString() {
        return "CreateObject{"+
                "element=" + element +
                ", createElementType=" + createElementType +
                ", projectionElementType=" + projectionElementType +
                '}';
    }
}
