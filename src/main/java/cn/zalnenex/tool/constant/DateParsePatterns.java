/*
 * Lists twelve accepted date formats: dash, slash and dot separators, each as a date, date with
 * seconds, date with minutes, and month.
 */
package cn.zalnenex.tool.constant;

/**
 * 前端可以请求的日期格式
 *
 */
public class DateParsePatterns {

    public static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM",
            "yyyy/MM/dd", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM",
            "yyyy.MM.dd", "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm", "yyyy.MM"};
}
