/*
 * Collects the settings for one image-editing session and starts MediaImageEditActivity with them.
 * The selector's editImage creates the model, and the chained setters write paint, zoom, path and
 * album options into a DoodleParams owned by the model, plus the titles and the auto-finish flag.
 * forResult is the last call: it places these values in Intent extras and starts the editor from
 * the fragment if one is still held, otherwise from the activity. The listener does not travel in
 * the Intent; it goes into a static field.
 */
package com.bratetia.module.media.doodle;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bratetia.library.media.doodle.DoodleParams;

import java.lang.ref.WeakReference;

import com.luck.picture.lib.utils.DoubleUtils;

public class MediaDoodleModel {
	private final MediaDoodleSelector                mDoodleSelector;
	/**
	 * 是否自动退出
	 */
	private       boolean                            autoFinish       = true;
	private final DoodleParams                       doodleParams;
	private       String                             titleRight;
	private       String                             titleLeft;
	/**
	 * Static, so it is shared by every model. Each forResult that gets past its early returns
	 * overwrites it, and the field keeps the listener itself rather than a weak wrapper.
	 */
	public static MediaDoodleSelector.IMediaDoodleListener mediaDoodleListener;
	
	public MediaDoodleModel( MediaDoodleSelector doodleSelector ) {
		mDoodleSelector = doodleSelector;
		// Each model gets its own DoodleParams, so settings never leak between two editImage()
		// calls.
		doodleParams = new DoodleParams();
	}
	
	/**
	 * 自动退出
	 */
	public MediaDoodleModel setAutoFinish( boolean autoFinish ) {
		this.autoFinish = autoFinish;
		return this;
	}
	
	public MediaDoodleModel setChangePanelVisibilityDelay( long changePanelVisibilityDelay ) {
		doodleParams.mChangePanelVisibilityDelay = changePanelVisibilityDelay;
		return this;
	}
	
	public MediaDoodleModel setImagePath( String imagePath ) {
		doodleParams.mImagePath = imagePath;
		return this;
	}
	
	public MediaDoodleModel setNeedSaveToAlbum( boolean needSaveToAlbum ) {
		doodleParams.mNeedSaveToAlbum = needSaveToAlbum;
		return this;
	}
	
	public MediaDoodleModel setPaintColor( int paintColor ) {
		doodleParams.mPaintColor = paintColor;
		return this;
	}
	
	public MediaDoodleModel setPaintPixelSize( float paintPixelSize ) {
		doodleParams.mPaintPixelSize = paintPixelSize;
		return this;
	}
	
	public MediaDoodleModel setPaintUnitSize( float paintUnitSize ) {
		doodleParams.mPaintUnitSize = paintUnitSize;
		return this;
	}
	
	public MediaDoodleModel setSavePath( String savePath ) {
		doodleParams.mSavePath = savePath;
		return this;
	}
	
	public MediaDoodleModel setSaveToAlbumDir( String saveToAlbumDir ) {
		doodleParams.mSaveToAlbumDir = saveToAlbumDir;
		return this;
	}
	
	public MediaDoodleModel setZoomerScale( float zoomerScale ) {
		doodleParams.mZoomerScale = zoomerScale;
		return this;
	}
	
	public MediaDoodleModel setTitleRight( String titleRight ) {
		this.titleRight = titleRight;
		return this;
	}
	
	public MediaDoodleModel setTitleLeft( String titleLeft ) {
		this.titleLeft = titleLeft;
		return this;
	}
	
	public void forResult( MediaDoodleSelector.IMediaDoodleListener doodleListener ) {
		// A rapid repeat tap returns silently, and the listener from that call is neither stored
		// nor called.
		if( DoubleUtils.isFastDoubleClick() ) {
			return;
		}
		Activity activity = mDoodleSelector.getActivity();
		// If the host activity has been collected, nothing is launched and the static listener
		// keeps its previous value.
		if( activity == null ) {
			return;
		}
		WeakReference<MediaDoodleSelector.IMediaDoodleListener> mDoodleListener = new WeakReference<>( doodleListener );
		// The weak reference is read back right away, so it holds no extra weak hold here; the
		// static field gets the strong listener.
		mediaDoodleListener = mDoodleListener.get();
		Intent intent = new Intent( mDoodleSelector.getActivity(), MediaImageEditActivity.class );
		// The editor must read these four extras under the same key strings. Renaming a key on
		// only one side silently loses that setting.
		intent.putExtra( "key_doodle_params", doodleParams );
		intent.putExtra( "key_doodle_title_right", titleRight );
		intent.putExtra( "key_doodle_title_left", titleLeft );
		intent.putExtra( "key_auto_finish", autoFinish );
		Fragment mFragment = mDoodleSelector.getFragment();
		// A still-held fragment launches the editor; otherwise the activity does. The editor is
		// started without a request code, so results come back only through the static listener.
		if( mFragment != null ) {
			mFragment.startActivity( intent );
		}
		else {
			activity.startActivity( intent );
		}
	}
}
