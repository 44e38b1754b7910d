/*
 * Passes when petA has info and the "soapIsOK" setting is true, read with false as the fallback.
 * It keeps no counter and writes nothing, so repeated calls agree until that flag or the pet info
 * changes.
 */
package cn.lorrolix.common.guide.checkers;

import app.debug.DebugLog;

import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import guide.GuideChecker;

import app.core.GameStorage;

public class SoapAfterChecker extends GuideChecker {
	@Override
	public boolean check() {
		DebugLog.debug("SoapAfterChecker() - check");
		PetInfo info= PetDataHelper.getInstance().getPetInfo(PetType.petA);
		boolean b= GameStorage.getInstance().settings.getBoolean("soapIsOK",false);
		DebugLog.debug("SoapAfterChecker() - check,b=" + b+",info=" + info);

		return info!=null&&b;
	}
}
