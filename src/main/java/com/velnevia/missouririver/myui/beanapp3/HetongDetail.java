/*
 * Holds one contract-style record as public mutable fields and carries it between Android
 * components through Parcelable. writeToParcel and the protected Parcel constructor are a matched
 * pair: they write and read the same fields with the same types in the same order, so a field
 * added, removed or moved in one but not the other shifts every later value. The segment list
 * travels inside the same parcel through the nested Segement type and its CREATOR.
 * TuizuDetail.detail builds instances with the public no-argument constructor and fills them field
 * by field.
 */
package com.velnevia.missouririver.myui.beanapp3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HetongDetail implements Parcelable {
  /**
   * Declaration order below is unrelated to parcel order; only writeToParcel and the Parcel
   * constructor fix the layout, so a new field can be declared anywhere but must be written and
   * read at the same position in both.
   */
  public double other_fees;
  public double catv_fees;
  public int un_confirm_order_num;
  public String address;
  public String end_time;
  public String customer_id_pictures;
  public double power_meter_current;
  public String owner_id_pictures;
  public String room_comments;
  public String current_segment_info;
  public String pay_method;
  public String eviction_reason;
  public int fixed_pay_date;
  public String power_charge;
  public String owner_id_type;
  public boolean can_renew;
  public String owner_id_number;
  public int pending_order_id;
  public int room;
  public String location;
  public boolean is_confirm_order;

  public String pictures;
  public boolean overdue_status;
  public double power_fees;
  public String start_time;
  public String room_name;
  public String customer_name;
  public String customer_id_type;
  public double property_fees;
  public String owner_name;
  public double service_fees;
  public int floor_num;
  public int free_days;
  /**
   * Elements are Segement, not SegmentInfoListEntity, because only Segement is Parcelable and has
   * the CREATOR that the Parcel constructor passes to createTypedArrayList.
   */
  public List<Segement> segment_info_list;

  public double month_rental;
  public int pay_method_y;
  public boolean normal_disable;
  public double upkeep_fees;
  public int is_loan;
  public int show_status;
  public String power_meter_time;
  public int pay_method_f;
  public String status;
  public String owner_phone;
  public double gas_fees;
  public int advanced_days;
  public String customer_phone;
  public String segment_info;
  public double power_unit_price;
  public String rent_pay_way;
  public int signed;
  public String contract_type;
  /**
   * The four bank fields are parcelled last, after contract_type, and toString leaves them out, so
   * they do not show up in its output.
   */
  public String bank_card_id;
  public String bank;
  public String bank_area;
  public String to_bank_card_id;
  public double sanitation_fees;
  public int id;
  public double cleaning_fees;
  public String customer_id_number;
  public double water_meter_current;
  public String water_meter_time;
  public String comments;

  public String actual_end_time;
  public double internet_fees;
  public double deposit;
  public String water_charge;
  public double water_fees;
  public double free_fees;
  /**
   * An int here, while TuizuDetail declares it double; detail() there does not copy it, so objects
   * built that way keep 0.
   */
  public int prepayment_money;
  public String offline_no;
  public String apartment_name;
  public double public_meter_current;
  public double water_unit_price;
  public double material_fees;

  /**
   * Declared explicitly because adding the Parcel constructor removes the implicit default one,
   * and TuizuDetail.detail() depends on it. A new instance has every numeric field at 0, every
   * boolean false, and every String and the list null.
   */
  public HetongDetail() {
  }

  /**
   * Lists fields in the same order writeToParcel uses up to contract_type, which makes it easy to
   * compare against the parcel layout; segment_info_list prints through Segement.toString, or as
   * null.
   */
  @Override public String toString() {
    return "HetongDetail{" +
        "room_comments='" + room_comments + '\'' +
        ", id=" + id +
        ", room=" + room +
        ", status='" + status + '\'' +
        ", start_time='" + start_time + '\'' +
        ", end_time='" + end_time + '\'' +
        ", actual_end_time='" + actual_end_time + '\'' +
        ", month_rental=" + month_rental +
        ", deposit=" + deposit +
        ", pay_method='" + pay_method + '\'' +
        ", pay_method_f=" + pay_method_f +
        ", pay_method_y=" + pay_method_y +
        ", free_days=" + free_days +
        ", advanced_days=" + advanced_days +
        ", customer_name='" + customer_name + '\'' +
        ", customer_phone='" + customer_phone + '\'' +
        ", customer_id_type='" + customer_id_type + '\'' +
        ", customer_id_number='" + customer_id_number + '\'' +
        ", customer_id_pictures='" + customer_id_pictures + '\'' +
        ", owner_name='" + owner_name + '\'' +
        ", owner_phone='" + owner_phone + '\'' +
        ", owner_id_type='" + owner_id_type + '\'' +
        ", owner_id_number='" + owner_id_number + '\'' +
        ", owner_id_pictures='" + owner_id_pictures + '\'' +
        ", pending_order_id=" + pending_order_id +
        ", location='" + location + '\'' +
        ", segment_info='" + segment_info + '\'' +
        ", current_segment_info='" + current_segment_info + '\'' +
        ", normal_disable=" + normal_disable +
        ", pictures='" + pictures + '\'' +
        ", offline_no='" + offline_no + '\'' +
        ", comments='" + comments + '\'' +
        ", address='" + address + '\'' +
        ", room_name='" + room_name + '\'' +
        ", show_status=" + show_status +
        ", rent_pay_way='" + rent_pay_way + '\'' +
        ", fixed_pay_date=" + fixed_pay_date +
        ", prepayment_money=" + prepayment_money +
        ", is_confirm_order=" + is_confirm_order +
        ", un_confirm_order_num=" + un_confirm_order_num +
        ", eviction_reason='" + eviction_reason + '\'' +
        ", signed=" + signed +
        ", water_fees=" + water_fees +
        ", free_fees=" + free_fees +
        ", power_fees=" + power_fees +
        ", gas_fees=" + gas_fees +
        ", property_fees=" + property_fees +
        ", service_fees=" + service_fees +
        ", upkeep_fees=" + upkeep_fees +
        ", cleaning_fees=" + cleaning_fees +
        ", material_fees=" + material_fees +
        ", catv_fees=" + catv_fees +
        ", internet_fees=" + internet_fees +
        ", sanitation_fees=" + sanitation_fees +
        ", other_fees=" + other_fees +
        ", water_charge='" + water_charge + '\'' +
        ", water_unit_price=" + water_unit_price +
        ", water_meter_current=" + water_meter_current +
        ", water_meter_time='" + water_meter_time + '\'' +
        ", power_charge='" + power_charge + '\'' +
        ", power_unit_price=" + power_unit_price +
        ", power_meter_current=" + power_meter_current +
        ", public_meter_current=" + public_meter_current +
        ", power_meter_time='" + power_meter_time + '\'' +
        ", overdue_status=" + overdue_status +
        ", apartment_name='" + apartment_name + '\'' +
        ", floor_num=" + floor_num +
        ", can_renew=" + can_renew +
        ", segment_info_list=" + segment_info_list +
        ", is_loan=" + is_loan +
        ", contract_type=" + contract_type +
        '}';
  }

  /**
   * Returning 0 tells Android the parcel holds no file descriptors or other special objects that
   * need extra handling.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * flags is not consulted. Strings may be null, since Parcel encodes a null marker and readString
   * returns null again; primitive fields have no null and always carry a value, 0 or false when
   * never set.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.room_comments);
    dest.writeInt(this.id);
    dest.writeInt(this.room);
    dest.writeString(this.status);
    dest.writeString(this.start_time);
    dest.writeString(this.end_time);
    dest.writeString(this.actual_end_time);
    dest.writeDouble(this.month_rental);
    dest.writeDouble(this.deposit);
    dest.writeString(this.pay_method);
    dest.writeInt(this.pay_method_f);
    dest.writeInt(this.pay_method_y);
    dest.writeInt(this.free_days);
    dest.writeInt(this.advanced_days);
    dest.writeString(this.customer_name);
    dest.writeString(this.customer_phone);
    dest.writeString(this.customer_id_type);
    dest.writeString(this.customer_id_number);
    dest.writeString(this.customer_id_pictures);
    dest.writeString(this.owner_name);
    dest.writeString(this.owner_phone);
    dest.writeString(this.owner_id_type);
    dest.writeString(this.owner_id_number);
    dest.writeString(this.owner_id_pictures);
    dest.writeInt(this.pending_order_id);
    dest.writeString(this.location);
    dest.writeString(this.segment_info);
    dest.writeString(this.current_segment_info);
    // Booleans go as a single byte, 1 for true and 0 for false, and the constructor turns it back
    // with != 0, so any non-zero byte reads as true; is_confirm_order, overdue_status and
    // can_renew follow the same scheme.
    dest.writeByte(this.normal_disable ? (byte) 1 : (byte) 0);
    dest.writeString(this.pictures);
    dest.writeString(this.offline_no);
    dest.writeString(this.comments);
    dest.writeString(this.address);
    dest.writeString(this.room_name);
    dest.writeInt(this.show_status);
    dest.writeString(this.rent_pay_way);
    dest.writeInt(this.fixed_pay_date);
    dest.writeInt(this.prepayment_money);
    dest.writeByte(this.is_confirm_order ? (byte) 1 : (byte) 0);
    dest.writeInt(this.un_confirm_order_num);
    dest.writeString(this.eviction_reason);
    dest.writeInt(this.signed);
    dest.writeDouble(this.water_fees);
    dest.writeDouble(this.free_fees);
    dest.writeDouble(this.power_fees);
    dest.writeDouble(this.gas_fees);
    dest.writeDouble(this.property_fees);
    dest.writeDouble(this.service_fees);
    dest.writeDouble(this.upkeep_fees);
    dest.writeDouble(this.cleaning_fees);
    dest.writeDouble(this.material_fees);
    dest.writeDouble(this.catv_fees);
    dest.writeDouble(this.internet_fees);
    dest.writeDouble(this.sanitation_fees);
    dest.writeDouble(this.other_fees);
    dest.writeString(this.water_charge);
    dest.writeDouble(this.water_unit_price);
    dest.writeDouble(this.water_meter_current);
    dest.writeString(this.water_meter_time);
    dest.writeString(this.power_charge);
    dest.writeDouble(this.power_unit_price);
    dest.writeDouble(this.power_meter_current);
    dest.writeDouble(this.public_meter_current);
    dest.writeString(this.power_meter_time);
    dest.writeByte(this.overdue_status ? (byte) 1 : (byte) 0);
    dest.writeString(this.apartment_name);
    dest.writeInt(this.floor_num);
    dest.writeByte(this.can_renew ? (byte) 1 : (byte) 0);
    // writeTypedList first writes the element count, or -1 for a null list, then each Segement
    // through its own writeToParcel; a two-segment list therefore takes a count of 2 followed by
    // the two Segement records.
    dest.writeTypedList(this.segment_info_list);
    dest.writeInt(this.is_loan);
    // contract_type and the four bank fields close the layout; appending a new field after
    // to_bank_card_id in both methods leaves every earlier position untouched.
    dest.writeString(this.contract_type);
    dest.writeString(this.bank_card_id);
    dest.writeString(this.bank);
    dest.writeString(this.bank_area);
    dest.writeString(this.to_bank_card_id);
  }

  /**
   * Must mirror writeToParcel exactly, read method for write method. Swapping the reads of id and
   * room would silently exchange those two ints, while reading a String where an int was written
   * would misalign every field after it. Called by CREATOR; protected so subclasses can chain to
   * it.
   */
  protected HetongDetail(Parcel in) {
    this.room_comments = in.readString();
    this.id = in.readInt();
    this.room = in.readInt();
    this.status = in.readString();
    this.start_time = in.readString();
    this.end_time = in.readString();
    this.actual_end_time = in.readString();
    this.month_rental = in.readDouble();
    this.deposit = in.readDouble();
    this.pay_method = in.readString();
    this.pay_method_f = in.readInt();
    this.pay_method_y = in.readInt();
    this.free_days = in.readInt();
    this.advanced_days = in.readInt();
    this.customer_name = in.readString();
    this.customer_phone = in.readString();
    this.customer_id_type = in.readString();
    this.customer_id_number = in.readString();
    this.customer_id_pictures = in.readString();
    this.owner_name = in.readString();
    this.owner_phone = in.readString();
    this.owner_id_type = in.readString();
    this.owner_id_number = in.readString();
    this.owner_id_pictures = in.readString();
    this.pending_order_id = in.readInt();
    this.location = in.readString();
    this.segment_info = in.readString();
    this.current_segment_info = in.readString();
    this.normal_disable = in.readByte() != 0;
    this.pictures = in.readString();
    this.offline_no = in.readString();
    this.comments = in.readString();
    this.address = in.readString();
    this.room_name = in.readString();
    this.show_status = in.readInt();
    this.rent_pay_way = in.readString();
    this.fixed_pay_date = in.readInt();
    this.prepayment_money = in.readInt();
    this.is_confirm_order = in.readByte() != 0;
    this.un_confirm_order_num = in.readInt();
    this.eviction_reason = in.readString();
    this.signed = in.readInt();
    this.water_fees = in.readDouble();
    this.free_fees = in.readDouble();
    this.power_fees = in.readDouble();
    this.gas_fees = in.readDouble();
    this.property_fees = in.readDouble();
    this.service_fees = in.readDouble();
    this.upkeep_fees = in.readDouble();
    this.cleaning_fees = in.readDouble();
    this.material_fees = in.readDouble();
    this.catv_fees = in.readDouble();
    this.internet_fees = in.readDouble();
    this.sanitation_fees = in.readDouble();
    this.other_fees = in.readDouble();
    this.water_charge = in.readString();
    this.water_unit_price = in.readDouble();
    this.water_meter_current = in.readDouble();
    this.water_meter_time = in.readString();
    this.power_charge = in.readString();
    this.power_unit_price = in.readDouble();
    this.power_meter_current = in.readDouble();
    this.public_meter_current = in.readDouble();
    this.power_meter_time = in.readString();
    this.overdue_status = in.readByte() != 0;
    this.apartment_name = in.readString();
    this.floor_num = in.readInt();
    this.can_renew = in.readByte() != 0;
    // createTypedArrayList returns a new ArrayList built through Segement.CREATOR, or null when -1
    // was written, so the rebuilt object never shares its list with the one that was parcelled.
    this.segment_info_list = in.createTypedArrayList(Segement.CREATOR);
    this.is_loan = in.readInt();
    this.contract_type = in.readString();
    this.bank_card_id = in.readString();
    this.bank = in.readString();
    this.bank_area = in.readString();
    this.to_bank_card_id = in.readString();
  }

  /**
   * Android finds this public static field by the exact name CREATOR when it rebuilds a
   * HetongDetail from a Parcel, for example one taken out of an Intent or Bundle; newArray only
   * allocates an empty array of the requested length.
   */
  public static final Creator<HetongDetail> CREATOR = new Creator<HetongDetail>() {
    @Override public HetongDetail createFromParcel(Parcel source) {
      return new HetongDetail(source);
    }

    @Override public HetongDetail[] newArray(int size) {
      return new HetongDetail[size];
    }
  };

  /**
   * One entry of segment_info_list, parcelled with six fields in the order start_time,
   * month_rental, end_time, seg_index, segment_type, pay_method_f. Its pay_method_f is a String,
   * whereas HetongDetail.pay_method_f is an int.
   */
  public static class Segement implements Parcelable {
    public String start_time;

    public double month_rental;

    public String end_time;

    public String seg_index;

    public String segment_type;

    public String pay_method_f;

    @Override public String toString() {
      return "Segement{" +
          "start_time='" + start_time + '\'' +
          ", month_rental=" + month_rental +
          ", end_time='" + end_time + '\'' +
          ", seg_index='" + seg_index + '\'' +
          ", segment_type='" + segment_type + '\'' +
          ", pay_method_f='" + pay_method_f + '\'' +
          '}';
    }

    /**
     * Reads back in the writeToParcel order below; changing one of the two without the other
     * garbles the segment and, because segments sit in the middle of HetongDetail's parcel, every
     * HetongDetail field read after the list too.
     */
    protected Segement(Parcel in) {
      this.start_time = in.readString();
      this.month_rental = in.readDouble();
      this.end_time = in.readString();
      this.seg_index = in.readString();
      this.segment_type = in.readString();
      this.pay_method_f = in.readString();
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.start_time);
      dest.writeDouble(this.month_rental);
      dest.writeString(this.end_time);
      dest.writeString(this.seg_index);
      dest.writeString(this.segment_type);
      dest.writeString(this.pay_method_f);
    }

    /**
     * Needed for the same reason as HetongDetail's no-argument constructor: the Parcel constructor
     * suppresses the implicit one. Fields start null or 0.0.
     */
    public Segement() {
    }

    /**
     * HetongDetail's Parcel constructor passes this to createTypedArrayList, which calls
     * createFromParcel once per list element.
     */
    public static final Creator<Segement> CREATOR = new Creator<Segement>() {
      @Override public Segement createFromParcel(Parcel source) {
        return new Segement(source);
      }

      @Override public Segement[] newArray(int size) {
        return new Segement[size];
      }
    };
  }

  /**
   * Same six field names as Segement, but month_rental and pay_method_f are ints and the class has
   * neither Parcelable support nor toString, so it cannot be put in segment_info_list or written
   * with writeTypedList.
   */
  public static class SegmentInfoListEntity {
    public String start_time;
    public int pay_method_f;
    public String seg_index;
    public int month_rental;
    public String end_time;
    public String segment_type;
  }
}
