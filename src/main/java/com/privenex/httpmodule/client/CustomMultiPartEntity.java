/*
 * Builds a multipart HTTP body that reports upload progress. writeTo wraps the destination in a
 * CountingOutputStream, which forwards each write and then passes the running byte total to the
 * listener. The cancel flag is only stored and returned through setCancel and isCanceled.
 */
package com.privenex.httpmodule.client;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultiPartEntity extends MultipartEntity {

	private boolean m_bCancel = false;
	/**
	 * May be null, in which case bytes are still counted but no one is told.
	 */
	private final ProgressListener listener;

	public CustomMultiPartEntity(final ProgressListener listener) {
		super();
		this.listener = listener;
	}

	public CustomMultiPartEntity(final HttpMultipartMode mode, final ProgressListener listener) {
		super(mode);
		this.listener = listener;
	}

	public CustomMultiPartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener) {
		super(mode, boundary, charset);
		this.listener = listener;
	}

	@Override
	public void writeTo(final OutputStream outstream) throws IOException {
		// A new counting stream is made on every call, so the total starts again at zero each time
		// the body is written, for example on a resend.
		super.writeTo(new CountingOutputStream(outstream, this.listener));
	}

	public void setCancel( boolean bCancel )
	{
		this.m_bCancel = bCancel;
	}
	
	public boolean isCanceled(){
		return m_bCancel;
	}
	
	public static interface ProgressListener {
		void transferred(long num);
	}

	public class CountingOutputStream extends FilterOutputStream {

		/*	쓰여진 바이트 수를 누적해 리스너에 알린다. */
		
		private final ProgressListener listener;
		private long transferred;

		public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
			super(out);
			this.listener = listener;
			this.transferred = 0;
		}

		public void write(byte[] b, int off, int len) throws IOException {
			out.write(b, off, len);
			// The value passed on is cumulative: writes of 4096 and then 1000 bytes report 4096
			// and then 5096.
			this.transferred += len;
			if (this.listener != null) {
				this.listener.transferred(this.transferred);
			}
		}

		/**
		 * FilterOutputStream.write(byte[]) calls the three-argument write, so whole-array writes
		 * are counted once through the method above, not byte by byte here.
		 */
		public void write(int b) throws IOException {
			out.write(b);
			this.transferred++;
			if (this.listener != null) {
				this.listener.transferred(this.transferred);
			}
		}
	}
}
