/*
 * Translates between the codes an API sends and the Chinese labels shown for them, in both
 * directions for most tables: a lookup tries the value as a code first, then scans for it as a
 * label. The tables are filled once in the static initializer. The label lists for sources and
 * statuses are numbered by position from 1, so their order fixes the codes. The tab and pay-cycle
 * lookups follow their own rules instead of the shared two-way search.
 */
package com.velnevia.missouririver.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 接口取值与显示文字互相转换: 传入接口值得到文字, 传入文字得到接口值; 都不认识时为""｡
 */
public class DataMapUtil {

    /** 意向客来源: 接口值 → 文字 */
    static final Map<String, String> SOURCES = new LinkedHashMap<>();
    /** 意向客状态: 接口值 → 文字 */
    private static final Map<String, String> STATUS = new LinkedHashMap<>();
    /** 紧急程度: 接口值 → 文字 */
    private static final Map<String, String> PRIORITY = new LinkedHashMap<>();
    /** 意向客列表页签: 文字 → 接口值 */
    private static final Map<String, String> TABS = new LinkedHashMap<>();
    private static final Map<String, String> USER_TYPE = new LinkedHashMap<>();
    private static final Map<String, String> SEX = new LinkedHashMap<>();
    private static final Map<String, String> IDCARD_TYPE = new LinkedHashMap<>();
    /** 交租方式: 接口值 → 文字 */
    private static final Map<String, String> PAY_MODE = new LinkedHashMap<>();
    /** 支付周期文字 → 每次付几个月 */
    private static final Map<String, String> PAY_CYCLE = new LinkedHashMap<>();
    /** 每次付几个月 → 文字 */
    private static final Map<String, String> PAY_CYCLE_NAME = new LinkedHashMap<>();

    static {
        // Position decides the code: "来电" is "1", "自来客" is "7" and "运营管理" is "17"; inserting or
        // reordering entries renumbers every later source.
        String[] sources = {"来电", "58同城", "赶集网", "安居客", "官网预约", "微信", "自来客", "转介绍", "中介", "其他",
                "房天下", "豆瓣", "百姓网", "闲鱼", "微博", "官网在线", "运营管理"};
        for (int i = 0; i < sources.length; i++) {
            SOURCES.put(String.valueOf(i + 1), sources[i]);
        }
        // Numbered the same way, so "已去电" is "3" and "签约中" is "11".
        String[] status = {"待分配", "待处理", "已去电", "已带看", "推迟", "无效", "已签约", "放弃", "审批中", "已驳回", "签约中"};
        for (int i = 0; i < status.length; i++) {
            STATUS.put(String.valueOf(i + 1), status[i]);
        }
        PRIORITY.put("0", "延后");
        PRIORITY.put("1", "正常");
        PRIORITY.put("2", "紧急");
        TABS.put("待分配", "1");
        TABS.put("跟进中", "2");
        TABS.put("已完成", "3");
        USER_TYPE.put("public", "公客");
        USER_TYPE.put("private", "私客");
        SEX.put("male", "男");
        SEX.put("female", "女");
        IDCARD_TYPE.put("id", "身份证");
        IDCARD_TYPE.put("passport", "护照");
        PAY_MODE.put("advanced", "提前天数");
        PAY_MODE.put("fixed", "固定日期");
        // Several labels share a month count ("押一付一", "押二付一" and "月付" all give "1"), so this table
        // is only read from label to count; the way back goes through PAY_CYCLE_NAME.
        String[][] cycles = {{"押一付一", "1"}, {"押一付二", "2"}, {"押一付三", "3"}, {"押二付一", "1"}, {"押二付三", "3"},
                {"押0付一", "1"}, {"押0付三", "3"}, {"月付", "1"}, {"两月付", "2"}, {"季付", "3"}, {"半年付", "6"}, {"年付", "12"}};
        for (String[] cycle : cycles) {
            PAY_CYCLE.put(cycle[0], cycle[1]);
        }
        PAY_CYCLE_NAME.put("1", "月付");
        PAY_CYCLE_NAME.put("2", "两月付");
        PAY_CYCLE_NAME.put("3", "季付");
        PAY_CYCLE_NAME.put("6", "半年付");
        PAY_CYCLE_NAME.put("12", "年付");
    }

    /** map 为 接口值 → 文字; 传入哪一边都换成另一边 */
    private static String both(Map<String, String> map, String value) {
        if (value == null) {
            return "";
        }
        // A code match wins over a label match. The reverse scan follows LinkedHashMap insertion
        // order and returns the first key whose label matches, e.g. "58同城" gives "2".
        if (map.containsKey(value)) {
            return map.get(value);
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String documentarySourceMap(Object value) {
        // Accepts any object and compares its String.valueOf form, so an Integer 7 and the String
        // "7" both give "自来客".
        return both(SOURCES, value == null ? null : String.valueOf(value));
    }

    public static String documentaryStatusMap(String value) {
        return both(STATUS, value);
    }

    public static String documentaryPriorityMap(String value) {
        return both(PRIORITY, value);
    }

    /** 页签文字 → 接口的 title 值 */
    public static String documentaryTabMap(String tab) {
        // One-way only: a tab label gives its code, while a code or an unknown label gives "".
        String value = TABS.get(tab);
        return value == null ? "" : value;
    }

    public static String documentaryUserTypeMap(String value) {
        return both(USER_TYPE, value);
    }

    public static String sexMap(String value) {
        return both(SEX, value);
    }

    /** 表单行的文字带"证件类型："前缀(如"证件类型：身份证"), 去掉后再对照 */
    public static String idcardTypeMap(String value) {
        return both(IDCARD_TYPE, value == null ? null : value.replace("证件类型：", ""));
    }

    public static String payModeMap(String value) {
        return both(PAY_MODE, value);
    }

    /**
     * 支付周期: 文字(如"押一付三")得到每次付的月数("3"); 月数得到文字("3"为"季付"),
     * 没有专门叫法的月数原样返回(如"4"), 其他为""｡
     */
    public static String payCycleMap(String value) {
        if (value == null) {
            return "";
        }
        // Labels are checked before counts, so "月付" yields "1" and "1" yields "月付".
        if (PAY_CYCLE.containsKey(value)) {
            return PAY_CYCLE.get(value);
        }
        if (PAY_CYCLE_NAME.containsKey(value)) {
            return PAY_CYCLE_NAME.get(value);
        }
        // The pattern admits only positive integers without leading zeros: "4" comes back as is,
        // while "0", "04" and "abc" give "".
        return value.matches("[1-9]\\d*") ? value : "";
    }
}
