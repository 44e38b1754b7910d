/*
 * Passes when petA has info and the "showerIsOK" setting is true, read with false as the fallback;
 * SoapBeforeChecker writes false under that same key name.
 */
package cn.lorrolix.common.guide.checkers;

import app.debug.DebugLog;

import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import guide.GuideChecker;

import app.core.GameStorage;

public class ShowerAfterChecker extends GuideChecker {

	@Override
	public boolean check() {
		DebugLog.debug("ShowerAfterChecker() - check");
		PetInfo info= PetDataHelper.getInstance().getPetInfo(PetType.petA);
		boolean b= GameStorage.getInstance().settings.getBoolean("showerIsOK",false);
		return info!=null&&b;
	}
}
