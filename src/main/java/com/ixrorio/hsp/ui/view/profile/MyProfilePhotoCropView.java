/*
 * Crops the picked image once in the constructor and shows it; OK stores it only when cropping
 * succeeded and closes all views in either case.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.ixrorio.hsp.ui.AppBundle;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * "profile.myprofile.photocrop" 화면: MyProfilePhotoPickView 가 고른 파일(UriParameterImagePath)의 가운데를
 * 정사각형으로 잘라 보여 준다. 확인을 누르면 자른 이미지를 AppBundle "_crop_image" 에 두고 모든 화면을 닫는다
 * (HSPUtil.getSelectedImageFromGallery 가 닫힐 때 받아 간다).
 */
public class MyProfilePhotoCropView extends ContentViewContainer {
	private static final String TAG = "MyProfilePhotoCropView";
	private static final int CropSideLength = 320;

	final Bitmap mCropImage;

	public MyProfilePhotoCropView(HSPUiUri uri) {
		super(uri);
		mCropImage = cropImage(uri.getParameter("UriParameterImagePath"));

		View view = ResourceUtil.getLayout("hsp_profile_myprofile_photocrop");
		((ImageView)view.findViewWithTag("hsp.profile.myprofile.photocrop.image")).setImageBitmap(mCropImage);
		view.findViewWithTag("hsp.profile.myprofile.photocrop.button.ok").setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mCropImage != null) {
					AppBundle.setBundle("_crop_image", mCropImage);
				}
				closeAllView();
			}
		});
		setView(view);
	}

	/**
	 * 읽을 수 없는 파일이면 null.
	 */
	static Bitmap cropImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and makes no bitmap; for an unreadable file outWidth
		// and outHeight are -1, so the sample size falls back to 1 and the second decode returns
		// null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int side = Math.min(options.outWidth, options.outHeight);
		options.inJustDecodeBounds = false;
		// For 3000x4000, 3000/320 gives 9; the decoder uses the power of two below, 8, and decodes
		// 375x500, so the short side stays at least 320 when the source's is.
		options.inSampleSize = Math.max(1, side / CropSideLength);
		Bitmap image = BitmapFactory.decodeFile(path, options);
		if (image == null) {
			Log.e(TAG, "cannot decode: " + path);
			return null;
		}
		side = Math.min(image.getWidth(), image.getHeight());
		// Centered square: for 375x500 the offsets are 0 and 62 and the side is 375, then it is
		// scaled to 320x320; sources smaller than 320 are scaled up.
		Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(square, CropSideLength, CropSideLength, true);
	}
}
