/*
 * Static helpers for strings, numbers, money, dates, URLs and colored text. Most number
 * conversions build a BigDecimal from the decimal string form of the value. Most parsers return a
 * default (0, false, "" or the input) instead of throwing, but computeBmi, bigDecimalDivide and
 * getAgeByBirth can still throw. Highlighting parses inline color tags into spans.
 */
package com.dranero.tuiju.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public static String[] getMatcher(String regex, String source) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        ArrayList<String> matches = new ArrayList<String>();
        while (matcher.find()) {
            // Only matches exactly 11 characters long are kept; shorter or longer hits of the
            // regex are dropped.
            if(matcher.group().length()==11){
                matches.add(matcher.group());

            }
        }
        String str[] = new String[matches.size()];
        int i=0;
        for (String s : matches) {
            str[i] = s;
            i++;
        }
        return str;
    }

    /**
     * 全角转半角
     *
     * @param input String.
     * @return 半角字符串
     */
    public static String ToDBC(String input) {
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 65248);

            }
        }
        return new String(c);
    }

    //判断两个字符串数字的大小，若num1大于num2，返回true值
    public static boolean compareStringNumber(String num1, String num2) {
        try {
            Double d1 = Double.parseDouble(num1);
            Double d2 = Double.parseDouble(num2);
            // Equal values and unparseable or null input all give false.
            if (d1 > d2) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    //String 转 int
    public static int stringToInt(String string) {
        int myNum = 0;
        try {
            // Returns 0 for null, blank, decimal text like "1.5", or values beyond int range.
            myNum = Integer.valueOf(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myNum;
    }

    /**
     * String 转 double
     * @param string
     * @return
     */
    public static double stringToDouble(String string) {
        double myNum = 0.00;
        try {
            myNum = Double.valueOf(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return myNum;
    }


    /**
     * 将秒数格式化为 分:秒，最多60分钟
     *
     * @param time 秒数
     * @return String
     */
    public static String formatTime(int time) {
        int limit = 60 * 60; // 60分钟
        if (time <= 0) {
            return "00:00";
        } else if (time > limit) {
            // Values above 3600 are clamped, so anything longer shows "60:00"; 75 gives "01:15".
            time = limit;
        }
        int minute = time / 60;
        int second = time % 60;
        String minuteStr, secondStr;
        minuteStr = minute <= 9 ? "0" + minute : String.valueOf(minute);
        secondStr = second <= 9 ? "0" + second : String.valueOf(second);
        return minuteStr + ":" + secondStr;
    }

    /**
     * 将秒数格式化为 分:秒，不限上限
     *
     * @param time 秒数
     * @return String
     */
    public static String formatTimeNoLimit(int time) {
        if (time <= 0) {
            return "00:00";
        }
        // Minutes are not capped here: 3725 seconds gives "62:05".
        int minute = time / 60;
        int second = time % 60;
        String minuteStr, secondStr;
        minuteStr = minute <= 9 ? "0" + minute : String.valueOf(minute);
        secondStr = second <= 9 ? "0" + second : String.valueOf(second);
        return minuteStr + ":" + secondStr;
    }

    /**
     * 保留几位小鼠
     * @param d 需要处理的数
     * @param len 保留几们
     * @return
     */
    public static String keepTwoDecimalDigits(double d,int len){
        // len becomes the precision in the format string, so (3.14159, 2) builds "%.2f" and gives
        // "3.14", with half-up rounding.
        return String.format("%."+len+"f", d);
    }

    public static SpannableString setHeightLight(String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        //存放关键字
        List<String> keyWord = new ArrayList<>();
        List<Integer> startIndex = new ArrayList<>();
        List<Integer> endIndex = new ArrayList<>();
        //分割字符串
        String[] texts = info.split("</>");
        for (String item : texts) {
            int start = -1;
            int end = -1;
            //判断是否包含了标签
            start = item.indexOf("<");
            end = start + 9;
            if (start >= 0) {
                // Example: "Earn <#FF0000>100</> coins" splits into "Earn <#FF0000>100" and "
                // coins". Here start is 5 and end is 14, so "Earn " is kept, "100" gets a span
                // from 5 to 8, and " coins" follows. A piece whose tag has no text after it is
                // dropped whole, including its leading text.
                if (end < item.length()) {
                    String before = item.substring(0, start);
                    String highlight = item.substring(end, item.length());
                    String color = item.substring(start + 1, end - 1);
                    if (!TextUtils.isEmpty(highlight) && !TextUtils.isEmpty(color)) {
                        keyWord.add(color);
                        builder.append(before);
                        //计算出标蓝位置的开始下标，结束下标
                        startIndex.add(builder.length());
                        builder.append(highlight);
                        //结束坐标
                        endIndex.add(builder.length());
                    }
                }
            } else {
                //不包含标签的直接添加
                builder.append(item);
            }
        }
        // Null is returned both for empty output and if the three lists ever disagree in size.
        if (TextUtils.isEmpty(builder) || keyWord.size() != startIndex.size() || keyWord.size() != endIndex.size()) {
            return null;
        }
        //标记出要显示的位置
        SpannableString str = new SpannableString(builder);
        for (int i = 0; i < keyWord.size(); i++) {
            // Color.parseColor throws IllegalArgumentException if the text between the angle
            // brackets is not a valid color.
            str.setSpan(new ForegroundColorSpan(Color.parseColor(keyWord.get(i))),
                    startIndex.get(i), endIndex.get(i), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return str;
    }


    /**
     * 字数变换
     * @param words
     * @return
     */
    public static String caculateWords(int words) {

        DecimalFormat format = new DecimalFormat("####.0");
        // 9999 gives "9999字", 12345 gives "12.3千字" (divided by 1000), and 150000 gives "15.0万字"
        // (divided by 10000). The pattern always prints one decimal.
        if (words < 10000) {
            return words + "字";
        } else if (words >= 10000 && words < 100000) {
            return format.format(words / 1000.f) + "千字";
        } else {
            return format.format(words / 10000.f) + "万字";
        }
    }

    /**
     * 将整型分转得到String类型的元<br>
     * 例如1分返回字符串0.01
     *
     * @param fenInt 分
     * return String yuan
     */
    public static String fen2YuanGetString(int fenInt) {
        // The division by 100 is exact, so ROUND_DOWN only fixes the scale: 12345 becomes 123.45
        // and prints "123.45".
        float yuanf = new BigDecimal(String.valueOf(fenInt))
                .divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_DOWN).floatValue();
        String yuan = String.format("%.2f", yuanf);
        return yuan;
    }

    /**
     * 将String类型的元转成整型的分<br>
     */
    public static int yuan2FenGetString(String yuan) {
        int fen;
        try {
            // intValue drops any fraction, so "1.23" and "1.239" both give 123. Unparseable or
            // null input gives 0.
            fen = new BigDecimal(yuan).multiply(new BigDecimal(100)).intValue();
        } catch (Exception e) {
            fen = 0;
        }

        return fen;
    }

    /**
     * 将整型分转得到BigDecimal类型的元<br>
     *
     * @param fenInt 分
     * return BigDecimal yuan
     */
    public static BigDecimal fen2YuanGetBigDecimal(int fenInt) {
        return new BigDecimal(String.valueOf(fenInt))
                .divide(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_DOWN);
    }

    public static float keepDecimal(float input, int decimal) {

        // String.valueOf keeps the float's printed digits, so 3.14159f with decimal 2 truncates to
        // 3.14 rather than rounding.
        BigDecimal bd = new BigDecimal(String.valueOf(input)).setScale(decimal, BigDecimal.ROUND_DOWN);
        return bd.floatValue();
    }

    public static float toRmb(float input, int decimal) {

        // Divides by 10000 and truncates: 123456 with decimal 2 gives 12.34.
        BigDecimal bd = new BigDecimal(String.valueOf(input)).divide(new BigDecimal(10000))
                .setScale(decimal, BigDecimal.ROUND_DOWN);
        return bd.floatValue();
    }

    /**
     * 经纬度保留6位小数
     * @param latOrlon
     * @return
     */
    public static String getLatOrLonRetainSix(String latOrlon){
        try{
            if(!TextUtils.isEmpty(latOrlon)){
                BigDecimal bigDecimal = new BigDecimal(latOrlon);
                // Truncates rather than rounds: "116.3974289" becomes "116.397428". Empty or
                // unparseable input is returned unchanged.
                BigDecimal setScale = bigDecimal.setScale(6, BigDecimal.ROUND_DOWN);
                return setScale.toString();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return latOrlon;
    }

    public static boolean checkTeamName(String teamName) {
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z-z0-9]{1,10}$");
        Matcher m = pattern.matcher(teamName);
        return m.matches();
    }

    /**
     * 通过生日计算年龄
     * @param birthDay
     * @return
     * @throws ParseException
     */
    public static int getAgeByBirth(Date birthDay) throws ParseException {
        int age = 0;
        Calendar cal = Calendar.getInstance();
        // Compares against the current instant; a birthday in the future throws
        // IllegalArgumentException rather than returning a negative age.
        if (cal.getTime().before(birthDay)) { //出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }
        int yearNow = cal.get(Calendar.YEAR);  //当前年份
        int monthNow = cal.get(Calendar.MONTH);  //当前月份
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH); //当前日期
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        age = yearNow - yearBirth;   //计算整岁数
        // Subtracts one year while this year's birthday is still ahead. Born on the 15th with
        // today the 10th of the same month, the year difference drops by one; on the birthday
        // itself it does not.
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) age--;//当前日期在生日之前，年龄减一
            }else{
                age--;//当前月份在生日之前，年龄减一
            }
        }
        return age;
    }

    /**
     * 通过生日时间戳(毫秒)计算年龄
     * @param birthDayLong
     * @return
     * @throws ParseException
     */
    public static int getAgeByBirth(long birthDayLong) throws ParseException {
        Date date = new Date(birthDayLong);
        return getAgeByBirth(date);
    }

    /**
     * 获取本地当前时间(String型)
     * @return
     */
    public static String getLocalFormatData() {
        // Uses the device's default locale and time zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date());
    }

    public static String getDateString4(long time){
        // format(Object) accepts the boxed long as epoch milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time);
    }

    public static String getDateString4NoLine(long time){
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(time);
    }

    public static String parseUrlKey(String url,String keyValue){
        // Example: "page?id=5&x=1" with key "id" gives "5". Only the text between the first and
        // second "=" of the pair is returned, and a missing key or empty value gives "".
        if (url.contains(keyValue+"=")){
            String[] split = url.split("[?&]");
            if (split.length>0){
                for (int i = 0; i < split.length; i++) {
                    if (split[i].startsWith(keyValue+"=")){
                        String[] keyAndValue = split[i].split("=");
                        if (keyAndValue.length>1){
                            return keyAndValue[1];
                        }
                    }
                }
            }
        }
        return "";
    }

    public static String  addBigDecimal(double a,double b){
        // The BigDecimal(double) constructor keeps each operand's exact binary value, and the sum
        // is rounded back to a double once before becoming text.
        BigDecimal decimal= new BigDecimal(a).add(new BigDecimal(b));
        return String.valueOf(decimal.doubleValue());
    }

    /**
     * @param weightStr  体重
     * @param heightStr  身高
     * @return  bmi
     */
    public static String computeBmi(String weightStr,String heightStr){
        if (!TextUtils.isEmpty(weightStr) && !TextUtils.isEmpty(heightStr)){
            BigDecimal weight = new BigDecimal(weightStr);//体重
            BigDecimal height = new BigDecimal(heightStr);//身高
            // Divides weight by height squared to one decimal, half-up: "70" and "1.75" give
            // 3.0625 and then "22.9". A zero height returns "", and non-numeric text throws
            // NumberFormatException.
            BigDecimal bmi = height.multiply(height);
            if (bmi.doubleValue()>0){
                BigDecimal bmiResult = weight.divide(bmi,1, BigDecimal.ROUND_HALF_UP);
                return String.valueOf(bmiResult.doubleValue());
            }
        }
        return "";
    }

    /**
     * @param num1  被除数
     * @param num2  除数
     * @param scale  保留的小数位数（需保留几位）
     * @param roundingMode 处理方式，向左，向右，四舍五入
     * @return 结果
     */
    public static String bigDecimalDivide(String num1,String num2,int scale, int roundingMode){
        if (!TextUtils.isEmpty(num1) && !TextUtils.isEmpty(num2)){
            BigDecimal bigDecimal1 = new BigDecimal(num1);
            BigDecimal bigDecimal2 = new BigDecimal(num2);
            // "10" by "3" with scale 2 and ROUND_HALF_UP gives "3.33". A zero divisor throws
            // ArithmeticException, and non-numeric text throws NumberFormatException.
            BigDecimal result = bigDecimal1.divide(bigDecimal2,scale,roundingMode);
            return String.valueOf(result.doubleValue());
        }
        return "";
    }

    public static Map<String,String> getGetParams(String url){
        Map<String,String> request = new HashMap<>();
        String params = splitUrl(url);
        if (params == null){//判断参数是否为空
            return request;
        }
        //将参数部分按&符号分割可得到键值对
        String[] parameters = params.split("[&]");
        // Example: "a?x=1&y" gives {x=1, y=""}. A repeated key keeps its last value, empty pieces
        // are skipped, and in "k=v=w" only "v" is stored.
        for (String parameter:parameters){  //每一对键值对将其按=裂开可得键与值，以此添加此request（Map）
            String[] keyValue = parameter.split("[=]");
            if (keyValue.length > 1){
                request.put(keyValue[0],keyValue[1]);
            }else {
                String key = keyValue[0];
                if (!key.isEmpty()){
                    request.put(key,"");    //如果没有等号则对应要添加的key，值就是空
                }
            }
        }
        return request;
    }
    private static String splitUrl(String old){
        String url = old.trim();    //区除字符串的前后空格
        //将url按?符号裂开可得到参数部分
        String[] urlParts = url.split("[?]");
        // Returns the part after the first "?" up to any second "?", or null when there is none. A
        // URL ending in "?" also yields null because split drops trailing empty strings.
        if (url.length() > 1 && urlParts.length > 1){
            String params = urlParts[1];
            if (params != null){
                return params;
            }
        }
        return null;
    }

    public static String getGetUrl(String old){
        String url = old.trim();    //区除字符串的前后空格
        String params = splitUrl(url);
        if (params != null){
            // Cuts the parameters and the "?" before them, so "a/b?x=1" with params "x=1" becomes
            // "a/b".
            String urlNoQuery = url.substring(0,url.length()-params.length()-1);//去掉问号以及后面的部分
            return urlNoQuery;
        }
        return url;
    }
}
