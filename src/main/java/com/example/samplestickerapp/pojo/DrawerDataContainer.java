/*
 * Holds one drawer entry: an id, a title and an int for its image, all set in the constructor.
 * Only the title and the image have getters.
 */
package com.example.samplestickerapp.pojo;

public class DrawerDataContainer {
    private int drawerid;
    private String drawertitle;
    private int drawerimg;

    public DrawerDataContainer(int drawerid, String drawertitle, int drawerimg) {
        this.drawerid = drawerid;
        this.drawertitle = drawertitle;
        this.drawerimg = drawerimg;
    }

    public String getDrawertitle() {
        return drawertitle;
    }

    public int getDrawerimg() {
        return drawerimg;
    }
}
