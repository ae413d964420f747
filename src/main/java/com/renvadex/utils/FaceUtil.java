/*
 * Replaces the twenty tags [@01] to [@20] in text with HTML img tags whose src is a drawable
 * resource id. doFace then renders such HTML in a TextView, and its image getter parses each src
 * back into that id. The face and faceDrawable arrays are matched by index, so they must keep the
 * same order and length.
 */
package com.renvadex.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.crjzk.main.R;

public class FaceUtil {
	private static String[] face = { "[@01]", "[@02]", "[@03]", "[@04]", "[@05]", "[@06]", "[@07]", "[@08]", "[@09]", "[@10]", "[@11]", "[@12]", "[@13]", "[@14]", "[@15]", "[@16]", "[@17]", "[@18]", "[@19]", "[@20]" };

	private static int[] faceDrawable = {
			R.mipmap.face_1, R.mipmap.face_2, R.mipmap.face_3, R.mipmap.face_4,
			R.mipmap.face_5, R.mipmap.face_6, R.mipmap.face_7, R.mipmap.face_8,
			R.mipmap.face_9, R.mipmap.face_10, R.mipmap.face_11, R.mipmap.face_12,
			R.mipmap.face_13, R.mipmap.face_14, R.mipmap.face_15, R.mipmap.face_16,
			R.mipmap.face_17, R.mipmap.face_18, R.mipmap.face_19, R.mipmap.face_20 };

	public static String TextToFace(String text) {
		String content = text;
		for (int i = 0; i < face.length; i++) {
			// Every occurrence of each tag is replaced; the rest of the text is left as is, so
			// other HTML in it is also interpreted by doFace.
			content = content.replace(face[i], "<img src='" + faceDrawable[i] + "'>");
		}
		return content;
	}

	public static void doFace(final Context mContent, TextView tv, String text) {
		tv.setText(Html.fromHtml(text, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// Only sources produced by TextToFace are numeric; any other img src makes
				// parseInt throw.
				int id = Integer.parseInt(source);
				Drawable drawable = mContent.getResources().getDrawable(id);
				// Bounds set to the intrinsic size are needed because a drawable with empty bounds
				// draws nothing inside the text.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				return drawable;
			}
		}, null));
	}
}
