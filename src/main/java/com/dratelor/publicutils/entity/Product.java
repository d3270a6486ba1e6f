/*
 * Declares no members; only its type name is available.
 */
package com.dratelor.publicutils.entity;

public class Product {
}
