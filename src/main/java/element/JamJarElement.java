/*
 * Represents a fixed jar cell that never falls, drops or fills. The first refresh moves it to a
 * collected state, after which it stops counting for matches, swaps and destruction. While
 * uncollected, its match count comes from the board context's effect count for the jam jar target.
 * On every update it checks its four neighbours for jars on the same layer and picks a background
 * sprite, so adjacent jars draw as one joined shape.
 */
package element;

import app.core.GameApp;
import app.board.BoardElement;
import app.board.BoardState;
import app.board.StageHolder;
import app.element.view.SpriteElementView;
import app.reward.GameBoard;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;

import com.badlogic.gdx.graphics.g2d.Sprite;

public final class JamJarElement extends LabeledElement {
    /**
     * Set by the first refresh and never cleared here; copy carries it over.
     */
    public boolean collected;
    // true where the neighbour on that side is not a jar of the same layer
    public boolean topEdge, bottomEdge, leftEdge, rightEdge;

    public JamJarElement(int row, int col, ElementType elementType, StageHolder boardView2) {
        super(row, col, elementType, boardView2);
    }

    @Override
    public boolean isDestroyable() {
        return !collected;
    }

    @Override
    public boolean canSwapInto(BoardElement element) {
        return !collected;
    }

    @Override
    public BoardElement copy() {
        // Passing the board view runs the full constructor, and then the label and collected state
        // are copied by hand.
        JamJarElement ele = new JamJarElement(posX, posY, elementType, boardView);
        ele.label = label;
        ele.collected = collected;
        copyStateTo(this, ele);
        return ele;
    }

    @Override
    public void explode() {
    }

    @Override
    public void refreshAll() {
        // Both refresh entry points lead to onRefresh, so any refresh marks the jar collected.
        onRefresh();
    }

    @Override
    public void refreshState() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        this.collected = true;
    }

    @Override
    public String getImageName() {
        return TargetType.jamJar.code;
    }

    @Override
    public void createRenderer() {
        SpriteElementView view = new SpriteElementView(this);
        renderer = view;
        view.data = this;
        view.texture = GameApp.getInstance().assets
                .getRegion(ElementType.unionJar.imageName);
        view.sprite = GameApp.getInstance().assets
                .getSprite("element/eleUnionJarBgLR");
    }

    @Override
    public int getMatchCount() {
        // The board view is cast to GameBoard to read the effect count; once collected, the jar
        // reports 0.
        return collected ? 0 : ((GameBoard) boardView).context.getEffects()
                .getCount(TargetType.jamJar.code);
    }

    @Override
    public boolean canFallFrom() {
        return false;
    }

    @Override
    public boolean canDrop() {
        return false;
    }

    @Override
    public boolean canFill() {
        return false;
    }

    @Override
    public void onUpdate() {
        super.onUpdate();
        // A neighbour breaks the joined shape when it is absent, is not a unionJar, or sits on
        // another layer. Top is posY + 1 and bottom is posY - 1.
        BoardElement left = BoardState.getElement(board.elementMap, posX - 1, posY);
        leftEdge = (left == null || left.elementType != ElementType.unionJar || left.layer != layer);
        BoardElement right = BoardState.getElement(board.elementMap, posX + 1, posY);
        rightEdge = (right == null || right.elementType != ElementType.unionJar
                || right.layer != layer);
        BoardElement top = BoardState.getElement(board.elementMap, posX, posY + 1);
        topEdge = (top == null || top.elementType != ElementType.unionJar || top.layer != layer);
        BoardElement bottom = BoardState.getElement(board.elementMap, posX, posY - 1);
        bottomEdge = (bottom == null || bottom.elementType != ElementType.unionJar
                || bottom.layer != layer);
        SpriteElementView view = (SpriteElementView) renderer;
        JamJarElement ele = view.data;
        // One open side gives an end piece, two opposite open sides give a straight piece, and two
        // adjacent open sides give a corner. Example: a jar with a same-layer jar only above has
        // topEdge false and the other three true, so it gets BgT.
        if (!ele.topEdge && ele.bottomEdge && ele.leftEdge && ele.rightEdge) {
            view.sprite = GameApp.getInstance().assets.getSprite("element/eleUnionJarBgT");
        } else if (ele.topEdge && !ele.bottomEdge && ele.leftEdge && ele.rightEdge) {
            view.sprite = new Sprite(GameApp.getInstance().assets
                    .getRegion("element/eleUnionJarBgB"));
        } else if (ele.topEdge && ele.bottomEdge && !ele.leftEdge && ele.rightEdge) {
            // No left-end texture is loaded; the right-end sprite is mirrored horizontally
            // instead.
            view.sprite = GameApp.getInstance().assets.getSprite("element/eleUnionJarBgR");
            view.sprite.flip(true, false);
        } else if (ele.topEdge && ele.bottomEdge && ele.leftEdge && !ele.rightEdge) {
            view.sprite = GameApp.getInstance().assets.getSprite("element/eleUnionJarBgR");
        } else if (!ele.topEdge && !ele.bottomEdge && ele.leftEdge && ele.rightEdge) {
            view.sprite = GameApp.getInstance().assets
                    .getSprite("element/eleUnionJarBgTB");
        } else if (ele.topEdge && ele.bottomEdge && !ele.leftEdge && !ele.rightEdge) {
            view.sprite = GameApp.getInstance().assets
                    .getSprite("element/eleUnionJarBgLR");
        } else if (!ele.topEdge && ele.bottomEdge && !ele.leftEdge && ele.rightEdge) {
            // Corners open on the left use the LT and LB sprites as loaded, and the right-facing
            // corners mirror them.
            view.sprite = GameApp.getInstance().assets.getSprite("element/eleUnionJarBgLT");
        } else if (!ele.topEdge && ele.bottomEdge && ele.leftEdge && !ele.rightEdge) {
            view.sprite = GameApp.getInstance().assets.getSprite("element/eleUnionJarBgLT");
            view.sprite.flip(true, false);
        } else if (ele.topEdge && !ele.bottomEdge && !ele.leftEdge && ele.rightEdge) {
            view.sprite = GameApp.getInstance().assets.getSprite("element/eleUnionJarBgLB");
        } else if (ele.topEdge && !ele.bottomEdge && ele.leftEdge && !ele.rightEdge) {
            view.sprite = GameApp.getInstance().assets.getSprite("element/eleUnionJarBgLB");
            view.sprite.flip(true, false);
        } else {
            view.sprite = GameApp.getInstance().assets
                    .getSprite("element/eleUnionJarBgLR");
        }
    }

    @Override
    public void onBeforeDrop() {
    }

    @Override
    public void onRefreshDone() {
    }

    @Override
    public void removeFromBoard() {
        // The float text is shown before the base removal runs.
        showFloatText("unionJar");
        super.removeFromBoard();
    }
}
