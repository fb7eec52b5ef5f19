package com.welvovel.objects;

/**
 * 用来标示web页面
 */
public class JSExtObject {
    /**
     * type is web or native; code only applies when type is native.
     */
    public String dataType;
    /*type :web类型  native原生类型  */
    public String type;
    /* native类型专用*/
    public String code;
    public String id;
    public String isBack;
    public String uid;
    //分享的标题用到的
    public String title;
    //查看用户活动报名状态的时候用到的eventId
    public String eventId;

}
