package com.dou361.ijkplayer.bean;

/** Stand-in for ijkplayer's play source: the stream name shown (nothing plays the address). */
public class VideoijkBean {
    private String stream;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    /**
     * Ignores the address, unlike ijkplayer's bean, which keeps it.
     */
    public void setUrl(String url) {
    }
}
