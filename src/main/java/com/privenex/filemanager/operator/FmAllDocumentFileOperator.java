/*
 * Lists the documents that the MTP content resolver's getAllDocFileList returns for
 * MTP_CONTENT_URI as one flat list. makeFileList runs that query on an IO thread, then on the main
 * thread replaces the inherited adapter list with the result and reports through onEvent.
 * updateFileList repeats the whole query.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.polink.database.PoMTPContentResolver;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FmAllDocumentFileOperator extends FmLocalFileOperator {
    private PoMTPContentResolver mMtpContentResolver;

    public FmAllDocumentFileOperator(Context context)
    {
        super(context, false);
        // The resolver comes from getInstance with the given context and is kept for every later
        // query by this operator.
        mMtpContentResolver = PoMTPContentResolver.getInstance(context);
    }

    @Override
    public int makeFileList(String str) {
        // The str argument is ignored; the query always uses MTP_CONTENT_URI with a null second
        // argument.
        Observable.create(new Observable.OnSubscribe<ArrayList<FmFileItem>>() {
            @Override
            public void call(Subscriber<? super ArrayList<FmFileItem>> subscriber) {
                subscriber.onNext(makeAllDocumentFileList());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe(new Action1<ArrayList<FmFileItem>>() {
                    @Override
                    public void call(ArrayList<FmFileItem> s) {
                        // Clearing and refilling run after observeOn, so the adapter list is only
                        // replaced on the main thread. The event with code 1 is sent only after
                        // the new items are in place.
                        clearFileList();
                        mFileListData.m_oFileAdapter.getFileList().addAll(s);
                        onEvent(getOperationMode(), 1, 0, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed query only prints its stack trace, so no event is sent and the
                        // old list stays as it was.
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override
                    public void call() {}
                });
        // Returns 3 at once, before the background query ends; callers learn the outcome only
        // through onEvent.
        return 3;
    }

    @Override
    public int updateFileList() {
        return makeFileList(null);
    }

    @Override
    protected FmStorageType getStorageFileType() {
        return FmStorageType.ALL_DOCUMENT;
    }

    private ArrayList<FmFileItem> makeAllDocumentFileList() {
        return mMtpContentResolver.getAllDocFileList(
                FmFileDefine.MTP_CONTENT_URI, null);
    }
}
