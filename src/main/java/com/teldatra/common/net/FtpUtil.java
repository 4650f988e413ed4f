package com.teldatra.common.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.io.Util;

/**
 * ftp工具类
 * 
 */
public class FtpUtil
{

	/**
	 * 获取ftp链接
	 * @param username
	 * @param password
	 * @param host
	 * @param port
	 * @return
	 */
	public FTPClient getConnection(String username,String password,String host,Integer port){
		// The client is returned even when login is refused or connecting throws; after a refused
		// reply it is disconnected, so isConnected() tells the two apart.
		FTPClient ftp = new FTPClient();
		// The control encoding for folder and file names only takes effect when set before connect.
		ftp.setControlEncoding("UTF-8");
		try{
			ftp.connect(host,port);
			ftp.login(username, password);
			int reply = ftp.getReplyCode();
			if(!FTPReply.isPositiveCompletion(reply)){
				ftp.disconnect();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		return ftp;
	}
	
	/**
	 * ftp上传文件
	 * @param ftp
	 * @param file
	 * @return
	 */
	public static boolean uploadFile(FTPClient ftp,File file,String destFolder){
		boolean success = false;
		InputStream input = null;
		try{
			input = new FileInputStream(file);
			// A blank destFolder uploads into the current working directory; otherwise the folder
			// is created once if it cannot be entered, then entered.
			if (!StringUtils.isBlank(destFolder)&&!ftp.changeWorkingDirectory(destFolder)){
				ftp.makeDirectory(destFolder);
				ftp.changeWorkingDirectory(destFolder);
			}
			// Binary mode keeps the file bytes unchanged; it must be set before storeFile.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			ftp.storeFile(file.getName(), input);
			input.close();
			// The session ends here with logout, then disconnect in finally, so the client cannot
			// be reused after this call.
			ftp.logout();
			// True means only that no IOException was thrown on the way here.
			success = true;
		}catch (IOException e){
			e.printStackTrace();
		}finally {
			Util.closeQuietly(input);
			if (ftp.isConnected()) {
                try {
                    ftp.disconnect();
                } catch (IOException ioe) {
                	
                }
            }
		}
		return success;
	}
	
	public static boolean downloadFile(FTPClient ftp, String destFolder, String destFileName, String localFileName){
	   boolean success = false;
	   FileOutputStream fos = null;
	   try {
           ftp.setFileType(FTP.BINARY_FILE_TYPE);
           // The control encoding applies to names on the command channel only if set before connect,
           // as getConnection does.
           ftp.setControlEncoding("UTF-8");
           boolean found = ftp.changeWorkingDirectory(destFolder);
           // An existing local file at this path is overwritten, and deleted if the retrieve fails.
           File file= new File(localFileName);
           if (found) {
               fos = new FileOutputStream(file);
               found = ftp.retrieveFile(destFileName, fos);
               fos.close();
               if (!found) {
                   file.delete();
               }
           }
           // As with upload, the client is logged out and disconnected after one transfer.
           ftp.logout();
           success = found;
       } catch (IOException e) {
           e.printStackTrace();
       } finally {  
           Util.closeQuietly(fos);
           if (ftp.isConnected()) {  
               try {  
                   ftp.disconnect();  
               } catch (IOException ioe) {  
            	   
               }  
           }  
       } 
	   return success;
	}
}
