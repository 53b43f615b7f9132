/*
 * Static helpers that send content to WeChat through the application-wide IWXAPI held by
 * ShuangYuApplication. Each share method follows the same path: wrap the content in an SDK media
 * object, put it in a WXMediaMessage with an optional thumbnail, and build a SendMessageToWX.Req.
 * That request gets a transaction string from buildTransaction and a scene chosen by
 * isFriendCircle, true for the timeline and false for a chat session. subscribeMessage checks that
 * WeChat is installed before sending a one-time subscribe request; the share methods send without
 * that check.
 */
package com.ixleria.shuangyu.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.ixleria.shuangyu.app.ShuangYuApplication;
import com.ixleria.shuangyu.utils.CommonUtils;
import com.ixleria.shuangyu.utils.Logger;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class WXShareUtils {

	/**
	 * Side length in pixels of the square thumbnail; only shareImage uses it, and the other
	 * methods pass their thumbnail bitmap on at its own size.
	 */
	private static final int THUMB_SIZE = 150;

	/**
	 * 分享文本
	 * 适用场景：朋友圈和会话
	 * 所需权限：无
	 *
	 * @param text
	 * @param isFriendCircle //是否分享到朋友圈 false分享到聊天界面，true分享到朋友圈
	 */
	public static void shareText(String text, boolean isFriendCircle) {

		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		// The same text is used as both the content and the description.
		msg.description = text;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		// isFriendCircle true selects the timeline and false a chat session; every share method
		// maps it the same way.
		req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// 调用api接口，发送数据到微信
		ShuangYuApplication.getInstance().getIWXAPI().sendReq(req);
	}


	/**
	 * 分享图片
	 * 适用场景：朋友圈和会话
	 * 所需权限：无
	 *
	 * @param bitmap
	 * @param isFriendCircle //是否分享到朋友圈 false分享到聊天界面，true分享到朋友圈
	 */
	public static void shareImage(Bitmap bitmap, boolean isFriendCircle) {
		// A null or recycled bitmap is only logged and nothing is sent, since a recycled bitmap
		// cannot be scaled below.
		if (bitmap == null || bitmap.isRecycled()) {
			Logger.d("bitmap为空");
			return;
		}

		// 初始化 WXImageObject 和 WXMediaMessage 对象
		WXImageObject imageObj = new WXImageObject(bitmap);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imageObj;
		// 设置缩略图
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
		// Runs after the scaled copy has been made, because scaling needs the source pixels. The
		// caller's bitmap is recycled here and must not be used after this call.
		bitmap.recycle();
		msg.thumbData = CommonUtils.bmpToByteArray2(thumbBmp, true);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// 调用api接口，发送数据到微信
		ShuangYuApplication.getInstance().getIWXAPI().sendReq(req);
	}

	/**
	 * 分享歌曲
	 * 适用场景：朋友圈和会话
	 * 所需权限：无
	 *
	 * @param musicUrl
	 * @param title
	 * @param description
	 * @param thumbBitmap
	 * @param isFriendCircle //是否分享到朋友圈 false分享到聊天界面，true分享到朋友圈
	 */
	public static void shareMusic(String musicUrl, String title, String description, Bitmap thumbBitmap, boolean isFriendCircle) {

		// 初始化一个WXMusicObject，填写url
		WXMusicObject musicObj = new WXMusicObject();
		musicObj.musicUrl = musicUrl;

		// 用 WXMusicObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = musicObj;

		// 填写标题、描述
		msg.title = title;
		msg.description = description;
		// 设置缩略图
		if (thumbBitmap != null) {
			// With a null thumbBitmap the message is sent without thumbData.
			msg.thumbData = CommonUtils.bmpToByteArray(thumbBitmap, true);
		}

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("music"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// 调用api接口，发送数据到微信
		ShuangYuApplication.getInstance().getIWXAPI().sendReq(req);
	}

	/**
	 * 分享视频
	 * 适用场景：朋友圈和会话
	 * 所需权限：无
	 *
	 * @param videoUrl
	 * @param title
	 * @param description
	 * @param thumbBitmap
	 * @param isFriendCircle //是否分享到朋友圈 false分享到聊天界面，true分享到朋友圈
	 */
	public static void shareVideo(String videoUrl, String title, String description, Bitmap thumbBitmap, boolean isFriendCircle) {

		// 初始化一个WXVideoObject，填写url
		WXVideoObject videoObj = new WXVideoObject();
		videoObj.videoUrl = videoUrl;

		// 用 WXVideoObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage(videoObj);
		msg.mediaObject = videoObj;

		// 填写标题、描述
		msg.title = title;
		msg.description = description;
		// 设置缩略图
		if (thumbBitmap != null) {
			msg.thumbData = CommonUtils.bmpToByteArray(thumbBitmap, true);
		}

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("video"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// 调用api接口，发送数据到微信
		ShuangYuApplication.getInstance().getIWXAPI().sendReq(req);
	}

	/**
	 * 分享网页
	 * 适用场景：朋友圈和会话
	 * 所需权限：无
	 *
	 * @param webpageUrl
	 * @param title
	 * @param description
	 * @param thumbBitmap
	 * @param isFriendCircle //是否分享到朋友圈 false分享到聊天界面，true分享到朋友圈
	 */
	public static void shareWebPage(String webpageUrl, String title, String description, Bitmap thumbBitmap, boolean isFriendCircle) {

		// 初始化一个WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = webpageUrl;

		// 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// 填写标题、描述
		msg.title = title;
		msg.description = description;
		// 设置缩略图
		if (thumbBitmap != null) {
			msg.thumbData = CommonUtils.bmpToByteArray(thumbBitmap, true);
		}

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
		req.message = msg;
		req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

		// 调用api接口，发送数据到微信
		ShuangYuApplication.getInstance().getIWXAPI().sendReq(req);
	}

	/**
	 * Prefixes the type to the current time in milliseconds; for example, "img" at 1234 ms gives
	 * "img1234", and a null type gives just the digits. Two calls with the same type in the same
	 * millisecond produce the same string.
	 */
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 一次性订阅消息
	 *
	 * @param context
	 */
	public static void subscribeMessage(Context context) {
		// When WeChat is not installed, the user gets a toast and no request is sent.
		if (!ShuangYuApplication.getInstance().getIWXAPI().isWXAppInstalled()) {
			Toast toast = Toast.makeText(context, "检测到您的手机未安装微信", Toast.LENGTH_SHORT);
			toast.show();
			VdsAgent.showToast(toast);
			return;
		}
		SubscribeMessage.Req req = new SubscribeMessage.Req();
		req.scene = 100;
		req.templateID = "YOUR_SUBSCRIBE_TEMPLATE_ID";
		req.reserved = "ixleria_shuangyu";
		//向微信发起订阅消息请求，唤起微信界面
		ShuangYuApplication.getInstance().getIWXAPI().sendReq(req);

	}

}
