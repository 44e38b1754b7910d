/*
 * Returns the current local time as yyyy-MM-dd HH:mm:ss using one shared static formatter, or an
 * empty string if formatting throws.
 */
package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimestampFormatter {
	// 格式化时间戳字符串
	
	public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static String now() {
		String now = "";
        try {
            now = timestampFormat.format(new Date());
        } catch (Exception e) {
        	 e.printStackTrace();
        }
        return now;
    }
	
  }
