/*
 * Holds one shared BoardState reference and has no logic of its own.
 */
package app.match.logic;

import app.board.BoardState;

public final class ModelHolder {
    public BoardState model;
}
