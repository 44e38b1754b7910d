/*
 * Cuts the pet's remaining upgrade time by a number of minutes, saves the pet info through
 * PetDataHelper and hides the SpeedPetDialog 0.2 seconds later with its close callback. Unlike
 * ReduceUpgradeTimeRunnable, it spends no coins, does not refresh the dialog first and does not
 * call DataSaver.save.
 */
package app.pet.dialog;

import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import z2.SpeedPetDialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public final class ReduceUpgradeTimeThenHideRunnable implements Runnable {



    public final SpeedPetDialog dialog;

    @Override
    public final void run() {
            SpeedPetDialog petspeeddialog = dialog;
            PetInfoBean petinfobean = petspeeddialog.petInfo;
            int i = petinfobean.getUpgradeDifferSeconds();
            int j = minutes;
            // Example: 600 s left with 15 minutes gives 600 − 900 = −300, which is stored as 0.
            int k = i - j * 60;
            if(k < 0) {
                    k = 0;
            }
            petinfobean.setUpgradeDifferSeconds(k);
            PetDataHelper.getInstance().savePetInfoBean(petinfobean);
            // The hide is queued as a delayed action on the dialog itself, so it fires from the
            // dialog's act after 0.2 seconds, once the updated time has been saved.
            petspeeddialog.addAction(Actions.delay(0.2F, Actions.run(new Runnable() {

                    @Override
                    public final void run() {
                            SpeedPetDialog speedUpDialog = ReduceUpgradeTimeThenHideRunnable.this.dialog;
                            speedUpDialog.hide(SpeedPetDialog.getCloseCallback(speedUpDialog));
                    }
            })));
    }
    public final int minutes;

    public ReduceUpgradeTimeThenHideRunnable(SpeedPetDialog dialog, int minutes) {
            this.dialog = dialog;
            this.minutes = minutes;
    }
}
