package com.renvivel.entity;

/**
 * Local subclass of the shared library's UserExtend, adding no members.
 */
public class UserExtend extends com.dratelor.publicutils.entity.UserExtend {
}
