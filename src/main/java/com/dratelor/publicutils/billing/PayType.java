package com.dratelor.publicutils.billing;

public interface PayType {
    int VIP = 1;             //vip包时间
    int OTHERVIP = 2;        //讨论组vip
    int POINTS = 3;        //钻石 充值多少积分
}
