/*
 * Bundles one layout's actors: six numbered Groups, an ImageButton, three LabelButtons and two
 * Labels. All are public and null until assigned.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widgets.LabelButton;

/**
 *  UI
 */
public final class InventoryView {
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Group group5;
    public Group group6;
    public ImageButton button1;
    public LabelButton labelButton1;
    public LabelButton labelButton2;
    public LabelButton labelButton3;
    public Label label1;
    public Label label2;
}
