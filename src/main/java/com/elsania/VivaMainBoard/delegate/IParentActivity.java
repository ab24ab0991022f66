package com.elsania.VivaMainBoard.delegate;

import android.view.View;

import com.elsania.VivaMainBoard.subview.ViewParams;

public interface IParentActivity {

	/** 서브뷰 로드 */
	void changeSubView( String V, ViewParams OnParentView);

	/** 서브뷰 로드 */
	void changeSubViewWithoutCache( String V, ViewParams OnParentView);
	
	/** 루트 서브뷰 로드 */
	void rootSubView( String V, ViewParams OnParentView);
	
	/** 최상단 서브뷰 로드 */
	void topSubView( String V, ViewParams OnParentView);

	/** 탭변경 */
	void setTab(int tabIndex);
	
	/** 서브뷰 타이틀 변경 */
	void setHeaderTitle( String headerTitle);

	/** 모달 서브뷰 로드 */
	void setSubView( View View);
	
	/** 로딩 시작 */
	void showLoading();
	
	/** 로딩 끝 */
	void dissmisLoading();
	
	/** 테그매니저 이벤트 전송 */
	void tagEvent( String eventName, String category, String action);
	
	/** 테그매니저 이벤트 전송 */
	void tagEvent( String ScreenName);
	
	/** 패키지 명 활성화를 알린다.*/
	void executePackage( String pkgName);

}
