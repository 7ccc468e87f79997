/*
 * Holds one asset's detail record as plain fields (int codes, strings for text, prices and dates)
 * plus a nested set of action flags, and makes the whole record Parcelable so Android can flatten
 * and rebuild it. Writing goes through writeToParcel and reading through the protected Parcel
 * constructor, and both must visit the fields in the same order with the same types. The nested
 * ActionBean is written as its own Parcelable inside the outer record. Because no public
 * constructor is declared, code outside the package and subclasses gets instances only through
 * CREATOR reading a Parcel.
 */
package com.velnevia.missouririver.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AssetDetail implements Parcelable {

    /**
     * Kept as an int flag. A value that was never set stays 0, and that 0 is what gets parceled.
     */
    private int can_click_service;
    private int id;
    private String name;
    /**
     * Has a getter but no setter in this class, and within the shown code only the Parcel
     * constructor assigns it.
     */
    private String status;
    private String code;
    /**
     * Int fields default to 0 when nothing sets them and are parceled as raw ints, so after a
     * round trip an unset field and an explicit 0 look the same.
     */
    private int category;
    private int position_type;
    private int own;
    private int room_position;
    private String supplier;
    private String purchase_time;
    private String warranty_time;
    private String after_sales_tel;
    /**
     * Prices and dates are held as strings and parceled unchanged. Nothing in this class parses or
     * checks them, so their format is whatever the setter was given.
     */
    private String purchase_price;
    private String price;
    private String manager;
    private String specification;
    private int position;
    private String remark;
    private String pic;
    private String rfid;
    private int status_code;
    private String shelf_life;
    private String unit;
    private String brand;
    private String category_name;
    private String position_type_name;
    private String own_name;
    private String room_position_name;
    private String position_name;
    private String pic_url;
    private String supplier_name;
    private String manager_name;
    /**
     * May be null. writeToParcel and the Parcel constructor carry a null action through as null.
     */
    private ActionBean action;
    /**
     * Last entry in the parcel layout. A field added after it must be written last and read last,
     * or inserted at matching spots in both methods.
     */
    private String inventory_remark;

    /**
     * The four int flags are parceled in declared order: can_lost, can_scrap, can_deployment,
     * can_service. That order differs from the order of the accessors below, so use the fields,
     * not the getters, as the guide to the layout.
     */
    public static class ActionBean implements Parcelable{
        private int can_lost;
        private int can_scrap;
        private int can_deployment;
        private int can_service;

        public int getCan_deployment() {
            return can_deployment;
        }

        public void setCan_deployment(int can_deployment) {
            this.can_deployment = can_deployment;
        }

        public int getCan_lost() {
            return can_lost;
        }

        public void setCan_lost(int can_lost) {
            this.can_lost = can_lost;
        }

        public int getCan_scrap() {
            return can_scrap;
        }

        public void setCan_scrap(int can_scrap) {
            this.can_scrap = can_scrap;
        }

        public int getCan_service() {
            return can_service;
        }

        public void setCan_service(int can_service) {
            this.can_service = can_service;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must mirror the reads in the Parcel constructor. All four values are plain ints, so
            // swapping two writes would silently swap the two flags, and nothing would fail.
            dest.writeInt(this.can_lost);
            dest.writeInt(this.can_scrap);
            dest.writeInt(this.can_deployment);
            dest.writeInt(this.can_service);
        }

        /**
         * Protected and the only declared constructor, so Java adds no default one. Outside
         * subclasses and the package, an ActionBean is built only through CREATOR.
         */
        protected ActionBean(Parcel in) {
            this.can_lost = in.readInt();
            this.can_scrap = in.readInt();
            this.can_deployment = in.readInt();
            this.can_service = in.readInt();
        }

        /**
         * Android looks up this static field by name when unparceling, so it must stay public,
         * static and named CREATOR.
         */
        public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
            @Override
            public ActionBean createFromParcel(Parcel source) {
                return new ActionBean(source);
            }

            @Override
            public ActionBean[] newArray(int size) {
                // Returns an array of nulls of the requested size, which the caller then fills.
                return new ActionBean[size];
            }
        };
    }

    public String getInventory_remark() {
        return inventory_remark;
    }

    public void setInventory_remark(String inventory_remark) {
        this.inventory_remark = inventory_remark;
    }

    public ActionBean getAction() {
        return action;
    }

    public void setAction(ActionBean action) {
        this.action = action;
    }

    public int getCan_click_service() {
        return can_click_service;
    }

    public void setCan_click_service(int can_click_service) {
        this.can_click_service = can_click_service;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPosition_type() {
        return position_type;
    }

    public void setPosition_type(int position_type) {
        this.position_type = position_type;
    }

    public int getOwn() {
        return own;
    }

    public void setOwn(int own) {
        this.own = own;
    }

    public int getRoom_position() {
        return room_position;
    }

    public void setRoom_position(int room_position) {
        this.room_position = room_position;
    }

    public String getSupplier() {
        return supplier;
    }

    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    public String getPurchase_time() {
        return purchase_time;
    }

    public void setPurchase_time(String purchase_time) {
        this.purchase_time = purchase_time;
    }

    public String getWarranty_time() {
        return warranty_time;
    }

    public void setWarranty_time(String warranty_time) {
        this.warranty_time = warranty_time;
    }

    public String getAfter_sales_tel() {
        return after_sales_tel;
    }

    public void setAfter_sales_tel(String after_sales_tel) {
        this.after_sales_tel = after_sales_tel;
    }

    public String getPurchase_price() {
        return purchase_price;
    }

    public void setPurchase_price(String purchase_price) {
        this.purchase_price = purchase_price;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getManager() {
        return manager;
    }

    public void setManager(String manager) {
        this.manager = manager;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getRfid() {
        return rfid;
    }

    public void setRfid(String rfid) {
        this.rfid = rfid;
    }

    public String getStatus() {
        return status;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public String getShelf_life() {
        return shelf_life;
    }

    public void setShelf_life(String shelf_life) {
        this.shelf_life = shelf_life;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getPosition_type_name() {
        return position_type_name;
    }

    public void setPosition_type_name(String position_type_name) {
        this.position_type_name = position_type_name;
    }

    public String getOwn_name() {
        return own_name;
    }

    public void setOwn_name(String own_name) {
        this.own_name = own_name;
    }

    public String getRoom_position_name() {
        return room_position_name;
    }

    public void setRoom_position_name(String room_position_name) {
        this.room_position_name = room_position_name;
    }

    public String getPosition_name() {
        return position_name;
    }

    public void setPosition_name(String position_name) {
        this.position_name = position_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public String getManager_name() {
        return manager_name;
    }

    public void setManager_name(String manager_name) {
        this.manager_name = manager_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The layout is 35 entries in fixed order, one per field. If a writeInt were added between
        // id and name, the constructor would read that int's bytes as name, and every later field
        // would shift and be misread.
        dest.writeInt(this.can_click_service);
        dest.writeInt(this.id);
        // writeString accepts null and readString returns null for it, so unset strings come back
        // as null rather than empty.
        dest.writeString(this.name);
        dest.writeString(this.status);
        dest.writeString(this.code);
        dest.writeInt(this.category);
        dest.writeInt(this.position_type);
        dest.writeInt(this.own);
        dest.writeInt(this.room_position);
        dest.writeString(this.supplier);
        dest.writeString(this.purchase_time);
        dest.writeString(this.warranty_time);
        dest.writeString(this.after_sales_tel);
        dest.writeString(this.purchase_price);
        dest.writeString(this.price);
        dest.writeString(this.manager);
        dest.writeString(this.specification);
        dest.writeInt(this.position);
        dest.writeString(this.remark);
        dest.writeString(this.pic);
        dest.writeString(this.rfid);
        dest.writeInt(this.status_code);
        dest.writeString(this.shelf_life);
        dest.writeString(this.unit);
        dest.writeString(this.brand);
        dest.writeString(this.category_name);
        dest.writeString(this.position_type_name);
        dest.writeString(this.own_name);
        dest.writeString(this.room_position_name);
        dest.writeString(this.position_name);
        dest.writeString(this.pic_url);
        dest.writeString(this.supplier_name);
        dest.writeString(this.manager_name);
        // writeParcelable stores the class name ahead of the data, so the reader needs a class
        // loader that can see ActionBean. A null action is written as a null marker.
        dest.writeParcelable(this.action, flags);
        dest.writeString(this.inventory_remark);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Any field added or reordered there has to
     * change here in the same position.
     */
    protected AssetDetail(Parcel in) {
        this.can_click_service = in.readInt();
        this.id = in.readInt();
        this.name = in.readString();
        this.status = in.readString();
        this.code = in.readString();
        this.category = in.readInt();
        this.position_type = in.readInt();
        this.own = in.readInt();
        this.room_position = in.readInt();
        this.supplier = in.readString();
        this.purchase_time = in.readString();
        this.warranty_time = in.readString();
        this.after_sales_tel = in.readString();
        this.purchase_price = in.readString();
        this.price = in.readString();
        this.manager = in.readString();
        this.specification = in.readString();
        this.position = in.readInt();
        this.remark = in.readString();
        this.pic = in.readString();
        this.rfid = in.readString();
        this.status_code = in.readInt();
        this.shelf_life = in.readString();
        this.unit = in.readString();
        this.brand = in.readString();
        this.category_name = in.readString();
        this.position_type_name = in.readString();
        this.own_name = in.readString();
        this.room_position_name = in.readString();
        this.position_name = in.readString();
        this.pic_url = in.readString();
        this.supplier_name = in.readString();
        this.manager_name = in.readString();
        // The ActionBean class loader resolves the class name that writeParcelable stored. The
        // result is null when null was written.
        this.action = in.readParcelable(ActionBean.class.getClassLoader());
        this.inventory_remark = in.readString();
    }

    /**
     * Rebuilds an AssetDetail by passing the Parcel to the protected constructor. newArray
     * supplies an empty typed array when a list of these is unparceled.
     */
    public static final Parcelable.Creator<AssetDetail> CREATOR = new Parcelable.Creator<AssetDetail>() {
        @Override
        public AssetDetail createFromParcel(Parcel source) {
            return new AssetDetail(source);
        }

        @Override
        public AssetDetail[] newArray(int size) {
            return new AssetDetail[size];
        }
    };
}
