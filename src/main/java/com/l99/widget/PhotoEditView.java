/*
 * Shows the current user's photos in a grid fetched from the server as soon as the view is built,
 * and turns a tap into one of three things: a limit message, an upload request, or a dialog to
 * make a photo the main one or delete it. The avatars list is the shared state: non-default photos
 * come first and default ones fill the rest. uploadIndex marks the cell just after the non-default
 * photos, which serves as the upload cell, and selectedIndex remembers the tapped cell for the
 * dialog actions. Every server call is asynchronous, and its handler updates avatars, uploadIndex
 * and the adapter. Setting a main photo also stores its path in the saved user, and
 * setOnClickUploadListener must be called before the upload cell can be tapped.
 */
package com.l99.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.l99.DoveboxApp;
import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.cache.Logger2;
import com.l99.nav.PrefsHelper;
import com.l99.nyx.data.PhotoAvatarResponse;
import com.l99.nyx.data.UserPhotoResponse;
import com.l99.nyx.data.dto.NYXUser;
import com.l99.nyx.data.dto.UserPhotoAvatar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class PhotoEditView extends RelativeLayout{
	
	
	 Context context;
	 private TextView titleView;
	 private MyGridView gridView;
	 private List<UserPhotoAvatar> avatars = new ArrayList<UserPhotoAvatar>();
	 /**
	  * Created once, either by the first non-empty photo load or by the first successful upload,
	  * and always fed the filtered list.
	  */
	 private PhotoEditAdapter adapter;
	 
	 /**here we can set the displays numbers of PhotoEditView*/
	 private final int maxAvatars = 9;
	 /**
	  * Stays -1 until a non-upload cell is tapped; the dialog actions use it as an index into
	  * avatars.
	  */
	 int selectedIndex = -1;
	 
	 /**
	  * Number of non-default photos after loading, used as the grid position of the upload cell;
	  * -1 until photos arrive.
	  */
	 int uploadIndex = -1;
	 
	 public PhotoEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}
	 /**
	  * Inflating with this as root makes the layout's views children of this view, and the photo
	  * request starts during construction.
	  */
	 private void initViews() {
		View parent = LayoutInflater.from(getContext())
				.inflate(R.layout.photo_edit_view_layout, this);
		titleView = (TextView) parent.findViewById(R.id.photo_edit_title);
		gridView = (MyGridView) parent.findViewById(R.id.photo_edit_grid_view);
		gridView.setOnItemClickListener(itemClickListener);
		getUserPhotos();
	 }
	 
	 
	/**
	 * The body can be null on a failed call; handleUserPhotos checks for that before using it.
	 */
	private void getUserPhotos() {
		NyxApiClient.getInstance().getUserPhotos()
		.enqueue(new ApiCallback<UserPhotoResponse>() {
			@Override
			public void onResponse(Call<UserPhotoResponse> call,Response<UserPhotoResponse> response) {
				UserPhotoResponse tempList = response.body();	
				handleUserPhotos(tempList);
			}
		});
	}
	
	
	private void handleUserPhotos(UserPhotoResponse tempList) {
		if (tempList != null
				&& tempList.data != null && tempList.isSuccess()) {
			List<UserPhotoAvatar> tempUserAvatars = tempList.data;
			Logger2.info("ok", "tempList.response.data====="+tempList.data);
			Log.i("ok", "tempList====="+tempUserAvatars.size());
			
			// non-default photos first, then default ones to fill up the grid
			for(int i=0;i<tempUserAvatars.size() && avatars.size()<=8;i++){
				if(!tempUserAvatars.get(i).default_flag){
					avatars.add(tempUserAvatars.get(i));
				}
			}
			uploadIndex = avatars.size();
			
			// Default photos are added only when fewer than 8 were kept. With 3 non-default and 10
			// default photos, uploadIndex is 3 and defaults fill the list up to 9 entries.
			if(avatars.size()<8){
				for(int i=0;i<tempUserAvatars.size() && avatars.size()<=8;i++){
					if(tempUserAvatars.get(i).default_flag){
						avatars.add(tempUserAvatars.get(i));
					}
				}
			}
			
			if(avatars != null && avatars.size()>0){
				// The adapter is set up only on the first load, with uploadIndex as its photo
				// count, so later loads would not refresh it.
				if(adapter == null){
					adapter = new PhotoEditAdapter(this,context, filterAvatars(avatars));
					adapter.setPhotoCount(uploadIndex);
					Logger2.verbose("photo_edit", "adapter list size is "+avatars.size());
					gridView.setAdapter(adapter);
				}
			}
			
		
		}
	}
	 
	 /**
	  * Builds a new list and leaves the input unchanged, skipping entries whose avatars_path
	  * equals either of the two file names.
	  */
	 public List<UserPhotoAvatar> filterAvatars(List<UserPhotoAvatar> list) {
			List<UserPhotoAvatar> tmpList = new ArrayList<UserPhotoAvatar>();
			for (UserPhotoAvatar upla : list) {
				if (TextUtils.equals(upla.avatars_path, "female.jpg"))
					continue;
				if (TextUtils.equals(upla.avatars_path, "male.jpg"))
					continue;
				tmpList.add(upla);
			}
			return tmpList;
	}
	 private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
	
		 @Override
		 public void onItemClick(AdapterView<?> adapterView, View view, int position,
					long arg3) {
			 if(position>=0){
					
				 // Position 9 is past the last allowed photo, so it only shows the limit message.
				 // With 4 photos and uploadIndex 4, tapping 4 asks for an upload, while tapping 2
				 // sets selectedIndex to 2 and opens the dialog.
				 if(position == maxAvatars){
					 CustomToast.showMessage(R.string.max_avatar);
				 }else{
					 if(position==uploadIndex && uploadIndex<maxAvatars){
						 uploadListener.onUploadClick();
					 }else{
						 selectedIndex = position;	
						 showAvatarDialog(); 
					 }
				 }
		
			}
	    }
	 };
	 final void showAvatarDialog() {
	    	final Dialog infoDlg = new Dialog(context, R.style.title_message_dialog);
			View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_upload_avatar, null, false);
			((TextView) view.findViewById(R.id.title)).setText(context.getResources().getString(R.string.user_photo_avatar_dialog_title));
			
			((TextView) view.findViewById(R.id.take_photo)).setText(context.getResources().getString(R.string.set_user_avatar));
			((TextView) view.findViewById(R.id.select_album)).setText(context.getResources().getString(R.string.delete_user_avatar));
			infoDlg.setContentView(view);
			WindowManager.LayoutParams window = infoDlg.getWindow().getAttributes();
			// Multiplying before dividing keeps integer precision; a stored screen width of 1080
			// gives 864.
			window.width = DoveboxApp.screenWidth * 4/5;
			infoDlg.getWindow().setAttributes(window);
			infoDlg.show();
			// The first row is relabelled to set the main photo and the second to delete it, and
			// both act on selectedIndex.
			view.findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
	    		@Override
				public void onClick(View arg0) {
	    			setUserAvatar(selectedIndex);
	    			infoDlg.dismiss();
				}
			});
	    	// With a single photo, neither delete nor cancel gets a listener, so only the set-main
	    	// row responds.
	    	if(avatars.size()!=1){
				view.findViewById(R.id.select_album).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Log.i("ok", "===========");
						deleteSelectedAvatar();
						infoDlg.dismiss();
					}
				});
				view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						infoDlg.dismiss();
					}
				});
	    	}
		}
	 

	 UploadClickListener uploadListener;
		public void setOnClickUploadListener(UploadClickListener uploadListener) {
			this.uploadListener = uploadListener;
		}
	    /**
	     * Sends the avatars_id of the entry at the given index and does nothing when avatars is
	     * empty; onSetMainAvatarResponse handles the reply.
	     */
	    final void setUserAvatar(int selectedIndex) {
		if (avatars.size() >= 1) {
	    		UserPhotoAvatar uavatar = avatars.get(selectedIndex);
		NyxApiClient.getInstance().setMainAvatar(uavatar.avatars_id, null, false)
				.enqueue(new ApiCallback<PhotoAvatarResponse>() {

			@Override
			public void onResponse(Call<PhotoAvatarResponse> call,Response<PhotoAvatarResponse> response) {
				PhotoAvatarResponse result = response.body();
				onSetMainAvatarResponse(result);
			}
		    });
	    	}
	    } 
	    
	    final void deleteSelectedAvatar(){
	    	// Requires at least two entries, matching the dialog's rule that the last photo can't
	    	// be deleted.
	    	if(avatars.size()>=2){
	    		long avatars_id = avatars.get(selectedIndex).avatars_id;
	    		NyxApiClient.getInstance().deleteAvatar(avatars_id)
	    		.enqueue(new ApiCallback<PhotoAvatarResponse>() {

					@Override
                    public void onResponse(Call<PhotoAvatarResponse> call,
                            Response<PhotoAvatarResponse> response) {
                        PhotoAvatarResponse result = response.body();
                        onDeleteAvatarResponse(result);

                    }
	    			
	    		 });
	    	}
	    }
		/**
		 * Ignores null or failed replies. Otherwise it marks only the entry whose id matches as
		 * main and clears the flag on the rest, then pushes the filtered list to the grid. The
		 * path is saved even when no adapter exists yet.
		 */
		private void onSetMainAvatarResponse(PhotoAvatarResponse result) {

			if (result == null || result.data == null || !result.isSuccess())
				return;

			UserPhotoAvatar newAvatar = result.data;
			Logger2.verbose("photo_edit", "success set main avatar : " + newAvatar.avatars_id);
			if (adapter != null) {
				for (int i = 0; i < avatars.size(); i++)
					avatars.get(i).main_flag = newAvatar.avatars_id == avatars.get(i).avatars_id;
				adapter.setPhotos(filterAvatars(avatars));
				adapter.notifyDataSetChanged();
				postInvalidate();
			}
			saveUserPhoto(newAvatar.avatars_path);
		}
		
	   final void onDeleteAvatarResponse(PhotoAvatarResponse result) {

		if (result == null || result.data == null || !result.isSuccess())
			return;

		UserPhotoAvatar avatar = result.data;

		Logger2.verbose("photo_edit", "success delete avatar : " + avatar.avatars_id);

		// Read before the list changes, because removing entries shifts the indexes that
		// selectedIndex points into.
		boolean isMain = avatars.get(selectedIndex).main_flag;

		for (int i = 0; i < avatars.size(); i++) {
			if (avatar.avatars_id == avatars.get(i).avatars_id)
				avatars.remove(i);
		}
        
		// The avatar returned by the server is appended at the end, one fewer photo now counts as
		// non-default, and the upload cell moves back one cell.
		avatars.add(avatar);

		uploadIndex--;
		adapter.setPhotoCount(uploadIndex);
		// If the deleted photo was the main one, the first entry becomes main, and that reply
		// refreshes the grid; otherwise the grid is refreshed here. The adapter is expected to
		// exist, since the dialog only opens from a grid tap.
		if (isMain) {
			setUserAvatar(0);
		} else {
			adapter.setPhotos(filterAvatars(avatars));
			adapter.notifyDataSetChanged();
			postInvalidate();
		}

	}
	   
	/**
	 * Stores the new photo path in the current user and persists the user.
	 */
	private void saveUserPhoto(String url) {
		DoveboxApp.getInstance().getCurrentUser().photo_path = url;
		NYXUser user = DoveboxApp.getInstance().getCurrentUser();
		if (user != null)
			DoveboxApp.getInstance().setUser(user);
		// The whole current user is serialized to JSON with Gson and written under a fixed
		// preference key.
		String jsonUser = new Gson().toJson(DoveboxApp.getInstance().getCurrentUser());
		PrefsHelper.putString("com.l99.dovebox.user", jsonUser);
		PrefsHelper.commit();
	}

	/**
	 * Listener by its older name: onUploadAvartar is called when the upload cell is tapped.
	 */
	public interface OnUploadAvartarListener extends UploadClickListener {

		void onUploadAvartar();

		/**
		 * Lets a listener that implements only onUploadAvartar be passed to
		 * setOnClickUploadListener.
		 */
		@Override
		default void onUploadClick() {
			onUploadAvartar();
		}
	}

	/**
	 * Uploads the image file and adds it as the user's main photo. On success it goes into the grid
	 * in the upload cell's place and becomes the stored user's photo.
	 */
	public void uploadAvatar(String path) {
		// A null or empty path sends no request.
		if (TextUtils.isEmpty(path)) {
			return;
		}
		// There are two chained calls: the file is uploaded first, and only if that returns an
		// image file name is that name registered as the main avatar. A failure at either step
		// shows a failure toast.
		NyxApiClient.getInstance().uploadAvatarImage(path)
				.enqueue(new ApiCallback<com.l99.dovebox.common.data.dto.Response>() {
			@Override
			public void onResponse(Call<com.l99.dovebox.common.data.dto.Response> call,
					Response<com.l99.dovebox.common.data.dto.Response> response) {
				super.onResponse(call, response);
				com.l99.dovebox.common.data.dto.Response result = response.body();
				if (result == null || !result.isSuccess() || result.data == null
						|| TextUtils.isEmpty(result.data.imageFileName)) {
					CustomToast.showMessage(R.string.failure);
					return;
				}
				NyxApiClient.getInstance().setMainAvatar(0, result.data.imageFileName, true)
						.enqueue(new ApiCallback<PhotoAvatarResponse>() {
					@Override
					public void onResponse(Call<PhotoAvatarResponse> call, Response<PhotoAvatarResponse> response) {
						super.onResponse(call, response);
						onUploadAvatarResponse(response.body());
					}
				});
			}
		});
	}

	final void onUploadAvatarResponse(PhotoAvatarResponse result) {
		if (result == null || result.data == null || !result.isSuccess()) {
			CustomToast.showMessage(R.string.failure);
			return;
		}
		// The new photo takes the upload cell, which moves one cell on.
		int index = uploadIndex < 0 ? 0 : Math.min(uploadIndex, avatars.size());
		avatars.add(index, result.data);
		while (avatars.size() > maxAvatars) {
			avatars.remove(avatars.size() - 1);
		}
		uploadIndex = index + 1;
		// Covers a first load that produced no adapter, such as an empty photo list.
		if (adapter == null) {
			adapter = new PhotoEditAdapter(this, context, filterAvatars(avatars));
			gridView.setAdapter(adapter);
		}
		adapter.setPhotoCount(uploadIndex);
		// Reuses the set-main handler so main flags, the grid and the saved user path all update.
		onSetMainAvatarResponse(result);
	}
}
