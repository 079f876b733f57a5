/*
 * Holds the breakfast, lunch and dinner windows for workdays and non-workdays as begin/end pairs
 * of "HH:mm" strings. The workday and non-workday schedules differ only in breakfast.
 */
package com.branotia.common;

public class MealTimesConfig {

    // 默认工作日
    public static MealTimeDetails isWorkday = new MealTimeDetails(
            new MealTime("07:10", "08:00"),
            new MealTime("11:45", "13:00"),
            new MealTime("18:00", "19:00")
    );

    // 非工作日
    public static MealTimeDetails isHoliday = new MealTimeDetails(
            new MealTime("07:45", "08:30"),
            new MealTime("11:45", "13:00"),
            new MealTime("18:00", "19:00")
    );

    public static class MealTimeDetails {
        public MealTimeDetails(MealTime breakfast,MealTime lunch, MealTime dinner) {
            this.breakfast = breakfast;
            this.lunch = lunch;
            this.dinner = dinner;
        }
        public MealTime breakfast;
        public MealTime lunch;
        public MealTime dinner;
    }

    public static class MealTime {
        public MealTime(String beginTime, String endTime) {
            this.beginTime = beginTime;
            this.endTime = endTime;
        }
        /**
         * Plain strings with no parsing or validation; a comparison must parse them or rely on the
         * zero-padded "HH:mm" form.
         */
        public String beginTime;
        public String endTime;
    }
}
