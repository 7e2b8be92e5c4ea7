/*
 * Static helpers for bitmaps, files, package queries, MD5 hashing and the share bottom-sheet
 * dialog. A static Context is shared by the helpers: getContext fills it lazily from DGUIKit and
 * setContext replaces it. isAppInstalled, getIcon, getPackageName, getAapAuthorities and
 * getShareDir read the field directly, so they depend on one of those two having run first. Image
 * shrinking runs from compressToBinary through getZoomImage and bitmapToByteArray. The stream
 * helpers close through closeCloseable.
 */
package com.bratetia.library.share.core.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bratetia.library.share.R;
import com.bratetia.library.share.core.model.SharePanelModel;
import com.bratetia.library.share.core.ui.OnPanelItemListener;
import com.bratetia.library.share.core.ui.SharePanelLayout;
import com.bratetia.library.uikit.DGUIKit;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;

/**
 * @Describe byte,File,String,Bitmap,Context相关的工具类
 */
public class DGShareUtils {
	private static final String SHARE_DIR = "dgshare";
	private static Context context;

	/**
	 * 将bitmap转换成Byte数组类型
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap, boolean recycle) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		ByteArrayOutputStream baos = null;
		byte[] bitmapByte;
		baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 has no effect; the bitmap is recycled only after
		// compress has read it, and a null or recycled bitmap returns null.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (recycle) {
			bitmap.recycle();
		}
		bitmapByte = baos.toByteArray();
		closeCloseable(baos);
		return bitmapByte;
	}

	/**
	 * 二进制数组转bitmap
	 */
	public static Bitmap byte2Bitmap(byte[] bin, int targetWidth, int targetHeight) {
		Bitmap bitmap = null;
		// Decoding proceeds only for a non-null array with at least one byte.
		if (DGShareUtils.assertBinaryInvalid(bin)) {
			try {

				BitmapFactory.Options options = new BitmapFactory.Options();
				// 只解析图片边沿，获取宽高
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(bin, 0, bin.length, options);
				// The sample size is the larger ratio of real size to target, so 4000x3000 against
				// 1000x1000 gives max(4, 3) = 4. It is -1 when the image already fits or no
				// positive target was given, and inSampleSize then keeps its default.
				int sampleSize = targetWidth > 0 && targetHeight > 0 ? (int) DGShareUtils.getSampleSize(options.outWidth, options.outHeight, targetWidth, targetHeight) : -1;
				// 如果targetWidth和targetHeight为小于等于0，则不制定比例，直接生成原图
				if (sampleSize > 0) {
					options.inSampleSize = sampleSize;
				}
				// 设置为false,解析位图
				options.inJustDecodeBounds = false;
				// Any exception while decoding is swallowed, leaving null as the result.
				bitmap = BitmapFactory.decodeByteArray(bin, 0, bin.length, options);
				return bitmap;
			} catch (Exception e) {

			}
		}
		return bitmap;
	}

	/**
	 * @param maxSize 最大体积
	 */
	public static byte[] compressToBinary(Bitmap bitmap, long maxSize) {
		byte[] result = null;
		// Shrinks the bitmap until its PNG encoding fits maxSize and returns those PNG bytes, or
		// null for a null or recycled bitmap.
		Bitmap zoomImage = getZoomImage(bitmap, maxSize);
		if (zoomImage != null) {
			result = DGShareUtils.bitmapToByteArray(zoomImage);
		}
		return result;
	}

	/**
	 * 复制文件
	 *
	 * @param sourcefile   源文件
	 * @param targetFile   复制文件
	 */
	public static void copyFile(final String sourcefile, final String targetFile) {
		File origin = new File(sourcefile);
		// Does nothing unless the source is an existing regular file; failures are not reported to
		// the caller.
		if (origin.isFile()) {
			File newfile = new File(targetFile);
			FileInputStream fis = null;
			FileOutputStream fos = null;
			try {
				fis = new FileInputStream(origin);
				fos = new FileOutputStream(newfile);
				byte[] buff = new byte[2048];
				int len = -1;
				while ((len = fis.read(buff)) != -1) {
					fos.write(buff, 0, len);
				}
			} catch (Exception e) {
				// A failed copy deletes the partly written target, so no truncated file is left.
				if (newfile.exists()) {
					newfile.delete();
				}
			} finally {
				closeCloseable(fis);
				closeCloseable(fos);
			}
		}
	}

	/**
	 * Creates missing parent folders too; returns null when the path is a plain file or could not
	 * be created.
	 */
	public static File createDirectory(String dirRoot) {
		File dir = new File(dirRoot);

		if (!dir.exists()) {
			dir.mkdirs();
		}

		if (dir.exists() && dir.isDirectory()) {
			return dir;
		} else {
			return null;
		}
	}

	/**
	 * Reads the whole file into memory in 1 KB chunks; it logs the error and returns null if
	 * opening or reading fails.
	 */
	public static byte[] file2byte(final File file) {
		byte[] buffer = null;
		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(file);
			baos = new ByteArrayOutputStream();
			byte[] b = new byte[1024];
			int n;
			while ((n = fis.read(b)) != -1) {
				baos.write(b, 0, n);
			}
			buffer = baos.toByteArray();
		} catch (IOException e) {
			ShareLog.error(e);
		} finally {
			closeCloseable(fis);
			closeCloseable(baos);
		}
		return buffer;
	}

	/**
	 * From API 26, returns a BitmapDrawable's own bitmap. For an adaptive icon it draws background
	 * then foreground onto an ARGB bitmap at the layered drawable's intrinsic size. Any other
	 * drawable type, or an unknown package, gives null.
	 */
	private static Bitmap getAndroid26AppIcon(PackageManager manager, String packageName) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			return null;
		}
		try {
			Drawable icon = manager.getApplicationIcon(packageName);
			if (icon instanceof BitmapDrawable) {
				return ((BitmapDrawable) icon).getBitmap();
			} else if (icon instanceof AdaptiveIconDrawable) {
				Drawable bkg = ((AdaptiveIconDrawable) icon).getBackground();
				Drawable fore = ((AdaptiveIconDrawable) icon).getForeground();
				Drawable[] draws = new Drawable[2];
				draws[0] = bkg;
				draws[1] = fore;
				LayerDrawable layerDrawable = new LayerDrawable(draws);
				int width = layerDrawable.getIntrinsicWidth();
				int height = layerDrawable.getIntrinsicHeight();
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				layerDrawable.draw(canvas);
				return bitmap;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}

	public static Bitmap getAppIcon(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Android O SDK_Int = 26
			return getAndroid26AppIcon(context.getPackageManager(), context.getPackageName());
		} else {
			try {
				// Before API 26 the icon is cast to BitmapDrawable; a failed cast or lookup is
				// caught and gives null.
				return ((BitmapDrawable) context.getPackageManager().getApplicationIcon(context.getPackageName())).getBitmap();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	public static int getAvailableLength(File file) {
		int length = 0;
		if (file != null) {
			FileInputStream inputStream = null;
			try {
				inputStream = new FileInputStream(file);
				// On a newly opened file stream, available reports the bytes left to read, which
				// is the file size; a null file or any error leaves 0.
				length = inputStream.available();
			} catch (Throwable e) {

			} finally {
				closeCloseable(inputStream);
			}
		}
		return length;
	}

	public static int getAvailableLength(byte[] dataBytes) {
		int length;
		if (dataBytes != null) {
			length = dataBytes.length;
		} else {
			length = 0;
		}
		return length;
	}

	public static Context getContext() {
		// Fetched from DGUIKit once and cached in the static field that the other helpers read.
		if (context == null) {
			context = DGUIKit.getInstance().getContext();
		}
		return context;
	}

	public static String getMetaDataInApp(@NonNull String key) {
		PackageManager packageManager = getContext().getPackageManager();
		ApplicationInfo applicationInfo = null;
		String packageName = getContext().getPackageName();
		try {
			applicationInfo = packageManager.getApplicationInfo(
					packageName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
		// Reads the key from the app's manifest meta-data. String.valueOf turns a missing bundle
		// or missing key into the text "null", while a failed package lookup returns an empty
		// string.
		return String.valueOf(applicationInfo.metaData == null ? null : applicationInfo.metaData.get(key));
	}

	/**
	 * 显示分享UI界面
	 */
	public static Dialog getShareDialog(Context context, SharePanelModel panelModel, OnPanelItemListener onPanelItemListener) {
		BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(context);
		// Wraps the caller's listener so that a tap first dismisses the dialog and then forwards
		// the tag name.
		final OnPanelItemListener onShareListener = (tagName) -> {
			if (bottomSheetDialog.isShowing()) {
				bottomSheetDialog.dismiss();
			}
			if (onPanelItemListener != null) {
				onPanelItemListener.onShareClick(tagName);
			}
		};
		bottomSheetDialog.setContentView(R.layout.share_layout_dialog);
		// Sets the sheet container's background to transparent; this is skipped if the container
		// is not found.
		View bottomSheet = bottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
		if (bottomSheet != null) {
			bottomSheet.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
		}
		//点击分享平台后的回调
		final SharePanelLayout vc = new SharePanelLayout(context, panelModel, onShareListener);
		final FrameLayout sharedView = bottomSheetDialog.findViewById(R.id.fl_share_view);
		if (sharedView != null) {
			sharedView.addView(vc);
		}
		//取消分享
		final TextView tvCancel = bottomSheetDialog.findViewById(R.id.tv_cancel_share);
		if (tvCancel != null) {
			tvCancel.setOnClickListener(v -> {
				bottomSheetDialog.dismiss();
			});
		}
		// The dialog is returned unshown; callers display it, for example through safeShowDialog.
		return bottomSheetDialog;
	}

	public static String getShareDir() {
		// Builds cacheDir/dgshare and creates it if missing; the path is returned even if creation
		// failed.
		String path = context.getCacheDir().getAbsolutePath() + File.separator + SHARE_DIR;
		DGShareUtils.createDirectory(path);
		return path;
	}

	public static String getShareFilepath(final String filename) {
		return getShareDir() + File.separator + filename;
	}

	/**
	 * 压缩图片到指定大小以内
	 *
	 * @param bitmap   图片
	 * @param maxBytes 最大大小
	 * @return 返回压缩后图片
	 */
	public static Bitmap getZoomImage(Bitmap bitmap, double maxBytes) {
		if (bitmap == null || bitmap.isRecycled()) {
			return null;
		}
		double realSize = bitmapToByteArray(bitmap, false).length;
		float finalSize = (float) realSize;
		//循环判断如果压缩后图片是否大于指定大小,大于继续压缩
		while (finalSize > maxBytes) {
			// Each pass shrinks the bitmap and re-encodes it to measure again. Under twice the
			// limit, both sides shrink to 80%; otherwise each side is divided by the square root
			// of the ratio. For example, 400000 bytes against 100000 gives ratio 4, so a 1000x800
			// bitmap becomes 500x400.
			double ratio = finalSize / maxBytes;
			bitmap = getZoomImage(bitmap, ratio < 2 ? (float) bitmap.getWidth() * 0.8f : bitmap.getWidth() / Math.sqrt(ratio), ratio < 2 ? (float) bitmap.getHeight() * 0.8f : bitmap.getHeight() / Math.sqrt(ratio));
			finalSize = bitmapToByteArray(bitmap, false).length;
		}
		ShareLog.d(String.format("实际大小%s，最后大小%s", realSize, finalSize));
		return bitmap;
	}

	public static boolean isAppInstalled(String possiblePackageName) {
		if (context == null) {
			return false;
		}
		if (TextUtils.isEmpty(possiblePackageName)) {
			return false;
		}
		PackageInfo packageInfo = null;
		try {
			// A NameNotFoundException leaves packageInfo null, so a package that is not found
			// answers false, as do an empty name and an unset context.
			packageInfo = context.getPackageManager().getPackageInfo(possiblePackageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	/**
	 * 生成32位MD5摘要
	 */
	public static String md5(String input) {
		if (TextUtils.isEmpty(input)) {
			return "";
		}
		try {
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			StringBuilder md5StrBuff = new StringBuilder();

			messagedigest.reset();
			// getBytes uses the platform default charset, so the digest of non-ASCII input depends
			// on it.
			messagedigest.update(input.getBytes());

			byte[] byteArray = messagedigest.digest();
			md5StrBuff.setLength(0);
			// Each byte is masked to 0..255 and padded to two hex digits, so 0x0a gives 0a and the
			// 16-byte digest becomes 32 characters.
			for (byte aByteArray : byteArray) {
				int temp = aByteArray & 0xff;
				if (temp < 16) {
					md5StrBuff.append('0');
				}
				md5StrBuff.append(Integer.toHexString(temp));
			}
			return md5StrBuff.toString();
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * @Describe 安全的释放位图
	 */
	public static void recyclerBitmap(Bitmap bitmap) {
		try {
			if (bitmap == null || bitmap.isRecycled()) {
				return;
			}
			bitmap.recycle();
		} catch (Exception e) {

		}
	}

	/**
	 * 安全关闭Dialog
	 */
	public static void safeCloseDialog(Dialog dialog) {
		// Dismisses only a dialog that is showing, and logs any exception instead of throwing it.
		try {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		} catch (Exception e) {
			ShareLog.error(e);
		}
	}

	/**
	 * 安全展示弹出框
	 */
	public static void safeShowDialog(Dialog dialog) {
		try {
			if (dialog != null) {
				if (!dialog.isShowing()) {
					dialog.show();
				}
			}
		} catch (Exception e) {
			ShareLog.error(e);
		}

	}

	public static boolean saveFile(Context mContext, String path, byte[] bytes) {
		// Returns true only after all bytes are written; an empty path, null bytes, a null context
		// or any exception while recreating or writing the file returns false.
		if (!TextUtils.isEmpty(path) && bytes != null && mContext != null) {
			FileOutputStream fos = null;
			try {
				File f = new File(path);
				if (f.exists()) {
					if (f.delete()) {
						f.createNewFile();
					}
				} else {
					f.createNewFile();
				}
				fos = new FileOutputStream(path);
				fos.write(bytes);
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeCloseable(fos);
			}
		}
		return false;
	}

	public static Bitmap getZoomImage(Bitmap src, double x, double y) {
		if (src == null) {
			return null;
		}
		if (src.isRecycled()) {
			return null;
		}
		if (x <= 0 || y <= 0) {
			return null;
		}
		float w = src.getWidth();
		float h = src.getHeight();
		Matrix m = new Matrix();
		//除以图像本身的长宽进行等比缩放，缩放的图片的宽高就是x、y
		m.postScale((float) x / w, (float) y / h);
		return Bitmap.createBitmap(src, 0, 0, (int) w, (int) h, m, true);
	}

	public static float getSampleSize(float outWidth, float outHeight, float width, float height) {
		float sampleSize = -1;
		// Only an image larger than the target on at least one side gets a ratio; otherwise -1
		// tells byte2Bitmap to decode at full size.
		if (outWidth > width || outHeight > height) {
			float sizeW = outWidth / width;
			float sizeH = outHeight / height;
			sampleSize = Math.max(sizeW, sizeH);
		}
		return sampleSize;
	}

	public static String getAapAuthorities() {
		return getPackageName() + ".provider";
	}

	public static void setContext(Context context) {
		DGShareUtils.context = context;
	}

	public static int getIcon() {
		if (context == null) {
			return 0;
		}
		return context.getApplicationInfo().icon;
	}

	public static String getPackageName() {
		if (context == null) {
			return "";
		}
		return context.getPackageName();
	}

	public static boolean assertBinaryInvalid(byte[] bin) {
		return null != bin && bin.length > 0;
	}

	public static void closeCloseable(Closeable closeable) {
		try {
			if (closeable != null) {
				// Close failures are swallowed, so callers can use this in finally blocks.
				closeable.close();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * 将bitmap转换成Byte数组类型
	 */
	public static byte[] bitmapToByteArray(Bitmap bitmap) {
		return bitmapToByteArray(bitmap, false);
	}
}
