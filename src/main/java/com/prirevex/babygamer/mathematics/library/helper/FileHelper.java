/*
 * Reads text from app assets in two formats. One is a plain JSON asset, joined into one string.
 * The other is a binary container whose second length-prefixed block holds the wanted line. Both
 * methods print and swallow I/O errors and return whatever string they hold at that point.
 */
package com.prirevex.babygamer.mathematics.library.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class FileHelper {

	public static String getStringByJsonFile(Context context, String jsonPath) {//通过json文件名，取JSON字符串
    	String string = "";
 		try { 
		    InputStreamReader inputreader = new InputStreamReader(context.getResources().getAssets().open(jsonPath));   
		    BufferedReader buffreader = new BufferedReader(inputreader); 
		    String line; 
		    // 分行读取 
		    while (( line = buffreader.readLine()) != null) { 
		        // readLine strips line breaks, so the lines are joined with nothing between them.
		        string += line; 
		    }                
		    buffreader.close(); 
		    inputreader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} 
	    return string;
	}
	 
	public static String getStringByBlcFile(Context context, String blcPath) {//通过blc文件名，取第二个数据块的首行字符串
		String blcstr = "";
		try {
		    InputStream inputStream = context.getAssets().open(blcPath);//这里是一个blc文件 
            ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
            byte[] buff = new byte[100];
            int rc = 0;
            // The whole asset is copied into memory first so that it can be parsed from a byte
            // array.
            while((rc = inputStream.read(buff, 0, 100)) > 0) {
                swapStream.write(buff, 0, rc);
            }
            inputStream.close();
            DataInputStream blcStream = new DataInputStream(new ByteArrayInputStream(swapStream.toByteArray()));
            // The header is a modified-UTF-8 string with a two-byte length, then a big-endian int.
            // Only the pair "file" and 2 is read further; any other header returns the empty
            // starting value.
            String file = blcStream.readUTF();//字符串
            int type = blcStream.readInt();//整数
            if (file.equals("file") && type == 2) {
	            int length = 0;  
	            // Each block is a big-endian int byte count followed by that many bytes. The first
	            // block is read and dropped only to step past it.
	            length = blcStream.readInt();  
	            byte[] blockBytes = new byte[length];
	            blcStream.readFully(blockBytes, 0, length);  
	            length = blcStream.readInt();
	            blockBytes = new byte[length];
	            blcStream.readFully(blockBytes, 0, length); 
	            //length为字节数，按utf-8解码
	            BufferedReader blockReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(blockBytes), "utf-8"));
	            // Only the text up to the first line break of the second block is returned. A
	            // truncated file raises EOFException, caught as IOException, which leaves blcstr
	            // empty.
	            blcstr = blockReader.readLine();
	            blockReader.close();
	            blcStream.close();
            }
            blcStream.close();
			swapStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return blcstr;
	}
}
