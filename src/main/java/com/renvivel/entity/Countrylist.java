/*
 * Local subclass of the shared library's Countrylist, adding no members.
 */
package com.renvivel.entity;

public class Countrylist extends com.dratelor.publicutils.entity.Countrylist {
}
