/*
 * Runs the profile edit screen: it shows the user's name, status text and picture, routes taps on
 * those rows to the edit views, and lets the user replace or delete the picture. Each DataLoader
 * result passes through onLoadData, which posts a numeric code to dataLoadCompleteHandler; code 3
 * stores fresh user data and redraws the picture, and code 14 follows a deletion. Picture changes
 * start in showPictureAlertDialog: tapping a list item records a choice in selection, and the
 * confirm button acts on it by launching a camera or gallery activity or by asking the loader to
 * delete the picture.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

import java.io.File;

public class ProfileEdit402Delegate extends ViewDelegate implements
		ILoadDataEventListener, View.OnClickListener {

	/**
	 * Latest user data, read from the controller on create and on load, and replaced by each
	 * MY_INFO result.
	 */
	private UserData userData;
	/**
	 * Request codes for startActivityForResult and also values of selection; camera and album
	 * results return to the activity with these codes.
	 */
	private static final int PICK_FROM_CAMERA = 0;
	private static final int PICK_FROM_ALBUM = 1;
	private static final int CROP_FROM_CAMERA = 2;
	private static final int DELETE_PROFILE_IMAGE = 3;
	private static final int LOAD_CONTACTS = 4;
	/**
	 * -1 means nothing chosen yet; reset each time the dialog opens.
	 */
	private int selection = -1;
	/**
	 * Target file for the camera shot, also saved through SharedVariable.
	 */
	private Uri mImageCaptureUri;
	private TextView tv, tv2, tv3;
	private ImageView iv, iv2, profileEditUserNameMore,
			profileEditUserStatusMore, profileEditUserSetupMore;
	private ImageButton btnElsania;
	/**
	 * Bound to the constructing thread's looper, so picture downloads and alerts run on that
	 * thread.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			String errMsg = "";
			switch (msg.what) {
			case 3:
				new UserData();
				UserData my = (UserData) msg.obj;
				userData = my;
				getController().setUserData(my);
				// Redraws the picture from the new data; after a deletion, this is the step that
				// refreshes it.
				imageDownloader.download(userData.getPicture(), iv);
				break;
			case 14:
				// After deletion, the user data is requested again and code 3 reloads the picture.
				if (mDataLoader != null) {
					getController().showLoading();
					mDataLoader.getMyInfomation(SharedVariable.getToken(getActivity()), "");
				}

				break;
			// Code 9999 and any code without a case show an alert with obj as the text, or a fixed
			// network warning when obj is null.
			default:
				if (msg.obj != null) {
					errMsg = (String) msg.obj;
				} else {
					errMsg = "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
				}

				dlgJoinAlert(errMsg).show();
				break;
			}
			return false;
		}
	});

	private DataLoader mDataLoader;
	private final ImageDownloader imageDownloader;

	public ProfileEdit402Delegate(ViewController vc, View v) {
		super(vc, v);
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);

		imageDownloader = new ImageDownloader();
	}

	@Override
	public void onCreateView(View v, ViewParams p) {
		userData = getController().getUserData();

		iv = (ImageView) this.findViewById(2102);
		iv2 = (ImageView) this.findViewById(2101);
		tv = (TextView) this.findViewById(2103);
		tv2 = (TextView) this.findViewById(2104);
		tv3 = (TextView) this.findViewById(2162);

		tv.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
		iv2.setOnClickListener(this);

		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);

		profileEditUserNameMore = (ImageView) v.findViewById(2105);
		profileEditUserNameMore.setOnClickListener(this);

		profileEditUserStatusMore = (ImageView) v.findViewById(2106);
		profileEditUserStatusMore.setOnClickListener(this);
		profileEditUserSetupMore = (ImageView) v.findViewById(2113);
		profileEditUserSetupMore.setOnClickListener(this);

		btnElsania = (ImageButton) this.findViewById(2112);
		btnElsania.setOnClickListener(this);
		// Hidden here once accounts are combined; onLoadView then hides it in every case.
		if (SharedVariable.isDidCombine(getActivity())) {
			btnElsania.setVisibility(View.GONE);
		}
		getController().setHeaderTitle("프로필 편집");

	}

	@Override
	public void onLoadView(View v, ViewParams p) {
		getController().dissmisLoading();
		// Rereads the controller's user each time the view loads, so the rows reflect anything
		// stored there since create.
		userData = getController().getUserData();

		tv.setText(userData.getUname());
		// A literal "null" intro or an empty one shows the placeholder prompt.
		if (userData.getIntro().equals("null")) {
			tv2.setText("상태메시지를 입력하세요.");
		} else if (userData.getIntro().length() > 0) {
			tv2.setText(userData.getIntro());
		} else {
			tv2.setText("상태메시지를 입력하세요.");
		}

		btnElsania.setVisibility(View.GONE);

		// Draws the cached picture at once; the MY_INFO request below redraws it from fresh data
		// in case 3.
		imageDownloader.download(userData.getPicture(), iv);

		getController().showLoading();
		mDataLoader.getMyInfomation(SharedVariable.getToken(getActivity()), "");
	}

	@Override
	public void onUnloadView(View v) {

	}

	@Override
	public void onDestroyView(View v) {
		// Each custom view is released only if it was bound; the loader is then set to null, which
		// case 14 checks before requesting again.
		if (btnElsania != null) {
			((com.elsania.view.ImageButton) btnElsania).release();
		}
		if (iv != null) {
			((com.elsania.view.ImageView) iv).release();
		}
		if (iv2 != null) {
			((com.elsania.view.ImageView) iv2).release();
		}
		if (profileEditUserNameMore != null) {
			((com.elsania.view.ImageView) profileEditUserNameMore).release();
		}
		if (profileEditUserStatusMore != null) {
			((com.elsania.view.ImageView) profileEditUserStatusMore)
					.release();
		}
		if (profileEditUserSetupMore != null) {
			((com.elsania.view.ImageView) profileEditUserSetupMore)
					.release();
		}
		imageDownloader.release();
		mDataLoader.release();
		mDataLoader = null;

	}

	@Override
	public void onLoadData(DataLoaderEvent e) {
		// Every event closes the spinner; a null event posts nothing.
		getController().dissmisLoading();

		if (e != null) {

			if (e.IsSuccess()) {

				// MY_INFO maps to 3, DELETE_PROFILE to 14, and ERROR and NULL to 9999; other types
				// post nothing.
				if ("MY_INFO".equals(e.DataType())) {
					UserData myInfo = (UserData) e.getObj();

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 3;
					msg.obj = myInfo;
					dataLoadCompleteHandler.sendMessage(msg);

				} else if ("DELETE_PROFILE".equals(e.DataType())) {

					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 14;
					dataLoadCompleteHandler.sendMessage(msg);
				} else if ("ERROR".equals(e.DataType())) {

					String error = (String) e.getObj();
					dataLoadCompleteHandler.obtainMessage(
							9999, error).sendToTarget();

				} else if ("NULL".equals(e.DataType())) {
					dataLoadCompleteHandler.obtainMessage(
							9999, null).sendToTarget();
				}

			} else {

				// A failure shows its message through the 9999 alert.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = e.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each text row and its arrow open the same view: 2103 and 2105 open the 404 view with ID
		// 2105, 2104 and 2106 open it with ID 2106, and 2113 and 2162 open the 406 view.
		switch (v.getId()) {
		case 2112:
			changeView("MEMBER_600_VIEW", null);
			break;
		case 2103:
		case 2105:
			ViewParams params = new ViewParams();
			params.putInt("ID", 2105);
			changeView("PROFILE_EDIT_404_VIEW", params);
			break;
		case 2113:
		case 2162:
			changeView("PROFILE_EDIT_406_VIEW", null);
			break;
		case 2104:
		case 2106:
			ViewParams params2 = new ViewParams();
			params2.putInt("ID", 2106);
			changeView("PROFILE_EDIT_404_VIEW", params2);
			break;
		case 2101:
			showPictureAlertDialog();
		}
	}

	public void showPictureAlertDialog() {
		// Cleared so that confirming without picking an item does nothing, because no case matches
		// -1.
		selection = -1;
		AlertDialog.Builder aDialog = new AlertDialog.Builder(getActivity());
		aDialog.setTitle("프로필사진 선택");

		String[] strItems = { "사진 촬영", "사진 앨범", "사진 삭제" };

		// Starts with no item checked; a tap only records the choice, and nothing runs until
		// confirm.
		aDialog.setSingleChoiceItems(strItems, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							selection = PICK_FROM_CAMERA;
							break;
						case 1:
							selection = PICK_FROM_ALBUM;
							break;
						case 2:
							selection = DELETE_PROFILE_IMAGE;
							break;
						}
					}
				});

		aDialog.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				switch (selection) {
				case PICK_FROM_CAMERA:
					doTakePhotoAction();
					break;
				case PICK_FROM_ALBUM:
					doTakeAlbumAction();
					break;
				case DELETE_PROFILE_IMAGE:
					// The deletion result comes back as DELETE_PROFILE, code 14, which fetches the
					// user again.
					mDataLoader.deleteProfile(SharedVariable
							.getToken(getActivity()));
					break;
				}
			}
		});

		aDialog.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		AlertDialog ad = aDialog.create();
		ad.show();
	}

	private void doTakePhotoAction() {
		// 카메라 호출 액티비티
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

		// The name differs for each millisecond, giving tmp_<millis>.jpg in the external storage
		// root.
		String url = "tmp_" + String.valueOf(System.currentTimeMillis())
				+ ".jpg";
		mImageCaptureUri = Uri.fromFile(new File(Environment
				.getExternalStorageDirectory(), url));
		// Stored outside this delegate so the file location can be read back after the camera
		// returns.
		SharedVariable.setImageUri(getActivity(), mImageCaptureUri);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

		// The result goes to the activity's onActivityResult with request code 0, not to this
		// delegate.
		getActivity().startActivityForResult(intent, PICK_FROM_CAMERA);
	}

	private void doTakeAlbumAction() {
		// 앨범호출
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType(MediaStore.Images.Media.CONTENT_TYPE);
		// The gallery result returns to the activity with request code 1.
		getActivity().startActivityForResult(intent, PICK_FROM_ALBUM);
	}


}
