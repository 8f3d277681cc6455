/*
 * Alert that asks the user to share an image. Share passes the image URL to the share SDK and
 * reports completion when the SDK runs the Runnable; Cancel reports cancellation.
 */
package com.zalrezo.pay.privilege;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.kaopu.shareplugin.KaopuShareSDK;
import com.zalrezo.pay.callback.IShareCallback;

/**
 * 分享图片，分享完成后通知 callback
 */
public class ShareDialog extends AlertDialog {
	public ShareDialog(final Activity activity, final String imgUrl, final IShareCallback callback) {
		super(activity);
		setTitle("分享");
		setMessage("分享给好友，获得抽奖次数");
		setButton(BUTTON_POSITIVE, "分享", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissing the dialog does not wait for sharing; callback.onComplete fires only
				// when the share SDK runs this Runnable.
				KaopuShareSDK.share(activity, imgUrl, new Runnable() {
					@Override
					public void run() {
						callback.onComplete();
					}
				});
			}
		});
		setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				callback.onCancel();
			}
		});
	}

	public void customShow() {
		show();
	}
}
