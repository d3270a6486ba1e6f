/*
 * Local subclass of the shared library's ShouDaoGift, adding no members.
 */
package com.renvivel.entity;

public class ShouDaoGift extends com.dratelor.publicutils.entity.ShouDaoGift {
}
