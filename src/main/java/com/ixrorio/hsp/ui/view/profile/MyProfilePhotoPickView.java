/*
 * Shows a grid of the images in the external media store, newest first, and opens the photo-crop
 * screen with the chosen image's file path. An AsyncTask queries the media store off the UI thread
 * and hands the list to a grid adapter. The adapter tags each cell's ImageView with the image id
 * and asks the loader for a thumbnail. The loader answers from an access-ordered hard cache that
 * spills evicted bitmaps into a soft-reference cache; on a miss it queues a request for a fixed
 * pool of worker threads. Workers compare the view's tag with the requested id before decoding and
 * again before setting the bitmap, so recycled cells don't show another image.
 */
package com.ixrorio.hsp.ui.view.profile;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.ExternalDeviceInfoUtil;
import com.ixrorio.hsp.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class MyProfilePhotoPickView extends ContentViewContainer implements
		AdapterView.OnItemClickListener {
	private static final String TAG = "MyProfilePhotoPickView";

	final Context mContext = ResourceUtil.getContext();
	final ImageLoader mImageLoader;
	final GridView mGridView;
	private final View mMainView = ResourceUtil
			.getLayout("hsp_profile_myprofile_photopick");

	public MyProfilePhotoPickView(HSPUiUri uri) {
		super(uri);

		mGridView = (GridView) mMainView
				.findViewWithTag("hsp.profile.myprofile.photopick.grid");
		mGridView.setColumnWidth(Config.GridViewCellSideLength);
		mGridView.setOnItemClickListener(this);
		// The loader starts its decoding threads here, so the workers are already blocked on the
		// empty queue before any adapter exists.
		mImageLoader = new ImageLoader(this);

		setView(mMainView);
		showView();
	}

	/**
	 * Runs on the AsyncTask's background thread. Reads columns 0 and 2 by index, so it depends on
	 * the order of Config.GridViewQueryProjection. A null cursor yields an empty list, which makes
	 * onPostExecute show the no-images dialog.
	 */
	final ArrayList<ImageItem> loadAllImages() {
		ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();

		final Cursor cursor = mContext.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				Config.GridViewQueryProjection, null, null,
				Config.GridViewSortOrder);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				imageList.add(new ImageItem(this, cursor.getInt(0), cursor
						.getString(2)));
			}
			cursor.close();
		}

		return imageList;
	}

	private void showView() {
		new InitializationTask(this).execute();
	}

	@Override
	protected void onClose() {
		// shutdownNow interrupts workers blocked in take(), which makes each of them return;
		// requests still in the queue are not run.
		mImageLoader.mImageDecodingExecutor.shutdownNow();
		mImageLoader.clearCache();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The crop screen receives the image's file path rather than its media id, so the storage
		// check is made at click time.
		if (ExternalDeviceInfoUtil.isSdcardUsable()) {
			ImageItem item = (ImageItem) mGridView.getAdapter()
					.getItem(position);
			HSPUiUri uri = HSPUiFactory.getUiUri("profile.myprofile.photocrop");
			uri.setParameter("UriParameterImagePath", item.path);
			HSPUiLauncher.getInstance().launch(uri);
		} else {
			DialogManager.showAlertDialogWithOkButton(ResourceUtil
					.getString("hsp.view.sdcard.notusable"), null);
		}
	}

	static final class Config {

		static final String[] GridViewQueryProjection = {
				MediaStore.Images.Media._ID, MediaStore.Images.Media.DATE_TAKEN,
				MediaStore.Images.Media.DATA };

		/**
		 * Builds "datetaken desc" from projection element 1, so reordering the projection changes
		 * the sort and breaks the cursor indices in loadAllImages.
		 */
		static final String GridViewSortOrder = GridViewQueryProjection[1]
				+ " desc";

		/**
		 * Used both as the grid's column width and as each ImageView's width and height, which
		 * keeps cells square.
		 */
		private static final int GridViewCellSideLength = 150;

		/**
		 * The hard cache holds at most 300 bitmaps; both cache maps start with an initial capacity
		 * of 150 (300 * 0.5).
		 */
		private static final int HardImageCacheCapacity = 300;

		/**
		 * Each of the nine pool threads runs one endless ImageDecoder loop, so the pool has no
		 * idle thread for other tasks.
		 */
		private static final int ImageDecoderCount = 9;

		private Config() {

		}
	}

	static final class ImageItem {
		final MyProfilePhotoPickView owner;
		String path;
		int id;

		ImageItem(MyProfilePhotoPickView owner, int id, String path) {
			this.owner = owner;
			this.id = id;
			this.path = path;
		}
	}

	static final class ImageLoader {
		final MyProfilePhotoPickView owner;

		private final ContentResolver mContentResolver;

		private final HashMap<Integer, Bitmap> mHardImageCache;

		final ConcurrentHashMap<Integer, SoftReference<Bitmap>> mSoftImageCache;

		final LinkedBlockingQueue<AbstractRequest> mImageDecodingRequestQueue;

		private final BitmapFactory.Options mDecodingOptions;

		final ExecutorService mImageDecodingExecutor;

		public ImageLoader(MyProfilePhotoPickView owner) {
			this.owner = owner;
			mHardImageCache = createHardImageCache();
			mSoftImageCache = new ConcurrentHashMap<Integer, SoftReference<Bitmap>>(
					(int) (Config.HardImageCacheCapacity * 0.5f));
			mImageDecodingRequestQueue = new LinkedBlockingQueue<AbstractRequest>();
			mImageDecodingExecutor = startImageDecodingExecutor();
			mDecodingOptions = createImageDecodingOptions();
			mContentResolver = owner.mContext.getContentResolver();
		}

		final void addImageToCache(Integer id, Bitmap image) {
			if (image != null) {
				synchronized (mHardImageCache) {
					mHardImageCache.put(id, image);
				}
			}
		}

		private HashMap<Integer, Bitmap> createHardImageCache() {
			// With access order true, get and put move an entry to the tail. On the 301st entry
			// the eldest, least recently used bitmap moves into the soft cache and is dropped from
			// this map.
			return new LinkedHashMap<Integer, Bitmap>(
					(int) (Config.HardImageCacheCapacity * 0.5f), 0.75f, true) {
				private static final long serialVersionUID = 182912952284063731L;

				@Override
				protected boolean removeEldestEntry(
						Map.Entry<Integer, Bitmap> eldest) {
					if (size() > Config.HardImageCacheCapacity) {
						mSoftImageCache.put(eldest.getKey(),
								new SoftReference<Bitmap>(eldest.getValue()));
						return true;
					} else {
						return false;
					}
				}
			};
		}

		private BitmapFactory.Options createImageDecodingOptions() {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			// inSampleSize 2 halves width and height, a quarter of the pixels, and RGB_565 stores
			// 2 bytes per pixel instead of 4.
			options.inSampleSize = 2;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			return options;
		}

		/**
		 * A hard-cache hit is re-inserted so it becomes the most recent entry. A soft-cache hit is
		 * returned without promotion back to the hard cache. A reference the garbage collector has
		 * cleared is removed, and null sends the caller to the decoding queue.
		 */
		private Bitmap getImageFromCache(Integer id) {
			Bitmap image = null;
			synchronized (mHardImageCache) {
				image = mHardImageCache.get(id);
				if (image != null) {
					mHardImageCache.remove(id);
					mHardImageCache.put(id, image);
					return image;
				}
			}

			SoftReference<Bitmap> reference = mSoftImageCache.get(id);
			if (reference != null) {
				image = reference.get();
				if (image != null) {
					return image;
				} else {
					mSoftImageCache.remove(id);
				}
			}
			return null;
		}

		final boolean hasSameId(int id, ImageView view) {
			// The tag is set in getView before every load, so a recycled view that now shows
			// another image returns false here.
			return ((Integer) view.getTag()).intValue() == id;
		}

		final Bitmap loadSingleImageFromMediaStore(int id) {
			// MICRO_KIND asks for the smallest thumbnail kind. A null result is skipped by
			// addImageToCache, and the null bitmap is still posted to the view.
			return MediaStore.Images.Thumbnails.getThumbnail(mContentResolver, id,
					MediaStore.Images.Thumbnails.MICRO_KIND, mDecodingOptions);
		}

		private void requestLoadAndSetImage(int position, int id,
				ImageView view) {
			mImageDecodingRequestQueue.add(new ImageDecodingRequest(this,
					position, id, view));
		}

		private ExecutorService startImageDecodingExecutor() {
			ExecutorService executorService = Executors
					.newFixedThreadPool(Config.ImageDecoderCount);
			// Start decoding threads
			for (int i = 0; i < Config.ImageDecoderCount; i++) {
				executorService.execute(new ImageDecoder(this));
			}

			return executorService;
		}

		public final void clearCache() {
			synchronized (mHardImageCache) {
				mHardImageCache.clear();
			}
			mSoftImageCache.clear();
		}

		/**
		 * A miss clears the bitmap first, so a recycled cell does not keep showing its previous
		 * image while the request waits.
		 */
		public final void loadImageToView(int position, int id, ImageView view) {
			Bitmap cachedImage = getImageFromCache(id);
			if (cachedImage != null) {
				view.setImageBitmap(cachedImage);
			} else {
				view.setImageBitmap(null);
				requestLoadAndSetImage(position, id, view);
			}
		}

		/**
		 * Requests are queued by the UI thread and run by whichever worker takes them; doRequest
		 * runs on a worker thread.
		 */
		static abstract class AbstractRequest {
			final ImageLoader loader;

			AbstractRequest(ImageLoader loader) {
				this.loader = loader;
			}

			public abstract void doRequest();
		}

		static final class ImageDecoder implements Runnable {
			final ImageLoader loader;

			ImageDecoder(ImageLoader loader) {
				this.loader = loader;
			}

			@Override
			public final void run() {
				// Workers run until the executor is shut down; catching every other exception
				// keeps one bad request from ending a thread.
				for (;;) {
					try {
						// take() blocks until a request arrives, and an interrupt from shutdownNow
						// ends the loop.
						AbstractRequest request = loader.mImageDecodingRequestQueue
								.take();
						request.doRequest();
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						Log.e(TAG, e.toString(), e);
					}
				}
			}
		}

		static class ImageDecodingRequest extends AbstractRequest {
			final ImageLoader loader;
			int mImageId;
			ImageView mImageView;

			public ImageDecodingRequest(ImageLoader loader, int position,
					int imageId, ImageView view) {
				super(loader);
				this.loader = loader;
				mImageId = imageId;
				mImageView = view;
			}

			@Override
			public void doRequest() {
				// The first check skips decoding when the cell was rebound to another image before
				// a worker reached this request.
				if (loader.hasSameId(mImageId, mImageView)) {
					final Bitmap image = loader
							.loadSingleImageFromMediaStore(mImageId);
					loader.addImageToCache(mImageId, image);

					UiThreadUtil.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Checked again on the UI thread, because the view may have been
							// rebound while decoding ran. A stale bitmap is still kept in the
							// cache.
							if (loader.hasSameId(mImageId, mImageView)) {
								mImageView.setImageBitmap(image);
							}

						}
					});
				}
			}

		}
	}

	static final class ImagePickerAdapter extends BaseAdapter {
		final MyProfilePhotoPickView owner;

		private ArrayList<ImageItem> mImageItems;

		ImagePickerAdapter(MyProfilePhotoPickView owner,
				ArrayList<ImageItem> imageArray) {
			super();
			this.owner = owner;
			mImageItems = imageArray;
		}

		private ImageView createImageView(Context context) {
			ImageView imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView
					.setLayoutParams(new AbsListView.LayoutParams(
							Config.GridViewCellSideLength,
							Config.GridViewCellSideLength));
			return imageView;
		}

		@Override
		public final int getCount() {
			return mImageItems.size();
		}

		@Override
		public final ImageItem getItem(int position) {
			return mImageItems.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// Returns the item object's hash code rather than its media id.
			return getItem(position).hashCode();
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			ImageView view;
			// A recycled view gets a new tag below, and in-flight requests for its old id compare
			// against that tag.
			if (convertView == null) {
				view = createImageView(owner.mContext);
			} else {
				view = (ImageView) convertView;
			}
			int id = getItem(position).id;
			view.setTag(Integer.valueOf(id));
			owner.mImageLoader.loadImageToView(position, id, view);
			return view;
		}
	}

	static final class InitializationTask extends
			AsyncTask<Void, Void, ArrayList<ImageItem>> {
		final MyProfilePhotoPickView owner;

		InitializationTask(MyProfilePhotoPickView owner) {
			this.owner = owner;
		}

		@Override
		protected final ArrayList<ImageItem> doInBackground(Void... params) {
			DialogManager.showProgressDialog();
			return owner.loadAllImages();
		}

		@Override
		protected final void onPostExecute(ArrayList<ImageItem> result) {
			// Runs on the UI thread, so the grid is populated only after the background query
			// finishes.
			owner.mGridView.setAdapter(new ImagePickerAdapter(owner, result));
			DialogManager.closeProgressDialog();

			// An empty list shows an alert, and its OK button closes all views.
			if (result.size() <= 0) {
				DialogManager
						.showAlertDialogWithOkButton(
								ResourceUtil
										.getString("hsp.profile.myprofile.photocrop.imageList.none"),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										owner.closeAllView();
									}
								});
			}
		}
	}

}
