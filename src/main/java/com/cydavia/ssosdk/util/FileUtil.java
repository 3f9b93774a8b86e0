package com.cydavia.ssosdk.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <code>FileUtil</code> contains file helper methods.
 */
public final class FileUtil {
	/**
	 * write stream to file
	 * @return true when the stream was written
	 */
	public static boolean writeStream(String fileFullPath, InputStream inputStream) {
		// Takes ownership of inputStream. It is closed after the output, but only when the output
		// file was opened.
		OutputStream os = null;
		
		try {
			// Overwrites any existing file. I/O errors are rethrown unchecked, so false is never
			// returned.
			os = new FileOutputStream(fileFullPath);
            int len = -1;
            byte[] buf = new byte[1024];
            while((len = inputStream.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
            
            return true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
        	if (os != null) {
        		try {
                    os.close();
                    inputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException("IOException occurred. ", e);
                }
        	}
        }
	}
	
	/**
	 * check whether a file is exists
	 * @param fileFullPath
	 * @return true if the path is an existing file
	 */
	public static boolean fileExists(String fileFullPath) {
	    if (!StringUtils.isWhitespace(fileFullPath)) {
	        File file = new File(fileFullPath);
	        // Returns false for directories as well as for missing paths.
	        if (file.exists() && file.isFile()) {
	            return true;
	        }
	    }
	    
	    return false;
	}

	/**
	 * delete the specified file or directory.
	 * 
	 * @param filePath
	 *            the path for the specified file or directory.
	 * @return status of operation.
	 */
	public static boolean deleteFile(String filePath) {
		// A blank or missing path counts as success and returns true.
		boolean result = true;

		if (!StringUtils.isWhitespace(filePath)) {
			File file = new File(filePath);

			if (file.exists()) {
				if (file.isFile()) {
					result = file.delete();
				} else if (file.isDirectory()) {
					File fileArray[] = file.listFiles();

					// Results of child deletions are ignored. If one remains, the final delete of
					// this directory fails and returns false.
					for (File f : fileArray) {
						if (f.isFile()) {
							f.delete();
						} else if (f.isDirectory()) {
							deleteFile(f.getAbsolutePath());
						}
					}

					result = file.delete();
				} else {
					result = false;
				}
			}
		}

		return result;
	}
}
