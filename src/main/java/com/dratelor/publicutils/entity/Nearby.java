/*
 * A UserList entry with an added distance, held as text.
 */
package com.dratelor.publicutils.entity;

public class Nearby extends UserList {
    private String distance;

    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
}
