/*
 * Shares Loginbean's shape: status fields plus one User.
 */
package com.dratelor.publicutils.entity;

public class Registbean extends Loginbean {
}
