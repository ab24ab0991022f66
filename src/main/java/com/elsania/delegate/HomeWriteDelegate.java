/*
 * Screen delegate for writing a short post. It shows the user's profile picture and keeps a live
 * count of characters left under a 140-character limit. On the done button it checks the text and
 * asks DataLoader to post it with the stored token. DataLoader reports back through onLoadData,
 * which turns each result into a Handler message. The Handler callback then either hides the
 * keyboard and returns to the previous view with a refresh, or re-enables the done button and
 * shows an alert.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.data.DataLoader;
import com.elsania.data.ReplyListData;
import com.elsania.data.SharedVariable;
import com.elsania.data.UserData;
import com.elsania.event.DataLoaderEvent;
import com.elsania.imagedownloader.ImageDownloader;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class HomeWriteDelegate extends ViewDelegate implements ILoadDataEventListener, View.OnClickListener{
	/**
	 * The Handler runs results on the thread whose Looper built it, which is the thread that
	 * constructs the delegate. Code 5 means the post succeeded and code 1 is ignored. Any other
	 * code, including 9999 from onLoadData, is handled as a failure.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					break;
				case 5: {
					InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);	
					// Hides the soft keyboard before leaving, so it does not stay open over the
					// previous view.
					imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(),0);
					getController().backViewWithRefresh();
				}
					break;
				default:
					// Re-enables the done button that onClick disabled before posting, so the user
					// can retry after the alert.
					btnWriteDone.setClickable(true);
					// A null obj, from the NULL result type or a failure without a message, falls
					// back to a generic network message.
					String dlgMsg = (msg.obj != null) ? (String) msg.obj : "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
					dlgJoinAlert(dlgMsg).show();
					break;
			}
			// Returning false lets the Handler's own handleMessage run afterwards, and the base
			// Handler does nothing with it.
			return false;
		}
	});
	
	private final ImageDownloader imageDownloader;
	
	/**
	 * Each delegate gets its own loader. onDestroyView releases it and sets it to null, so it must
	 * not be used after destruction.
	 */
	private DataLoader mDataLoader = new DataLoader();

	private ImageView profileImage;
	private TextView textCount;
	private EditText editText;
	private View writePostEmpty;
	private ImageButton btnWriteDone;
	private ImageButton btnWriteCancel;
	
	public HomeWriteDelegate(ViewController controller, View view) {
		super(controller, view);
		// Context and listener are set before any request, so the reply from postFeed reaches
		// onLoadData.
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		imageDownloader = new ImageDownloader();
	}
	
	@Override
	public void onCreateView(View view, ViewParams param) {
		UserData userData = getController().getUserData();
		profileImage = (ImageView)findViewById(1102);
		
		imageDownloader.setMode(ImageDownloader.Mode.CORRECT);
		imageDownloader.setSampleSize(ImageDownloader.SampleSize.LIST);
		// Downloads the current user's picture into the profile view at the list sample size.
		imageDownloader.download(userData.getPicture(), profileImage);
		
		textCount = (TextView)findViewById(1104);
		
		editText = (EditText)findViewById(1103);
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening the full-screen extract editor in
		// landscape.
		editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Warns when an editor action fires with more than 140 characters. Returning false
				// keeps the default action handling, so the text is neither trimmed nor blocked
				// here.
				if(v.getText().toString().length()> 140){
					new AlertDialog.Builder(v.getContext())
					.setTitle("알림")
					.setMessage("본문은 140자까지 입력하실 수 있습니다.")
					.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss();
						}
					}).show();
				}
				return false;
			}
		});
	    editText.addTextChangedListener(new TextWatcher(){
	         public void afterTextChanged(Editable s){
	        	 // Shows the characters left, which go negative past the limit. For example, 150
	        	 // characters shows -10 in the warning color, and 140 shows 0 in the normal color.
	        	 textCount.setText(String.valueOf(140-s.toString().length()));
	        	 if(s.toString().length() > 140){
	        		 textCount.setTextColor(0xFFFF6600);
	        	 }else{
	        		 textCount.setTextColor(0xFF7D6750);
	        	 }
	         }
	         public void beforeTextChanged(CharSequence s, int start, int count, int after){
	         }
	         public void onTextChanged(CharSequence s, int start, int before, int count){
	         }
	    });
	    
		writePostEmpty = (View)view.findViewById(1101);
		writePostEmpty.setOnClickListener(null);

		btnWriteDone = (ImageButton)findViewById(1105);
		btnWriteDone.setOnClickListener(this);
		btnWriteCancel = (ImageButton)findViewById(1106);
		btnWriteCancel.setOnClickListener(this);		
	}
	
	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
		
		// Focus is requested on load rather than on creation, so the editor gets focus each time
		// the view is shown.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}
	
	@Override
	public void onUnloadView(View view) {
	}

	@Override
	public void onDestroyView(View view) {
		// This cast requires the layout to use com.elsania.view.ImageView. A plain ImageView
		// would throw ClassCastException.
		if(profileImage != null){
			((com.elsania.view.ImageView)profileImage).release();
		}
		
		imageDownloader.release();
		
		mDataLoader.release();
		mDataLoader = null;
	}
	
	@Override
	public void onLoadData(DataLoaderEvent event) {
		// The loading indicator is dismissed for every event, including a null one, before any
		// message is sent.
		getController().dissmisLoading();
		if(event != null){
			if(event.IsSuccess()){
				// Each result type maps to a message code: POST_FEED to 5, ERROR to 9999 with the
				// server text, and NULL to 9999 with no text. Unknown types send nothing.
				if("REPLY_LIST".equals(event.DataType())){
					ReplyListData replyListData = (ReplyListData)event.getObj();
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 19;
					msg.obj = replyListData;
					dataLoadCompleteHandler.sendMessage(msg);
				}else if("POST_FEED".equals(event.DataType())){
					Message msg = dataLoadCompleteHandler.obtainMessage();
					msg.what = 5;
					dataLoadCompleteHandler.sendMessage(msg);
				}else if("ERROR".equals(event.DataType())){
					String message = (String)event.getObj();
					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
				}else if("NULL".equals(event.DataType())){
					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
				}
			}else{
				// A failed event goes to 9999 with its own message, which the handler shows, or
				// replaces with the default text when it is null.
				Message msg = dataLoadCompleteHandler.obtainMessage();
				msg.what = 9999;
				msg.obj = event.getMessage();
				dataLoadCompleteHandler.sendMessage(msg);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case 1101:
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);	
				imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(),0);
				getController().backView();
				break;
			case 1105: 
        		// Uses the same 140 limit as the counter. Both checks run before the button is
        		// disabled, so a rejected tap leaves it clickable.
        		if(editText.getText().length()>140){
        			Toast.makeText(getActivity(), "본문은 140자까지 입력하실 수 있습니다.", Toast.LENGTH_SHORT).show(); 
    				return;
        		}else if(editText.getText().length()<=0){
        			Toast.makeText(getActivity(), "본문을 작성해주세요.", Toast.LENGTH_SHORT).show();
    				return;
        		}
        		btnWriteDone.setClickable(false);

        		// The reply arrives later in onLoadData. The button stays disabled until a failure
        		// code re-enables it or a success leaves the view.
        		mDataLoader.postFeed(SharedVariable.getToken(getActivity()), editText.getText().toString());
				break;
			case 1106:
				// Asks for confirmation first. Only the positive button hides the keyboard and
				// goes back, and it uses plain backView rather than the refreshing return used
				// after a post.
				new AlertDialog.Builder(v.getContext())
				.setTitle("알림")
				.setMessage("글 작성을 취소하시겠습니까?")
				.setNegativeButton("아니오", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						dialog.dismiss();
					}
				})
				.setPositiveButton("예", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which){
						dialog.dismiss();
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);	
						imm.hideSoftInputFromWindow(editText.getApplicationWindowToken(),0);
						ViewParams refresh = new ViewParams();
						refresh.putInt("REFRESH",1);
						getController().backView();
					}
				})
				.show();
				break;
		}
	}
}
