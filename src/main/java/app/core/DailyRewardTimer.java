/*
 * Supplies daily-reward helpers through a lazily created shared instance: two fixed coin reward
 * groups, a countdown to the end of the local day as HH:mm:ss, and static helpers that pick five
 * spread-out random positions and join integer ids with commas. getTimeUntilDayEnd passes its
 * millisecond gap to formatDuration, and the other helpers stand alone.
 */
package app.core;

import cn.lorrolix.jigsaw.utils.SdkInitTask;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.math.MathUtils;

import app.engine.PreferenceFactory;
import app.reward.RewardEntry;
import app.reward.RewardGroup;
import app.prefs.PrefStore;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public final class DailyRewardTimer {
    public static DailyRewardTimer instance;
    
    public final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
    public final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public static int maxRounds = 2;
    public final PrefStore settings = PreferenceFactory.getPrefStore("_gameSetting");
    
    public final RewardGroup coinRewards = new RewardGroup();
    public final RewardGroup bonusRewards = new RewardGroup();

    
    public static synchronized DailyRewardTimer getInstance() {
        if (instance == null) {
            instance = new DailyRewardTimer();
        }
        return instance;
    }

    /**
     * coinRewards gets one coin entry of 100, and bonusRewards gets one coin entry of 300.
     */
    public DailyRewardTimer(){
    	ArrayList<RewardEntry> coinList = new ArrayList<>();
    	{
    		coinList.add(new RewardEntry(RewardType.coin, 100));
    	}
    	ArrayList<RewardEntry> bonusList = new ArrayList<>();
    	{
    		bonusList.add(new RewardEntry(RewardType.coin, 300));
    	}
    	coinRewards.rewards = coinList;
    	bonusRewards.rewards = bonusList;
    	
    }
    
    // 把区间均分为 5 段，每段随机取一个值
    public static ArrayList pickRandomSlots() {
        // With bounds 20 and 2300 this is 456, which gives the chunks 20–475, 476–931, 932–1387,
        // 1388–1843 and 1844–2299, so 2300 itself is never picked.
        int chunkSize = (int) ((SpinWheelConstants.X_MAX - SpinWheelConstants.X_MIN) / 5.0);
        ArrayList slotPositions = new ArrayList();
        ArrayList tempList = new ArrayList();
        int currentBound = SpinWheelConstants.X_MIN;
        for (int i = 0; i < 5; currentBound += chunkSize, i++) {
            // The scratch list is reused, and each pick is stored in slotPositions before the next
            // clear.
            tempList.clear();
            int upperBound = currentBound + chunkSize;
            for (int slot = currentBound; slot < upperBound & slot <= SpinWheelConstants.X_MAX; slot++) {
                tempList.add(Integer.valueOf(slot));
            }
            // MathUtils.random is inclusive at both ends, and because the chunks ascend, the five
            // results come out in increasing order.
            slotPositions.add(tempList.get(MathUtils.random(0, tempList.size() - 1)));
        }
        return slotPositions;
    }

    /**
     * Targets 23:59:59 of today in local time, one second before midnight; a parse failure prints
     * the trace and returns an empty string.
     */
    public final String getTimeUntilDayEnd() {
        try {
            Date currentDate = new Date();
            StringBuilder timeFormat = new StringBuilder();
            timeFormat.append(dayFormat.format(currentDate));
            timeFormat.append("235959");
            return formatDuration(dateTimeFormat.parse(timeFormat.toString()).getTime() - currentDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Truncates to whole seconds and pads each part to two digits, and hours do not wrap at 24.
     * Example: 3723000 ms is 3723 s, which is 1 h, 2 min and 3 s, giving 01:02:03.
     */
    public static String formatDuration(long milliseconds) {
        String seconds;
        String minutes;
        String hours;
        int totalSeconds = (int)(milliseconds / 1000);
        int hoursCount = totalSeconds / 3600;
        int minutesCount = totalSeconds / 60 % 60;
        int secondsCount = totalSeconds % 60;
        if (hoursCount < 10) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("0");
            buffer.append(hoursCount);
            hours = buffer.toString();
        } else {
            hours = SdkInitTask.intToString(hoursCount);
        }
        if (minutesCount < 10) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("0");
            buffer.append(minutesCount);
            minutes = buffer.toString();
        } else {
            minutes = SdkInitTask.intToString(minutesCount);
        }
        if (secondsCount < 10) {
            StringBuilder buffer = new StringBuilder();
            buffer.append("0");
            buffer.append(secondsCount);
            seconds = buffer.toString();
        } else {
            seconds = SdkInitTask.intToString(secondsCount);
        }
        StringBuilder timeBuilder = new StringBuilder();
        timeBuilder.append(hours);
        timeBuilder.append(":");
        timeBuilder.append(minutes);
        timeBuilder.append(":");
        timeBuilder.append(seconds);
        return timeBuilder.toString();
    }

    /**
     * Each element is cast to Integer and followed by a comma, then the last comma is cut, so [3,
     * 7] gives 3,7; an empty list leaves an empty string, and substring(0, -1) then throws.
     */
    public static String joinIds(ArrayList ids) {
        String result = "";
        for (Iterator idIterator = ids.iterator(); idIterator.hasNext(); result = result + ((Integer) idIterator.next()) + ",") {
        }
        return result.substring(0, result.length() - 1);
    }

    private static class SpinWheelConstants{
    	 static final int X_MIN = 20;
         static final int X_MAX = 2300;
    }
    
}
