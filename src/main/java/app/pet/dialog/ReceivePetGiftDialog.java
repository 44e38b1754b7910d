/*
 * Shows up to six pending pet gifts in image slots img1 to img6, counts down to the next gift and
 * lets the player collect them. refreshGifts pulls pending gifts from PetDataHelper, fills one
 * slot per gift, hides the rest and anchors lastGiftTime to the start of the current 4-hour
 * period. act recomputes the remaining time every frame and calls refreshGifts when it runs out.
 * The receive listener animates the visible slots, passes petGifts to
 * PetDataHelper.receivePetGifts and queues a follow-up action after 1 second. act dereferences
 * petGifts, which only refreshGifts sets.
 */
package app.pet.dialog;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.petsystem.entities.PetGifts;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.SoapType;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.google.android.gms.measurement.internal.g1_2;

import java.util.List;

import app.debug.SoundPlayer;
import app.debug.UiLoader;
import app.core.GameApp;
import app.ui.ReceivePetGiftWidgets;
import app.widgets.LabelButton;
import cn.lorrolix.jigsaw.utils.SdkInitTask;

public final class ReceivePetGiftDialog extends PopDialog {


    @Override
    public final void bindUI() {
            UiLoader.loadUi(this, "ui/dialog/receive_pet_gift_dialog.xml");
            ReceivePetGiftWidgets widgetHolder = widgets;
            widgetHolder.timeLabel = (Label)findActor("timeLabel");
            widgetHolder.nextInfoGroup = (Group)findActor("nextInfoGroup");
            Image image = (Image)findActor("img1");
            Image image1 = (Image)findActor("img2");
            Image image2 = (Image)findActor("img3");
            Image image3 = (Image)findActor("img4");
            Image image4 = (Image)findActor("img5");
            Image image5 = (Image)findActor("img6");
            ImageButton imagebutton = (ImageButton)findActor("close");
            widgetHolder.receiveButton = (LabelButton)findActor("receive");
            widgetHolder.fullInfoLabel = (Label)findActor("fullnfoLabel");
            Label label = (Label)findActor("infoLabel");
            Label label1 = (Label)findActor("titleLabel");
    }
    public PetGifts petGifts;
    /**
     * Start of the current 4-hour gift period, in epoch milliseconds.
     */
    public long lastGiftTime;


    @Override
    public final void initUI() {
            refreshGifts();
    }

    public final void refreshGifts() {
            petGifts = PetDataHelper.getInstance().getNeedReceivePetGifts();
            // 14,400,000 ms is 4 hours. For example, if lastTime was 9 hours ago, l is 1 hour,
            // lastGiftTime becomes one hour ago and the countdown shows 3 hours left.
            long l = (System.currentTimeMillis() - petGifts.lastTime) % 14400000L;
            lastGiftTime = System.currentTimeMillis() - l;
            List list = petGifts.gifts;
            // Slots are numbered from 1, so slot i shows gift i-1. A gift that is neither FoodType
            // nor SoapType, or a slot absent from the layout, leaves that slot untouched.
            for(int i = 1; i <= list.size(); i++) {
                    String imageName = null;
                    Object obj = list.get(i - 1);
                    if(obj instanceof FoodType) {
                            imageName = ((FoodType)obj).imageName;
                    } else if(obj instanceof SoapType) {
                            imageName = ((SoapType)obj).imageName;
                    }
                    if(imageName != null) {
                            Image image = (Image)findActor((new StringBuilder()).append("img").append(i).toString());
                            if(image != null) {
                                    image.setDrawable(GameApp.getInstance().assets.getDrawable(imageName));
                                    image.setVisible(true);
                                    // The pop to 1.2 and back to 1.0 over 0.4 s replays on every
                                    // refresh.
                                    image.addAction(Actions.sequence(Actions.scaleTo(1.2F, 1.2F, 0.2F), Actions.scaleTo(1.0F, 1.0F, 0.2F)));
                            }
                    }
            }

            // Slots after the last gift, up to slot 6, are hidden so images from an earlier,
            // longer list do not stay visible.
            if(list.size() < 6) {
                    for(int j = list.size() + 1; j <= 6; j++) {
                            Actor actor = findActor((new StringBuilder()).append("img").append(j).toString());
                            if(actor != null) {
                                    actor.setVisible(false);
                            }
                    }

            }
            ReceivePetGiftWidgets widgetHolder = widgets;
            ((LabelButton) widgetHolder.receiveButton).setTouchable(Touchable.enabled);
            ((LabelButton) widgetHolder.receiveButton).setVisible(list.size() > 0);
            // Below six gifts the countdown group shows; at six the full label replaces it.
            if(list.size() < 6) {
                    ((Group) widgetHolder.nextInfoGroup).setVisible(true);
                    ((Label) widgetHolder.fullInfoLabel).setVisible(false);
            } else {
                    ((Group) widgetHolder.nextInfoGroup).setVisible(false);
                    ((Label) widgetHolder.fullInfoLabel).setVisible(true);
            }
    }

    @Override
    public final void act(float f) {
            super.act(f);
            List list = petGifts.gifts;
            // With six or more gifts no countdown runs and the time label keeps its last text.
            if(list.size() >= 6) {
                    return;
            }
            // Remaining milliseconds in this period. At zero or below, refreshGifts moves
            // lastGiftTime to the new period's start and the value is recomputed from it.
            long l = 14400000L - (System.currentTimeMillis() - lastGiftTime);
            if(l <= 0L) {
                    refreshGifts();
                    l = 14400000L - (System.currentTimeMillis() - lastGiftTime);
            }
            List list1 = petGifts.gifts;
            // Checked again because the refresh may have filled the list to six.
            if(list1.size() < 6) {
                    Label label = (Label) widgets.timeLabel;
                    // Example: l = 3,725,000 gives i = 3725 s, j = 62 min and k = 1 h, so j1 = 2
                    // and i1 = 5, and the label is built from hours 1, minutes 2 and seconds 5.
                    int i = (int)(l / 1000L);
                    int j = i / 60;
                    int k = j / 60;
                    int i1 = i % 60;
                    int j1 = j % 60;
                    String s;
                    String s1;
                    String s2;
                    // Each part below 10 goes through a_2.e with "0"; larger parts go through
                    // intToString.
                    if(k < 10) {
                            s = android.support.v4.media.a_2.e(k, "0");
                    } else {
                            s = SdkInitTask.intToString(k);
                    }
                    if(j1 < 10) {
                            s1 = android.support.v4.media.a_2.e(j1, "0");
                    } else {
                            s1 = SdkInitTask.intToString(j1);
                    }
                    if(i1 < 10) {
                            s2 = android.support.v4.media.a_2.e(i1, "0");
                    } else {
                            s2 = SdkInitTask.intToString(i1);
                    }
                    label.setText((new StringBuilder()).append(s).append(":").append(s1).append(":").append(s2).toString());
            }
    }

    public final ReceivePetGiftWidgets widgets = new ReceivePetGiftWidgets();

        @Override
        public final void bindListeners() {
                ((LabelButton) widgets.receiveButton).addListener(new ClickListener() {

                        @Override
                        public final void clicked(InputEvent inputevent1, float f2, float f3) {
                                SoundPlayer.play("common/sound.receive.gifts");
                                ReceivePetGiftDialog dialog = ReceivePetGiftDialog.this;
                                ((LabelButton) dialog.widgets.receiveButton).setTouchable(Touchable.disabled);
                                for(int i = 1; i <= 6; i++) {
                                        Actor actor = dialog.findActor((new StringBuilder()).append("img").append(i).toString());
                                        if(actor != null && actor.isVisible()) {
                                                actor.addAction(Actions.sequence(Actions.scaleTo(1.5F, 1.5F, 0.2F), Actions.delay(0.2F), Actions.scaleTo(0.0F, 0.0F, 0.2F)));
                                        }
                                }

                                PetDataHelper.getInstance().receivePetGifts(dialog.petGifts);
                                dialog.addAction(Actions.sequence(Actions.delay(1.0F), Actions.run(new g1_2(8, dialog))));
                        }
                });

        }

}
