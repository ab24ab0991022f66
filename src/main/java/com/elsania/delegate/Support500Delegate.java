/*
 * Shows the support menu: five rows that open the notice, FAQ, terms, privacy and company views,
 * plus a badge for new notices. onCreateView looks up the rows and the badge, sets the badge from
 * the "NEW" count, and registers this delegate as the click listener for all five rows. onClick
 * switches on the clicked row's id to pick the target view, and onDestroyView releases each
 * widget.
 */
package com.elsania.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsania.subview.ViewController;
import com.elsania.subview.ViewDelegate;
import com.elsania.subview.ViewParams;

public class Support500Delegate extends ViewDelegate implements View.OnClickListener {
	// ui
	private LinearLayout supportNoticeMore;
	private LinearLayout supportFaqMore;
	private LinearLayout supportConditionsMore;
	private LinearLayout supportPersonalMore;
	private LinearLayout supportCompanyMore;
	private ImageView noticeNew;

	public Support500Delegate(ViewController viewController, View view) {
		super(viewController, view);
	}

	@Override
	public void onCreateView(View view, ViewParams param) {
		supportNoticeMore = (LinearLayout) findViewById(R.id.support_notice_more);
		supportFaqMore = (LinearLayout) findViewById(R.id.support_faq_more);
		supportConditionsMore = (LinearLayout) findViewById(R.id.support_conditions_more);
		supportPersonalMore = (LinearLayout) findViewById(R.id.support_personal_more);
		supportCompanyMore = (LinearLayout) findViewById(R.id.support_company_more);
		noticeNew = (ImageView) findViewById(R.id.new_notice);
		
		// A "NEW" count above zero shows the badge. Zero or less makes it INVISIBLE, so it keeps
		// its space in the layout. With a null param, the badge keeps its layout default.
		if(param != null){
			int checkNewCnt = param.getInt("NEW");
			if(checkNewCnt > 0) {
				noticeNew.setVisibility(View.VISIBLE);
			}
			else {
				noticeNew.setVisibility(View.INVISIBLE);
			}
		}
		// One listener serves all five rows, and onClick tells them apart by view id.
		supportNoticeMore.setOnClickListener(this);
		supportFaqMore.setOnClickListener(this);
		supportConditionsMore.setOnClickListener(this);
		supportPersonalMore.setOnClickListener(this);
		supportCompanyMore.setOnClickListener(this);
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
		// The casts assume the layout builds com.elsania.view types, which provide release().
		if(supportNoticeMore != null) {
			((com.elsania.view.LinearLayout) supportNoticeMore).release();
		}
		if(supportFaqMore != null) {
			((com.elsania.view.LinearLayout) supportFaqMore).release();
		}
		if(supportConditionsMore != null) {
			((com.elsania.view.LinearLayout) supportConditionsMore).release();
		}
		if(supportPersonalMore != null) {
			((com.elsania.view.LinearLayout) supportPersonalMore).release();
		}
		if(supportCompanyMore != null) {
			((com.elsania.view.LinearLayout) supportCompanyMore).release();
		}
		if(noticeNew != null) {
			((com.elsania.view.ImageView) noticeNew).release();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.support_notice_more:
			// Opening the notices clears the footer support badge before the view changes.
			getController().setFooterSupportBadge(false);
			changeView("SUPPORT_NOTICE_501_VIEW", null);
			break;
		case R.id.support_faq_more:
			changeView("SUPPORT_FAQ_504_VIEW", null);
			break;
		// The terms and privacy rows open the same view. The only difference is "ID", set to the
		// clicked row's resource id.
		case R.id.support_conditions_more:
			ViewParams data = new ViewParams();
			data.putInt("ID", v.getId());
			changeView("SUPPORT_CONDITIONS_512_VIEW", data);
			break;
		case R.id.support_personal_more:
			ViewParams personal = new ViewParams();
			personal.putInt("ID", v.getId());
			changeView("SUPPORT_CONDITIONS_512_VIEW", personal);
			break;
		case R.id.support_company_more:
			changeView("SUPPORT_COMPANY_513_VIEW", null);
			break;
		}
	}
}
