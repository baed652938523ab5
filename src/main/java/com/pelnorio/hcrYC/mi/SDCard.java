/*
 * Stores small game settings and counters in private SharedPreferences. Boolean values and
 * string-keyed ints go to "lyn_game_config". Day counters use today's date from getDay as their
 * key, in one of three preference files, so each new day starts at 0 without clearing old entries.
 * Reads return false or 0 for keys never written, and every write commits before returning.
 */
package com.pelnorio.hcrYC.mi;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SDCard {
    /**
     * Shared by every day-keyed call and formatted in the device's default time zone, so the day
     * changes at local midnight.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private SDCard() {
    }

    public static void putBoolean(String key, boolean state, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lyn_game_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean(key, state);
        // commit writes the value to storage before returning, so a read right after sees it.
        edit.commit();
    }

    public static boolean getBoolean(String key, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lyn_game_config",
                Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    /**
     * Uses the same file as the string-keyed ints, but the key is today's date, for example a
     * ten-character value like yyyy-MM-dd.
     */
    public static void putInt(int value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lyn_game_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(getDay(), value);
        edit.commit();
    }

    /**
     * Returns 0 on the first call of a new day, because that day's key has not been written yet.
     */
    public static int getInt(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lyn_game_config",
                Context.MODE_PRIVATE);
        return preferences.getInt(getDay(), 0);
    }

    public static void putInt(String key, int value, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lyn_game_config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static int getInt(String key, Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lyn_game_config",
                Context.MODE_PRIVATE);
        return preferences.getInt(key, 0);
    }


    /**
     * 按日期保存商城计数
     */
    public static void putMallCount(int count, Context context) {
        // Uses its own file, so the same date key can hold a different count here than in the main
        // config or the free count.
        SharedPreferences preferences = context.getSharedPreferences("lyn_config_mall", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(getDay(), count);
        edit.commit();
    }

    /**
     * 读取当天的商城计数
     */
    public static int getMallCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lyn_config_mall", Context.MODE_PRIVATE);
        return preferences.getInt(getDay(), 0);
    }

    /**
     * 按日期保存免费计数
     */
    public static void putMallFreeCount(int count, Context context) {
        // Free counts live in "lyn_config_insert", separate from the mall counts even though both
        // use the date key.
        SharedPreferences preferences = context.getSharedPreferences("lyn_config_insert", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt(getDay(), count);
        edit.commit();
    }

    /**
     * 读取当天的免费计数
     */
    public static int getMallFreeCount(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("lyn_config_insert", Context.MODE_PRIVATE);
        return preferences.getInt(getDay(), 0);
    }

    /**
     * Returns the current date as yyyy-MM-dd, a ten-character key shared by all per-day
     * counters.
     */
    public static String getDay() {
        return format.format(new Date());
    }

}
