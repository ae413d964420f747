/*
 * Builds a QR code image for the "share_address" extra, combined with the app icon, shows it, and
 * writes it as a PNG into the device's DCIM folder. The save happens once, in onCreate, right
 * after the bitmap is produced.
 */
package com.renvadex.activity.accounts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import com.crjzk.main.R;
import com.uuzuche.lib_zxing.encoding.EncodingHandler;
import com.renvadex.base.BaseActivity;
import com.renvadex.widget.CommonDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 功能: （生成分享二维码并保存至手机相册）
 */
public class ShareQRCode extends BaseActivity {
	ImageView qr_code;
	private String address;
	private String title;
	private Bitmap qrCodeBitmap;
	private CommonDialog dialog;
	private boolean saveOk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_qrcode);
		Intent intent = getIntent();
		address = intent.getStringExtra("share_address");
		title = intent.getStringExtra("title");
		setTitle(title);
		qr_code = (ImageView) findViewById(R.id.qr_code);
		try {
			 // Any exception thrown here skips both the display and the save, and it is only
			 // printed.
			 qrCodeBitmap = EncodingHandler.createQRCodeWithLogo(address,BitmapFactory.decodeResource(ShareQRCode.this.getResources(), R.mipmap.ic_app));
			qr_code.setImageBitmap(qrCodeBitmap);
			// saveBitmap reads qrCodeBitmap, so it runs only after this null check.
			if(qrCodeBitmap != null){
				saveBitmap();
				if (saveOk) {
					CommonDialog.showToast(this, true, "二维码截图已保存至手机相册");
				} else {
					CommonDialog.showToast(this, false, "截图失败");
				}
			}else{
				CommonDialog.showToast(this, false, "截图失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The target path is fixed, so each call replaces the earlier image; the old file is deleted
	 * first. Errors while writing are printed, and the outcome is recorded in saveOk.
	 */
	public void saveBitmap() {
		 String appDir = Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator;
		 File f = new File(appDir+"DCIM/qrcode.png");
		  if(f.exists()) {
			   f.delete();
		  }
		  saveOk = false;
		  try {
			   FileOutputStream out = new FileOutputStream(f);
			   qrCodeBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			   out.flush();
			   out.close();
			   saveOk = true;
		  } catch (FileNotFoundException e) {
			   e.printStackTrace();
		  } catch (IOException e) {
			   e.printStackTrace();
		  }
	}
}
