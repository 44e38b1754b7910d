/*
 * Passes check only while the counter stored under KEY is below TIMES; afterCheck adds one each
 * time, so after three afterCheck calls check returns false.
 */
package cn.lorrolix.common.guide.checkers;

import app.debug.DebugLog;

import guide.GuideChecker;

import app.core.GameStorage;

public class PetUpgradeChecker extends GuideChecker {

	private static final String KEY="__times_PetUpgradeChecker";
	//三次
	private static final int TIMES=3;
	@Override
	public void afterCheck() {
		int current= GameStorage.getInstance().settings.getInt(0,KEY);

		GameStorage.getInstance().settings.putInt(KEY,current+1,true);

	}

	@Override
	public boolean check() {
		DebugLog.debug("PetUpgradeChecker() - check");
		int current= GameStorage.getInstance().settings.getInt(0,KEY);
		return current<TIMES;
	}
}
