/*
 * Builds object-storage file paths for uploaded images and videos from the current time. Each path
 * joins a fixed folder, the year and month, the day, the current Unix time in seconds and a random
 * six-digit number with a .jpg or .mp4 ending, as folder/yyyyMM/dd/seconds_number.ext. The date
 * parts use the default time zone and locale.
 */
package com.ixnemex.yanghuadaquan.flower.flowersend;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OSSTimeUtils {

    /**
     * 获取年月，格式为201605
     */
    public static String getNianYue() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM");
        //获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    /**
     * 获取日，格式为15,12 
     */
    public static String getRi() {
        SimpleDateFormat formatter = new SimpleDateFormat("dd");
        //获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        return str;
    }

    public static String getShiJianCuo() {
        String currentTime = "";
        //获取13位时间戳
        long currentTimeMillis = System.currentTimeMillis();
        //转换为10位时间戳
        long l = currentTimeMillis / 1000;
        // Dividing milliseconds by 1000 drops the fraction, so 1999 ms gives "1".
        currentTime = l + "";
        return currentTime;
    }

    //随机六位数图片文件名
    public static String getLiuWei() {
        String uniqueNumber;
        // Math.random() is in [0, 1), so the value lies in [100000, 1000000) and the cast keeps
        // six digits, from 100000 to 999999; repeats can occur.
        int numcode = (int) (((Math.random() * 9) + 1) * 100000);
        uniqueNumber = numcode + ".jpg";
        return uniqueNumber;
    }

    //随机六位数视频
    public static String getLiuWeiShiPin() {
        String uniqueNumber;
        int numcode = (int) (((Math.random() * 9) + 1) * 100000);
        uniqueNumber = numcode + ".mp4";
        return uniqueNumber;
    }

    //获取阿里云文件路径前段
    public static String getOSSPath() {
        // Each part reads the clock separately, and two names made in the same second differ only
        // by their random number.
        String data = "data/attachment/ffg/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWei();
        return data;
    }
    //获取视频文件路径前段
    public static String getOSSShiPinPath() {
        String data = "data/attachment/ffgvideo/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWeiShiPin();
        return data;
    }
    //获取讨论区阿里云文件路径前段
    public static String getCommunityOSSPath() {
        String data = "data/attachment/forum/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWei();
        return data;
    }
    //获取讨论区视频文件路径前段
    public static String getCommunityOSSShiPinPath() {
        String data = "data/attachment/forumvideo/" + getNianYue() + "/" + getRi() + "/" + getShiJianCuo() + "_" + getLiuWeiShiPin();
        return data;
    }

}
