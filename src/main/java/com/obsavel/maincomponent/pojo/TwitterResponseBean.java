/*
 * Mutable record for a media lookup response. It holds a result and an error string, a source
 * name, FLV, standard and HD video URLs, a song name, an image, a length, a media string and a
 * premium flag. Each of the twelve fields has a getter and a setter, and toString lists them all
 * in declaration order. Nothing here validates or derives values, so every field holds exactly
 * what was last set.
 */
package com.obsavel.maincomponent.pojo;

public final class TwitterResponseBean {

    private String Result;
    private String Error;
    private String SourceName;
    private String FlvUrl;
    private String Dummy;
    private String VideoUrl;
    private String VideoHDUrl;
    private String SongName;
    private String Image;
    /**
     * Length is kept as a string, so no numeric parsing or unit is applied here.
     */
    private String Length;
    private String Media;
    /**
     * As a primitive boolean this reads false until setPremium is called, while every string field
     * starts as null.
     */
    private boolean Premium;

    public final String getResult() {
        return Result;
    }

    public final String getError() {
        return Error;
    }

    public final String getSourceName() {
        return SourceName;
    }

    public final String getFlvUrl() {
        return FlvUrl;
    }

    public final String getDummy() {
        return Dummy;
    }

    public final String getVideoUrl() {
        return VideoUrl;
    }

    public final String getVideoHDUrl() {
        return VideoHDUrl;
    }

    public final String getSongName() {
        return SongName;
    }

    public final String getImage() {
        return Image;
    }

    public final String getLength() {
        return Length;
    }

    public final String getMedia() {
        return Media;
    }

    public final boolean getPremium() {
        return Premium;
    }

    public final void setResult(String Result) {
        this.Result = Result;
    }

    public final void setError(String Error) {
        this.Error = Error;
    }

    public final void setSourceName(String SourceName) {
        this.SourceName = SourceName;
    }

    public final void setFlvUrl(String FlvUrl) {
        this.FlvUrl = FlvUrl;
    }

    public final void setDummy(String Dummy) {
        this.Dummy = Dummy;
    }

    public final void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public final void setVideoHDUrl(String VideoHDUrl) {
        this.VideoHDUrl = VideoHDUrl;
    }

    public final void setSongName(String SongName) {
        this.SongName = SongName;
    }

    public final void setImage(String Image) {
        this.Image = Image;
    }

    public final void setLength(String Length) {
        this.Length = Length;
    }

    public final void setMedia(String Media) {
        this.Media = Media;
    }

    public final void setPremium(boolean Premium) {
        this.Premium = Premium;
    }

    @Override
    public String toString() {
        // Unset string fields print as null and Premium prints as true or false, so a fresh
        // instance shows null for all eleven strings and false for Premium.
        return "TwitterResponseBean(Result=" + Result + ", Error=" + Error + ", SourceName=" + SourceName + ", FlvUrl=" + FlvUrl + ", Dummy=" + Dummy + ", VideoUrl=" + VideoUrl + ", VideoHDUrl=" + VideoHDUrl + ", SongName=" + SongName + ", Image=" + Image + ", Length=" + Length + ", Media=" + Media + ", Premium=" + Premium + ')';
    }
}
