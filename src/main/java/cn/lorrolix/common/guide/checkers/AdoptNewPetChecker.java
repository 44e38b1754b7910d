/*
 * Decides whether a guide step applies and counts how often it has run. check passes only when
 * petA has info at level 15 or above, petB has no info, and the counter stored under KEY is below
 * TIMES. afterCheck adds one to that counter, so after two afterCheck calls check returns false.
 */
package cn.lorrolix.common.guide.checkers;

import app.debug.DebugLog;

import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import guide.GuideChecker;

import app.core.GameStorage;

public class AdoptNewPetChecker extends GuideChecker {
	private static final String KEY="__times_AdoptNewPetChecker";
	private static final int TIMES=2;
	@Override
	public void afterCheck() {
		int current= GameStorage.getInstance().settings.getInt(0,KEY);
		GameStorage.getInstance().settings.putInt(KEY,current+1,true);
	}
	@Override
	public boolean check() {
		DebugLog.debug("AdoptNewPetChecker() - check");
		int current=GameStorage.getInstance().settings.getInt(0, KEY);
		PetInfo infoA = PetDataHelper.getInstance().getPetInfo(PetType.petA);
		PetInfo infoB = PetDataHelper.getInstance().getPetInfo(PetType.petB);

		DebugLog.debug("AdoptNewPetChecker() - check,infoA=" + infoA+",infoB=" + infoB);

		return infoA!=null&&infoA.getLevel()>=15&&infoB == null && current<TIMES;
	}

}
