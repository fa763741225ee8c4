// Stand-in for Umeng share: the platforms a share can go to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four platforms are listed, while Umeng's enum has many more.
     */
    SINA, QQ, WEIXIN, WEIXIN_CIRCLE
}
