/*
 * Runs one of several deferred actions chosen by an integer phase, casting the stored owner to the
 * type that phase expects, so phase and owner must match. The cases close dialogs, remove actors,
 * clear a finished move sequence, record a daily check-in, report a change in music volume and
 * notify a reminder's finish callback. Phase 6 schedules a new instance of itself on the matching
 * dialog every two seconds until the dialog's skipScan is set.
 */
package cn.lorrolix.match3.core.utils;

import android.media.AudioManager;
import android.os.Handler;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.google.android.gms.ads.internal.zzv;
import com.google.android.gms.internal.ads.zzawi;
import com.google.android.gms.internal.ads.zzcck;
import com.google.android.gms.internal.ads.zzfkn;
import com.google.android.gms.measurement.internal.b0_2;
import com.google.android.gms.measurement.internal.zzmo;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import app.actor.LightningActor;
import app.board.BoardElement;
import app.pk.ui.BoosterReminderGroup;
import app.core.DailyCheckInManager;
import app.dialog.DailyCheckinDialog;
import app.dialog.PassConditionDialog;
import app.debug.SoundPlayer;
import cn.lorrolix.frame.BaseDialog;
import app.pk.dialog.MatchingDialog;
import app.element.view.NumberedSpineActor;

public final class DispatchRunnable implements Runnable {

	public final Object _owner;
	public final int _phase;
	public DispatchRunnable(int phase, Object owner) {
		this._phase = phase;
		this._owner = owner;
	}

	@Override
	public final void run() {
	switch (_phase) {
	// Any phase not listed below lands here, so the owner must then be a dialog; it hides with its close callback.
	default:
		BaseDialog petDialog = (BaseDialog) this._owner;
		petDialog.hide(petDialog.closeCallback);
		break;
	case 6:
		MatchingDialog matchingDialog = (MatchingDialog) _owner;

		// keep playing the scan sound every two seconds until the scan is skipped
		if (!matchingDialog.skipScan) {
			SoundPlayer.play("pk/sound.scan.matching");
			matchingDialog.addAction(Actions.delay(
					2.0F,
					Actions.run(new DispatchRunnable(
							6, matchingDialog))
							));
		}

		break;
	case 1:
		Handler handler = zzawi.u;
		((zzawi) this._owner).c();
		break;
	case 4:
		((b0_2) this._owner).a.w();
		break;
	case 5:
		((zzmo) this._owner).h = null;
		break;
	case 3:
		zzfkn volumeMonitor = (zzfkn) this._owner;
		AudioManager audioManager = volumeMonitor.b;
		// Stream type 3 is AudioManager.STREAM_MUSIC.
		int streamVolume = audioManager.getStreamVolume(3);
		int maxVolume = audioManager.getStreamMaxVolume(3);
		float volume;
		// The ratio is clamped to 1, and a zero maximum or zero current level gives 0, which also
		// avoids dividing by zero; for example 7 of 15 gives about 0.467.
		if (maxVolume > 0 && streamVolume > 0) {
			volume = (float) streamVolume / (float) maxVolume;
			if (volume > 1.0f) {
				volume = 1.0f;
			}
		} else {
			volume = 0.0f;
		}

		// The new level is swapped in atomically, and zze on d is called only when it differs from
		// the value it replaced.
		Float previousVolume = (Float) volumeMonitor.c.getAndSet(Float.valueOf(volume));
		if (previousVolume.floatValue() != volume) {
			volumeMonitor.d.zze(volume);
		}
		break;
	case 0:
		MoveSequence moveSequence = (MoveSequence) this._owner;
		// Phase 0 empties every list the sequence holds and drops its SequenceAction before
		// refreshing the element's name and registering its hit.
		moveSequence.pathList.clear();
		moveSequence.sequence = null;
		((ArrayList) moveSequence.actions).clear();
		((ArrayList) moveSequence.points).clear();
		((BoardElement) moveSequence.element).updateName();
		((BoardElement) moveSequence.element).registerHit();
		break;
	case 2:
		zzv.zzz().zzc((zzcck) this._owner);
		break;
	case 9:
		DailyCheckinDialog checkinDialog = (DailyCheckinDialog) this._owner;
		DailyCheckInManager checkInManager = DailyCheckInManager.getInstance();
		try {
			ArrayList history = checkInManager.getCheckInHistory();
			int historySize = history.size();
			DateFormat dateFormat = checkInManager.dateFormat;
			// With 1 to 6 entries, the history resets only if the last entry is more than
			// 172,800,000 ms (48 hours) old. With 7 or more it always resets, so today's entry
			// then starts a new run of 1.
			if (historySize > 0 && history.size() < 7) {
				String lastEntry = (String) history.get(history.size() - 1);
				long lastTime = dateFormat.parse(lastEntry).getTime();
				long elapsed = (new Date()).getTime() - lastTime;
				// more than two days since the last entry clears the history
				if (elapsed > 172800000L) {
					history.clear();
				}
			} else if (history.size() >= 7) {
				history.clear();
			}

			String today = dateFormat.format(new Date());
			history.add(today);
			String joined = "";

			String entry;
			// The loop appends each entry plus a comma, and the trailing comma is trimmed below;
			// for example entries a and b give "a,b".
			for (Iterator iterator = history.iterator(); iterator
					.hasNext(); joined = joined + entry + ",") {
				entry = (String) iterator.next();
			}

			if (joined.endsWith(",")) {
				joined = joined.substring(0, joined.length() - 1);
			}

			checkInManager.settings.putString("dailyCheckIn", joined, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		checkinDialog.ui.d.setVisible(true);
		break;
	case 10:
		PassConditionDialog passDialog = (PassConditionDialog) this._owner;
		passDialog.hide(passDialog.closeCallback);
		break;
	case 11:
		((LightningActor) this._owner).remove();
		break;
	case 8:
		NumberedSpineActor numberedActor = (NumberedSpineActor) this._owner;
		numberedActor.hidden = false;
		break;
	case 7:
		BoosterReminderGroup reminderGroup = (BoosterReminderGroup) this._owner;
		// The callback is optional; when it is null the phase does nothing.
		if (reminderGroup.onFinish != null) {
			reminderGroup.onFinish.run();
		}
		break;
	}
	}

	/**
	 * The flag is ignored; this constructor always selects phase 4.
	 */
	public DispatchRunnable(b0_2 owner, boolean flag) {
		this._phase = 4;
		this._owner = owner;
	}
}
