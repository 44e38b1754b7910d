/*
 * Spends a coin amount and cuts the pet's remaining upgrade time by a number of minutes, then
 * saves the pet info and the game data, acting on the petInfo held by the given SpeedPetDialog.
 */
package app.pet.dialog;

import cn.lorrolix.petsystem.entities.PetInfoBean;
import cn.lorrolix.petsystem.utils.PetDataHelper;
import z2.SpeedPetDialog;

import app.core.DataSaver;
import app.core.GameStorage;

public final class ReduceUpgradeTimeRunnable implements Runnable {

    public final SpeedPetDialog dialog;

    @Override
    public final void run() {
        GameStorage.getInstance().spendCoins(amount);
        SpeedPetDialog petspeeddialog = dialog;
        // The dialog is refreshed before petInfo is read, so the cut applies to whatever petInfo
        // holds after refresh.
        petspeeddialog.refresh();
        PetInfoBean petinfobean = petspeeddialog.petInfo;
        int i = petinfobean.getUpgradeDifferSeconds();
        int j = minutes;
        // Example: 1500 s left and 30 minutes gives 1500 − 1800 = −300, which is clamped to 0.
        int k = i - j * 60;
        if (k < 0) {
            k = 0;
        }
        petinfobean.setUpgradeDifferSeconds(k);
        PetDataHelper.getInstance().savePetInfoBean(petinfobean);
        DataSaver.save();
    }
    public final int amount;
    public final int minutes;

    public ReduceUpgradeTimeRunnable(SpeedPetDialog petspeedupdialog, int i, int j) {
        dialog = petspeedupdialog;
        amount = i;
        minutes = j;
    }
}
