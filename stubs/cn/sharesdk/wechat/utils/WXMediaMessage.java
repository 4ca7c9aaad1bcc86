// Stand-in for ShareSDK's WeChat message: ShareSDK is not here. It carries the media object of a
// message that WeChat sent.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
