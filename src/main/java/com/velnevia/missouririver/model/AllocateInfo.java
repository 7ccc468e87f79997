/*
 * Plain data holder for one allocation record: sixteen fields with a getter and setter each, and
 * no logic beyond storing and returning values. Codes sit beside their display labels (equipment
 * and equipment_name, reason and reason_name, status and status_name). Dates, price and duration
 * are kept as raw text. Any parsing, and any agreement between a code and its label, is left to
 * callers.
 */
package com.velnevia.missouririver.model;

public class AllocateInfo
{
    private String actual_phone;
    /**
     * Numeric code only; the readable text lives in equipment_name, and nothing in this class
     * keeps the two in step.
     */
    private int equipment;//: 0,
    private String equipment_name;//: "0",
    private int id;//: 37,
    private String reason;//: "0",
    private String reason_name;//: "0",
    private String remark;//: "备注",
    private String service_description;//: "申请人说明",
    /**
     * Stored as the raw ISO-8601 text with a trailing Z, so callers must parse it before comparing
     * it with service_start_date or doing date arithmetic.
     */
    private String service_end_date;//: "2017-06-28T11:15:12.422808Z",
    /**
     * Already formatted for display with a currency sign, so a value like "￥500.00" needs the sign
     * stripped before it can be parsed as a number.
     */
    private String service_price;//: "￥500.00",
    private String service_start_date;//: "2017-05-28T11:15:12.422834Z",
    /**
     * Duration kept as text; a value such as "4" needs Integer.parseInt or similar before
     * arithmetic, and no unit is recorded in this class.
     */
    private String service_time;//: "4",
    private String sponsor;//: 138,
    private String sponsor_name;//: "张三",
    /**
     * status holds the code and status_name its label; setting one does not update the other.
     */
    private int status;//: 4,
    private String status_name;//: "已忙碌"

    /**
     * Getters return the stored value unchanged: an unset String reads as null and an unset int as
     * 0.
     */
    public String getActual_phone()
    {
        return actual_phone;
    }

    public int getEquipment()
    {
        return equipment;
    }

    public String getEquipment_name()
    {
        return equipment_name;
    }

    public int getId()
    {
        return id;
    }

    public String getReason()
    {
        return reason;
    }

    public String getReason_name()
    {
        return reason_name;
    }

    public String getRemark()
    {
        return remark;
    }

    public String getService_description()
    {
        return service_description;
    }

    public String getService_end_date()
    {
        return service_end_date;
    }

    public String getService_price()
    {
        return service_price;
    }

    public String getService_start_date()
    {
        return service_start_date;
    }

    public String getService_time()
    {
        return service_time;
    }

    public String getSponsor()
    {
        return sponsor;
    }

    public String getSponsor_name()
    {
        return sponsor_name;
    }

    public int getStatus()
    {
        return status;
    }

    public String getStatus_name()
    {
        return status_name;
    }

    /**
     * Setters store what they are given with no checks, so null strings and any int value are
     * accepted.
     */
    public void setActual_phone( String actual_phone )
    {
        this.actual_phone = actual_phone;
    }

    public void setEquipment( int equipment )
    {
        this.equipment = equipment;
    }

    public void setEquipment_name( String equipment_name )
    {
        this.equipment_name = equipment_name;
    }

    public void setId( int id )
    {
        this.id = id;
    }

    public void setReason( String reason )
    {
        this.reason = reason;
    }

    public void setReason_name( String reason_name )
    {
        this.reason_name = reason_name;
    }

    public void setRemark( String remark )
    {
        this.remark = remark;
    }

    public void setService_description( String service_description )
    {
        this.service_description = service_description;
    }

    public void setService_end_date( String service_end_date )
    {
        this.service_end_date = service_end_date;
    }

    public void setService_price( String service_price )
    {
        this.service_price = service_price;
    }

    public void setService_start_date( String service_start_date )
    {
        this.service_start_date = service_start_date;
    }

    public void setService_time( String service_time )
    {
        this.service_time = service_time;
    }

    public void setSponsor( String sponsor )
    {
        this.sponsor = sponsor;
    }

    public void setSponsor_name( String sponsor_name )
    {
        this.sponsor_name = sponsor_name;
    }

    public void setStatus( int status )
    {
        this.status = status;
    }

    public void setStatus_name( String status_name )
    {
        this.status_name = status_name;
    }
}
