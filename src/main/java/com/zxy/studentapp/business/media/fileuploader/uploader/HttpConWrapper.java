/*
 * Sends one multipart/form-data POST built from a map of field names to file paths and returns the
 * response body as text. upload works in order: it sets the headers, writes any text parts,
 * streams each file in 1 MB chunks with progress after each, writes the closing delimiter, then
 * reads the response line by line. interrupt only raises a shared flag that the chunk loop checks.
 * Failures and interruptions are logged and give an empty string, not an exception.
 */
package com.zxy.studentapp.business.media.fileuploader.uploader;

import com.zxy.studentapp.business.media.fileuploader.impl.UploadConWrapper;
import com.zxy.studentapp.business.media.fileuploader.impl.UploadProgressImpl;
import com.zxy.studentapp.common.constants.GlobalConstants;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class HttpConWrapper implements UploadConWrapper {
    private String urlStr;
    private HashMap<String, String> textMap;
    /**
     * Maps a form field name to a local file path; a null path is skipped.
     */
    private HashMap<String, String> fileMap;
    private String contentType;
    /**
     * Set from another thread by interrupt, read between chunk reads, and cleared at the end of
     * upload.
     */
    private AtomicBoolean interrupt = new AtomicBoolean(false);
    
    
    public HttpConWrapper(String url, HashMap<String, String> filepaths, String type) {
        urlStr = url;
        contentType = type;
        // The map holds file paths only, so no text fields are sent.
        textMap = new HashMap<>();
        fileMap = filepaths;
    }
    
    /**
     * Returns the response body with a newline after each line, or an empty string when the upload
     * is interrupted or any step throws.
     */
    @Override
    public String upload(UploadProgressImpl progress) {
        final String newLine = "\r\n";
        final String boundaryPrefix = "--";
        final String boundary = "---------------------------";
        
        String result = "";
        HttpURLConnection conn = null;
        DataOutputStream ds = null;
        BufferedReader reader = null;
        StringBuffer sb = null;
        StringBuffer strBuff = null;
        String line = null;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            
            // Timeouts are in milliseconds: 5 seconds to connect, 30 seconds for each read of the
            // response.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // Chunk length 0 picks the default size, so the body streams out instead of being
            // buffered whole to compute a Content-Length.
            conn.setChunkedStreamingMode(0);
            conn.setUseCaches(false);
            conn.setAllowUserInteraction(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Authorization",GlobalConstants.token);
            // Keep-Alive
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("User-Agent", System.getProperty("http.agent"));
            // Content-Type
            conn.setRequestProperty("Content-Type", "multipart/form-data; " + "boundary=" + boundary);
            
            // Request properties can no longer be set once the output stream is opened, so all
            // headers are set above.
            ds = new DataOutputStream(conn.getOutputStream());
            
            // 文本表单字段
            if (textMap != null) {
                strBuff = new StringBuffer();
                Iterator<Map.Entry<String, String>> iter = textMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    if (inputValue == null) {
                        continue;
                    }
                    // Each part opens with CRLF, --, the boundary and CRLF; the leading CRLF ends
                    // the previous part.
                    strBuff.append(newLine).append(boundaryPrefix).append(boundary).append(newLine);
                    strBuff.append("Content-Disposition: form-data; name=\""
                            + inputName + "\"").append(newLine).append(newLine);
                    strBuff.append(inputValue);
                }
                ds.write(strBuff.toString().getBytes());
            }
            // 文件表单字段
            if (fileMap != null) {
                Iterator<Map.Entry<String, String>> iter = fileMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String inputName = entry.getKey();
                    String inputValue = entry.getValue();
                    if (inputValue == null) {
                        continue;
                    }
                    File file = new File(inputValue);
                    // Divisor for progress; a missing file fails when opened below and falls to
                    // the general catch.
                    long total = file.length();
                    long uploadSize = 0;
                    String filename = file.getName();
                    StringBuffer filesb = new StringBuffer();
                    filesb.append(newLine).append(boundaryPrefix).append(boundary).append(newLine);
                    filesb.append("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + filename + "\"" + newLine)
                            .append("Content-Type:" + contentType + newLine).append(newLine);
                    ds.write(filesb.toString().getBytes());
                    DataInputStream dis = new DataInputStream(new FileInputStream(file));
                    try {
                        int bytes = 0;
                        // 每次读取1MB
                        byte[] bufferOut = new byte[1024 * 1024];
                        while ((bytes = dis.read(bufferOut)) != -1) {
                            // 被中断时结束上传
                            if (interrupt.get()) {
                                throw new InterruptedException();
                            } else {
                                ds.write(bufferOut, 0, bytes);
                                uploadSize += bytes;
                            }
                            ds.flush();
                            // Progress is cumulative per file: if reads return full buffers, a 2.5
                            // MB file reports 1048576, 2097152 and 2621440 of 2621440.
                            progress.progressCallback(uploadSize, total);
                        }
                    } finally {
                        dis.close();
                    }
                }
            }
            // 请求结束标志
            byte[] endData = (newLine + boundaryPrefix + boundary + boundaryPrefix + newLine).getBytes();
            ds.write(endData);
            ds.flush();
            ds.close();
            
            // 读取响应
            sb = new StringBuffer();
            // For an error status the connection throws here, so the general catch runs and the
            // result stays empty.
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            result = sb.toString();
            reader.close();
        } catch (InterruptedException e) {
            System.out.println("中断上传");
        } catch (Exception e) {
            
            System.out.println("发送POST请求出错。" + urlStr);
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        interrupt.set(false);
        return result;
    }
    
    @Override
    public void interrupt() {
        interrupt.set(true);
    }
}
