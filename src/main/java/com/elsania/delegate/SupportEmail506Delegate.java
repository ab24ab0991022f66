/*
 * Collects a support question by email. onCreateView wires the send, cancel and notice buttons,
 * the consent checkbox, and a body field capped at 1000 characters with a live counter. Pressing
 * send checks the reply address, the body and the consent in that order, and only then shows the
 * loading indicator and calls DataLoader.sendEmail. The loader answers in onLoadData, which
 * dismisses the indicator and posts code 18 on success or 9999 with an error text to
 * dataLoadCompleteHandler. Code 18 shows a confirmation dialog whose OK button returns to the
 * previous view.
 */
package com.elsania.delegate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.elsania.data.DataLoader;
import com.elsania.data.SharedVariable;
import com.elsania.event.DataLoaderEvent;
import com.elsania.interfaces.ILoadDataEventListener;
import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;
import com.elsania.util.ResourceUtils;
import com.elsania.util.StringUtils;
import com.elsania.view.CheckBox;

/**
 * 문의-이메일 delegate
 */
public class SupportEmail506Delegate extends ViewDelegate implements ILoadDataEventListener,View.OnClickListener{
	
	private TextView title;
	private ImageButton supportEmailSend;
	private ImageButton supportEmailCancel;
	private ImageButton supportEmailCondition;
	private EditText emailAddress;
	private EditText emailContent;
	private TextView tv;
	private CheckBox emailCheck;
	
	/**
	 * Created without a Looper, so it runs messages on the creating thread. Returning false lets
	 * Handler.handleMessage run too, which does nothing for a plain Handler.
	 */
	private Handler dataLoadCompleteHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
    		switch(msg.what){
    		case 18:
    			// 이메일 성공시 이전 화면으로 이동
    			new AlertDialog.Builder(getActivity())
    			.setTitle("알림")
    			.setMessage("고객님의 이메일 문의가 접수되었습니다. 빠른 시간내에 답변을 드리도록 하겠습니다.")
    			.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener(){
    				public void onClick(DialogInterface dialog, int which) {
    					dialog.dismiss();
    					// Dismissing first and then calling backView means the form is left only
    					// after the user has seen the confirmation.
    					getController().backView();
    				}
    			}).show();
    			                       			
				break;
			default:
				// Any code other than 18 is treated as an error. A null obj shows the fixed
				// unstable-network message.
				String errMsg = (msg.obj != null) ? (String)msg.obj : "네트워크 연결이 불안정합니다. 연결을 확인하세요.";
    			dlgJoinAlert(errMsg).show();
				break;
    		}
			return false;
		}
	});
	
	private DataLoader mDataLoader;
	
	public SupportEmail506Delegate(ViewController controller, View view) {
		super(controller, view);
		
		mDataLoader = new DataLoader();
		mDataLoader.setContext(getActivity());
		mDataLoader.addListener(this);
		
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		
		title = (TextView) view.findViewById(903);
		title.setText("이메일 문의하기");
		
		// 글자 제한
		InputFilter[] filterArray = new InputFilter[1];      
        // The same limit is written into the counter text below, so changing it here needs the
        // 1000 there changed too.
        filterArray[0] = new InputFilter.LengthFilter(1000); 
		
		tv = (TextView)findViewById(5208);
		
		supportEmailSend = (ImageButton)findViewById(5505);
		supportEmailCancel = (ImageButton)findViewById(5506);
		supportEmailCondition = (ImageButton)findViewById(5504);
		supportEmailSend.setOnClickListener(this);
		supportEmailCancel.setOnClickListener(this);
		supportEmailCondition.setOnClickListener(this);
		
		emailAddress = (EditText)findViewById(5501);
		
		emailCheck = (CheckBox)findViewById(5503);
		emailCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
				    // On each change the checkbox look is swapped by loading a PNG from this
				    // classpath path.
				    Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_on.png");
				    buttonView.setButtonDrawable(d);
				}else{
					Drawable d = ResourceUtils.getImageFromResource(getActivity(), "/res/drawable-hdpi/chechbox_off.png");
					buttonView.setButtonDrawable(d);
				}
			}
			
		});
		
		emailContent = (EditText)view.findViewById(5502);
		emailContent.setFilters(filterArray);
		emailContent.addTextChangedListener(new TextWatcher(){

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts the characters of the whole text after each edit, so 12 typed characters
				// show "12/1000자". The filter keeps the count from going past 1000.
				tv.setText(String.valueOf(s.toString().length())+"/"+1000+"자");
			}
			
		});
	}

	@Override
	public void onLoadView(View view, ViewParams param) {
		getController().dissmisLoading();
		
	}

	@Override
	public void onUnloadView(View view) {

	}

	@Override
	public void onDestroyView(View view) {
		
		// These casts require the layout to have built com.elsania.view.ImageButton instances. A
		// plain ImageButton would throw ClassCastException.
		if(supportEmailSend != null){
			((com.elsania.view.ImageButton)supportEmailSend).release();
		}
		if(supportEmailCancel != null){
			((com.elsania.view.ImageButton)supportEmailCancel).release();
		}
		if(supportEmailCondition != null){
			((com.elsania.view.ImageButton)supportEmailCondition).release();
		}
		
		mDataLoader.release();
		mDataLoader = null;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		    case 5504:
		    	// Shows the fixed notice on what personal data is collected, why, and how long it
		    	// is kept. It only informs and does not tick the consent box.
		    	new AlertDialog.Builder(v.getContext()).setTitle("개인정보 수집 및 이용안내").setMessage("개인정보 수집 이용목\n"+
												"- 불만처리 의사소통의 경로확보, 서비스이용을 위한 본인 식별"+
												"\n\n"+
												"수집하는 개인정보의 항목"+
												"\n"+
												"- 필수항목:이메일주소"+
												"\n"+
												"- 선택항목 : 아이디,연락처"+
												"\n\n"+
												"개인정보의 보유/이용기간"+
												"\n"+
												"- 문의처리 후 1년간 보관").setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener(){
									  				public void onClick(DialogInterface dialog, int which) {
									  					dialog.dismiss();
									  				}
									  			}).show();
		    	break;
		    case 5505:
		    	// The checks run in order and stop at the first failure, each with its own toast.
		    	// A bad address is reported before an empty body or missing consent.
		    	if(!StringUtils.isEmail(emailAddress.getText().toString())){
		    		Toast.makeText(getActivity(), "답변 받으실 이메일을 정확히 입력해주세요.", Toast.LENGTH_SHORT).show();
		    	}else if(emailContent.getText().toString().length() <=0){
		    		Toast.makeText(getActivity(), "문의 내용을 바르게 입력해주세요.", Toast.LENGTH_SHORT).show();
		    	}else if(!emailCheck.isChecked()){
		    		Toast.makeText(getActivity(), "고객상담을 위한 정보수집에 동의해주세요.", Toast.LENGTH_SHORT).show();
		    	}else{
		    		getController().showLoading();
					// The last argument is passed as null, and the result comes back through
					// onLoadData.
					mDataLoader.sendEmail(SharedVariable.getToken(getActivity()), "support@mail.example", emailAddress.getText().toString(), emailContent.getText().toString(), null);
		    	}
		    	break;
		    case 5506:
		    	getController().backView();
		    	break;
		    default: 
		}
		
	}

	@Override
	public void onLoadData(DataLoaderEvent event) {
		
				// Dismisses the indicator for every event, null included, before deciding what to
				// post.
				getController().dissmisLoading();
        		if(event != null){
	    			if(event.IsSuccess()){
	    				// A successful event of a type other than SEND_EMAIL, ERROR or NULL posts
	    				// nothing.
	    				if("SEND_EMAIL".equals(event.DataType())){
	    			    	Message msg = dataLoadCompleteHandler.obtainMessage();
			    			msg.what = 18;
			    			dataLoadCompleteHandler.sendMessage(msg);
	    				}else if("ERROR".equals(event.DataType())){
	    					String message = (String)event.getObj();
	    					dataLoadCompleteHandler.obtainMessage(9999, message).sendToTarget();
	    				}else if("NULL".equals(event.DataType())){
	    					dataLoadCompleteHandler.obtainMessage(9999, null).sendToTarget();
	    				}
	    			}else{
	    				Message msg = dataLoadCompleteHandler.obtainMessage();
		    			msg.what = 9999;
		    			msg.obj = event.getMessage();
		    			dataLoadCompleteHandler.sendMessage(msg);
	    			}
        		}
	}

}
