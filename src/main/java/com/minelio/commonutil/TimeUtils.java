/*
 * Formats and parses timestamps as text, using shared pattern formatters, string resources for the
 * relative and localized forms, and calendar truncation for day comparisons. formatDisplayTime
 * picks a form by comparing the time with now: relative wording for today, yesterday or tomorrow
 * with a short time, and otherwise a same-year or other-year pattern. The rest convert between
 * milliseconds, seconds and fixed-pattern strings, all in the default locale and time zone.
 */
package com.minelio.commonutil;

import android.text.format.DateUtils;

import com.minelio.cos.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	public static final SimpleDateFormat dateTimeMinuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
	public static final SimpleDateFormat weekDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd EE HH:mm:ss", Locale.getDefault());
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	
	// type: 0 = year, 1 = month, 2 = day, 3 = hour, 4 = minute, 5 = second;
	// every field finer than the given precision is reset
	public static long truncateTime(long time, int type) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		// Each test falls through to the finer ones, so type 2 zeroes milliseconds, seconds,
		// minutes and hours and yields the start of that day in the default time zone; a type
		// above 5 changes nothing and one below 0 acts like 0.
		if (type <= 5) {
			calendar.set(Calendar.MILLISECOND, 0);
		}
		if (type <= 4) {
			calendar.set(Calendar.SECOND, 0);
		}
		if (type <= 3) {
			calendar.set(Calendar.MINUTE, 0);
		}
		if (type <= 2) {
			calendar.set(Calendar.HOUR_OF_DAY, 0);
		}
		if (type <= 1) {
			calendar.set(Calendar.DATE, 1);
		}
		if (type <= 0) {
			calendar.set(Calendar.MONTH, 0);
		}

		return calendar.getTimeInMillis();
	}
	
	public static long parseTime(String string) {
		long time = 0;
		try {
			// Dropping T and Z lets ISO-style text fit the space-separated pattern, so the zone
			// marker is ignored and the text is read as local time; a parse failure returns 0.
			time = dateTimeFormat.parse(string.replace("Z", "").replace("T", " ")).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	
	public static long secondsBetween(String time1, String time2) {
		long secondsBetween = 0;
		try {
			long t1 = dateTimeFormat.parse(time1).getTime();
			long t2 = dateTimeFormat.parse(time2).getTime();
			// Positive when time2 is later; integer division truncates toward zero, and a parse
			// failure of either string leaves 0.
			secondsBetween = (t2 - t1) / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return secondsBetween;
	}
	
	public static String now() {
		return dateTimeFormat.format(new Date());
	}
	
	public static String formatDisplay(long timeStamp) {
		return formatDisplayTime(timeStamp);
	}
	
	public static String formatDisplayDate(Date date) {
	    return formatDisplay(date.getTime());
    }
	
	public static String formatTimeAgo(long timeStamp) {
		String dateStr = Utils.getStringRes(R.string.time_just_now);
		
		// Units are tried from hours down, and the first with a nonzero whole count is used: 90
		// minutes ago gives d = 1 with the hour unit, 5 seconds ago reaches the seconds unit with
		// d = 5 and reads as just now, and a future time gives a negative d and the after wording.
		long interval = System.currentTimeMillis() - timeStamp;
		long[] dateIntervals = new long[] {3600000, 60000, 1000};
		String[] dateUnitStrings = new String[] {
			Utils.getStringRes(R.string.time_unit_hour_interval),
			Utils.getStringRes(R.string.time_unit_minute_interval),
			Utils.getStringRes(R.string.time_unit_second_interval)
		};
		for (int i = 0; i < dateIntervals.length; ++i) {
			int d = (int) (interval / dateIntervals[i]);
			if (d != 0) {
				if (i == 2 && d > 0 && d < 10) {
					dateStr = Utils.getStringRes(R.string.time_just_now);
				} else {
					dateStr = StringUtils.getFormattedString(d > 0 ? R.string.time_interval_before : R.string.time_interval_after, Math.abs(d), dateUnitStrings[i]);
				}
				break;
			}
		}
		
		// Under one second either way every d is 0, so the default just-now text is kept.
		return dateStr;
	}
	
	public static String formatDateTime(Date date) {
		return dateTimeFormat.format(date);
	}
	
	public static Date tomorrow() {
		return new Date(System.currentTimeMillis() + DateUtils.DAY_IN_MILLIS);
	}
	
	public static String formatDisplayTime(long timeStamp) {
		String dateStr = null;
		
		Date date = new Date(timeStamp);
		Calendar nowCalendar = Calendar.getInstance();
		Calendar timeCalendar = Calendar.getInstance();
		timeCalendar.setTimeInMillis(timeStamp);
		SimpleDateFormat dateFormat;
		
		int time_year = timeCalendar.get(Calendar.YEAR);
		int time_day = timeCalendar.get(Calendar.DAY_OF_YEAR);
		
		int now_year = nowCalendar.get(Calendar.YEAR);
		int now_day = nowCalendar.get(Calendar.DAY_OF_YEAR);
		
		// Yesterday and tomorrow are only checked when the year matches, so a neighbouring day
		// across a year boundary takes the other-year pattern.
		if (time_year == now_year) {
			if (time_day == now_day) {
				dateStr = formatTimeAgo(timeStamp);
			} else if (isYesterday(timeStamp)) {
				dateFormat = new SimpleDateFormat(Utils.getStringRes(R.string.time_format_short_same_day), Locale.getDefault());
				dateStr = StringUtils.getFormattedString(R.string.time_yesterday_time, dateFormat.format(date));
			} else if (isTomorrow(timeStamp)) {
				dateFormat = new SimpleDateFormat(Utils.getStringRes(R.string.time_format_short_same_day), Locale.getDefault());
				dateStr = StringUtils.getFormattedString(R.string.time_tomorrow_time, dateFormat.format(date));
			} else {
				dateFormat = new SimpleDateFormat(Utils.getStringRes(R.string.time_format_short_same_year), Locale.getDefault());
				dateStr = dateFormat.format(date);
			}
		} else {
			dateFormat = new SimpleDateFormat(Utils.getStringRes(R.string.time_format_short_not_same_year), Locale.getDefault());
			dateStr = dateFormat.format(date);
		}
		
		return dateStr;
	}
	
	public static String formatMinute(Date date) {
		return dateTimeMinuteFormat.format(date);
	}


    public static String formatDisplayAlias(long timeStamp){
        return formatDisplay(timeStamp);
    }


    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static String formatDurationMillis(long millis) {
        return TimeUtils.formatMinutesSeconds(millis / 1000);
    }

    /**
     * Minutes are not wrapped into hours: 125 gives 2:05 and 3725 gives 62:05.
     */
    public static String formatMinutesSeconds(long seconds) {
        long secondsPart = seconds % 60;
        long minutes = seconds / 60;

        return StringUtils.format("%1$d:%2$02d", minutes, secondsPart);
    }

    public static String formatSignedMillis(long millis) {
        return TimeUtils.formatSignedSeconds(millis / 1000);
    }

    public static String formatSignedSeconds(long seconds) {
        // Works on the magnitude and puts the sign in the pattern: -75 gives -1'15" and 45 gives
        // 45"; seconds here are not zero-padded.
        long absSeconds = seconds >= 0 ? seconds : -seconds;
        long secondsPart = absSeconds % 60;
        long minutes = absSeconds / 60;

        String format;
        Object[] args;
        if (minutes > 0) {
            format = seconds >= 0 ? "%1$d'%2$d\"" : "-%1$d'%2$d\"";
            args = new Object[] {minutes, secondsPart};
        } else {
            format = seconds >= 0 ? "%1$d\"" : "-%1$d\"";
            args = new Object[] {secondsPart};
        }

        return StringUtils.format(format, args);
    }

    private static boolean isYesterday(long timeStamp) {
        // Both sides are cut to the start of their day, so any time on the previous calendar day
        // matches; the calendar add handles month and year rollover.
        long time = truncateTime(timeStamp, 2);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return truncateTime(calendar.getTimeInMillis(), 2) == time;
    }

    private static boolean isTomorrow(long timeStamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        long time = truncateTime(calendar.getTimeInMillis(), 2);
        return truncateTime(timeStamp, 2) == time;
    }
}
