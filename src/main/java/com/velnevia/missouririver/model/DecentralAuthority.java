/*
 * Holds one set of on/off permission flags, one boolean field per permission, grouped by name
 * prefix into areas such as landlord, customer, finance, crm, smart and reports. A new instance
 * has every flag false, because no constructor or initializer sets any field, and each flag
 * changes only through its own setter. Every field can be read through an is* accessor, and the
 * fields declared up to loan_permission can also be read through a get* accessor that returns the
 * same field. toString prints every flag, so the field list, the accessors and toString must be
 * edited together when a flag is added or renamed.
 */
package com.velnevia.missouririver.model;

/**
 * No field is tied to another in code. A flag named like a parent, such as landlord, is stored and
 * set separately from the flags named under it, such as landlord_house_add. Any rule that a child
 * flag needs its parent must therefore be kept by whatever fills the instance. equals and hashCode
 * are inherited from Object, so two instances holding identical flags are unequal unless they are
 * the same object.
 */
public class DecentralAuthority  {

    //业主权限
    private boolean landlord;
    //房屋管理
    private boolean landlord_house;
    /**
     * The add, del, view and edit flags under landlord_house are plain siblings. Setting
     * landlord_house to false leaves landlord_house_edit at whatever value it last had, and
     * isLandlord_house_edit still returns that value.
     */
    private boolean landlord_house_add;
    private boolean landlord_house_del;
    private boolean landlord_house_view;
    private boolean landlord_house_edit;

    /**
     * The room flags are separate from the house flags. Granting landlord_house_add does not grant
     * landlord_house_addroom, and each of these three room flags stays false until its own setter
     * runs.
     */
    private boolean landlord_house_addroom;
    private boolean landlord_house_editroom;
    private boolean landlord_house_delroom;

    //合同
    private boolean landlord_contract;
    /**
     * Only the create, edit, renew and evict actions for landlord contracts sit here. The view and
     * del flags for the same contracts are declared further down, after base_view, and can be read
     * only through is* accessors.
     */
    private boolean landlord_contract_create;
    private boolean landlord_contract_edit;
    private boolean landlord_contract_renew;
    private boolean landlord_contract_evict;

    //业主账单
    private boolean landlord_order;
    /**
     * The landlord order set holds only view, edit, paid and add. It has no send or mod flag,
     * unlike the customer order set below.
     */
    private boolean landlord_order_view;
    private boolean landlord_order_edit;
    private boolean landlord_order_paid;
    private boolean landlord_order_add;

    //客户
    private boolean customer;
    /**
     * customer_room and customer_room_edit are the only room flags on the customer side.
     * customer_room_edit can be true while customer_room is false, because neither setter reads or
     * changes the other field.
     */
    private boolean customer_room;
    private boolean customer_room_edit;
    private boolean customer_contract;
    private boolean customer_contract_create;
    private boolean customer_contract_edit;
    private boolean customer_contract_renew;
    private boolean customer_contract_evict;
    /**
     * Reserve and cancel have no landlord counterpart. Among the contract actions, only these two
     * exist just for the customer side.
     */
    private boolean customer_contract_reserve;
    private boolean customer_contract_cancel;

    /**
     * Within the customer order set, send and mod are the two actions with no landlord_order
     * equivalent. mod and edit are separate fields with separate accessors and separate entries in
     * toString.
     */
    private boolean customer_order;
    private boolean customer_order_view;
    private boolean customer_order_edit;
    private boolean customer_order_send;
    private boolean customer_order_paid;
    private boolean customer_order_add;
    private boolean customer_order_mod;

    //财务
    private boolean finance;

    /**
     * The finance_flow flags declared here cover only view, add and del. The export flag
     * finance_flow_exp and the finance_flow_pre_* pair are declared later and have only is*
     * accessors.
     */
    private boolean finance_flow;//营运现金流管理
    private boolean finance_flow_view;
    private boolean finance_flow_add;
    private boolean finance_flow_del;

    /**
     * financeloan, financeloan_flow and financeloan_flow_view form a chain by name only. Nothing
     * in the class makes financeloan_flow_view depend on the two flags above it.
     */
    private boolean financeloan;//资金借贷
    private boolean financeloan_flow;//借贷流水
    private boolean financeloan_flow_view;

    //房务账单
    private boolean crm;
    /**
     * Only manage, edit and del are grouped here under crm. crm_manage_view is declared later, so
     * a full read of the crm rights also needs isCrm_manage_view.
     */
    private boolean crm_manage;
    private boolean crm_manage_edit;
    private boolean crm_manage_del;

    /**
     * smart and smart_power relate to the smart_power_* flags by name only. bind, view, prepay and
     * switch are each read on their own, and smart_power_unbind and smart_power_set are declared
     * near the end of the class.
     */
    private boolean smart;
    private boolean smart_power;
    private boolean smart_power_bind;
    private boolean smart_power_view;
    private boolean smart_power_prepay;
    private boolean smart_power_switch;

    //开放渠道
    private boolean openchannel;

    /**
     * loan_permission is a separate field from financeloan, even though both carry the same inline
     * note. Toggling one leaves the other unchanged, so a caller must know which of the two its
     * check reads.
     */
    private boolean loan_permission;//资金借贷

    /**
     * base_view, like every field declared from here to the end of the class, has only an is*
     * accessor and a setter, with no get* form.
     */
    private boolean base_view;//基础浏览权限

    /**
     * The view and del pairs for landlord and customer contracts are kept apart from the create,
     * edit, renew and evict flags above. Granting every contract right therefore means setting
     * flags in both places.
     */
    private boolean landlord_contract_view;//查看业主合同
    private boolean landlord_contract_del;//删除业主合同

    private boolean customer_contract_view;//查看租约合同
    private boolean customer_contract_del;//删除租约合同

    private boolean crm_manage_view;//房务结算管理查看权限

    /**
     * finance_manage_view is independent of finance. An instance can hold finance true and
     * finance_manage_view false, or the reverse.
     */
    private boolean finance_manage_view;//财务管理查看权限
    private boolean finance_flow_exp;//现金流水导出权限

    /**
     * This pair matches the view and export pair for finance_flow, but all four are separate
     * fields. Setting finance_flow_exp does not set finance_flow_pre_exp.
     */
    private boolean finance_flow_pre_view;//财务名下预算现金流水查看权限
    private boolean finance_flow_pre_exp;//财务名下预算现金流水导出权限


    //报表
    private boolean reports_view;
    /**
     * Reports come in view and export pairs: busi, detail and lcf each have a view flag and an
     * export flag. reports_view above them is not checked against these pairs anywhere in this
     * class.
     */
    private boolean reports_busi_view;//业务-查看
    private boolean reports_busi_exp;//业务-导出
    private boolean reports_detail_view;//流水-查看
    private boolean reports_detail_exp;//流水-导出
    private boolean reports_lcf_view;//现金流-查看
    private boolean reports_lcf_exp;//现金流-导出
    /**
     * openchannel_view is declared apart from openchannel and has only an is* accessor, while
     * openchannel also has getOpenchannel. Both default to false, and neither setter touches the
     * other field.
     */
    private boolean openchannel_view;//开放渠道-查看

    //智能硬件设备 设备查看
    private boolean smart_device_view;
    //智能硬件设备 设备解绑
    private boolean smart_power_unbind;
    //设备名称/备注 修改
    private boolean smart_power_set;

    /**
     * h2ometrades has no related flags. Like the rest, it defaults to false, and it appears in
     * toString just before statistics_view.
     */
    private boolean h2ometrades;

    //统计
    private boolean statistics_view;

    /**
     * getLandlord and isLandlord return the same field, so either name reads one value. The get*
     * forms stop at getLoan_permission, so fields declared after that can be read only through
     * is*.
     */
    public boolean getLandlord() {
        return landlord;
    }

    public boolean getLandlord_house() {
        return landlord_house;
    }

    public boolean getLandlord_house_add() {
        return landlord_house_add;
    }

    public boolean getLandlord_house_del() {
        return landlord_house_del;
    }

    public boolean getLandlord_house_view() {
        return landlord_house_view;
    }

    public boolean getLandlord_house_edit() {
        return landlord_house_edit;
    }

    public boolean getLandlord_house_addroom() {
        return landlord_house_addroom;
    }

    public boolean getLandlord_house_editroom() {
        return landlord_house_editroom;
    }

    public boolean getLandlord_house_delroom() {
        return landlord_house_delroom;
    }

    /**
     * getLandlord_contract returns only the group flag. It does not combine the create, edit,
     * renew or evict flags, so all four can be true while this returns false.
     */
    public boolean getLandlord_contract() {
        return landlord_contract;
    }

    public boolean getLandlord_contract_create() {
        return landlord_contract_create;
    }

    public boolean getLandlord_contract_edit() {
        return landlord_contract_edit;
    }

    public boolean getLandlord_contract_renew() {
        return landlord_contract_renew;
    }

    public boolean getLandlord_contract_evict() {
        return landlord_contract_evict;
    }

    public boolean getLandlord_order() {
        return landlord_order;
    }

    public boolean getLandlord_order_view() {
        return landlord_order_view;
    }

    public boolean getLandlord_order_edit() {
        return landlord_order_edit;
    }

    public boolean getLandlord_order_paid() {
        return landlord_order_paid;
    }

    public boolean getLandlord_order_add() {
        return landlord_order_add;
    }

    /**
     * getCustomer reads a single field and says nothing about the customer_* flags. A caller
     * testing whether any customer right is granted has to read each of those flags itself.
     */
    public boolean getCustomer() {
        return customer;
    }

    public boolean getCustomer_room() {
        return customer_room;
    }

    public boolean getCustomer_room_edit() {
        return customer_room_edit;
    }

    public boolean getCustomer_contract() {
        return customer_contract;
    }

    public boolean getCustomer_contract_create() {
        return customer_contract_create;
    }

    public boolean getCustomer_contract_edit() {
        return customer_contract_edit;
    }

    public boolean getCustomer_contract_renew() {
        return customer_contract_renew;
    }

    public boolean getCustomer_contract_evict() {
        return customer_contract_evict;
    }

    public boolean getCustomer_contract_reserve() {
        return customer_contract_reserve;
    }

    public boolean getCustomer_contract_cancel() {
        return customer_contract_cancel;
    }

    public boolean getCustomer_order() {
        return customer_order;
    }

    public boolean getCustomer_order_view() {
        return customer_order_view;
    }

    public boolean getCustomer_order_edit() {
        return customer_order_edit;
    }

    public boolean getCustomer_order_send() {
        return customer_order_send;
    }

    public boolean getCustomer_order_paid() {
        return customer_order_paid;
    }

    public boolean getCustomer_order_add() {
        return customer_order_add;
    }

    public boolean getCustomer_order_mod() {
        return customer_order_mod;
    }

    /**
     * finance_manage_view, finance_flow_exp and the finance_flow_pre_* flags have no get*
     * counterpart. Code that reads finance rights only through get* names cannot see them.
     */
    public boolean getFinance() {
        return finance;
    }

    public boolean getFinance_flow() {
        return finance_flow;
    }

    public boolean getFinance_flow_view() {
        return finance_flow_view;
    }

    public boolean getFinance_flow_add() {
        return finance_flow_add;
    }

    public boolean getFinance_flow_del() {
        return finance_flow_del;
    }

    /**
     * getFinanceloan and getLoan_permission read two different fields. With setFinanceloan(true)
     * on a new instance, getLoan_permission still returns false.
     */
    public boolean getFinanceloan() {
        return financeloan;
    }

    public boolean getFinanceloan_flow() {
        return financeloan_flow;
    }

    public boolean getFinanceloan_flow_view() {
        return financeloan_flow_view;
    }

    /**
     * getCrm returns the group flag alone. crm_manage_view is reachable only through
     * isCrm_manage_view.
     */
    public boolean getCrm() {
        return crm;
    }

    public boolean getCrm_manage() {
        return crm_manage;
    }

    public boolean getCrm_manage_edit() {
        return crm_manage_edit;
    }

    public boolean getCrm_manage_del() {
        return crm_manage_del;
    }

    /**
     * getSmart returns the smart field alone. smart_device_view, smart_power_unbind and
     * smart_power_set have no get* method.
     */
    public boolean getSmart() {
        return smart;
    }

    public boolean getSmart_power() {
        return smart_power;
    }

    public boolean getSmart_power_bind() {
        return smart_power_bind;
    }

    public boolean getSmart_power_view() {
        return smart_power_view;
    }

    public boolean getSmart_power_prepay() {
        return smart_power_prepay;
    }

    public boolean getSmart_power_switch() {
        return smart_power_switch;
    }

    public boolean getOpenchannel() {
        return openchannel;
    }

    /**
     * getLoan_permission is the last get* accessor in the class. It mirrors isLoan_permission,
     * which reads the same field.
     */
    public boolean getLoan_permission() {
        return loan_permission;
    }

    /**
     * Builds the text from every field in declaration order, as comma-separated name=value pairs
     * inside DecentralAuthority{...}. For a new instance the text runs
     * DecentralAuthority{landlord=false, landlord_house=false, ... statistics_view=false}. A new
     * field appears here only if a matching entry is added to this chain.
     */
    @Override
    public String toString() {
        return "DecentralAuthority{" +
                "landlord=" + landlord +
                ", landlord_house=" + landlord_house +
                ", landlord_house_add=" + landlord_house_add +
                ", landlord_house_del=" + landlord_house_del +
                ", landlord_house_view=" + landlord_house_view +
                ", landlord_house_edit=" + landlord_house_edit +
                ", landlord_house_addroom=" + landlord_house_addroom +
                ", landlord_house_editroom=" + landlord_house_editroom +
                ", landlord_house_delroom=" + landlord_house_delroom +
                ", landlord_contract=" + landlord_contract +
                ", landlord_contract_create=" + landlord_contract_create +
                ", landlord_contract_edit=" + landlord_contract_edit +
                ", landlord_contract_renew=" + landlord_contract_renew +
                ", landlord_contract_evict=" + landlord_contract_evict +
                ", landlord_order=" + landlord_order +
                ", landlord_order_view=" + landlord_order_view +
                ", landlord_order_edit=" + landlord_order_edit +
                ", landlord_order_paid=" + landlord_order_paid +
                ", landlord_order_add=" + landlord_order_add +
                ", customer=" + customer +
                ", customer_room=" + customer_room +
                ", customer_room_edit=" + customer_room_edit +
                ", customer_contract=" + customer_contract +
                ", customer_contract_create=" + customer_contract_create +
                ", customer_contract_edit=" + customer_contract_edit +
                ", customer_contract_renew=" + customer_contract_renew +
                ", customer_contract_evict=" + customer_contract_evict +
                ", customer_contract_reserve=" + customer_contract_reserve +
                ", customer_contract_cancel=" + customer_contract_cancel +
                ", customer_order=" + customer_order +
                ", customer_order_view=" + customer_order_view +
                ", customer_order_edit=" + customer_order_edit +
                ", customer_order_send=" + customer_order_send +
                ", customer_order_paid=" + customer_order_paid +
                ", customer_order_add=" + customer_order_add +
                ", customer_order_mod=" + customer_order_mod +
                ", finance=" + finance +
                ", finance_flow=" + finance_flow +
                ", finance_flow_view=" + finance_flow_view +
                ", finance_flow_add=" + finance_flow_add +
                ", finance_flow_del=" + finance_flow_del +
                ", financeloan=" + financeloan +
                ", financeloan_flow=" + financeloan_flow +
                ", financeloan_flow_view=" + financeloan_flow_view +
                ", crm=" + crm +
                ", crm_manage=" + crm_manage +
                ", crm_manage_edit=" + crm_manage_edit +
                ", crm_manage_del=" + crm_manage_del +
                ", smart=" + smart +
                ", smart_power=" + smart_power +
                ", smart_power_bind=" + smart_power_bind +
                ", smart_power_view=" + smart_power_view +
                ", smart_power_prepay=" + smart_power_prepay +
                ", smart_power_switch=" + smart_power_switch +
                ", openchannel=" + openchannel +
                ", loan_permission=" + loan_permission +
                ", base_view=" + base_view +
                ", landlord_contract_view=" + landlord_contract_view +
                ", landlord_contract_del=" + landlord_contract_del +
                ", customer_contract_view=" + customer_contract_view +
                ", customer_contract_del=" + customer_contract_del +
                ", crm_manage_view=" + crm_manage_view +
                ", finance_manage_view=" + finance_manage_view +
                ", finance_flow_exp=" + finance_flow_exp +
                ", finance_flow_pre_view=" + finance_flow_pre_view +
                ", finance_flow_pre_exp=" + finance_flow_pre_exp +
                ", reports_view=" + reports_view +
                ", reports_busi_view=" + reports_busi_view +
                ", reports_busi_exp=" + reports_busi_exp +
                ", reports_detail_view=" + reports_detail_view +
                ", reports_detail_exp=" + reports_detail_exp +
                ", reports_lcf_view=" + reports_lcf_view +
                ", reports_lcf_exp=" + reports_lcf_exp +
                ", openchannel_view=" + openchannel_view +
                ", smart_device_view=" + smart_device_view +
                ", smart_power_unbind=" + smart_power_unbind +
                ", smart_power_set=" + smart_power_set +
                ", h2ometrades=" + h2ometrades +
                ", statistics_view=" + statistics_view +
                '}';
    }

    /**
     * isLandlord reads the same field as getLandlord, so a value written by setLandlord is seen
     * through both names.
     */
    public boolean isLandlord() {
        return landlord;
    }

    /**
     * setLandlord writes only this field. If landlord_house_add is true, calling
     * setLandlord(false) leaves isLandlord_house_add returning true.
     */
    public void setLandlord(boolean landlord) {
        this.landlord = landlord;
    }

    public boolean isLandlord_house() {
        return landlord_house;
    }

    /**
     * setLandlord_house(true) does not grant any landlord_house_* action. On a new instance,
     * isLandlord_house_add stays false afterwards.
     */
    public void setLandlord_house(boolean landlord_house) {
        this.landlord_house = landlord_house;
    }

    public boolean isLandlord_house_add() {
        return landlord_house_add;
    }

    public void setLandlord_house_add(boolean landlord_house_add) {
        this.landlord_house_add = landlord_house_add;
    }

    public boolean isLandlord_house_del() {
        return landlord_house_del;
    }

    public void setLandlord_house_del(boolean landlord_house_del) {
        this.landlord_house_del = landlord_house_del;
    }

    public boolean isLandlord_house_view() {
        return landlord_house_view;
    }

    public void setLandlord_house_view(boolean landlord_house_view) {
        this.landlord_house_view = landlord_house_view;
    }

    public boolean isLandlord_house_edit() {
        return landlord_house_edit;
    }

    public void setLandlord_house_edit(boolean landlord_house_edit) {
        this.landlord_house_edit = landlord_house_edit;
    }

    public boolean isLandlord_house_addroom() {
        return landlord_house_addroom;
    }

    public void setLandlord_house_addroom(boolean landlord_house_addroom) {
        this.landlord_house_addroom = landlord_house_addroom;
    }

    public boolean isLandlord_house_editroom() {
        return landlord_house_editroom;
    }

    public void setLandlord_house_editroom(boolean landlord_house_editroom) {
        this.landlord_house_editroom = landlord_house_editroom;
    }

    public boolean isLandlord_house_delroom() {
        return landlord_house_delroom;
    }

    public void setLandlord_house_delroom(boolean landlord_house_delroom) {
        this.landlord_house_delroom = landlord_house_delroom;
    }

    public boolean isLandlord_contract() {
        return landlord_contract;
    }

    /**
     * setLandlord_contract writes only the group flag. The contract view and del flags declared
     * later have their own setters, which must be called separately.
     */
    public void setLandlord_contract(boolean landlord_contract) {
        this.landlord_contract = landlord_contract;
    }

    public boolean isLandlord_contract_create() {
        return landlord_contract_create;
    }

    public void setLandlord_contract_create(boolean landlord_contract_create) {
        this.landlord_contract_create = landlord_contract_create;
    }

    public boolean isLandlord_contract_edit() {
        return landlord_contract_edit;
    }

    public void setLandlord_contract_edit(boolean landlord_contract_edit) {
        this.landlord_contract_edit = landlord_contract_edit;
    }

    public boolean isLandlord_contract_renew() {
        return landlord_contract_renew;
    }

    public void setLandlord_contract_renew(boolean landlord_contract_renew) {
        this.landlord_contract_renew = landlord_contract_renew;
    }

    public boolean isLandlord_contract_evict() {
        return landlord_contract_evict;
    }

    public void setLandlord_contract_evict(boolean landlord_contract_evict) {
        this.landlord_contract_evict = landlord_contract_evict;
    }

    public boolean isLandlord_order() {
        return landlord_order;
    }

    public void setLandlord_order(boolean landlord_order) {
        this.landlord_order = landlord_order;
    }

    public boolean isLandlord_order_view() {
        return landlord_order_view;
    }

    public void setLandlord_order_view(boolean landlord_order_view) {
        this.landlord_order_view = landlord_order_view;
    }

    public boolean isLandlord_order_edit() {
        return landlord_order_edit;
    }

    public void setLandlord_order_edit(boolean landlord_order_edit) {
        this.landlord_order_edit = landlord_order_edit;
    }

    public boolean isLandlord_order_paid() {
        return landlord_order_paid;
    }

    public void setLandlord_order_paid(boolean landlord_order_paid) {
        this.landlord_order_paid = landlord_order_paid;
    }

    public boolean isLandlord_order_add() {
        return landlord_order_add;
    }

    public void setLandlord_order_add(boolean landlord_order_add) {
        this.landlord_order_add = landlord_order_add;
    }

    /**
     * isCustomer and getCustomer read one field. Neither reflects the state of the customer_room,
     * customer_contract or customer_order flags.
     */
    public boolean isCustomer() {
        return customer;
    }

    /**
     * setCustomer(true) grants no customer_* flag. Each of those stays false on a new instance
     * until its own setter is called.
     */
    public void setCustomer(boolean customer) {
        this.customer = customer;
    }

    public boolean isCustomer_room() {
        return customer_room;
    }

    public void setCustomer_room(boolean customer_room) {
        this.customer_room = customer_room;
    }

    public boolean isCustomer_room_edit() {
        return customer_room_edit;
    }

    public void setCustomer_room_edit(boolean customer_room_edit) {
        this.customer_room_edit = customer_room_edit;
    }

    public boolean isCustomer_contract() {
        return customer_contract;
    }

    public void setCustomer_contract(boolean customer_contract) {
        this.customer_contract = customer_contract;
    }

    public boolean isCustomer_contract_create() {
        return customer_contract_create;
    }

    public void setCustomer_contract_create(boolean customer_contract_create) {
        this.customer_contract_create = customer_contract_create;
    }

    public boolean isCustomer_contract_edit() {
        return customer_contract_edit;
    }

    public void setCustomer_contract_edit(boolean customer_contract_edit) {
        this.customer_contract_edit = customer_contract_edit;
    }

    public boolean isCustomer_contract_renew() {
        return customer_contract_renew;
    }

    public void setCustomer_contract_renew(boolean customer_contract_renew) {
        this.customer_contract_renew = customer_contract_renew;
    }

    public boolean isCustomer_contract_evict() {
        return customer_contract_evict;
    }

    public void setCustomer_contract_evict(boolean customer_contract_evict) {
        this.customer_contract_evict = customer_contract_evict;
    }

    public boolean isCustomer_contract_reserve() {
        return customer_contract_reserve;
    }

    public void setCustomer_contract_reserve(boolean customer_contract_reserve) {
        this.customer_contract_reserve = customer_contract_reserve;
    }

    public boolean isCustomer_contract_cancel() {
        return customer_contract_cancel;
    }

    public void setCustomer_contract_cancel(boolean customer_contract_cancel) {
        this.customer_contract_cancel = customer_contract_cancel;
    }

    public boolean isCustomer_order() {
        return customer_order;
    }

    public void setCustomer_order(boolean customer_order) {
        this.customer_order = customer_order;
    }

    public boolean isCustomer_order_view() {
        return customer_order_view;
    }

    public void setCustomer_order_view(boolean customer_order_view) {
        this.customer_order_view = customer_order_view;
    }

    public boolean isCustomer_order_edit() {
        return customer_order_edit;
    }

    public void setCustomer_order_edit(boolean customer_order_edit) {
        this.customer_order_edit = customer_order_edit;
    }

    public boolean isCustomer_order_send() {
        return customer_order_send;
    }

    public void setCustomer_order_send(boolean customer_order_send) {
        this.customer_order_send = customer_order_send;
    }

    public boolean isCustomer_order_paid() {
        return customer_order_paid;
    }

    public void setCustomer_order_paid(boolean customer_order_paid) {
        this.customer_order_paid = customer_order_paid;
    }

    public boolean isCustomer_order_add() {
        return customer_order_add;
    }

    public void setCustomer_order_add(boolean customer_order_add) {
        this.customer_order_add = customer_order_add;
    }

    public boolean isCustomer_order_mod() {
        return customer_order_mod;
    }

    public void setCustomer_order_mod(boolean customer_order_mod) {
        this.customer_order_mod = customer_order_mod;
    }

    public boolean isFinance() {
        return finance;
    }

    /**
     * setFinance writes only finance. finance_manage_view keeps its own value, for example false
     * on a new instance after setFinance(true).
     */
    public void setFinance(boolean finance) {
        this.finance = finance;
    }

    public boolean isFinance_flow() {
        return finance_flow;
    }

    public void setFinance_flow(boolean finance_flow) {
        this.finance_flow = finance_flow;
    }

    public boolean isFinance_flow_view() {
        return finance_flow_view;
    }

    public void setFinance_flow_view(boolean finance_flow_view) {
        this.finance_flow_view = finance_flow_view;
    }

    public boolean isFinance_flow_add() {
        return finance_flow_add;
    }

    public void setFinance_flow_add(boolean finance_flow_add) {
        this.finance_flow_add = finance_flow_add;
    }

    public boolean isFinance_flow_del() {
        return finance_flow_del;
    }

    public void setFinance_flow_del(boolean finance_flow_del) {
        this.finance_flow_del = finance_flow_del;
    }

    /**
     * isFinanceloan reads the same field as getFinanceloan, not loan_permission.
     */
    public boolean isFinanceloan() {
        return financeloan;
    }

    public void setFinanceloan(boolean financeloan) {
        this.financeloan = financeloan;
    }

    public boolean isFinanceloan_flow() {
        return financeloan_flow;
    }

    public void setFinanceloan_flow(boolean financeloan_flow) {
        this.financeloan_flow = financeloan_flow;
    }

    public boolean isFinanceloan_flow_view() {
        return financeloan_flow_view;
    }

    public void setFinanceloan_flow_view(boolean financeloan_flow_view) {
        this.financeloan_flow_view = financeloan_flow_view;
    }

    public boolean isCrm() {
        return crm;
    }

    /**
     * setCrm writes only crm. Clearing it leaves crm_manage_edit and crm_manage_del as they were.
     */
    public void setCrm(boolean crm) {
        this.crm = crm;
    }

    public boolean isCrm_manage() {
        return crm_manage;
    }

    public void setCrm_manage(boolean crm_manage) {
        this.crm_manage = crm_manage;
    }

    public boolean isCrm_manage_edit() {
        return crm_manage_edit;
    }

    public void setCrm_manage_edit(boolean crm_manage_edit) {
        this.crm_manage_edit = crm_manage_edit;
    }

    public boolean isCrm_manage_del() {
        return crm_manage_del;
    }

    public void setCrm_manage_del(boolean crm_manage_del) {
        this.crm_manage_del = crm_manage_del;
    }

    public boolean isSmart() {
        return smart;
    }

    /**
     * setSmart writes only smart. After setSmart(false), isSmart_power_switch still returns its
     * earlier value.
     */
    public void setSmart(boolean smart) {
        this.smart = smart;
    }

    public boolean isSmart_power() {
        return smart_power;
    }

    public void setSmart_power(boolean smart_power) {
        this.smart_power = smart_power;
    }

    public boolean isSmart_power_bind() {
        return smart_power_bind;
    }

    public void setSmart_power_bind(boolean smart_power_bind) {
        this.smart_power_bind = smart_power_bind;
    }

    public boolean isSmart_power_view() {
        return smart_power_view;
    }

    public void setSmart_power_view(boolean smart_power_view) {
        this.smart_power_view = smart_power_view;
    }

    public boolean isSmart_power_prepay() {
        return smart_power_prepay;
    }

    public void setSmart_power_prepay(boolean smart_power_prepay) {
        this.smart_power_prepay = smart_power_prepay;
    }

    public boolean isSmart_power_switch() {
        return smart_power_switch;
    }

    public void setSmart_power_switch(boolean smart_power_switch) {
        this.smart_power_switch = smart_power_switch;
    }

    public boolean isOpenchannel() {
        return openchannel;
    }

    /**
     * setOpenchannel leaves openchannel_view untouched. On a new instance after
     * setOpenchannel(true), isOpenchannel_view still returns false.
     */
    public void setOpenchannel(boolean openchannel) {
        this.openchannel = openchannel;
    }

    public boolean isLoan_permission() {
        return loan_permission;
    }

    /**
     * setLoan_permission writes only loan_permission, and financeloan and its flow flags keep
     * their values.
     */
    public void setLoan_permission(boolean loan_permission) {
        this.loan_permission = loan_permission;
    }

    public boolean isBase_view() {
        return base_view;
    }

    /**
     * setBase_view changes only base_view and turns on no *_view flag. On a new instance after
     * setBase_view(true), isLandlord_house_view and isReports_view both still return false.
     */
    public void setBase_view(boolean base_view) {
        this.base_view = base_view;
    }

    /**
     * isLandlord_contract_view has no get* twin. It is the only way to read this flag apart from
     * toString.
     */
    public boolean isLandlord_contract_view() {
        return landlord_contract_view;
    }

    public void setLandlord_contract_view(boolean landlord_contract_view) {
        this.landlord_contract_view = landlord_contract_view;
    }

    public boolean isLandlord_contract_del() {
        return landlord_contract_del;
    }

    public void setLandlord_contract_del(boolean landlord_contract_del) {
        this.landlord_contract_del = landlord_contract_del;
    }

    public boolean isCustomer_contract_view() {
        return customer_contract_view;
    }

    public void setCustomer_contract_view(boolean customer_contract_view) {
        this.customer_contract_view = customer_contract_view;
    }

    public boolean isCustomer_contract_del() {
        return customer_contract_del;
    }

    public void setCustomer_contract_del(boolean customer_contract_del) {
        this.customer_contract_del = customer_contract_del;
    }

    public boolean isCrm_manage_view() {
        return crm_manage_view;
    }

    public void setCrm_manage_view(boolean crm_manage_view) {
        this.crm_manage_view = crm_manage_view;
    }

    public boolean isFinance_manage_view() {
        return finance_manage_view;
    }

    /**
     * setFinance_manage_view does not set finance, finance_flow_view or finance_flow_pre_view.
     * Each of those has its own setter.
     */
    public void setFinance_manage_view(boolean finance_manage_view) {
        this.finance_manage_view = finance_manage_view;
    }

    public boolean isFinance_flow_exp() {
        return finance_flow_exp;
    }

    public void setFinance_flow_exp(boolean finance_flow_exp) {
        this.finance_flow_exp = finance_flow_exp;
    }

    public boolean isFinance_flow_pre_view() {
        return finance_flow_pre_view;
    }

    public void setFinance_flow_pre_view(boolean finance_flow_pre_view) {
        this.finance_flow_pre_view = finance_flow_pre_view;
    }

    public boolean isFinance_flow_pre_exp() {
        return finance_flow_pre_exp;
    }

    public void setFinance_flow_pre_exp(boolean finance_flow_pre_exp) {
        this.finance_flow_pre_exp = finance_flow_pre_exp;
    }

    public boolean isReports_view() {
        return reports_view;
    }

    /**
     * setReports_view(true) on a new instance leaves reports_busi_view, reports_detail_view and
     * reports_lcf_view false, so each report's view flag needs its own call.
     */
    public void setReports_view(boolean reports_view) {
        this.reports_view = reports_view;
    }

    public boolean isReports_busi_view() {
        return reports_busi_view;
    }

    public void setReports_busi_view(boolean reports_busi_view) {
        this.reports_busi_view = reports_busi_view;
    }

    public boolean isReports_busi_exp() {
        return reports_busi_exp;
    }

    public void setReports_busi_exp(boolean reports_busi_exp) {
        this.reports_busi_exp = reports_busi_exp;
    }

    public boolean isReports_detail_view() {
        return reports_detail_view;
    }

    public void setReports_detail_view(boolean reports_detail_view) {
        this.reports_detail_view = reports_detail_view;
    }

    public boolean isReports_detail_exp() {
        return reports_detail_exp;
    }

    public void setReports_detail_exp(boolean reports_detail_exp) {
        this.reports_detail_exp = reports_detail_exp;
    }

    public boolean isReports_lcf_view() {
        return reports_lcf_view;
    }

    public void setReports_lcf_view(boolean reports_lcf_view) {
        this.reports_lcf_view = reports_lcf_view;
    }

    public boolean isReports_lcf_exp() {
        return reports_lcf_exp;
    }

    public void setReports_lcf_exp(boolean reports_lcf_exp) {
        this.reports_lcf_exp = reports_lcf_exp;
    }

    public boolean isOpenchannel_view() {
        return openchannel_view;
    }

    /**
     * setOpenchannel_view writes only this field. openchannel keeps its value, and getOpenchannel
     * still reads that value.
     */
    public void setOpenchannel_view(boolean openchannel_view) {
        this.openchannel_view = openchannel_view;
    }

    public boolean isSmart_device_view() {
        return smart_device_view;
    }

    /**
     * smart_device_view is separate from smart_power_view. Setting one leaves the other as it was.
     */
    public void setSmart_device_view(boolean smart_device_view) {
        this.smart_device_view = smart_device_view;
    }

    public boolean isSmart_power_unbind() {
        return smart_power_unbind;
    }

    /**
     * smart_power_unbind is independent of smart_power_bind. An instance can hold unbind true
     * while bind is false.
     */
    public void setSmart_power_unbind(boolean smart_power_unbind) {
        this.smart_power_unbind = smart_power_unbind;
    }

    public boolean isSmart_power_set() {
        return smart_power_set;
    }

    /**
     * setSmart_power_set writes only smart_power_set, with no effect on smart_power or smart.
     */
    public void setSmart_power_set(boolean smart_power_set) {
        this.smart_power_set = smart_power_set;
    }

    public boolean isH2ometrades() {
        return h2ometrades;
    }

    /**
     * setH2ometrades writes only h2ometrades. No other field reads or depends on it within this
     * class.
     */
    public void setH2ometrades(boolean h2ometrades) {
        this.h2ometrades = h2ometrades;
    }

    /**
     * isStatistics_view reads the field like every other is* accessor, written here on a single
     * line.
     */
    public boolean isStatistics_view() { return statistics_view; }

    /**
     * setStatistics_view overwrites only statistics_view. It is the last entry in toString's
     * chain, so the closing brace follows it.
     */
    public void setStatistics_view(boolean statistics_view) { this.statistics_view = statistics_view; }
}
