/*
 * Supplies the option lists for the app's pickers, some from string-array resources and some
 * written here, plus paging and selection helpers. Every list method builds a new ArrayList on
 * each call, so a caller may change its copy without affecting other screens.
 * getIncidentalShowIndex and getItemSelect convert between labels and positions in one full list,
 * so both must be given that list in the same order.
 */
package com.velnevia.missouririver.utils;

import android.content.Context;

import com.velnevia.missouririver.R;
import com.velnevia.missouririver.model.Selector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 选择列表的数据(支付周期、证件类型、跟进来源……)和分页页码｡
 */
public class DataUtil {

    /** 每页条数 */
    public static final int PAGE_SIZE = 20;

    /** 已加载 count 条时, 下一页的页码 */
    public static String getPage(int count) {
        // Page numbers start at 1 and count only whole pages: 0 loaded gives "1", 20 gives "2", 39
        // gives "2", and 40 gives "3". A negative count is taken as 0.
        return String.valueOf(Math.max(count, 0) / PAGE_SIZE + 1);
    }

    private static ArrayList<String> array(Context context, int arrayId) {
        // The resource array is copied into a growable list, because Arrays.asList alone would be
        // fixed-size.
        return new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayId)));
    }

    private static ArrayList<String> list(String... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** 支付周期 */
    public static ArrayList<String> getPayCycle(Context context) {
        return array(context, R.array.pay_cycle);
    }

    /** 证件类型 */
    public static ArrayList<String> getIdcardType(Context context) {
        return array(context, R.array.idcard_type);
    }

    /** 出租方式 */
    public static ArrayList<String> getRentModeArray(Context context) {
        return array(context, R.array.rent_mode_array);
    }

    /** 综合费用的计费方式 */
    public static ArrayList<String> getComplexFeeMethod(Context context) {
        return array(context, R.array.complex_fee_method);
    }

    /** 杂费的计费方式 */
    public static ArrayList<String> getDealMode(Context context) {
        return array(context, R.array.deal_array);
    }

    /** 押金的计费方式 */
    public static ArrayList<String> getDepositMode(Context context) {
        return array(context, R.array.deposit_array);
    }

    /** 全部费用名称: 记账(AddFinance/AddCentralFinance)按这些名称对应费用字段, 水费电费另有抄表页 */
    public static ArrayList<String> getIncidentalAll(Context context) {
        return list("租金", "押金", "水费", "电费", "燃气费", "物业费", "服务费", "维修费", "保洁费", "材料费",
                "有线电视", "宽带", "卫生", "其他", "优惠");
    }

    /** 交租方式(提前天数 / 固定日期) */
    public static ArrayList<String> getPayMethod(Context context) {
        return array(context, R.array.pmArray);
    }

    /** 收付款方式 */
    public static ArrayList<String> getPayMode(Context context) {
        return list("现金", "银行转账", "微信", "支付宝", "嘀嗒付");
    }

    /** 流水类型 */
    public static ArrayList<String> getFlowType(Context context) {
        return list("收入", "支出");
    }

    public static ArrayList<String> getSex(Context context) {
        return list("男", "女");
    }

    /** 意向客的来源, 与 DataMapUtil.documentarySourceMap 一致 */
    public static ArrayList<String> getTenantFrom(Context context) {
        // Labels come in code order, so position i holds the label whose code is i + 1; position 0
        // is 来电, with code "1".
        return new ArrayList<>(DataMapUtil.SOURCES.values());
    }

    /** 意向客的紧急程度 */
    public static ArrayList<String> getPriorities(Context context) {
        return list("紧急", "正常", "延后");
    }

    /** 客户类型 */
    public static ArrayList<String> getUserType(Context context) {
        return list("公客", "私客");
    }

    /** 求租户型 */
    public static ArrayList<String> getHouseDemand(Context context) {
        return list("一室", "两室", "三室", "四室及以上");
    }

    /** 电表分摊方式 */
    public static ArrayList<String> getElectricDivideMethod(Context context) {
        return list("总公共区域", "独立公共区域");
    }

    /** 电费分摊比例 */
    public static ArrayList<String> getElectricDividePersentage(Context context) {
        ArrayList<String> list = new ArrayList<>();
        // Steps of ten from 0 to 100 inclusive give eleven entries, "0%" to "100%".
        for (int i = 0; i <= 100; i += 10) {
            list.add(i + "%");
        }
        return list;
    }

    /** 房源详情的操作菜单 */
    public static ArrayList<String> getHouseDetailMenu(Context context) {
        return list("添加房间", "编辑房源", "删除房源");
    }

    /** 房源的配套物品 */
    public static ArrayList<String> getHouseGoods(Context context) {
        return list("床", "衣柜", "书桌", "沙发", "电视", "冰箱", "洗衣机", "空调", "热水器", "宽带", "燃气灶", "油烟机");
    }

    /** have 里每一项在 all 中的下标 */
    public static Set<Integer> getIncidentalShowIndex(List<String> all, Collection<String> have) {
        // Keeps the order of have, drops labels not found in all, and collapses duplicates. With
        // all [租金, 押金, 水费] and have [水费, 租金, 水费, 暖气], the result is {2, 0}.
        Set<Integer> set = new LinkedHashSet<>();
        // A null have yields an empty set.
        if (have != null) {
            for (String item : have) {
                int index = all.indexOf(item);
                if (index >= 0) {
                    set.add(index);
                }
            }
        }
        return set;
    }

    /** all 中下标在 selected 里的项, 按 all 的顺序 */
    public static List<String> getItemSelect(List<String> all, Set<Integer> selected) {
        List<String> list = new ArrayList<>();
        // Output follows the order of all, not the set: for {2, 0} above, the result is [租金, 水费].
        // Positions outside the list are ignored.
        for (int i = 0; i < all.size(); i++) {
            if (selected.contains(i)) {
                list.add(all.get(i));
            }
        }
        return list;
    }

    /** 转为都未选中的 Selector */
    public static List<Selector> string2Selector(List<String> names) {
        List<Selector> list = new ArrayList<>();
        for (String name : names) {
            // Every entry starts unselected.
            list.add(new Selector(name, false));
        }
        return list;
    }
}
