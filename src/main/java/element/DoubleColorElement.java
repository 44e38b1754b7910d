/*
 * Implements a two-color tile whose colors come from the level properties. It uses the
 * type-specific randomChanceN_colors list if that property is present, otherwise the
 * randomChance1_colors list, otherwise the basic element chance keys, and keeps at most the first
 * two. A swap is allowed only with an element whose type is still in the list. Each refresh with a
 * positive match count removes one color, preferring one carried by a nearby related game element,
 * and hides the image tagged with that color. It never falls, drops or fills, and refreshAll and
 * refreshState both lead to the same refresh.
 */
package element;

import cn.lorrolix.match3.core.entity.ExplodeContext;
import app.board.BoardElement;
import app.board.StageHolder;
import app.element.view.GroupActor;
import app.reward.GameBoard;
import app.debug.ActorFactory;
import app.debug.ActorLayout;
import app.debug.SoundPlayer;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.TargetType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.core.GameApp;

import java.util.ArrayList;
import java.util.List;

public final class DoubleColorElement extends MatchElement {

    public DoubleColorElement(int x, int y, ElementType elementType, StageHolder boardView) {
        super(x, y, elementType, boardView);

        // commonProp is the fallback key and switches to the type's own key only when that
        // property exists; for example, doubleColor3 with randomChance3_colors set reads that
        // list.
        String commonProp = "randomChance1_colors";
        String prop = "randomChance1_colors";
        if (this.elementType == ElementType.doubleColor2) {
            prop = "randomChance2_colors";
        } else if (this.elementType == ElementType.doubleColor3) {
            prop = "randomChance3_colors";
        } else if (this.elementType == ElementType.doubleColor4) {
            prop = "randomChance4_colors";
        }
        if (board.levelData.getProperty(prop) != null) {
            commonProp = prop;
        }

        String colorsStr = board.levelData.getProperty(commonProp);
        if (colorsStr != null) {
            // Pieces are split on commas and passed exactly as written to getElementType, without
            // trimming.
            String[] colors = colorsStr.split(",");
            for (String color : colors) {
                this.colors.add(ElementType.getElementType(color));
            }
        }

        // An absent property, or one that yields no colors, falls back to every key in the level's
        // basic element chance map.
        if (this.colors.isEmpty()) {
            for (String color : board.levelData.getBasicElementChance().keySet()) {
                this.colors.add(ElementType.getElementType(color));
            }
        }

        // subList keeps only the first two entries; for example, a list of three colors keeps the
        // first and the second.
        if (this.colors.size() > 2) {
            this.colors = this.colors.subList(0, 2);
        }
    }

    /**
     * Colors not yet removed. createRenderer reads indexes 0 and 1 from this list.
     */
    public List<ElementType> colors = new ArrayList<>();

    /**
     * The color removed by the latest refresh. getMatchCount clears it, and createActor uses it to
     * build its resource name.
     */
    public ElementType currentColor = null;


    @Override
    public String getImageName() {
        return TargetType.doubleColor.code;
    }

    @Override
    public int getMatchCount() {
        // Clearing this lets the next refresh choose a color afresh; the count itself comes from
        // the context's doubleColor effect counter.
        currentColor = null;
        return ((GameBoard) boardView).context.getEffects().getCount(TargetType.doubleColor.code);
    }

    @Override public boolean canSwapInto(BoardElement targetElement) {
        return colors.contains(targetElement.getElementType());
    }

    @Override public boolean canFallFrom() {
        return false;
    }


    @Override public boolean canDrop() {
        return false;
    }

    @Override public boolean canFill() {
        return false;
    }

    @Override
    public BoardElement copy() {
        DoubleColorElement targetElement = new DoubleColorElement(posX, posY, elementType, boardView);
        // The copy gets its own list of the remaining colors, so a removal through one element
        // leaves the other's colors as they were.
        targetElement.colors = new ArrayList<>(colors);
        BoardElement.copyStateTo(this, targetElement);
        return targetElement;
    }

    @Override
    public void refreshAll() {
        // Both refresh entry points go through onRefresh, so each applies the same single color
        // removal.
        onRefresh();
    }

    @Override
    public void refreshState() {
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Without a match nothing changes, and the base refresh is skipped as well.
        if (matchCount > 0) {

            if (colors.size() > 0) {
                // Prefer the color of a neighbouring element that took part in the match
                ExplodeContext relatedElements = data;
                if (relatedElements.nearbyRelatedElements.size() > 0) {
                    for (Object item : relatedElements.nearbyRelatedElements) {
                        BoardElement relatedElement = (BoardElement) item;
                        // Only GameElement neighbours whose type is still listed qualify; the
                        // first one found wins and the loop stops.
                        if (relatedElement != null && relatedElement instanceof GameElement && colors.contains(relatedElement.elementType)) {
                            colors.remove(relatedElement.elementType);
                            currentColor = relatedElement.elementType;
                            break;
                        }
                    }
                }

                // With no qualifying neighbour, the first remaining color in the list is taken
                // instead.
                if (currentColor == null) {
                    currentColor = colors.remove(0);
                }

                ElementType color = currentColor;
                GroupActor view = (GroupActor) renderer;
                if (color != null) {
                    androidx.appcompat.widget.p_2 images = view.widget;
                    // Each image carries its color as its user object, set in createRenderer; only
                    // the first image whose color matches is removed from its parent.
                    if (((Image) images.b).getUserObject().equals(color)) {
                        ((Image) images.b).remove();
                    } else if (((Image) images.c).getUserObject().equals(color)) {
                        ((Image) images.c).remove();
                    }
                }
            }

            // The base refresh runs after the color work, and only when the match count is
            // positive.
            super.onRefresh();
        }
    }

    @Override
    public Actor createActor() {
        GameApp app = GameApp.getInstance();

        String name = android.support.v4.media.a_2.f("element/eleDoubleColor", currentColor.code);
        Actor actor = app.resources.createActor(name);
        // The actor is sized to the element and its origin is centered.
        actor.setSize(getWidth(), getHeight());
        ActorLayout.centerOrigin(actor);

        return actor;
    }


    @Override
    public void createRenderer() {
        // Builds the view from the eleDoubleColor group and fills imgA and imgB with drawables for
        // the first and second colors. Each image is tagged with its color so that onRefresh can
        // find which one to remove.
        GroupActor view = new GroupActor(this);
        androidx.appcompat.widget.p_2 images = new androidx.appcompat.widget.p_2(10);
        view.widget = images;
        Group group = (Group) ActorFactory.create(Group.class, "eleDoubleColor");
        view.group = group;
        images.b = (Image) group.findActor("imgA");
        images.c = (Image) group.findActor("imgB");
        // With transform off, libGDX draws the group's children without applying the group's own
        // rotation and scale.
        group.setTransform(false);
        ElementType firstColor = colors.get(0);
        ElementType secondColor = colors.get(1);
        Image imageA = (Image) images.b;
        GameApp app = GameApp.getInstance();
        String firstName = android.support.v4.media.a_2.f("element/eleDoubleColor", firstColor.code);
        imageA.setDrawable(app.resources.getDrawable(firstName));
        Image imageB = (Image) images.c;
        GameApp app2 = GameApp.getInstance();
        String secondName = android.support.v4.media.a_2.f("element/eleDoubleColor", secondColor.code);
        imageB.setDrawable(app2.resources.getDrawable(secondName));
        ((Image) images.b).setUserObject(firstColor);
        ((Image) images.c).setUserObject(secondColor);
        renderer = view;
    }

    @Override
    public void onBeforeDrop() {
        SoundPlayer.play("game/sound.explode.barrier");
    }
}
