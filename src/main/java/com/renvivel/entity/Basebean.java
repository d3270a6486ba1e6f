/*
 * Local subclass of the shared library's Basebean, adding no members.
 */
package com.renvivel.entity;

public class Basebean extends com.dratelor.publicutils.entity.Basebean {
}
