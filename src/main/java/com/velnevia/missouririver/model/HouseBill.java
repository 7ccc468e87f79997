/*
 * Holds one bill as a flat set of fields, with a getter and a setter for each and a toString that
 * prints every field. Nothing is computed or checked. Amounts and fees are doubles. Every time
 * value, and money-like values such as month_rental and ought_pay, are kept as unparsed strings.
 * Each numeric status sits beside a separate display string that the class never derives or
 * updates. Until a setter runs, ints and doubles read as 0 and strings and comments read as null.
 */
package com.velnevia.missouririver.model;

/**
 * 房屋账单信息
 *
 */
public class HouseBill extends BaseModel {
    /**
     * Unset ints such as id, contract and number read as 0, which the class cannot tell apart from
     * a real 0.
     */
    private int id;
    private String code;
    private String apartment_name;
    private int contract;
    private int number;
    /**
     * The period bounds and the later time fields are stored as strings exactly as given: no
     * format is checked and no order between start_time and end_time is enforced.
     */
    private String start_time;
    private String end_time;
    /**
     * amount is held apart from the fee fields below, and no method adds the fees up or compares
     * them with amount, so any total must be set by the caller. As a binary double, a caller-built
     * sum such as 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    /**
     * pay_method and pay_method_display are independent strings; setting one leaves the other as
     * it was, so a caller that changes the method must set both.
     */
    private String pay_method;
    private String pay_method_display;
    private String ought_pay_time;
    private String actual_pay_time;
    /**
     * comments is typed Object, so it accepts any value; toString prints it through its own
     * toString, or as null without quotes when unset.
     */
    private Object comments;
    /**
     * pay_status and pay_status_display follow the same pairing as pay_method: the int code and
     * its text are set separately and never checked against each other, and the same holds for
     * pay_out_status below.
     */
    private int pay_status;
    private String pay_status_display;
    private String address;
    private String location;
    private int pay_out_status;
    private String pay_out_status_display;
    private String room_name;
    /**
     * month_rental is a string, not a number like amount, so it must be parsed before any
     * arithmetic.
     */
    private String month_rental;
    private String customer_name;
    private String customer_phone;
    /**
     * The utility fees, rent_deposit and rent_utilities are each stored as given; rent_utilities
     * is not derived from power_fees, water_fees and gas_fees.
     */
    private double power_fees;
    private double water_fees;
    private double gas_fees;
    private double rent_deposit;
    private double rent_utilities;
    private String alipay_url;
    private String todo_status;
    /**
     * ought_pay is a string while ought_pay_delta and ought_pay_status are ints, and none of the
     * three is computed from ought_pay_time.
     */
    private String ought_pay;
    private String m_href;
    private int ought_pay_delta;
    private int ought_pay_status;
    private String owner_name;
    private String generate_time;
    private String deadline_pay_time;
    private String owner_phone;
    private String type_fees;
    /**
     * show_status is a plain int with no display field of its own in this class and no range
     * check.
     */
    private int show_status;

    public String getActual_pay_time() {
        return actual_pay_time;
    }

    public String getAddress() {
        return address;
    }

    public String getAlipay_url() {
        return alipay_url;
    }

    public double getAmount() {
        return amount;
    }

    public String getApartment_name() {
        return apartment_name;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored Object as is; a caller needs an instanceof check or a cast before using
     * it as anything specific.
     */
    public Object getComments() {
        return comments;
    }

    public int getContract() {
        return contract;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getCustomer_phone() {
        return customer_phone;
    }

    public String getDeadline_pay_time() {
        return deadline_pay_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public double getGas_fees() {
        return gas_fees;
    }

    public String getGenerate_time() {
        return generate_time;
    }

    public int getId() {
        return id;
    }

    public String getLocation() {
        return location;
    }

    public String getM_href() {
        return m_href;
    }

    public String getMonth_rental() {
        return month_rental;
    }

    public int getNumber() {
        return number;
    }

    public String getOught_pay() {
        return ought_pay;
    }

    public int getOught_pay_delta() {
        return ought_pay_delta;
    }

    public int getOught_pay_status() {
        return ought_pay_status;
    }

    public String getOught_pay_time() {
        return ought_pay_time;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public String getOwner_phone() {
        return owner_phone;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getPay_method_display() {
        return pay_method_display;
    }

    public int getPay_out_status() {
        return pay_out_status;
    }

    public String getPay_out_status_display() {
        return pay_out_status_display;
    }

    public int getPay_status() {
        return pay_status;
    }

    public String getPay_status_display() {
        return pay_status_display;
    }

    public double getPower_fees() {
        return power_fees;
    }

    public double getRent_deposit() {
        return rent_deposit;
    }

    public double getRent_utilities() {
        return rent_utilities;
    }

    public String getRoom_name() {
        return room_name;
    }

    public int getShow_status() {
        return show_status;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getTodo_status() {
        return todo_status;
    }

    public String getType_fees() {
        return type_fees;
    }

    public double getWater_fees() {
        return water_fees;
    }

    public void setActual_pay_time(String actual_pay_time) {
        this.actual_pay_time = actual_pay_time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAlipay_url(String alipay_url) {
        this.alipay_url = alipay_url;
    }

    /**
     * Stores the value without rounding or sign checks, so negative or NaN amounts are kept as
     * given.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setApartment_name(String apartment_name) {
        this.apartment_name = apartment_name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComments(Object comments) {
        this.comments = comments;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public void setDeadline_pay_time(String deadline_pay_time) {
        this.deadline_pay_time = deadline_pay_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setGas_fees(double gas_fees) {
        this.gas_fees = gas_fees;
    }

    public void setGenerate_time(String generate_time) {
        this.generate_time = generate_time;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setM_href(String m_href) {
        this.m_href = m_href;
    }

    public void setMonth_rental(String month_rental) {
        this.month_rental = month_rental;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOught_pay(String ought_pay) {
        this.ought_pay = ought_pay;
    }

    public void setOught_pay_delta(int ought_pay_delta) {
        this.ought_pay_delta = ought_pay_delta;
    }

    public void setOught_pay_status(int ought_pay_status) {
        this.ought_pay_status = ought_pay_status;
    }

    public void setOught_pay_time(String ought_pay_time) {
        this.ought_pay_time = ought_pay_time;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setOwner_phone(String owner_phone) {
        this.owner_phone = owner_phone;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public void setPay_method_display(String pay_method_display) {
        this.pay_method_display = pay_method_display;
    }

    public void setPay_out_status(int pay_out_status) {
        this.pay_out_status = pay_out_status;
    }

    public void setPay_out_status_display(String pay_out_status_display) {
        this.pay_out_status_display = pay_out_status_display;
    }

    /**
     * Changes only the numeric code; pay_status_display keeps its old text until
     * setPay_status_display is also called.
     */
    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public void setPay_status_display(String pay_status_display) {
        this.pay_status_display = pay_status_display;
    }

    public void setPower_fees(double power_fees) {
        this.power_fees = power_fees;
    }

    public void setRent_deposit(double rent_deposit) {
        this.rent_deposit = rent_deposit;
    }

    public void setRent_utilities(double rent_utilities) {
        this.rent_utilities = rent_utilities;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setShow_status(int show_status) {
        this.show_status = show_status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setTodo_status(String todo_status) {
        this.todo_status = todo_status;
    }

    public void setType_fees(String type_fees) {
        this.type_fees = type_fees;
    }

    public void setWater_fees(double water_fees) {
        this.water_fees = water_fees;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in field-declaration order. String fields are wrapped
        // in single quotes while numbers and comments are not, so an unset code prints as
        // code='null', the same as the literal text null. For example, a bill with only id 5 and
        // amount 12.5 set starts HouseBill{id=5, code='null', apartment_name='null', contract=0,
        // number=0 and later shows amount=12.5. The output carries every field, including both
        // phone numbers and the payment URL.
        return "HouseBill{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", apartment_name='" + apartment_name + '\'' +
                ", contract=" + contract +
                ", number=" + number +
                ", start_time='" + start_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", amount=" + amount +
                ", pay_method='" + pay_method + '\'' +
                ", pay_method_display='" + pay_method_display + '\'' +
                ", ought_pay_time='" + ought_pay_time + '\'' +
                ", actual_pay_time='" + actual_pay_time + '\'' +
                ", comments=" + comments +
                ", pay_status=" + pay_status +
                ", pay_status_display='" + pay_status_display + '\'' +
                ", address='" + address + '\'' +
                ", location='" + location + '\'' +
                ", pay_out_status=" + pay_out_status +
                ", pay_out_status_display='" + pay_out_status_display + '\'' +
                ", room_name='" + room_name + '\'' +
                ", month_rental='" + month_rental + '\'' +
                ", customer_name='" + customer_name + '\'' +
                ", customer_phone='" + customer_phone + '\'' +
                ", power_fees=" + power_fees +
                ", water_fees=" + water_fees +
                ", gas_fees=" + gas_fees +
                ", rent_deposit=" + rent_deposit +
                ", rent_utilities=" + rent_utilities +
                ", alipay_url='" + alipay_url + '\'' +
                ", todo_status='" + todo_status + '\'' +
                ", ought_pay='" + ought_pay + '\'' +
                ", m_href='" + m_href + '\'' +
                ", ought_pay_delta=" + ought_pay_delta +
                ", ought_pay_status=" + ought_pay_status +
                ", owner_name='" + owner_name + '\'' +
                ", generate_time='" + generate_time + '\'' +
                ", deadline_pay_time='" + deadline_pay_time + '\'' +
                ", owner_phone='" + owner_phone + '\'' +
                ", type_fees='" + type_fees + '\'' +
                ", show_status=" + show_status +
                '}';
    }
}
