/*
 * Keeps two per-day records in preferences: a comma-separated history of click counts and a string
 * of 1 and 0 flags, each with the newest day first. initClickStats loads both, shifts them by the
 * days since the stored last date, saves them with today's date and sets AppContext.clickCount
 * from the newest history entry. getDayFilter runs that setup lazily while the filter is still
 * empty, and consumeClickCount overwrites the newest entry with the current count.
 */
package unnamed;

public class ClickCountStore {

    public static String clickHistory = "";
    public static String dayFilter = "";


    public static String getDayFilter() {
        if (dayFilter.isEmpty()) {
            initClickStats();
        }
        return dayFilter;
    }


    /**
     * 用当前点击数替换最近一天的记录并保存
     *
     * @return outCount
     */
    public static String consumeClickCount() {
        LogUtil.debug("out-test", "getOutCount");
        if (clickHistory != null
                && !"".equals(clickHistory)
                && clickHistory.length() != 0) {
            // Everything before the first comma is replaced, so "3,5,0" with a count of 9 becomes
            // "9,5,0".
            clickHistory = AppContext.clickCount
                    + clickHistory.substring(clickHistory.indexOf(","), clickHistory.length());
            PreferenceHelper.getInstance().putString("o_c_k", clickHistory);
            LogUtil.debug("out-test", "getOutCount:" + clickHistory);
            return clickHistory;
        }
        return "";
    }


    public static String loadDayFilter() {
        String filter = PreferenceHelper.getInstance().getString("f_k");
        if (StringUtil.isEmpty(filter)) {
            // 1 是今天 0 是 今天之前
            filter = filter + "1";
            // With nothing stored the filter is 90 flags: a leading 1 followed by 89 zeros.
            for (int i = 0; i < 89; i++) {
                filter = filter + "0";
            }
        }
        return filter;
    }

    public static void initClickStats() {
        LogUtil.debug("out-test", "initOutAndFilter");
        clickHistory = loadClickHistory();
        dayFilter = loadDayFilter();
        int mLastDay = PreferenceHelper.getInstance().getInt("out_last_date");
        int mToday = DateUtils.today();
        // When the stored last date is -1 nothing is shifted, and both strings are saved as
        // loaded.
        if (-1 == mLastDay) {

        } else {
            if (mToday != mLastDay) {
                // Example: last date 5 and today 8 give 3, so two zero entries go in for the
                // skipped days before the current count; each insert drops the last entry, keeping
                // the length.
                int homePageCount = mToday - mLastDay;
                //前一天和今天之前所有日期都要过滤掉
                for (int i = 0; i < homePageCount - 1; i++) {
                    dayFilter = "0" + dayFilter.substring(0, dayFilter.length() - 1);
                    clickHistory = "0," + clickHistory.substring(0, clickHistory.lastIndexOf(","));
                }
                //Today
                dayFilter = "1" + dayFilter.substring(0, dayFilter.length() - 1);
                //最近一天记为当前点击数，其余记录依次后移，去掉最旧的一天
                clickHistory = AppContext.clickCount + "," + clickHistory.substring(0, clickHistory.lastIndexOf(","));
            }
        }
        PreferenceHelper.getInstance().putString("o_c_k", clickHistory);
        PreferenceHelper.getInstance().putString("f_k", dayFilter);
        PreferenceHelper.getInstance().putInt("out_last_date", mToday);
        //过滤后 取最近一天的out
        AppContext.clickCount = Integer.valueOf(clickHistory.split(",")[0]);
        LogUtil.debug("out-test", "initOutAndFilter:" + clickHistory + "  mClickCount:" + AppContext.clickCount);
    }


    public static String loadClickHistory() {
        String clickHistoryCount = PreferenceHelper.getInstance().getString("o_c_k");
        if (StringUtil.isEmpty(clickHistoryCount)) {
            // With nothing stored, the history becomes 30 zero entries joined by commas.
            for (int i = 0; i < 30; i++) {
                if (i != 0) {
                    clickHistoryCount = clickHistoryCount + ",";
                }
                clickHistoryCount = clickHistoryCount + "0";
            }
        }
        return clickHistoryCount;
    }


}
