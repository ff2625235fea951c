package com.solveria.fskbaselibrary.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts as the server writes them ("yyyy-MM-dd HH:mm:ss") and as screens show them.
 */
public class FSKDateUtils {
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    public static String getDateByTimeStamp(long timeStamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeStamp));
    }

    public static String transferDataByDataFormat(long timeStamp, String pattern) {
        return getDateByTimeStamp(timeStamp, pattern);
    }

    /**
     * The time text printed on photos.
     */
    public static String getTransferData(long timeStamp) {
        return getDateByTimeStamp(timeStamp, DEFAULT_PATTERN);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" (or a shorter "yyyy-MM-dd HH:mm" / "yyyy-MM-dd"); 0 when it
     * cannot be read.
     */
    public static long getTimeStampByDate(String date) {
        if (date == null) {
            return 0;
        }
        String[] patterns = {DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date.trim()).getTime();
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * True when the date text ("yyyy-MM-dd ...") falls on today.
     */
    public static boolean isToday(String date) {
        long timeStamp = getTimeStampByDate(date);
        return timeStamp != 0 && getDateByTimeStamp(timeStamp, "yyyy-MM-dd")
                .equals(getDateByTimeStamp(System.currentTimeMillis(), "yyyy-MM-dd"));
    }
}
