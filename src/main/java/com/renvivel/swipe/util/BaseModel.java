/*
 * Generic response wrapper: a payload of type T plus an error flag.
 */
package com.renvivel.swipe.util;

public class BaseModel<T> {
    public T results;
    public boolean error;
}
