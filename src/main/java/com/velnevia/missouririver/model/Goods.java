/*
 * Represents one asset list entry whose name is fixed at construction, while money and count can
 * be changed afterward. Money is text and count an int, so any total needs money parsed first.
 */
package com.velnevia.missouririver.model;

/**
 * 资产清单项: 名称, 金额, 数量
 */
public class Goods {

    private String name;
    private String money;
    private int count;

    public Goods(String name, String money, int count) {
        this.name = name;
        this.money = money;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
