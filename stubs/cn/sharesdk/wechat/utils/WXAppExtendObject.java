// Stand-in for ShareSDK's WeChat app-extend media object: ShareSDK is not here. It carries the
// extInfo of an app message that WeChat sent.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

	public String extInfo;
}
