package com.privenex.akaribbon.rule;

import android.view.View;
import android.widget.FrameLayout;

import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.ui.RibbonUnit;

/**
 * 리본의 최하위컴포넌트이면서, 그룹 바에 직접 소속될 수 있는 독립 컴포넌트 인 유닛에 대한 인터페이스이다. 
 * 
 * @category LIB_RIBBON_RULE
 * @Contents
 * <h1>페이지 구성</h1>
 * <p>리본에서의 최상위 컴포넌트로서의 그룹 바, 그리고 3번째 계층인 유닛에 대한 인터페이스이다.
 * 사용자가 직접 제작한 유닛을 리본에 끼워넣기위한 규칙과 동시에, 리본이 유닛을 관리하기 위한 인터페이스를 정의한다.
 * 모든 종류의 리본 측 참조 및 구현, 사용자 측 구현이 혼재되어있으므로 이 부분의 모든 요소를 구현 할 필요는 없다. 
 * 목적에 맞는 메소드를 구현하여 기능을 실현한다.
 * AbstractRibbonUnit 이나 RibbonUnit 클래스를 참조하면 인터페이스를 쉽게 만들 수 있을 것이다.
 * </p>
 * <h1>High Level</h1>
 * <h3>정의</h3>
 * <p>리본을 구성하는 최하위 컴포넌트로서의 유닛이 반드시 구비해야할 기능.
 * 사용자에게 직접 보여지는 기능을 담당하는 부분으로 사용자 구현부가 포함된 클라이언트 영역이다.</p>
 * <h1>Low Level</h1>
 * <p>이 컴포넌트의 참조 객체로, 리본 유닛에서 표시될 뷰를 가짐. 내부에는 리본 명령을 포함함.
 * 리본 명령을 수행시키며, 그룹 바에 부착된 경우 부모 리본 그룹의 기능들을 호출한다.
 * </p>
 */

public interface IRibbonUnit {
	/**
	 * 유닛에 표시되는 뷰를 반환한다.
	 */
	View getView();
	
	/**
	 * 설정된 리본 명령어를 반환한다.
	 * @return 명령어를 반환한다.
	 */
	RibbonCommand getRibbonCommand();
	
	/**
	 * 리본 명령 두번째 매개변수에 대한 Getter를 정의한다.
     * 명령의 세부 호출 방법에 따라 정의하면 된다.
	 * @return
	 */
	RibbonCommandEvent getRibbonCommandEvent();

	/**
	 * @param executor
	 */
	void setRibbonCommandExecutor(RibbonCommandExecutor executor);
	
	/**
	 * @param command
	 */
	void setCommand(RibbonCommand command, RibbonCommandEvent commandEvent);

	/**
	 * @param command
	 * @param commandEvent
	 * @param unitTitle - 커스텀명령 구분자
	 */
	void setCommand(RibbonCommand command, RibbonCommandEvent commandEvent, String unitTitle);
	
	
	/**
     * [필수 구현 요소] 사용자가 유닛에서 Command를 실행한 경우에 호출동작을 정의함. 
     * 실제 구현은 클라이언트에서 구현함. 
     */
	void requestExecute();
	
	
	/**
	 * [필수 구현 요소 - 리본 규칙 인터페이스 구성에 필요한 요소] 유닛의 규칙 적용 영역.
	 * 실제 규칙의 적용은 각 유닛의 레이아웃과 크기 옵션에 따라 정의된다.
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	void setUnitRect(int left, int top, int right, int bottom);
	
	
	/**
	 * 프레임워크가 유닛의 구성요소를 맵핑후 그려주는 메소드.
	 */
	void doLayout();
	
	/**
	 * [필수 구현 요소 - 리본 규칙 인터페이스 구성에 필요한 요소] 리본이 계산할 유닛의 최소넓이값 Getter.
	 */
	int getWidth();

	/**
	 * [필수 구현 요소 - 리본 규칙 인터페이스 구성에 필요한 요소] 리본이 계산할 유닛의 최대높이값 Getter.
	 */
	int getHeight();

	/**
	 * [필수 구현 요소 - 리본 규칙 인터페이스 구성에 필요한 요소] 유닛의 최소 EDGE 설정.
	 * 묶음 명령의 경우 유닛에 따라 다른 간격이 필요할 수 있기 때문에
	 * 각각의 유닛마다 외곽 여백 영역의 간격을 조절할 수 있도록 Insets를 정의한다.
	 */
	Insets getInsets();
	
    /**
     * Sets the margins that getInsets reports for this unit.
     */
    public void setInsets(int left, int top, int right, int bottom); 
	
	/**
	 * 유닛의 출력 상태 정의. 
	 * @param state
	 */
	void setDisplayState(UnitDisplayState state);
	
	/**
	 * 유닛의 출력 상태에 따라 다른 출력 타입을 반환함. 
	 * 큰 외형변화 없이도 상태를 쉽게 정의할 수 있는 방식.
	 * @return
	 */
	UnitDisplayState getDisplayState();
	
	/**
	 * 유닛의 출력 상태에 따른 사이즈 정의. 
	 * @param state
	 * @param width
	 * @param height
	 */
	void setDisplayStateSize(UnitDisplayState state, int width, int height);
	
	/**
	 * 유닛의 출력 상태에 따른 아이콘의 리소스 정의. 
	 * @param state
	 * @param iconResId
	 */
	public void setDisplayStateIcon(UnitDisplayState state, int iconResId);
	
	/**
	 * 유닛에서의 하위단계 유닛의 콜백 인터페이스 정의.
	 */
	public void setToggleStatusChangeListener(RibbonToggleStatusChangeListener toggleStatusChangeListener);
	
	/**
	 * Sets the unit's text from a string resource id.
	 */
	public void setTextWithResId(int resId);
	
	/*
	 * 유닛에서 사이즈옵션에서 커스텀사이즈를 사용할 수 있도록 미리 정의함.
	 */
	public void setDefaultWidthOption(final int defaultWidthOption);
	
	/*
	 * 유닛에서 사이즈옵션에서 커스텀사이즈를 사용할 수 있도록 미리 정의함.
	 */
	public boolean getUseCustomSize();
	
	/*
	 * 유닛에서 사이즈옵션에서 커스텀사이즈를 사용/미사용필드 정의 함.
	 */
	public void setUseCustomSize(boolean isUseCustomSize);
	
	
	
	/**
	 * 유닛의 Display State에 따른 유닛의 폭을 반환.
	 * @param state
	 * @return
	 */
	public int getWidth(UnitDisplayState state);
	
	/**
	 * 유닛의 Display State에 따른 유닛의 높이를 반환.
	 * @param state
	 * @return
	 */
	public int getHeight(UnitDisplayState state);
	
	/**
	 * [필수 구현 요소]  유닛을 출력에서 제외 시킴.
	 */
	void hide();
	
	/**
	 * [필수 구현 요소]  유닛을 출력에 포함 시킴.
	 */
	void show();
	
	/**
	 * @param priority
	 */
	void setPriority(RibbonUnitPriority priority);
	
	/**
	 * [필수 구현 요소 - 리본 규칙 인터페이스 구성에 필요한 요소] 리본이 계산할 유닛의 설정된 우선순위료 Getter.
	 */
	RibbonUnitPriority getPriority();

	/**
	 * Fills location[0] and location[1] with the view's x and y. The group treats these as screen
	 * coordinates and subtracts the root's screen position from them.
	 */
	void getUnitViewLocation(int[] location);
	
	/**
	 * When true, the unit is registered for every status notification no matter what its command
	 * or view type is.
	 */
	boolean hasToBeNotifiedUpdateStatus();
	
	/**
	 * Shortcut 관련
	 */
	String getShortcut();
	public void setShortcutView(FrameLayout shortcutView);
	public void revealShortcut(boolean needReveal);
	public void runShortcut();
	
	public void setUncheckIfPossible();
	
	public void buildUnitView();
	
	/**
	 * These listeners are called when the group's notification center reports status updates, tab
	 * changes or other units executing.
	 */
	public void setOnUpdateUnitStatusListener(RibbonUnit.OnUpdateStatusListener listener);
	public void setOnRibbonTabChangeListener(RibbonUnit.OnRibbonTabChangeListener listener);
	public void setOnOtherUnitExecutedListener(RibbonUnit.OnOtherUnitExecutedListener listener);
	public void setOnFocusChangeListener(RibbonUnit.OnFocusChangeListener focusChangeListener);
	
	/**
	 * Called by the group on every addUnit, with the group itself as the listener.
	 */
	public void setFocusOutListener(RibbonUnitFocusOutListener listener);
	
	
}
