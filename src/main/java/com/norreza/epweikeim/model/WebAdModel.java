package com.norreza.epweikeim.model;

/**
 * 传给广告网页 JS 的参数，Gson 序列化成 {"skillId":..., "token":...}
 */
public class WebAdModel {

    /** 用户选择的技能 id 串 */
    public String skillId;
    /** 登录的 accessToken */
    public String token;
}
