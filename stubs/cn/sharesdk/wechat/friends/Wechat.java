/*
 * Stand-in for ShareSDK's cn.sharesdk.wechat.friends.Wechat platform: only its name, for
 * OnekeyShare.setPlatform.
 */
package cn.sharesdk.wechat.friends;

public class Wechat {

    public static final String NAME = "Wechat";
}
