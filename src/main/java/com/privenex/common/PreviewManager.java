/*
 * Renders a text file as page-sized bitmaps for preview. The constructors fix the encoding, either
 * given or detected from the file's first bytes, then open the file through
 * TextBufferManagerWrapper and load its first block. getPreview runs cut, which wraps the block
 * text into lines and pulls in further blocks as it runs out, and then draw, which paints those
 * lines onto pages that save frames with margins into m_bitmapList. The requested page is then
 * scaled to the requested height and returned. The line and page lists are fields, so each
 * getPreview call adds to what earlier calls built.
 */
package com.privenex.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.privenex.external.wrapper.TextBufferManagerWrapper;
import com.privenex.external.wrapper.TextBufferManagerWrapper.UiTextEditorThemeWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class PreviewManager {

	public static final int BLOCK_SIZE = 3000;

	private TextBufferManagerWrapper m_BufferManager = null;
	private Context m_context = null;

	private float m_marginTop;
	private float m_marginDefault;

	private ArrayList<String> m_lineList = null;
	private ArrayList<String> m_AvailableCharsetList = null;

	private ArrayList<Bitmap> m_bitmapList = null;

	private int m_bitmapWidth = 0;
	private int m_bitmapHeight = 0;

	private int m_outputWidth = 0;
	private int m_outputHeight = 0;

	private int m_blockCnt = 1;
	private int m_currentBlockCnt = 1;

	private String m_blockText = "";

	private String m_strFilePath = null;

	private final float m_fontSize = 12.f;
	private final int m_lineHeight = 18;

	private int m_requestPage = 1;
	private int m_requestHeight = 0;

	private String m_strEncoding = "";

	private final UiTextEditorThemeWrapper m_parentTheme = UiTextEditorThemeWrapper.Yellow;

	private int m_penColor = 0xff000000;
	private int m_paperColor = 0xffffffff;

	/**
	 * Runs initialize before initializeVariable, because the latter reads blocks from the buffer
	 * manager that initialize creates.
	 */
	public PreviewManager(Context context, String filePath, int width, int height, int page){

		m_marginTop = 72 + 20.6f;
		m_marginDefault = 72 + 8.98f;

		m_strFilePath = filePath;
		m_context = context;

		m_requestHeight = height;
		m_requestPage = page;

		initialize();
		initializeVariable();
	}

	/**
	 * Same as the other constructor, but a non-empty mCharsetName skips the preference lookup and
	 * byte-based encoding detection in initialize.
	 */
	public PreviewManager(Context context, String filePath, int width, int height, int page, String mCharsetName){

		m_marginTop = 72 + 20.6f;
		m_marginDefault = 72 + 8.98f;

		m_strFilePath = filePath;
		m_context = context;

		m_requestHeight = height;
		m_requestPage = page;

		m_strEncoding = mCharsetName;

		initialize();
		initializeVariable();
	}

	private void initialize(){

		loadAvailableCharsetList();

		// A saved encoding index counts from 1 into m_AvailableCharsetList; zero or an index
		// outside the list falls back to detecting the charset from the file.
		if(m_strEncoding.length() == 0){
			SharedPreferences prefs =  m_context.getSharedPreferences(TextBufferManagerWrapper.TEXTEDITOR_PREFERENCE,Context.MODE_PRIVATE);

				int prefsEncodingSaved = prefs.getInt(TextBufferManagerWrapper.PREF_ENCODING, 0);
				if(prefsEncodingSaved > 0 && prefsEncodingSaved <= m_AvailableCharsetList.size())
					m_strEncoding = (String)m_AvailableCharsetList.get(prefsEncodingSaved-1);
				else
					m_strEncoding = getCharset();
		}

		m_BufferManager = new TextBufferManagerWrapper(m_strEncoding);
		if(m_strFilePath != null){
			boolean bIsOpen = m_BufferManager.initBufferFromFile(m_strFilePath);
			// On failure the bitmap sizes stay 0, which makes getPreview return null.
			if(!bIsOpen)
				return;

			m_BufferManager.loadBuffer(m_currentBlockCnt);
		}

		// With margins of 80.98 and 92.6, the drawable area is 842 - 173 = 669 high and 595 - 161
		// = 434 wide, while the output page keeps the full 595 by 842.
		m_bitmapHeight = 842 - (int)(m_marginDefault + m_marginTop);
		m_bitmapWidth = 595 - (int)(m_marginDefault * 2);

		m_outputHeight = 842;
		m_outputWidth =  595;
	}

	private String getCharset(){
		InputStream inputStream;
		File inputFile;

		String strRst = "";

		try {
			inputFile = new File(m_strFilePath);
			inputStream = new FileInputStream(inputFile);

			if (inputFile.isDirectory()) {
				throw new IOException();
			}
			if (inputFile.length() > 2147483647L) {
				throw new Exception();
			}

			// At most the first 9000 bytes are read; the loop repeats because read may return
			// fewer bytes than asked.
			byte[] buffer = new byte[(inputFile.length() <= 9000L) ? (int)inputFile.length() : 9000];

			int readLen = 0;
			for (int pos = 0; pos < buffer.length; pos = pos + readLen) {
				readLen = inputStream.read(buffer, pos, buffer.length - pos);
				if (readLen < 0) {
					break;
				}
			}
			if (buffer.length >= 2) {
				strRst = getNoPrefixUnicodeCharset(buffer);
			}

			// An empty or unsupported name from detection ends as UTF-8, as does any exception
			// while reading.
			if (!Charset.isSupported(strRst)) {
				strRst = "UTF-8";
			}


		} catch (Exception e) {
			e.printStackTrace();
			strRst = "UTF-8";
		}
		return strRst;
	}

	/**
	 * Detects UTF-16 without a byte order mark: if every even-indexed byte is zero it returns
	 * UTF-16BE, otherwise if every odd-indexed byte is zero it returns UTF-16LE, else an empty
	 * string. For example, bytes 00 41 00 42 give UTF-16BE.
	 */
	private String getNoPrefixUnicodeCharset(byte[] buffer){
		boolean isBeUnicode = true;
		boolean isLeUnicode = true;

		for (int i = 0; i < buffer.length; i += 2) {
			if (buffer[i] != 0) {
				isBeUnicode = false;
				break;
			}
		}

		if (isBeUnicode) {
			return "UTF-16BE";
		}

		for (int i = 1; i < buffer.length; i += 2) {
			if (buffer[i] != 0) {
				isLeUnicode = false;
				break;
			}
		}

		if (isLeUnicode) {
			return "UTF-16LE";
		}

		return "";
	}

	private void loadAvailableCharsetList()
	{
		m_AvailableCharsetList = new ArrayList<String>();
	}

	/**
	 * Loads the text of the current, first, block and the total block count that cut uses to
	 * decide when the file is exhausted.
	 */
	private void initializeVariable(){

		m_marginTop = 72 + 20.6f;
		m_marginDefault = 72 + 8.98f;

		m_lineList = new ArrayList<String>();
		m_bitmapList = new ArrayList<Bitmap>();

		m_blockText = m_BufferManager.getBlockTextFromFile(m_currentBlockCnt);
		m_blockCnt = m_BufferManager.getBlockCount();

	}

	public void StopReading(boolean _bIsStop){
		m_BufferManager.setStopFlag(_bIsStop);
	}

	private void makeProcess(){
		cut();
		draw();
	}

	/**
	 * Wraps m_blockText into m_lineList so each line's measured width stays within m_bitmapWidth,
	 * breaking at newlines and preferring a space near the overflow point. Running past the end of
	 * the text throws, and the catch either appends the next block to the unconsumed tail or, on
	 * the last block, finishes.
	 */
	private void cut(){
		Paint p = new Paint();
		int idxStart = 0;
		int idxDiff = 0;
		float maxWidth = (float)m_bitmapWidth;
		float maxHeight = (float)m_bitmapHeight;
		boolean isBlockOver = false;

		// If the whole block measures narrower than one line, it is only split at newlines and no
		// further blocks are read.
		float textWidth = p.measureText(m_blockText.substring(0, m_blockText.length()));
		if (textWidth < maxWidth) {
			String[] strList = m_blockText.substring(0, m_blockText.length()).split("\n");
			for (String str : strList) {
				m_lineList.add(str);
			}
			return;
		}

		while(true){
			try{

				// For page 1, wrapping stops once the lines exceed the drawable height: 38 lines ×
				// 18 = 684 > 669.
				if (m_requestPage == 1) {
					if (m_lineList.size() * 18 > maxHeight) {
						break;
					}
				}

				// idxDiff grows by one character per pass until the candidate line is too wide or
				// reaches a newline; the newline itself is skipped and not stored.
				if(p.measureText(m_blockText.substring(idxStart, (idxStart + idxDiff))) > maxWidth || m_blockText.charAt(idxStart+idxDiff) == '\n'){
					if(m_blockText.charAt(idxStart+idxDiff) == '\n'){

						String strTemp = m_blockText.substring(idxStart, (idxStart + idxDiff));
						m_lineList.add(strTemp);
						idxStart = idxStart + (m_blockText.charAt(idxStart + idxDiff) == '\n' ? 1 : 0);
						idxStart = idxStart + idxDiff;
						idxDiff = 0;
					}
					else{
						// break the line at a nearby space where possible
						int splitIdx = idxStart + idxDiff - 2;
						int splitIdxGap = 2;
						if(m_blockText.charAt(splitIdx) == ' ' || m_blockText.charAt(splitIdxGap + (splitIdx - 1)) == ' '){
							String strTemp = m_blockText.substring(idxStart, (idxStart + idxDiff - 1));
							m_lineList.add(strTemp);
							idxStart = idxStart + (m_blockText.charAt(idxStart + idxDiff) == '\n' ? 1 : 0);
							idxStart = idxStart + (idxDiff-1);
							idxDiff = 0;
						}
						else if(m_blockText.charAt(splitIdx-1) == ' ') {
							String strTemp = m_blockText.substring(idxStart, splitIdx);
							m_lineList.add(strTemp);

							idxStart = splitIdx;
							idxDiff = 0;
						}

						else{
							while(true){
								if(m_blockText.charAt(splitIdx - splitIdxGap) == ' '){
									String strTemp = m_blockText.substring(idxStart, (splitIdx+1-splitIdxGap));
									m_lineList.add(strTemp);

									idxStart =  (splitIdx+1-splitIdxGap);
									idxDiff = 0;
									break;
								}
								else if(splitIdxGap > 10){
									String strTemp = m_blockText.substring(idxStart, (splitIdx+1));
									m_lineList.add(strTemp);

									idxStart = (splitIdx+1);
									idxDiff = 0;
									break;
								}
								splitIdxGap++;
							}
						}
					}
				}
			}catch(Exception e){
				// Reached when charAt or substring runs past the end of m_blockText. On the last
				// block the tail is first rescanned once from index 0; the second overrun stores
				// whatever remains as the final line and ends the loop.
				if(m_currentBlockCnt >= m_blockCnt) {
					if(m_currentBlockCnt == m_blockCnt && !isBlockOver){
						m_blockText = m_blockText.substring(idxStart);
						idxStart = 0;
						idxDiff = 0;
						isBlockOver = true;
					}
					else{
						String strTemp = m_blockText.substring(idxStart);
						m_lineList.add(strTemp);
						break;
					}
				}
				else{

					// With blocks left, the unconsumed tail is prefixed to the next block so a
					// line can span a block boundary.
					String strTemp = m_blockText.substring(idxStart);
					m_currentBlockCnt++;

					m_blockText = m_BufferManager.getBlockTextFromFile(m_currentBlockCnt);
					strTemp += m_blockText;
					m_blockText = strTemp;
					idxStart = 0;
					idxDiff = 0;
				}
			}
			// Also runs after the catch, so a restarted scan begins with idxDiff 1.
			idxDiff++;
		}
	}

	/**
	 * Reads the saved theme index from preferences, using 0 when it is past the enum's end, and
	 * sets the pen and paper colors; a theme with no case keeps the current colors, which start as
	 * black on white.
	 */
	private void getParentTheme(){

		int prefsThemeSaved = 0;
		SharedPreferences prefs =  m_context.getSharedPreferences( TextBufferManagerWrapper.TEXTEDITOR_PREFERENCE, Context.MODE_PRIVATE);
		prefsThemeSaved = prefs.getInt(TextBufferManagerWrapper.PREF_THEME, 0);
		if(prefsThemeSaved >= UiTextEditorThemeWrapper.values().length)
			prefsThemeSaved = 0;

		switch(UiTextEditorThemeWrapper.values()[prefsThemeSaved]){
			case LightGray:
				m_penColor = 0xff3a3939;
				m_paperColor = 0xfff4f4f4;
				break;
			case Yellow:
				m_penColor = 0xff3a3939;
				m_paperColor = 0xfff1efad;
				break;
			case Black:
				m_penColor = 0xffc4c4c4;
				m_paperColor = 0xff252525;
				break;
			default:
				break;
		}
	}

	private int getPenColor(){
		return m_penColor;
	}

	private int getPaperColor(){
		return m_paperColor;
	}

	private void draw(){

		int textX = 0;
		int textY = 0;
		int lineCnt = 0;
		int drawY = m_bitmapHeight;

		Bitmap bmp = Bitmap.createBitmap(m_bitmapWidth, m_bitmapHeight, Bitmap.Config.RGB_565);
		Canvas cv = new Canvas(bmp);
		Paint p = new Paint();
		getParentTheme();

		cv.drawColor(getPaperColor());

		Typeface tf = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);

		p.setColor(getPenColor());

		p.setTypeface(tf);
		p.setTextSize(m_fontSize);

		for(int i = 0; i <m_lineList.size(); i++){
			lineCnt += 1;
			textY = m_lineHeight * lineCnt;

			if(textY < drawY){
				cv.drawText(m_lineList.get(i), 0, m_lineList.get(i).length(), textX, textY, p);
			}
			else{
				save(bmp);

				Paint pw = new Paint();
				pw.setColor(getPaperColor());
				cv.drawPaint(pw);
				cv.drawText(m_lineList.get(i), 0, m_lineList.get(i).length(), textX, m_lineHeight, p);
				lineCnt = 1;
			}
		}
		save(bmp);
		bmp.recycle();
	}

	/**
	 * Creates a full output page filled with the paper color, places the content at the margins
	 * (left 80 and top 92 after truncation) and appends the page to m_bitmapList.
	 */
	private synchronized void save(Bitmap _bmp){

		Bitmap bmp = Bitmap.createBitmap(m_outputWidth, m_outputHeight, Bitmap.Config.RGB_565);

		Canvas cv = new Canvas(bmp);
		cv.drawColor(getPaperColor());

		Paint paint = new Paint();

		cv.drawBitmap(_bmp, new Rect(0, 0, _bmp.getWidth(), _bmp.getHeight()),
			new Rect((int)(m_marginDefault), (int)(m_marginTop), (int)(((_bmp.getWidth()+m_marginDefault))), (int)((_bmp.getHeight()+m_marginTop))), paint);

		m_bitmapList.add(bmp);
	}

	/**
	 * Returns null if initialize did not reach the size setup, or if the requested page is beyond
	 * the pages drawn.
	 */
	public Bitmap getPreview(){
		if(m_bitmapWidth == 0 || m_bitmapHeight == 0)
			return null;
		makeProcess();

		if(m_bitmapList.size() >= m_requestPage){
			// The width keeps the standard print aspect ratio at the requested height, using
			// integer division.
			int resizeWidth = ((TextBufferManagerWrapper.SIZE_PRINT_STANDARDWIDTH*m_requestHeight)/TextBufferManagerWrapper.SIZE_PRINT_STANDARDHEIGHT);
			return Bitmap.createScaledBitmap(m_bitmapList.get(m_requestPage-1), resizeWidth, m_requestHeight, true);
		}
		return null;

	}
}
