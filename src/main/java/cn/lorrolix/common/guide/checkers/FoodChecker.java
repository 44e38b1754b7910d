/*
 * Gates a guide step on petA's feeding state and limits how often it fires. check needs at least
 * one food1, petA hungry and with info, a happy value under 200, and the KEY counter below TIMES.
 * afterCheck raises that counter by one.
 */
package cn.lorrolix.common.guide.checkers;

import app.debug.DebugLog;

import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.restful.entities.PetInfo;
import cn.lorrolix.petsystem.utils.PetDataHelper;

import guide.GuideChecker;

import app.core.GameStorage;

public class FoodChecker extends GuideChecker {
	private static final String KEY="__times_FoodChecker";
	private static final int TIMES=3;
	
	@Override
	public void afterCheck() {
		int current= GameStorage.getInstance().settings.getInt(0,KEY);
		GameStorage.getInstance().settings.putInt(KEY,current+1,true);
	}
	@Override
	public boolean check() {
		DebugLog.debug("FoodChecker() - check");
		int count=PetDataHelper.getInstance().getFoodCount(FoodType.food1);
		boolean hungry= PetDataHelper.getInstance().isHungry(PetType.petA);
		PetInfo info= PetDataHelper.getInstance().getPetInfo(PetType.petA);
		int happy= PetDataHelper.getInstance().getHappyValue();
		int current=GameStorage.getInstance().settings.getInt(0,KEY);
		// Example: 2 food1, petA hungry, counter 2 and happy 150 give true; once the counter
		// reaches 3, or happy reaches 200, it gives false.
		return count>0 && hungry && info!=null&&current<TIMES&&happy<200;
	}
}
