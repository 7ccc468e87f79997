/*
 * Holds string constants used as analytics event identifiers, and each constant's text is exactly
 * its own field name. The hm_ and jz_ groups each repeat the same five suffixes. The remaining
 * constants are shared action names such as show, jump and the add actions.
 */
package com.velnevia.missouririver.config;

public class JAnalyticsEventId {


    public static final String hm_showedGuide = "hm_showedGuide";
    public static final String hm_NoshowedGuide = "hm_NoshowedGuide";
    public static final String hm_task2 = "hm_task2";
    public static final String hm_task3 = "hm_task3";
    public static final String hm_task4 = "hm_task4";

    public static final String jz_showedGuide = "jz_showedGuide";
    public static final String jz_NoshowedGuide = "jz_NoshowedGuide";
    public static final String jz_task2 = "jz_task2";
    public static final String jz_task3 = "jz_task3";
    public static final String jz_task4 = "jz_task4";
    //第一次
    public static final String first = "first";
    public static final String change = "change";
    public static final String all = "all";



    //显示
    public static final String show = "show";
    //跳转
    public static final String jump = "jump";
    //添加公寓
    public static final String addApartment = "addApartment";
    //添加房源
    public static final String addHouse = "addHouse";
    //添加合同
    public static final String addContract = "addContract";

    /**
     * Sits apart from getRedPoc and the other RedPoc constants further down, which differ from it
     * only by suffix.
     */
    public static final String getRedPocVal="getRedPocVal";


    public static final String  funShow = "funShow";
    public static final String  funOnClick = "funOnClick";



    public static final String getRedPoc="getRedPoc";
    public static final String closeRedPoc ="closeRedPoc";
    public static final String closeRedPocVal = "closeRedPocVal";
    public static final String getOrCloseRedPoc ="getOrCloseRedPoc";

    /**
     * task2_show to task4_show are separate from hm_task2 to hm_task4 and jz_task2 to jz_task4,
     * each with its own distinct text.
     */
    public static final String task2_show = "task2_show";

    public static final String task3_show = "task3_show";

    public static final String task4_show = "task4_show";


    /*首页*/
      //添加房源
    public static final String addHouseOnClick ="addHouseOnClick";
      //添加租客
    public static final String addTenantOnClick = "addTenantOnClick";

}
