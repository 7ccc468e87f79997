/*
 * Holds the figures for the statistics home page: income, spending, room counts, contract counts
 * and several rates. It only stores and returns values. No rate is derived here from the counts,
 * so setting a count leaves the matching rate unchanged, and each rate must be set on its own.
 */
package com.velnevia.missouririver.model;

/**
 * 类 {统计首页显示的信息}
 */

public class Rate {
    /**
     * Amounts and rates are doubles and counts are ints; all of them start at 0 until set, so an
     * unset rate reads as 0 rather than as missing.
     */
    private double payout;//支出
    private double incomes;//收入
    private double occupancy_rate;//入住率
    /**
     * The counts are plain ints with no check against each other; vacancy_room_nums may be set
     * above all_room_nums without complaint.
     */
    private int all_room_nums;//总房间数
    private int vacancy_room_nums;//空置房间数
    /**
     * Halfway evictions and the total are separate counts; setting one does not change the other.
     */
    private int evictioned_nums_at_halfway;//中途退租数
    private int evictioned_nums_all;//退租总数
    private int expired_room_contract_nums;//到期的房间合同数
    private int room_contract_renew_nums;//合同续租的数量
    /**
     * Stored as given. The class fixes no scale, so whether 0.25 or 25 stands for a quarter
     * depends on the caller.
     */
    private double eviction_rate;//退租率
    private double renew_rate;//续租率
    private double gross_profit_rate;//毛利率

    public int getAll_room_nums() {
        return all_room_nums;
    }

    public double getEviction_rate() {
        return eviction_rate;
    }

    public int getEvictioned_nums_all() {
        return evictioned_nums_all;
    }

    public int getEvictioned_nums_at_halfway() {
        return evictioned_nums_at_halfway;
    }

    public int getExpired_room_contract_nums() {
        return expired_room_contract_nums;
    }

    public double getGross_profit_rate() {
        return gross_profit_rate;
    }

    public double getIncomes() {
        return incomes;
    }

    public double getOccupancy_rate() {
        return occupancy_rate;
    }

    public double getPayout() {
        return payout;
    }

    public double getRenew_rate() {
        return renew_rate;
    }

    public int getRoom_contract_renew_nums() {
        return room_contract_renew_nums;
    }

    public int getVacancy_room_nums() {
        return vacancy_room_nums;
    }

    public void setAll_room_nums(int all_room_nums) {
        this.all_room_nums = all_room_nums;
    }

    public void setEviction_rate(double eviction_rate) {
        this.eviction_rate = eviction_rate;
    }

    public void setEvictioned_nums_all(int evictioned_nums_all) {
        this.evictioned_nums_all = evictioned_nums_all;
    }

    public void setEvictioned_nums_at_halfway(int evictioned_nums_at_halfway) {
        this.evictioned_nums_at_halfway = evictioned_nums_at_halfway;
    }

    public void setExpired_room_contract_nums(int expired_room_contract_nums) {
        this.expired_room_contract_nums = expired_room_contract_nums;
    }

    public void setGross_profit_rate(double gross_profit_rate) {
        this.gross_profit_rate = gross_profit_rate;
    }

    public void setIncomes(double incomes) {
        this.incomes = incomes;
    }

    public void setOccupancy_rate(double occupancy_rate) {
        this.occupancy_rate = occupancy_rate;
    }

    public void setPayout(double payout) {
        this.payout = payout;
    }

    public void setRenew_rate(double renew_rate) {
        this.renew_rate = renew_rate;
    }

    public void setRoom_contract_renew_nums(int room_contract_renew_nums) {
        this.room_contract_renew_nums = room_contract_renew_nums;
    }

    public void setVacancy_room_nums(int vacancy_room_nums) {
        this.vacancy_room_nums = vacancy_room_nums;
    }
}
