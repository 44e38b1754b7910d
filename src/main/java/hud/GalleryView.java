/*
 * Bundles one layout's actors: a LabelButton, fourteen numbered Groups and four numbered
 * ImageButtons. All are public and null until assigned.
 */
package hud;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.widgets.LabelButton;

public final class GalleryView {
    /**
     * The numbers in these names carry no meaning inside this class; which actor each holds is set
     * by the code that fills it.
     */
    public LabelButton labelButton1;
    public Group group1;
    public Group group2;
    public Group group3;
    public Group group4;
    public Group group5;
    public Group group6;
    public Group group7;
    public Group group8;
    public Group group9;
    public Group group10;
    public Group group11;
    public Group group12;
    public Group group13;
    public Group group14;
    public ImageButton button1;
    public ImageButton button2;
    public ImageButton button3;
    public ImageButton button4;
}
