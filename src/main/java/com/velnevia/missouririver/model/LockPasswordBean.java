/*
 * Describes one smart-lock password with its owner, phone, type, validity period and enabled
 * state, all kept as strings. It extends the data-binding BaseObservable so a bound layout can
 * watch it, and it implements Serializable so it can be passed whole. Only the enable property is
 * marked @Bindable and announces its changes. Every other setter just stores its value, so views
 * bound to those fields do not refresh when they change.
 */
package com.velnevia.missouririver.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import java.io.Serializable;

/**
 * 类  智能锁密码对象
 */

public class LockPasswordBean extends BaseObservable implements Serializable {
    private String  password; //密码
    private String remark;//密码标识
    private String enable;//状态
    private String mobile;//手机号码
    private String remark_name;//密码备注
    private String valid_period;//有效期
    private String digit_pwd_type;//类型
    private String pwd_type;//密码的类型
    private String user_name;//拥有者
    private String password_id;//密码id

    public String getDigit_pwd_type() {
        return digit_pwd_type;
    }

    @Bindable
    public String getEnable() {
        return enable;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getPassword_id() {
        return password_id;
    }

    public String getPwd_type() {
        return pwd_type;
    }

    public String getRemark() {
        return remark;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getValid_period() {
        return valid_period;
    }

    public void setDigit_pwd_type(String digit_pwd_type) {
        this.digit_pwd_type = digit_pwd_type;
    }

    public void setEnable(String enable) {
        this.enable = enable;
        // Without this call, a view bound to enable keeps showing the old state. The number must
        // stay equal to that property's binding id if properties are added or renamed.
        notifyPropertyChanged(2); // BR.enable, as the *BindingImpl classes number it
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPassword_id(String password_id) {
        this.password_id = password_id;
    }

    public void setPwd_type(String pwd_type) {
        this.pwd_type = pwd_type;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setValid_period(String valid_period) {
        this.valid_period = valid_period;
    }

    /**
     * Prints every field, password included, and shows a null field as the text null.
     */
    @Override
    public String toString() {
        return "LockPasswordBean{" +
                "remark='" + remark + '\'' +
                ", enable='" + enable + '\'' +
                ", mobile='" + mobile + '\'' +
                ", remark_name='" + remark_name + '\'' +
                ", valid_period='" + valid_period + '\'' +
                ", digit_pwd_type='" + digit_pwd_type + '\'' +
                ", password='" + password + '\'' +
                ", pwd_type='" + pwd_type + '\'' +
                ", user_name='" + user_name + '\'' +
                ", password_id='" + password_id + '\'' +
                '}';
    }
}
