/*
 * Declares no fields or methods; only the type name exists.
 */
package com.dratelor.publicutils.entity.Dynamic;

public class BaseCommentBean {
}
