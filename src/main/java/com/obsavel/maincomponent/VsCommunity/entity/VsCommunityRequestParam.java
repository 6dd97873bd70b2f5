/*
 * Mutable holder for one outgoing request: an action name, an arbitrary payload, a channel number,
 * a parameter type and an HTTP method code. getDataToString renders the payload as JSON through
 * Gson.
 */
package com.obsavel.maincomponent.VsCommunity.entity;

import com.google.gson.Gson;

public class VsCommunityRequestParam {

    /**
     * actionID 接口名
     * data 请求的具体数据可以为空
     * channelID 请求的渠道id
     * param_type 请求param的类型
     */
    private String actionID;
    private Object data;
    private int channelID;
    /**
     * Stays 0 until setParam_type is called.
     */
    private int param_type = 0;
    private int HttpMothod;

    public String getActionID() {
        return actionID;
    }


    public int getChannelID() {
        return channelID;
    }

    public Object getData() {
        return data;
    }

    public String getDataToString() {
        // A new Gson is built on each call, and a null payload serializes to the JSON text null.
        Gson gson = new Gson();
        return gson.toJson(getData());
    }

    public int getHttpMothod() {
        return HttpMothod;
    }

    public int getParam_type() {
        return param_type;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setHttpMothod(int httpMothod) {
        HttpMothod = httpMothod;
    }

    public void setParam_type(int param_type) {
        this.param_type = param_type;
    }
}
