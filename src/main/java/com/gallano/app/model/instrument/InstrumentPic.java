/*
 * Holds a picture's id and picurl; it is Serializable so TestPicActivity can return a list of them
 * in an Intent extra.
 */
package com.gallano.app.model.instrument;

import java.io.Serializable;

public class InstrumentPic implements Serializable {
    private String id;
    private String picurl;

    public String getId() {
        return id;
    }

    public String getPicurl() {
        return picurl;
    }
}
