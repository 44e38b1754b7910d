/*
 * Links a parent BoardElement to its child elements, with optional CreateObject details. The child
 * list passed in is stored as the same reference, and the no-argument form leaves all three fields
 * null.
 */
package cn.lorrolix.match3.core.entity;

import app.board.BoardElement;

import java.util.ArrayList;
import java.util.List;

public final class TileNode {
    public BoardElement parent;
    public List<BoardElement> children;
    public CreateObject details;

    public TileNode() {
        super();
    }

    public TileNode(BoardElement boardElement, ArrayList<BoardElement> arrayList) {
        this.parent = boardElement;
        this.children = arrayList;
    }
}
