package tms.apps.creation.xx.vdopla.time;

/**
 * <p>Formats a duration in milliseconds as mm:ss, or as hh:mm:ss when it is an hour or longer.
 * */
public class TimeFormat {

    /**
     * Integer division drops leftover milliseconds. For example, 3,725,400 ms gives 1 h, 2 min, 5
     * s, shown as "01:02:05".
     */
    public static String formatTime(int durationInMillis){
        String formattedTime = "";
        int miliSecInHour = 1000 * 60 * 60;
        int miliSecInMinute = 1000 * 60;
        int miliSecInSecond = 1000;
        // we need to find all components of times
        int hour = durationInMillis / miliSecInHour;
        int minutes = (durationInMillis % miliSecInHour) / miliSecInMinute;
        int seconds = ((durationInMillis % miliSecInHour) % miliSecInMinute) / miliSecInSecond;

        // Under one hour the hour field is left out, so 65,000 ms gives "01:05".
        if (hour > 0)
            formattedTime = String.format("%02d:%02d:%02d", hour, minutes, seconds);
        else
            formattedTime = String.format("%02d:%02d", minutes, seconds);
        return formattedTime;
    }
}
