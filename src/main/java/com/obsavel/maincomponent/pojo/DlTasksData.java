package com.obsavel.maincomponent.pojo;

/**
 * What a parsed post gives the download flow: its cover, whether it is a video, its caption and label.
 */
public class DlTasksData {
    public String thumbUrl = "";
    public boolean isVideo;
    public String caption;
    private String labString = "";

    public String getLabString() {
        return labString;
    }

    public void setLabString(String labString) {
        this.labString = labString;
    }
}
