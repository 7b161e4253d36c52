package com.brareto.simple_music_selector.media;

/**
 * Formats durations as clock text: formatMillis from milliseconds, formatSeconds from whole
 * seconds.
 */
public class TimeFormatter {
    /**
     * Produces minutes:seconds:tenths. For example, 125340 ms gives tenths 3, seconds 5 and
     * minutes 2, so "02:05:3". Minutes are not wrapped into hours, so 3720000 ms gives "62:00:0".
     * Zero or negative input yields "00:00:0".
     */
    public static String formatMillis(long ms) {
        if (ms <= 0) {
            return "00:00:0";
        }
        int mils = (int) (ms % 1000);
        mils = mils / 100;
        int seconds = (int) (ms % 60000);
        seconds = seconds / 1000;
        int minutes = (int) (ms / 60000);
        StringBuilder sb = new StringBuilder();
        sb.append(padTwoDigits(minutes)).append(":").append(padTwoDigits(seconds)).append(":").append(mils);
        return sb.toString();
    }

    /**
     * Hours appear only when nonzero. For example, 3725 gives hour 1, minute 62-60=2 and second 5,
     * so "01:02:05", while 65 gives "01:05".
     */
    public static String formatSeconds(int totalSecond) {
        int hour = totalSecond / 3600;
        int minute = totalSecond / 60 - hour * 60;
        int second = totalSecond - minute * 60 - hour * 3600;
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            if (hour >= 10) {
                sb.append(hour);
            } else {
                sb.append("0").append(hour);
            }
            sb.append(":");
        }
        if (minute > 0) {
            if (minute >= 10) {
                sb.append(minute);
            } else {
                sb.append("0").append(minute);
            }
        } else {
            sb.append("00");
        }
        if (second >= 10) {
            sb.append(":").append(second);
        } else {
            sb.append(":").append("0").append(second);
        }
        return sb.toString();
    }

    /**
     * Pads only 0 to 9; negative numbers and numbers of 10 or more are returned as they are.
     */
    private static String padTwoDigits(int num) {
        return (num >= 0 && num < 10) ? "0" + num : "" + num;
    }
}
