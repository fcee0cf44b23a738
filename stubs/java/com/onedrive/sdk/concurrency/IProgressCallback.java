// Stand-in for the OneDrive SDK: progress of a transfer, then its result.
package com.onedrive.sdk.concurrency;

public interface IProgressCallback<Result> extends ICallback<Result> {
    void progress(long current, long max);
}
