/*
 * Plain mutable record of a media representation's MIME type, quality label and base URL, with a
 * toString that lists all three fields in declaration order.
 */
package com.obsavel.maincomponent.pojo;

public final class RepresentationBean {

    private String mimeType;
    private String qualityLabel;
    private String baseUrl;

    public final String getMimeType() {
        return mimeType;
    }

    public final String getQualityLabel() {
        return qualityLabel;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setQualityLabel(String qualityLabel) {
        this.qualityLabel = qualityLabel;
    }

    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, because string concatenation converts them rather
        // than throwing.
        return "RepresentationBean(mimeType=" + mimeType + ", qualityLabel=" + qualityLabel + ", baseUrl=" + baseUrl + ')';
    }
}
