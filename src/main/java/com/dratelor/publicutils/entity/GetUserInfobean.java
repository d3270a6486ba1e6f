/*
 * Same shape as Loginbean: the status fields plus one User.
 */
package com.dratelor.publicutils.entity;

public class GetUserInfobean extends Loginbean {
}
