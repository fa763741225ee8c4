/*
 * Read-only band entry with the strings id, name, desp and cover, the ints bstatus and likecount,
 * and the boolean isvoted; nothing in the class sets them, so unset fields stay null, 0 or false.
 */
package com.gallano.app.model.v2.band;

public class LiveBand {
    private String id;
    private String name;
    private String desp;
    private int bstatus;
    private boolean isvoted;
    private int likecount;
    private String cover;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDesp() {
        return desp;
    }

    public int getBstatus() {
        return bstatus;
    }

    public boolean getIsvoted() {
        return isvoted;
    }

    public int getLikecount() {
        return likecount;
    }

    public String getCover() {
        return cover;
    }
}
