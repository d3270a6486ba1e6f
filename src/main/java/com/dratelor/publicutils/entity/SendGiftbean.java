/*
 * Adds nothing to Basebean; only status, msg and points are read.
 */
package com.dratelor.publicutils.entity;

public class SendGiftbean extends Basebean {
}
