/*
 * A class with no fields or methods, extending only Object.
 */
package com.renvivel.entity;

public class ListMsgBean {
}
