/*
 * Deletes, sizes and lists local files, and turns a directory tree into TransferTask entries.
 * buildFileList fills the shared static filePaths through collectPaths, copies it into a File
 * array, clears it again, sorts newest first and builds one task per regular file. collectPaths
 * only appends, so filePaths must be cleared before each walk or earlier paths join the result.
 */
package com.galnovik.android.simiyun.util;

import android.content.ContentResolver;
import android.content.Context;

import com.galnovik.android.simiyun.common.AppState;
import com.galnovik.android.simiyun.model.TransferTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public final class FileUtil {

	/**
	 * 递归删除文件和文件夹
	 * 
	 * @param file
	 *            要删除的根目录
	 */
	public static void deleteRecursively(File file) {
		// Children go first because File.delete fails on a non-empty directory; delete results are
		// ignored, so nothing reports a failure.
		if (file.isFile()) {
			file.delete();
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				file.delete();
				return;
			}
			for (int i = 0; i < files.length; i++) {
				deleteRecursively(files[i]);
			}
			file.delete();
		}
	}

	/**
	 * 取得文件大小
	 */
	public static long getTotalSize(File f) {
		// Sums file lengths recursively; a missing path yields 0. listFiles returns null for an
		// unreadable directory, which then contributes 0.
		long size = 0;
		if (f.exists()) {
			if (!f.isFile()) {
				File flist[] = f.listFiles();
				for (int i = 0; flist != null && i < flist.length; i++) {
					size = size + getTotalSize(flist[i]);
				}
			} else {
				size = f.length();
			}
		} else {
			System.out.println("文件或者文件夹不存在，请检查路径是否正确！");
		}
		return size;
	}

	
	/**
	 * 创建文件清单对象
	 */
	public static ArrayList<TransferTask> buildFileList(Context context,File filesFile) {
		ArrayList<TransferTask> files = new ArrayList<TransferTask>();
		if (filesFile.exists()) {
			filePaths.clear();
			String startDir = filesFile.getPath();
			List<String> filelist = collectPaths(new File(startDir),null,true);
			File[] fileNames = new File[filelist.size()];
			for (int i = 0; i < fileNames.length; i++) {
				fileNames[i] = new File(filelist.get(i));
			}
			filePaths.clear();
			Comparator<File> cmp = new FileModifiedComparator();
			Arrays.sort(fileNames, cmp);
			for (int i = 0; i < fileNames.length; i++) {
				File file = fileNames[i];
				// collectPaths does not descend into hidden directories but still collects their
				// paths, so this check drops them along with anything else that is not a regular
				// file.
				if (file.isFile()) {
					String localfile=file.getAbsolutePath();
						TransferTask transferTask = new TransferTask();
						transferTask.setFileId(0L);
						String fileName=file.getName();
						transferTask.setFileName(fileName);

						//以存储根路径为基准
						if(localfile.startsWith(AppState.settingsState.getAgent())){
							transferTask.setLocalPath(localfile.substring(AppState.settingsState.getAgent().length()));
						}
						transferTask.setRemoteDir(localfile);
						transferTask.setExpectedSize(file.length());
						transferTask.setBackupLevel(DeviceFileUtils.getFileType(context, fileName));
						//获取备份路径
						ContentResolver cr = context.getContentResolver();
						// The media image id is stored as text in the backup path, and the task
						// counts as shared whenever an id other than -1 comes back.
						int id = MediaImageUtils.getImageId(context,localfile);
						transferTask.setBackupPath(id+"");
						transferTask.setChecked(true);
						transferTask.setShared(-1 != id?true:false);
						transferTask.setModifiedTime(file.lastModified());
						files.add(transferTask);
				}
			}
			return files;
		} else {
			return files;
		}
	}

	/**
	 * Accumulator that collectPaths appends to and returns; buildFileList clears it around each
	 * walk.
	 */
	public static List<String> filePaths = new ArrayList<String>();	
	/**
	 * @param target
	 *            路径
	 * @param suffix
	 *            后缀名
	 * @param isdepth
	 *            是否遍历子目录
	 */
	private static List<String> collectPaths(File target, String suffix, boolean isdepth) {
		// Visible directories are recursed into when isdepth is set; anything else is a leaf whose
		// absolute path is added when suffix is null or equals the text after its last dot,
		// case-sensitively.
		if (target.isDirectory() && isdepth && !target.isHidden()) {
					File[] files = target.listFiles();
					for (int i = 0; files != null && i < files.length; i++) {
						collectPaths(files[i], suffix, isdepth);
					}				
		} else {
			String filename = target.getAbsolutePath();
			if (suffix != null) {
				int position = filename.lastIndexOf(".");
				String extension = "";
				if (position != -1) {
					extension = filename.substring(position + 1,
							filename.length());
				}
				if (extension.equals(suffix)) 
					filePaths.add(filename);
			} else if (suffix == null) {
				filePaths.add(filename);				
			}
		}
		return filePaths;
	}

	/**
	 * 判断是否合法(一般用于文件名和目录名)
	 * 
	 * @param name
	 *            （名字必须为：1~255位字符）
	 */
	public static boolean isValidFileName(String name) {
		// Accepts 1 to 255 characters containing none of \ / : * ? " < > |, so an empty name or
		// one with a slash fails.
		return name.matches("^[^\\\\\\/\\:\\*\\?\\\"\\<\\>\\|\\\"]{1,255}$");
	}

	
}
