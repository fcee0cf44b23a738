/*
 * Moves HTTP response bodies and images between streams, files, byte arrays and strings. The two
 * convertStreamToFile overloads share the m_bCancel flag. setCancel raises it, and the next check
 * inside either copy consumes it: it clears the flag, deletes any partly written file and throws
 * PoLinkCancelException. The static helpers keep no state, and the remaining instance methods do
 * not touch the flag.
 */
package com.privenex.httpmodule.client;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.zip.GZIPInputStream;

public class PoHttpStream {

    /**
     * One setCancel cancels at most one copy, because the copy that sees the flag resets it.
     */
    private boolean m_bCancel;

    /**
     * Reads with the platform default charset and ends every line with "\n" whatever terminator it
     * had, so "a\r\nb" becomes "a\nb\n". The stream is closed even when reading fails, and a
     * failure to close is only printed.
     */
    public String convertStreamToString(InputStream is) throws IOException {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();

        String line = null;

        try {

            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();

    }

    public void setCancel(){
        m_bCancel = true;
    }

    /**
     * Example: with full 1024-byte reads the running total goes 1024, 2048, 3072, 4096, 5120, and
     * only 5120 is a multiple of 10, so a message goes out every fifth read; short reads shift
     * this. arg1 holds bytes written rather than a percentage, since the total size is not known
     * here.
     */
    public void convertStreamToFile(final InputStream is, final String strUrl, final Handler handler ) throws IOException, PoLinkCancelException {

        int len = 0;
        // A cancel raised before the call ends it before the file is touched.
        if( m_bCancel ) {
            m_bCancel = false;
            throw new PoLinkCancelException();
        }

        // response를 file로 저장
        File file = new File(strUrl);
        // Mode "rw" does not truncate, so without this delete an older, longer file would keep its
        // tail past the new data.
        if (file.exists()) {
            file.delete();
        }

        RandomAccessFile destinationFile = new RandomAccessFile(file, "rw");
        destinationFile.seek(0);
        byte[] buf = new byte[1024];
        int processedCount = 0;
        // The loop ends when read returns -1 at the end of the stream.
        while (0 < (len = is.read(buf))) {
            destinationFile.write(buf, 0, len);
            processedCount += len;
            // TODO: 전체 파일 사이즈를 알아와야 한다. code refactoring 필요.
            if( m_bCancel ) {
                m_bCancel = false;
                destinationFile.close();
                if (file.exists()) {
                    file.delete();
                }
                throw new PoLinkCancelException();
            }
            // A null handler skips the progress messages but not the copy.
            if(processedCount % 10 == 0 && null != handler) {
                Message listMessage = Message.obtain();
                listMessage.what = 18;
                listMessage.arg1 = processedCount;
                listMessage.obj = strUrl;
                handler.sendMessage(listMessage);
            }
        }
        destinationFile.close();

    }

    /**
     * Performs the same copy and cancel handling as the overload above, without progress messages.
     */
    public void convertStreamToFile(final InputStream is, final String strUrl) throws IOException, PoLinkCancelException {

        int len = 0;

        if( m_bCancel )  {
            m_bCancel = false;
            throw new PoLinkCancelException();
        }
        // response를 file로 저장
        File file = new File(strUrl);
        if (file.exists()) {
            file.delete();
        }

        RandomAccessFile destinationFile = new RandomAccessFile(file, "rw");
        destinationFile.seek(0);
        byte[] buf = new byte[1024];
        while (0 < (len = is.read(buf))) {
            destinationFile.write(buf, 0, len);
            if( m_bCancel )  {
                m_bCancel = false;
                destinationFile.close();
                if (file.exists()) {
                    file.delete();
                }
                throw new PoLinkCancelException();
            }
        }
        destinationFile.close();

    }

    /**
     * Returns the whole file, or null if the file is missing or any read throws. The finally block
     * closes both streams, also after the return inside try.
     */
    public byte[] FileToBinery(String strPath) throws IOException {
        InputStream is = null;
        ByteArrayOutputStream byteArrayOutputStream = null;

        File file = new File(strPath);
        if (file.exists()) {
            try {
                is = new FileInputStream(file);
                byteArrayOutputStream = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                while (-1 != (len = is.read(buf))) {
                    byteArrayOutputStream.write(buf, 0, len);
                }
                byte[] binaryByte = byteArrayOutputStream.toByteArray();
                return binaryByte;
            } catch (Exception e) {
                // 읽기 실패 시 null 반환
            } finally {
                if (is != null) {
                    is.close();
                }
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
            }
        }
        return null;
    }

    /**
     * PNG is lossless, so the quality argument has no effect, and the whole encoded image is held
     * in memory.
     */
    public static byte[] BitmapToBinery( final Bitmap bitmap) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress( Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream );
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns false only when opening the file or compressing throws. FileOutputStream needs the
     * parent directory of _strPath to exist.
     */
    public static boolean bitmapToFile( Bitmap _oBitmap, String _strPath ) {
        boolean bRet = true;
        OutputStream out = null;

        File filePath = new File( _strPath );
        try {
            out = new FileOutputStream( filePath );
            _oBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            bRet = false;
        } finally {
            if ( null != out ) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bRet;
    }

    /**
     * 범위 설정한 File.read에 해당하는 byte[] 반환.
     *
     * @param filePath - 파일의 절대 경로
     * @param start - 파일 read를 시작할 위치.
     * @param length - 범위.
     * @return byte[]
     */
    public static byte[] partialFileToArray( String filePath, int start, int length ) throws IOException {

        // The file is closed before returning.
        RandomAccessFile raf = new RandomAccessFile(filePath, "r");
        try {

        raf.seek(start);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len = 0;
        int reqSize = 0;
        // Example with length 1500 and full reads: the first read totals 1024 and is written
        // whole; the second totals 2048, so remain is 548 and 476 bytes are written, giving 1500;
        // the third sees the total above 1500 and stops. Fewer bytes come back if the file ends
        // first, and a start past the end gives an empty array.
        while( -1 != (len = raf.read(buf)) ){

            if(reqSize > length){
                break;
            }

            reqSize+=len;

            if(reqSize > length){

                int remain = reqSize - length;
                len = len - remain;
            }
            byteArrayOutputStream.write(buf, 0, len);
        }

        return byteArrayOutputStream.toByteArray();
        } finally {
            raf.close();
        }

    }


    /**
     * Inflates all of responseData with the platform default charset and ends each line, including
     * the last, with "\n", reading through a 16384-char buffer. Input that is not gzip throws
     * IOException when the GZIPInputStream is built.
     */
    public static StringBuilder decodingGzipStream(byte[] responseData) throws IOException {
        final StringBuilder outStr = new StringBuilder();
        GZIPInputStream gis = new GZIPInputStream(new ByteArrayInputStream(responseData));
        InputStreamReader is = new InputStreamReader(gis);
        BufferedReader br = new BufferedReader(is, 0x4000);
        String line;
        while ((line = br.readLine()) != null) {
            outStr.append(line);
            outStr.append("\n");
        }
        is.close();
        br.close();
        gis.close();
        return outStr;
    }
}
