/*
 * Same shape as MyCreateCirclesResult: an int code, an int total kept apart from the list, and a
 * list of SimpleCircle.
 */
package com.gallano.app.model.v2.circle;

import java.util.List;

public class MyJoinCirclesResult {
    private int code;
    private int total;
    private List<SimpleCircle> circles;

    public int getCode() {
        return code;
    }

    public int getTotal() {
        return total;
    }

    public List<SimpleCircle> getCircles() {
        return circles;
    }
}
