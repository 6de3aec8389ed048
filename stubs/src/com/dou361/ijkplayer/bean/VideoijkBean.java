package com.dou361.ijkplayer.bean;

/** Stand-in for ijkplayer's play source: a stream name and its address. */
public class VideoijkBean {
    private String stream;
    private String url;

    public String getStream() {
        return stream;
    }

    public void setStream(String stream) {
        this.stream = stream;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
