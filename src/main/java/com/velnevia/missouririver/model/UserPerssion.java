/*
 * Carries one set of boolean flags named for views and actions, mixed with six string fields
 * (created_at, updated_at, deleted_at, created_by, updated_by, deleted_by) and an int version.
 * Apart from toString there is no logic: the class does not relate flags to one another or check
 * them, so any combination can be stored and each flag must be read on its own. toString renders
 * the fields in declaration order up to finish_service.
 */
package com.velnevia.missouririver.model;

/**
 * There is no declared constructor, so a new instance has every flag false, version 0 and all six
 * strings null. Any flag that is never assigned reads false.
 */
public class UserPerssion {

    /**
     * The three *_at values are plain strings; nothing here parses or orders them.
     */
    public String created_at;
    public String updated_at;
    public String deleted_at;
    /**
     * version starts at 0 and nothing in this class changes it.
     */
    public int version;
    /**
     * is_delete is an ordinary flag. No method here acts on it, and toString prints it like the
     * others.
     */
    public boolean is_delete;
    public boolean base_view;
    /**
     * The landlord_house flags are split up: add, edit, del and the three room flags sit here,
     * while landlord_house_view is declared much further down. Each is a separate field, so
     * setting one sets none of the others.
     */
    public boolean landlord_house_add;
    /**
     * apt_add sits between the landlord_house flags but is a field of its own, with no link to
     * them.
     */
    public boolean apt_add;
    public boolean landlord_house_edit;
    public boolean landlord_house_del;
    public boolean landlord_house_addroom;
    public boolean landlord_house_editroom;
    public boolean landlord_house_delroom;
    /**
     * There are six landlord_contract flags, one per action, and none implies another. For
     * example, landlord_contract_del may be true while landlord_contract_view is false, and this
     * class does not reject that.
     */
    public boolean landlord_contract_view;
    public boolean landlord_contract_create;
    public boolean landlord_contract_edit;
    public boolean landlord_contract_renew;
    public boolean landlord_contract_evict;
    public boolean landlord_contract_del;
    /**
     * The five landlord_order flags follow the same rule: each is read on its own, with no
     * view-before-edit check here.
     */
    public boolean landlord_order_view;
    public boolean landlord_order_edit;
    public boolean landlord_order_paid;
    public boolean landlord_order_add;
    public boolean landlord_order_del;
    /**
     * There are eight customer_contract flags, adding reserve and cancel to the six actions of the
     * landlord set. Each is independent.
     */
    public boolean customer_contract_view;
    public boolean customer_contract_create;
    public boolean customer_contract_edit;
    public boolean customer_contract_renew;
    public boolean customer_contract_evict;
    public boolean customer_contract_del;
    public boolean customer_contract_reserve;
    public boolean customer_contract_cancel;
    /**
     * There are seven customer_order flags. customer_order_edit and customer_order_mod are
     * distinct fields with no link between them, so reading one says nothing about the other.
     */
    public boolean customer_order_view;
    public boolean customer_order_edit;
    public boolean customer_order_send;
    public boolean customer_order_paid;
    public boolean customer_order_add;
    public boolean customer_order_mod;
    public boolean customer_order_del;
    /**
     * Only view, edit and del are declared here. crm_manage_sign, add, follow and transfer appear
     * further down, and all seven are separate fields.
     */
    public boolean crm_manage_view;
    public boolean crm_manage_edit;
    public boolean crm_manage_del;
    /**
     * finance_manage_view and the finance_flow flags are each independent. The pre, pre_in and
     * pre_out view and exp pairs are six separate fields, so one true value does not make its
     * partner true.
     */
    public boolean finance_manage_view;
    public boolean finance_flow_view;
    public boolean finance_flow_add;
    public boolean finance_flow_del;
    public boolean finance_flow_exp;
    public boolean finance_flow_pre_view;
    public boolean finance_flow_pre_exp;
    public boolean finance_flow_pre_in_view;
    public boolean finance_flow_pre_out_view;
    public boolean finance_flow_pre_in_exp;
    public boolean finance_flow_pre_out_exp;
    public boolean finance_payment_view;
    public boolean finance_payment_exp;
    /**
     * Each report kind has its own _view and _exp pair under a top-level reports_view. None of
     * these values is derived from another, so a caller wanting both a top-level and a specific
     * check must test both.
     */
    public boolean reports_view;
    public boolean reports_busi_view;
    public boolean reports_busi_exp;
    public boolean reports_detail_view;
    public boolean reports_detail_exp;
    public boolean reports_lcf_view;
    public boolean reports_lcf_exp;
    /**
     * statistics_view and its two sub-flags are independent fields, in the same way as the reports
     * group.
     */
    public boolean statistics_view;
    public boolean statistics_busi_view;
    public boolean statistics_fina_view;
    /**
     * openchannel_view and openchannel are two distinct flags, and neither one sets the other.
     */
    public boolean openchannel_view;
    public boolean openchannel;
    /**
     * financeloan_flow_view and loan_permission, declared further down, are separate fields.
     */
    public boolean financeloan_flow_view;
    /**
     * The smart_power action flags start here, but smart_power_view and smart_power_detail are
     * declared further down. All are independent.
     */
    public boolean smart_device_view;
    public boolean smart_power_bind;
    public boolean smart_power_prepay;
    public boolean smart_power_switch;
    public boolean smart_power_unbind;
    public boolean smart_power_set;
    public boolean h2ometrades;
    /**
     * These three *_by strings sit among the booleans. toString quotes them, as it does the *_at
     * strings, so a null prints as 'null'.
     */
    public String created_by;
    public String updated_by;
    public String deleted_by;
    /**
     * landlord_house_view is declared apart from the other landlord_house flags. It is still an
     * independent field that nothing here sets from them.
     */
    public boolean landlord_house_view;
    public boolean workbench_view;
    public boolean workbench_setting_view;
    /**
     * workticket_view is singular, while the action flags below use the plural worktickets_
     * prefix. Match each spelling exactly when reading them.
     */
    public boolean workticket_view;
    public boolean loan_permission;
    public boolean crm_manage_sign;
    public boolean crm_manage_add;
    public boolean crm_manage_follow;
    public boolean crm_manage_transfer;
    /**
     * The four finance archived-bill, assignment and accounting view flags are separate fields,
     * each false until assigned.
     */
    public boolean finance_archivedbill_view;
    public boolean finance_assignment_view;
    public boolean finance_archivedbill_accounting_view;
    public boolean finance_accounting_view;
    /**
     * Four worktickets action flags; none of them depends on workticket_view.
     */
    public boolean worktickets_add;
    public boolean worktickets_transfer;
    public boolean worktickets_finish;
    public boolean worktickets_del;
    /**
     * The room_floor and room_booking groups each have their own add, edit and del flags, six in
     * all.
     */
    public boolean room_floor_add;
    public boolean room_floor_edit;
    public boolean room_floor_del;
    public boolean room_booking_add;
    public boolean room_booking_edit;
    public boolean room_booking_del;
    /**
     * The smart_smoke_view flag uses the smoke prefix, while the bind, remove and unbind flags
     * below use smart_firework. Keep both spellings as they stand when reading them.
     */
    public boolean smart_power_view;
    public boolean smart_lock_view;
    public boolean smart_water_view;
    public boolean smart_smoke_view;
    public boolean smart_power_detail;
    /**
     * Three approval-related flags, each independent of the contract and order flags above.
     */
    public boolean contract_approve_secondary_view;
    public boolean contract_approve_ops;
    public boolean order_approve_ops;
    public boolean account_pwd_mod;
    /**
     * The bind and unbind flags for lock, water and firework are independent pairs: binding
     * permission says nothing about unbinding.
     */
    public boolean smart_lock_bind;
    public boolean smart_water_bind;
    public boolean smart_firework_bind;
    public boolean smart_water_unbind;
    public boolean smart_lock_unbind;
    /**
     * The smart_water detail, unit-price and prepay flags are separate from smart_water_view and
     * from the smart_power equivalents.
     */
    public boolean smart_water_detail;
    public boolean smart_water_unitprice_mod;
    public boolean smart_water_prepay;
    public boolean smart_water_payment_mode;        // 智能水表结算模式的设置(气泡水\按需出水)
    public boolean smart_firework_remove;           // 移除烟感
    public boolean smart_firework_unbind;           // 解绑烟感
    public boolean smart_lock_pwd_add;              // 智能门锁密码添加
    public boolean smart_lock_pwd_mod;              // 智能门锁密码编辑
    public boolean smart_lock_pwd_frozen;           // 智能门锁密码冻结/恢复
    public boolean smart_lock_pwd_del;              // 智能门锁密码删除
    public boolean shuidi_store;                    // 水滴商城
    public boolean shuidi_information;              // 水滴资讯

    /**
     * These eleven flags have no module prefix in their names, unlike most of those above, so look
     * them up by their full names.
     */
    public boolean room_equipment_view;             // 房间内配置管理-配置查看
    public boolean room_equipment_list;             // 房间内配置管理-配置列表
    public boolean add_equipment;                   // 房间内配置管理-配置新增
    public boolean edit_equipment;                  // 房间内配置管理-编辑配置
    public boolean del_equipment;                   // 房间内配置管理-删除配置
    public boolean allocate_equipment;              // 房间内配置管理-调配库存
    public boolean scrap_equipment;                 // 房间内配置管理-报废
    public boolean lost_equipment;                  // 房间内配置管理-丢失
    public boolean add_service;                     // 服务管理-添加服务
    public boolean del_service;                     // 服务管理-删除服务
    public boolean finish_service;                  // 服务管理-完成工单

    // 库存管理
    public boolean add_inventory;
    public boolean del_inventory;
    public boolean edit_inventory;
    public boolean inventory_view;
    public boolean recall_inventory;
    public boolean inventory_loss;
    public boolean issue_inventory;

    //退租订单清算
    public boolean evictionorder_editor;//编辑退租清算订单
    public boolean evictionorder_do_cleare;//操作退租订单清算


    /**
     * Builds a name=value string in declaration order from created_at through finish_service.
     * Booleans print as true or false, and the six string fields are single-quoted, so a null
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "UserPerssion{" +
                "created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", deleted_at='" + deleted_at + '\'' +
                ", version=" + version +
                ", is_delete=" + is_delete +
                ", base_view=" + base_view +
                ", landlord_house_add=" + landlord_house_add +
                ", apt_add=" + apt_add +
                ", landlord_house_edit=" + landlord_house_edit +
                ", landlord_house_del=" + landlord_house_del +
                ", landlord_house_addroom=" + landlord_house_addroom +
                ", landlord_house_editroom=" + landlord_house_editroom +
                ", landlord_house_delroom=" + landlord_house_delroom +
                ", landlord_contract_view=" + landlord_contract_view +
                ", landlord_contract_create=" + landlord_contract_create +
                ", landlord_contract_edit=" + landlord_contract_edit +
                ", landlord_contract_renew=" + landlord_contract_renew +
                ", landlord_contract_evict=" + landlord_contract_evict +
                ", landlord_contract_del=" + landlord_contract_del +
                ", landlord_order_view=" + landlord_order_view +
                ", landlord_order_edit=" + landlord_order_edit +
                ", landlord_order_paid=" + landlord_order_paid +
                ", landlord_order_add=" + landlord_order_add +
                ", landlord_order_del=" + landlord_order_del +
                ", customer_contract_view=" + customer_contract_view +
                ", customer_contract_create=" + customer_contract_create +
                ", customer_contract_edit=" + customer_contract_edit +
                ", customer_contract_renew=" + customer_contract_renew +
                ", customer_contract_evict=" + customer_contract_evict +
                ", customer_contract_del=" + customer_contract_del +
                ", customer_contract_reserve=" + customer_contract_reserve +
                ", customer_contract_cancel=" + customer_contract_cancel +
                ", customer_order_view=" + customer_order_view +
                ", customer_order_edit=" + customer_order_edit +
                ", customer_order_send=" + customer_order_send +
                ", customer_order_paid=" + customer_order_paid +
                ", customer_order_add=" + customer_order_add +
                ", customer_order_mod=" + customer_order_mod +
                ", customer_order_del=" + customer_order_del +
                ", crm_manage_view=" + crm_manage_view +
                ", crm_manage_edit=" + crm_manage_edit +
                ", crm_manage_del=" + crm_manage_del +
                ", finance_manage_view=" + finance_manage_view +
                ", finance_flow_view=" + finance_flow_view +
                ", finance_flow_add=" + finance_flow_add +
                ", finance_flow_del=" + finance_flow_del +
                ", finance_flow_exp=" + finance_flow_exp +
                ", finance_flow_pre_view=" + finance_flow_pre_view +
                ", finance_flow_pre_exp=" + finance_flow_pre_exp +
                ", finance_flow_pre_in_view=" + finance_flow_pre_in_view +
                ", finance_flow_pre_out_view=" + finance_flow_pre_out_view +
                ", finance_flow_pre_in_exp=" + finance_flow_pre_in_exp +
                ", finance_flow_pre_out_exp=" + finance_flow_pre_out_exp +
                ", finance_payment_view=" + finance_payment_view +
                ", finance_payment_exp=" + finance_payment_exp +
                ", reports_view=" + reports_view +
                ", reports_busi_view=" + reports_busi_view +
                ", reports_busi_exp=" + reports_busi_exp +
                ", reports_detail_view=" + reports_detail_view +
                ", reports_detail_exp=" + reports_detail_exp +
                ", reports_lcf_view=" + reports_lcf_view +
                ", reports_lcf_exp=" + reports_lcf_exp +
                ", statistics_view=" + statistics_view +
                ", statistics_busi_view=" + statistics_busi_view +
                ", statistics_fina_view=" + statistics_fina_view +
                ", openchannel_view=" + openchannel_view +
                ", openchannel=" + openchannel +
                ", financeloan_flow_view=" + financeloan_flow_view +
                ", smart_device_view=" + smart_device_view +
                ", smart_power_bind=" + smart_power_bind +
                ", smart_power_prepay=" + smart_power_prepay +
                ", smart_power_switch=" + smart_power_switch +
                ", smart_power_unbind=" + smart_power_unbind +
                ", smart_power_set=" + smart_power_set +
                ", h2ometrades=" + h2ometrades +
                ", created_by='" + created_by + '\'' +
                ", updated_by='" + updated_by + '\'' +
                ", deleted_by='" + deleted_by + '\'' +
                ", landlord_house_view=" + landlord_house_view +
                ", workbench_view=" + workbench_view +
                ", workbench_setting_view=" + workbench_setting_view +
                ", workticket_view=" + workticket_view +
                ", loan_permission=" + loan_permission +
                ", crm_manage_sign=" + crm_manage_sign +
                ", crm_manage_add=" + crm_manage_add +
                ", crm_manage_follow=" + crm_manage_follow +
                ", crm_manage_transfer=" + crm_manage_transfer +
                ", finance_archivedbill_view=" + finance_archivedbill_view +
                ", finance_assignment_view=" + finance_assignment_view +
                ", finance_archivedbill_accounting_view=" + finance_archivedbill_accounting_view +
                ", finance_accounting_view=" + finance_accounting_view +
                ", worktickets_add=" + worktickets_add +
                ", worktickets_transfer=" + worktickets_transfer +
                ", worktickets_finish=" + worktickets_finish +
                ", worktickets_del=" + worktickets_del +
                ", room_floor_add=" + room_floor_add +
                ", room_floor_edit=" + room_floor_edit +
                ", room_floor_del=" + room_floor_del +
                ", room_booking_add=" + room_booking_add +
                ", room_booking_edit=" + room_booking_edit +
                ", room_booking_del=" + room_booking_del +
                ", smart_power_view=" + smart_power_view +
                ", smart_lock_view=" + smart_lock_view +
                ", smart_water_view=" + smart_water_view +
                ", smart_smoke_view=" + smart_smoke_view +
                ", smart_power_detail=" + smart_power_detail +
                ", contract_approve_secondary_view=" + contract_approve_secondary_view +
                ", contract_approve_ops=" + contract_approve_ops +
                ", order_approve_ops=" + order_approve_ops +
                ", account_pwd_mod=" + account_pwd_mod +
                ", smart_lock_bind=" + smart_lock_bind +
                ", smart_water_bind=" + smart_water_bind +
                ", smart_firework_bind=" + smart_firework_bind +
                ", smart_water_unbind=" + smart_water_unbind +
                ", smart_lock_unbind=" + smart_lock_unbind +
                ", smart_water_detail=" + smart_water_detail +
                ", smart_water_unitprice_mod=" + smart_water_unitprice_mod +
                ", smart_water_payment_mode=" + smart_water_payment_mode +
                ", smart_firework_remove=" + smart_firework_remove +
                ", smart_firework_unbind=" + smart_firework_unbind +
                ", smart_lock_pwd_add=" + smart_lock_pwd_add +
                ", smart_lock_pwd_mod=" + smart_lock_pwd_mod +
                ", smart_lock_pwd_frozen=" + smart_lock_pwd_frozen +
                ", smart_lock_pwd_del=" + smart_lock_pwd_del +
                ", shuidi_store=" + shuidi_store +
                ", shuidi_information=" + shuidi_information +
                ", room_equipment_view=" + room_equipment_view +
                ", room_equipment_list=" + room_equipment_list +
                ", add_equipment=" + add_equipment +
                ", edit_equipment=" + edit_equipment +
                ", del_equipment=" + del_equipment +
                ", allocate_equipment=" + allocate_equipment +
                ", scrap_equipment=" + scrap_equipment +
                ", lost_equipment=" + lost_equipment +
                ", add_service=" + add_service +
                ", del_service=" + del_service +
                ", finish_service=" + finish_service +
                '}';
    }
}
