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

/**
 * ftp工具类
 * 
 */
public class FtpUtil
{

	/**
	 * 获取ftp链接
	 * @param usename
	 * @param password
	 * @param host
	 * @param port
	 * @return
	 */
	public FTPClient getConnection(String usename,String password,String host,Integer port){
		// The client is returned even when login is refused or connecting throws; after a refused
		// reply it is disconnected, so isConnected() tells the two apart.
		FTPClient ftp = new FTPClient();
		try{
			ftp.connect(host,port);
			ftp.login(usename, password);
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
	public static boolean uploadFile(FTPClient ftp,File file,String distFolder){
		boolean success = false;
		try{
			InputStream input = new FileInputStream(file);
			// A blank distFolder uploads into the current working directory; otherwise the folder
			// is created once if it cannot be entered, then entered.
			if (!StringUtils.isBlank(distFolder)&&!ftp.changeWorkingDirectory(distFolder)){
				ftp.makeDirectory(distFolder);
				ftp.changeWorkingDirectory(distFolder);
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
	   try {
           ftp.setFileType(FTP.BINARY_FILE_TYPE);
           // The control encoding applies to folder and file names sent on the command channel.
           ftp.setControlEncoding("UTF-8");
           ftp.changeWorkingDirectory(destFolder);
           FileOutputStream fos = null;  
           // An existing local file at this path is overwritten.
           File file= new File(localFileName);
           fos = new FileOutputStream(file);
           ftp.retrieveFile(destFileName, fos);
           fos.close();
           // As with upload, the client is logged out and disconnected after one transfer.
           ftp.logout();
           success = true;
       } catch (IOException e) {
           e.printStackTrace();
       } finally {  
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
