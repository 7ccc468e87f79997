/*
 * Holds a user's authority data as a tree of plain mutable beans. UserAuthority wraps a type
 * string and an AttributesBean. AttributesBean wraps an employer id string and a PageCodesBean,
 * which carries boolean flags plus id and employer strings. The no-argument constructors of the
 * outer two levels build the level below and fill their strings with "", so a default-built tree
 * can be walked down to PageCodesBean without null checks. PageCodesBean has no constructor of its
 * own, so its flags start false and its two strings start null. Each accessor only gets or sets
 * its own field.
 */
package com.velnevia.missouririver.model;

/**
 * Description：用户权限实体
 */

public class UserAuthority {

    /**
     * The no-argument constructor creates this as an empty AttributesBean; setAttributes may later
     * replace it with any value, including null.
     */
    private AttributesBean attributes;
    /**
     * Starts as "" when the no-argument constructor is used; a null passed to the two-argument
     * constructor is kept as is.
     */
    private String type;

    /**
     * Delegates to the two-argument constructor so both paths share one assignment point; new
     * UserAuthority() holds a fresh AttributesBean and type "".
     */
    public UserAuthority() {
        this(new AttributesBean(), "");
    }

    /**
     * Stores both arguments by reference with no null checks, so the caller's AttributesBean
     * instance is shared with this object.
     */
    public UserAuthority(AttributesBean attributes, String type) {
        this.attributes = attributes;
        this.type = type;
    }

    /**
     * Returns the stored reference itself, so changes made through it show up in this
     * UserAuthority.
     */
    public AttributesBean getAttributes() {
        return attributes;
    }

    /**
     * Replaces the whole AttributesBean, and with it every flag reachable through it.
     */
    public void setAttributes(AttributesBean attributes) {
        this.attributes = attributes;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Middle level of the tree; being static, it can be created without an enclosing
     * UserAuthority.
     */
    public static class AttributesBean {

        /**
         * Defaults to a new PageCodesBean whose flags are all false.
         */
        private PageCodesBean page_codes;
        /**
         * This employer_id is a String; PageCodesBean has a boolean field with the same name, and
         * nothing copies a value between the two.
         */
        private String employer_id;

        /**
         * Chains to the two-argument constructor with an empty PageCodesBean and "", so the
         * default tree is filled two levels deep.
         */
        public AttributesBean() {
            this(new PageCodesBean(), "");
        }

        /**
         * Assigns both arguments directly; if page_codes is null, later getPage_codes calls return
         * null.
         */
        public AttributesBean(PageCodesBean page_codes, String employer_id) {
            this.page_codes = page_codes;
            this.employer_id = employer_id;
        }

        public PageCodesBean getPage_codes() {
            return page_codes;
        }

        /**
         * Replacing page_codes swaps all flags at once, because they live in the PageCodesBean
         * object rather than here.
         */
        public void setPage_codes(PageCodesBean page_codes) {
            this.page_codes = page_codes;
        }

        public String getEmployer_id() {
            return employer_id;
        }

        public void setEmployer_id(String employer_id) {
            this.employer_id = employer_id;
        }

        /**
         * A flat set of flags, each false until its setter is called with true, plus id and
         * employer strings that stay null until set. Some fields are declared here and others
         * among the accessors further down; Java treats them the same wherever they sit in the
         * class body.
         */
        public static class PageCodesBean {

            /**
             * Flags share name prefixes such as crm, customer, landlord and finance, but none is
             * derived from another. For example, setting crm_manage_edit to true leaves crm_manage
             * and crm false.
             */
            private boolean crm;
            private boolean crm_manage_edit;
            private boolean customer_order_view;
            private boolean openchannel;
            private boolean finance_flow;
            private boolean customer_order;
            private boolean customer_contract_create;
            private boolean customer_contract_renew;
            private boolean customer_order_send;
            private boolean customer_contract;
            private boolean customer_room;
            private boolean customer;
            private boolean landlord_house_view;
            private boolean landlord_house_edit;
            private boolean landlord_contract_evict;
            private boolean crm_manage_del;
            private boolean crm_manage;
            private boolean landlord_house_add;
            private boolean landlord_contract_edit;
            private boolean customer_room_edit;
            private boolean finance_flow_add;
            private boolean customer_contract_edit;
            /**
             * Unlike the flags, these two default to null rather than "", because no constructor
             * in this class sets them.
             */
            private String id;
            private String employer;
            private boolean customer_contract_evict;
            private boolean landlord_order_paid;
            private boolean landlord_order_edit;
            private boolean landlord_contract_create;
            private boolean landlord_contract;
            private boolean landlord_order;
            private boolean landlord_house;
            private boolean landlord_order_view;
            private boolean landlord;
            private boolean finance_flow_del;
            private boolean finance;
            /**
             * A boolean here, unlike the String employer_id in AttributesBean; its accessors are
             * isEmployer_id and setEmployer_id(boolean).
             */
            private boolean employer_id;
            private boolean customer_order_paid;
            private boolean landlord_contract_renew;

            /**
             * Accessor names are is or get followed by the field name with its underscores kept,
             * and their order is unrelated to the order of the fields.
             */
            public boolean isLandlord_order_view() {
                return landlord_order_view;
            }

            public void setLandlord_order_view(boolean landlord_order_view) {
                this.landlord_order_view = landlord_order_view;
            }

            public boolean isLandlord_contract_renew() {
                return landlord_contract_renew;
            }

            public void setLandlord_contract_renew(boolean landlord_contract_renew) {
                this.landlord_contract_renew = landlord_contract_renew;
            }

            public boolean isCustomer_order() {
                return customer_order;
            }

            public void setCustomer_order(boolean customer_order) {
                this.customer_order = customer_order;
            }

            public boolean isCrm_manage_del() {
                return crm_manage_del;
            }

            public void setCrm_manage_del(boolean crm_manage_del) {
                this.crm_manage_del = crm_manage_del;
            }

            public boolean isLandlord_order_edit() {
                return landlord_order_edit;
            }

            public void setLandlord_order_edit(boolean landlord_order_edit) {
                this.landlord_order_edit = landlord_order_edit;
            }

            public boolean isOpenchannel() {
                return openchannel;
            }

            public void setOpenchannel(boolean openchannel) {
                this.openchannel = openchannel;
            }

            public boolean isCustomer_order_view() {
                return customer_order_view;
            }

            public void setCustomer_order_view(boolean customer_order_view) {
                this.customer_order_view = customer_order_view;
            }

            public boolean isLandlord_house_add() {
                return landlord_house_add;
            }

            public void setLandlord_house_add(boolean landlord_house_add) {
                this.landlord_house_add = landlord_house_add;
            }

            public boolean isLandlord_contract() {
                return landlord_contract;
            }

            public void setLandlord_contract(boolean landlord_contract) {
                this.landlord_contract = landlord_contract;
            }

            public boolean isFinance_flow_del() {
                return finance_flow_del;
            }

            public void setFinance_flow_del(boolean finance_flow_del) {
                this.finance_flow_del = finance_flow_del;
            }

            /**
             * id is one of the two String members of this class, so its getter uses get rather
             * than is.
             */
            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isCustomer_contract() {
                return customer_contract;
            }

            public void setCustomer_contract(boolean customer_contract) {
                this.customer_contract = customer_contract;
            }

            public boolean isCustomer_order_send() {
                return customer_order_send;
            }

            public void setCustomer_order_send(boolean customer_order_send) {
                this.customer_order_send = customer_order_send;
            }

            /**
             * The backing field for this pair is declared just below it, not with the other
             * fields.
             */
            public boolean isFinance_flow_view() {
                return finance_flow_view;
            }

            public void setFinance_flow_view(boolean finance_flow_view) {
                this.finance_flow_view = finance_flow_view;
            }

            /**
             * Defaults to false like the other flags.
             */
            private boolean finance_flow_view;

            public boolean isLandlord_order() {
                return landlord_order;
            }

            public void setLandlord_order(boolean landlord_order) {
                this.landlord_order = landlord_order;
            }

            public boolean isLandlord_house_edit() {
                return landlord_house_edit;
            }

            public void setLandlord_house_edit(boolean landlord_house_edit) {
                this.landlord_house_edit = landlord_house_edit;
            }

            /**
             * Reads the boolean employer_id of this bean, not the String employer_id of
             * AttributesBean.
             */
            public boolean isEmployer_id() {
                return employer_id;
            }

            public void setEmployer_id(boolean employer_id) {
                this.employer_id = employer_id;
            }

            public boolean isLandlord_order_paid() {
                return landlord_order_paid;
            }

            public void setLandlord_order_paid(boolean landlord_order_paid) {
                this.landlord_order_paid = landlord_order_paid;
            }

            public boolean isCrm_manage() {
                return crm_manage;
            }

            public void setCrm_manage(boolean crm_manage) {
                this.crm_manage = crm_manage;
            }

            /**
             * Returns null until setEmployer is called, because the field has no default value.
             */
            public String getEmployer() {
                return employer;
            }

            public void setEmployer(String employer) {
                this.employer = employer;
            }

            public boolean isFinance_flow() {
                return finance_flow;
            }

            public void setFinance_flow(boolean finance_flow) {
                this.finance_flow = finance_flow;
            }

            public boolean isCustomer_contract_edit() {
                return customer_contract_edit;
            }

            public void setCustomer_contract_edit(boolean customer_contract_edit) {
                this.customer_contract_edit = customer_contract_edit;
            }

            /**
             * The backing field is declared after the next accessor pair.
             */
            public boolean isLandlord_house_del() {
                return landlord_house_del;
            }

            public void setLandlord_house_del(boolean landlord_house_del) {
                this.landlord_house_del = landlord_house_del;
            }

            public boolean isCustomer_contract_renew() {
                return customer_contract_renew;
            }

            public void setCustomer_contract_renew(boolean customer_contract_renew) {
                this.customer_contract_renew = customer_contract_renew;
            }

            private boolean landlord_house_del;

            public boolean isLandlord() {
                return landlord;
            }

            public void setLandlord(boolean landlord) {
                this.landlord = landlord;
            }

            public boolean isCustomer_order_paid() {
                return customer_order_paid;
            }

            public void setCustomer_order_paid(boolean customer_order_paid) {
                this.customer_order_paid = customer_order_paid;
            }

            public boolean isFinance() {
                return finance;
            }

            public void setFinance(boolean finance) {
                this.finance = finance;
            }

            /**
             * The backing field is declared after the next accessor pair.
             */
            public boolean isCustomer_order_edit() {
                return customer_order_edit;
            }

            public void setCustomer_order_edit(boolean customer_order_edit) {
                this.customer_order_edit = customer_order_edit;
            }

            public boolean isLandlord_house_view() {
                return landlord_house_view;
            }

            public void setLandlord_house_view(boolean landlord_house_view) {
                this.landlord_house_view = landlord_house_view;
            }

            private boolean customer_order_edit;

            public boolean isLandlord_house() {
                return landlord_house;
            }

            public void setLandlord_house(boolean landlord_house) {
                this.landlord_house = landlord_house;
            }

            public boolean isCustomer_room() {
                return customer_room;
            }

            public void setCustomer_room(boolean customer_room) {
                this.customer_room = customer_room;
            }

            public boolean isCustomer() {
                return customer;
            }

            public void setCustomer(boolean customer) {
                this.customer = customer;
            }

            public boolean isCustomer_room_edit() {
                return customer_room_edit;
            }

            public void setCustomer_room_edit(boolean customer_room_edit) {
                this.customer_room_edit = customer_room_edit;
            }

            public boolean isCustomer_contract_create() {
                return customer_contract_create;
            }

            public void setCustomer_contract_create(boolean customer_contract_create) {
                this.customer_contract_create = customer_contract_create;
            }

            public boolean isLandlord_contract_evict() {
                return landlord_contract_evict;
            }

            public void setLandlord_contract_evict(boolean landlord_contract_evict) {
                this.landlord_contract_evict = landlord_contract_evict;
            }

            public boolean isCustomer_contract_evict() {
                return customer_contract_evict;
            }

            public void setCustomer_contract_evict(boolean customer_contract_evict) {
                this.customer_contract_evict = customer_contract_evict;
            }

            public boolean isLandlord_contract_edit() {
                return landlord_contract_edit;
            }

            public void setLandlord_contract_edit(boolean landlord_contract_edit) {
                this.landlord_contract_edit = landlord_contract_edit;
            }

            public boolean isCrm_manage_edit() {
                return crm_manage_edit;
            }

            public void setCrm_manage_edit(boolean crm_manage_edit) {
                this.crm_manage_edit = crm_manage_edit;
            }

            public boolean isFinance_flow_add() {
                return finance_flow_add;
            }

            public void setFinance_flow_add(boolean finance_flow_add) {
                this.finance_flow_add = finance_flow_add;
            }

            public boolean isLandlord_contract_create() {
                return landlord_contract_create;
            }

            public void setLandlord_contract_create(boolean landlord_contract_create) {
                this.landlord_contract_create = landlord_contract_create;
            }

            /**
             * Reads only the top-level crm flag; the value is not computed from crm_manage or its
             * edit and delete flags.
             */
            public boolean isCrm() {
                return crm;
            }

            public void setCrm(boolean crm) {
                this.crm = crm;
            }
        }
    }
}
