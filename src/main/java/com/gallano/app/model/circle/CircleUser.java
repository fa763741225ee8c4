/*
 * A circle member's id, name and thumbnail; it implements Serializable, so instances can be put
 * into an Intent extra or a Bundle.
 */
package com.gallano.app.model.circle;

import java.io.Serializable;

public class CircleUser implements Serializable {
    private String id;
    private String username;
    private String thumbnail_pic;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getThumbnail_pic() {
        return thumbnail_pic;
    }
}
