/*
 * Holds one purchasable product's setup: its store SKU, the units granted per purchase, the list
 * price, a display amount, whether it auto-renews, a product type and an optional order
 * description. Instances are plain mutable holders. The billing presenter finds them by SKU to
 * choose between acknowledging and consuming a purchase, and to get the counts and prices it
 * credits and reports.
 */
package com.dratelor.publicutils.billing;

public class PayInfo {
    /**
     * Units granted per purchase: points when type is 3, otherwise days, as the billing presenter
     * reads it.
     */
    private int Count;
    private String sku;

    private int Money;                 //商品原价

    private double show_money;         //美元

    /**
     * Both constructors overwrite this default. True sends the SKU to the subscription detail
     * query and the acknowledge path; false sends it to the in-app query and the consume path.
     */
    private boolean isAuto = true;        //是否自动续订

    private int type;                 // 1=VIP 2=OTHERVIP 3=POINTS
    private String title;            //订单描述


    public PayInfo(int count, int money, String sku, double show_money, boolean isAuto, int type) {
        Count = count;
        Money = money;
        this.sku = sku;
        this.show_money = show_money;
        this.isAuto = isAuto;
        this.type = type;
    }

    public PayInfo(int count, int money, String sku, double show_money, boolean isAuto, int type, String title) {
        Count = count;
        Money = money;
        this.sku = sku;
        this.show_money = show_money;
        this.isAuto = isAuto;
        this.type = type;
        this.title = title;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public boolean isAuto() {
        return isAuto;
    }

    public void setAuto(boolean auto) {
        isAuto = auto;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getMoney() {
        return Money;
    }

    public void setMoney(int money) {
        Money = money;
    }

    public double getShow_money() {
        return show_money;
    }

    public void setShow_money(double show_money) {
        this.show_money = show_money;
    }

    @Override
    public String toString() {
        return "PayInfo{" +
                "Count=" + Count +
                ", sku='" + sku + '\'' +
                ", Money=" + Money +
                ", show_money=" + show_money +
                ", isAuto=" + isAuto +
                ", type=" + type +
                ", title='" + title + '\'' +
                '}';
    }
}
