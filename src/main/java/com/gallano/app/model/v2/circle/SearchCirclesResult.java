/*
 * Reply with an int code and a list of SimpleCircle; unlike the other circle lists it has no
 * total.
 */
package com.gallano.app.model.v2.circle;

import java.util.List;

public class SearchCirclesResult {
    private int code;
    private List<SimpleCircle> circles;

    public int getCode() {
        return code;
    }

    public List<SimpleCircle> getCircles() {
        return circles;
    }
}
