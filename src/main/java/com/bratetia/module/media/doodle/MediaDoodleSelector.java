/*
 * Holds weak references to the host activity and, when there is one, its fragment. create() builds
 * the selector for either host, and editImage() hands it to a new MediaDoodleModel, which reads
 * the host back through the getters when it launches the editor. Either getter returns null once
 * its host is collected.
 */
package com.bratetia.module.media.doodle;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

public class MediaDoodleSelector {
	private final WeakReference<Activity> mActivity;
	private final WeakReference<Fragment> mFragment;
	
	private MediaDoodleSelector( Activity activity ) {
		this( activity, null );
	}
	
	public static MediaDoodleSelector create( Activity activity ) {
		return new MediaDoodleSelector( activity );
	}
	
	private MediaDoodleSelector( Fragment fragment ) {
		// The activity is read from the fragment at creation, so a fragment that is not yet
		// attached stores a null activity and forResult later does nothing.
		this( fragment.getActivity(), fragment );
	}
	
	public static MediaDoodleSelector create( Fragment fragment ) {
		return new MediaDoodleSelector( fragment );
	}
	
	private MediaDoodleSelector( Activity activity, Fragment fragment ) {
		mActivity = new WeakReference<>( activity );
		mFragment = new WeakReference<>( fragment );
	}
	
	public MediaDoodleModel editImage() {
		return new MediaDoodleModel( this );
	}
	
	public @Nullable Activity getActivity() {
		return mActivity.get();
	}
	
	public @Nullable Fragment getFragment() {
		// For a selector built from an activity, the reference wraps null, so this returns null
		// and the model launches from the activity.
		if( mFragment != null ) {
			return mFragment.get();
		}
		return null;
	}
	
	
	/**
	 * The contract the edit flow reports through: the edited media, a cancel, or an error message.
	 */
	public interface IMediaDoodleListener {
		void onResult( LocalMedia media );
		
		void onCancel();
		
		void onError( String errorMsg );
	}
	
}
