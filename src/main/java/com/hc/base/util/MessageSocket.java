package com.hc.base.util;

/**
 * The message carried by RxBus: id says what happened, the other fields carry its data.
 */
public class MessageSocket {

    public int id;
    public int pos;
    public String path;
    public String neirong;
    public int imgSize;

    public MessageSocket(int id) {
        this.id = id;
    }

    public MessageSocket(int id, String neirong) {
        this.id = id;
        this.neirong = neirong;
    }

    public MessageSocket(int id, int pos, String path) {
        this.id = id;
        this.pos = pos;
        this.path = path;
    }

    public MessageSocket(int id, int imgSize, String neirong, int pos) {
        this.id = id;
        this.imgSize = imgSize;
        this.neirong = neirong;
        this.pos = pos;
    }
}
