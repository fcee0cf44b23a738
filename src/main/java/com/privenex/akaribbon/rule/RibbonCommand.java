package com.privenex.akaribbon.rule;

/**
 * A command object answers for several events, so every query takes the event it is asked about.
 */
public interface RibbonCommand {

    /**
     * Returns whether the command ran; parameters are passed through untyped, so their count and
     * types depend on the event.
     */
    public boolean execute(RibbonCommandCategory eCategory, RibbonCommandEvent eEvent, Object... a_oParameter);

    /**
     * 해당 명령이 실행될 중에 있을 때, 그 실행 상태를 관찰할 수 있도록 한다.
     * @param listener 리스너
     */
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener);
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener);

    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent eCommandEvent);
    public boolean isEnable(RibbonCommandEvent eEvent);
    public boolean isChecked(RibbonCommandEvent eEvent);

    /**
     * Visibility is an int rather than a boolean, so callers must not treat it as a flag.
     */
    public int isVisible(RibbonCommandEvent eEvent);

    public String getTitle(RibbonCommandEvent eEvent);
    public String getDescription(RibbonCommandEvent eEvent);
}
