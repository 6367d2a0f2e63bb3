package com.umeng.socialize.bean;

/**
 * Stand-in for the UMeng social platforms (com.umeng.socialize.bean.SHARE_MEDIA); why: sign-in and
 * sharing services that can't be had here. The platforms this project names.
 */
public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN, MORE, SMS, EMAIL, FLICKR, FOURSQUARE, TUMBLR, POCKET, PINTEREST, INSTAGRAM,
    GOOGLEPLUS, YNOTE, EVERNOTE
}
