/*
 * Holds the logged-in user from the user-info reply; when read through Gson, as fromGson in
 * HanBaseActivity does, each field is filled from the JSON key of the same name, so the snake_case
 * names must stay as they are. Serializable lets the object be put into intents or saved. Besides
 * plain getters, a few methods turn string codes into flags and resources: is_employee "1" means
 * an employee, and vip_level "1" picks the gold colour and drop icon. HanBaseActivity.isMember
 * reads getVip_level through MyApp.sUser.
 */
package com.velnevia.missouririver.model;

import com.velnevia.missouririver.R;

import java.io.Serializable;

/**
 * 登录用户 (用户信息接口的 data)
 */
public class User implements Serializable {

    public int id;
    public int user;
    public String name;
    public String username;
    public String phone;
    public String avatar;
    private String province;
    private String city;
    public String company;
    private String company_brand;
    public String role;
    public String role_name;
    /**
     * A string code, not a boolean; isEmployee compares it with "1".
     */
    public String is_employee;
    public String vip_level;
    public String vip_level_name;
    public String vip_level_image;
    /**
     * Read by both getVip_surplus_day and getVipSurplusDay, which return the same value.
     */
    public int vip_surplus_day;
    private int company_idauth;
    private int person_idauth;
    private int open_status;
    private int member_status;

    public User() {
    }

    /**
     * Sets only username and phone; every other field keeps its default of null or 0.
     */
    public User(String username, String phone) {
        this.username = username;
        this.phone = phone;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCompany() {
        return company;
    }

    public String getCompany_brand() {
        return company_brand;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getVip_level() {
        return vip_level;
    }

    public int getVip_surplus_day() {
        return vip_surplus_day;
    }

    public int getCompany_idauth() {
        return company_idauth;
    }

    public void setCompany_idauth(int company_idauth) {
        this.company_idauth = company_idauth;
    }

    public int getPerson_idauth() {
        return person_idauth;
    }

    public void setPerson_idauth(int person_idauth) {
        this.person_idauth = person_idauth;
    }

    public int getOpen_status() {
        return open_status;
    }

    public void setOpen_status(int open_status) {
        this.open_status = open_status;
    }

    public int getMember_status() {
        return member_status;
    }

    public boolean isEmployee() {
        // A null or any other value gives false, since "1".equals never throws on null.
        return "1".equals(is_employee);
    }

    public String getVipName() {
        return vip_level_name;
    }

    public int getVipSurplusDay() {
        return vip_surplus_day;
    }

    /**
     * 会员等级的颜色资源: 等级 "1" 金色, 其余蓝色.
     */
    public int getVipColor() {
        // A null vip_level falls to the blue colour, as does every level other than "1".
        return "1".equals(vip_level) ? R.color.c_F8DA05 : R.color.c_59ACFF;
    }

    /**
     * 会员等级的水滴图标资源: 等级 "1" 金水滴, 其余普通水滴.
     */
    public int getShuiDi() {
        return "1".equals(vip_level) ? R.drawable.me_icon_jinshuidi : R.drawable.me_icon_shuidi;
    }
}
