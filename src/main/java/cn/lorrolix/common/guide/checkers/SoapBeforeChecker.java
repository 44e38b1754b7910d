/*
 * Gates a guide step on petA's state and caps it at three runs through the KEY counter. When check
 * passes it also writes false to "soapIsOK" and "showerIsOK", the key names SoapAfterChecker and
 * ShowerAfterChecker read, so those checks fail until the flags are set true again. afterCheck
 * bumps the counter and clears the same two flags.
 */
package cn.lorrolix.common.guide.checkers;

import app.debug.DebugLog;

import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import guide.GuideChecker;

import app.core.GameStorage;

public class SoapBeforeChecker extends GuideChecker {

	private static final String KEY="__times_" + "SoapChecker";
	//三次
	private static final int TIMES=3;
	@Override
	public void afterCheck() {
		int current= GameStorage.getInstance().settings.getInt(0,KEY);
		GameStorage.getInstance().settings.putInt(KEY,current+1,true);
		GameStorage.getInstance().setBoolean("soapIsOK", false, false);
		GameStorage.getInstance().setBoolean("showerIsOK", false, true);
	}
	@Override
	public boolean check() {
		DebugLog.debug("SoapBeforeChecker() - check");
		int count=PetDataHelper.getInstance().getSoapCount(SoapType.soap1);
		boolean dirty= PetDataHelper.getInstance().isDirty(PetType.petA);
		PetInfo info= PetDataHelper.getInstance().getPetInfo(PetType.petA);
		int dirty2= PetDataHelper.getInstance().getHappyValue();
		int current=GameStorage.getInstance().settings.getInt(0,KEY);
		// Example: 3 soap1, petA dirty, counter 1 and dirty2 (which holds the happy value) 150
		// pass; dirty2 of 200 or a counter of 3 fails.
		if(count>0 && dirty && info!=null && current<TIMES && dirty2<200){
			GameStorage.getInstance().setBoolean("soapIsOK", false, false);
			GameStorage.getInstance().setBoolean("showerIsOK", false, true);
			return true;
		}
		return false;
	}
}
