package app.dialog.reward;

import app.reward.RewardEntry;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.google.android.gms.common.api.internal.r0_2;

/** One reward shown flying into its slot in a reward dialog. */
public abstract class RewardItem extends Group {
    public final RewardEntry entry;
    public final r0_2 numLabelRef = new r0_2();

    protected RewardItem(RewardEntry entry) {
        this.entry = entry;
    }
}
