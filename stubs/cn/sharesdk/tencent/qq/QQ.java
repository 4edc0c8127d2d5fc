/*
 * Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ platform: only its name, for
 * OnekeyShare.setPlatform.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

    public static final String NAME = "QQ";
}
