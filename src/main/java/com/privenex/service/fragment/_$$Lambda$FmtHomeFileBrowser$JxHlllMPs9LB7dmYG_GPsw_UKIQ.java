package com.privenex.service.fragment;

/**
 * Holds only a reference to the FmtHomeFileBrowser passed in and does nothing else.
 */
public final class _$$Lambda$FmtHomeFileBrowser$JxHlllMPs9LB7dmYG_GPsw_UKIQ {
    private final FmtHomeFileBrowser fileBrowser;

    public _$$Lambda$FmtHomeFileBrowser$JxHlllMPs9LB7dmYG_GPsw_UKIQ(FmtHomeFileBrowser fmtHomeFileBrowser) {
        this.fileBrowser = fmtHomeFileBrowser;
    }
}
