/*
 * Full detail of one stocktake plan: header fields such as code, name, apartment, manager, planned
 * and actual dates, planned total, remark and status, plus an action block of permission flags and
 * an equipment block listing the items. Only getters are exposed, so the object is read as loaded.
 * The nested equipment rows are Serializable on their own, so a single row can be passed out
 * without the plan.
 */
package com.velnevia.missouririver.model;

import java.io.Serializable;
import java.util.List;

/**
 * 盘点计划详情
 */
public class PlanDetailBean {

    private int id;
    private String code;
    private String name;
    private String apartment_name;
    private String manager_name;
    private String start_date;
    private String end_date;
    /**
     * actual_end_time is separate from end_date, so the planned end and the real finish are read
     * through different getters.
     */
    private String actual_end_time;
    private int plantotal;
    private String remark;
    /**
     * status is an int code with no mapping here; readers needing text must translate it
     * themselves.
     */
    private int status;
    private ActionBean action;
    private EquipmentBean equipment;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public String getManager_name() {
        return manager_name;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getActual_end_time() {
        return actual_end_time;
    }

    public int getPlantotal() {
        return plantotal;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public ActionBean getAction() {
        return action;
    }

    public EquipmentBean getEquipment() {
        return equipment;
    }

    /**
     * Flags are stored as ints rather than booleans, so each check is a numeric comparison; this
     * class does not define which value means allowed.
     */
    public static class ActionBean {

        private int can_edit;
        private int can_issue;
        private int can_recall;
        private int can_handle;

        public int getCan_edit() {
            return can_edit;
        }

        public int getCan_issue() {
            return can_issue;
        }

        public int getCan_recall() {
            return can_recall;
        }

        public int getCan_handle() {
            return can_handle;
        }
    }

    /**
     * Wrapper whose only content is the equipment_data list; reaching a row takes
     * getEquipment().getEquipment_data(), and either step may return null.
     */
    public static class EquipmentBean {

        private List<EquipmentDataBean> equipment_data;

        public List<EquipmentDataBean> getEquipment_data() {
            return equipment_data;
        }

        public static class EquipmentDataBean implements Serializable {

            /**
             * Three separate ids are held here, and id, equipment_id and inventory_id are not
             * interchangeable, so use the one that matches the lookup.
             */
            private int id;
            private int equipment_id;
            private int inventory_id;
            private String code;
            private String name;
            private String manager_name;
            private String category_name;
            private String status;

            public int getId() {
                return id;
            }

            public int getEquipment_id() {
                return equipment_id;
            }

            public int getInventory_id() {
                return inventory_id;
            }

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }

            public String getManager_name() {
                return manager_name;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
