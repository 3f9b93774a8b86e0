/*
 * Backs up the app's private data and its external storage folder into one zip on external
 * storage, and restores it. Export clears the temp and export folders, copies the external folder,
 * databases, cache and shared preferences into tempDir, writes a log there, then zips tempDir into
 * export/export.zip. Import unpacks that same zip into importDir and copies each part back into
 * the app's data directory and external storage. Every step appends to one static log buffer,
 * which each public method resets at its start and after writing its log file, so two runs at once
 * would mix their logs.
 */
package com.ixlavik.intelligenceportal.utils.backup;

import android.content.Context;
import android.os.Environment;

import com.ixlavik.intelligenceportal.IpApplication;
import com.ixlavik.intelligenceportal.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public final class DataBackup {
	/**
	 * Created lazily by getInstance; the check and assignment are not synchronized.
	 */
	private static DataBackup instance;
	/**
	 * Taken from the application object when the singleton is built and used to find the
	 * databases, cache and files folders.
	 */
	private Context context = IpApplication.getInstance();
	/**
	 * Computed once when the class loads; every other folder below hangs off this path.
	 */
	public static final String rootDir = Environment.getExternalStorageDirectory() + File.separator + "intelligenceportal_export";
	public static final String tempDir = rootDir + File.separator + "temp";
	public static final String exportDir = rootDir + File.separator + "export";
	public static final String importDir = rootDir + File.separator + "importtemp";
	/**
	 * Static so the static helpers can append to it; it holds only the current run's messages.
	 */
	private static StringBuilder log = new StringBuilder();

	public static DataBackup getInstance() {

		if (instance == null) {
			instance = new DataBackup();
		}
		return instance;
	}

	public final void exportData() {
		// Starts a fresh log so messages from an earlier run are not written again.
		log = new StringBuilder();
		log.append("Clear export temp dir started\r\n");
		// deleteFile removes only files, so empty folders left here by an earlier export survive
		// and are zipped again.
		deleteFile(tempDir);
		log.append("Clear export temp dir finished\r\n");
		log.append("Clear export  dir started\r\n");
		// Also removes any earlier export.zip, so a failed export leaves no old archive behind.
		deleteFile(exportDir);
		log.append("Clear export  dir finished\r\n");
		String createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
		log.append("createtime:" + createTime + "\r\n");
		log.append("Export started: " + "\r\n");
		String logFileName = exportDir + File.separator + "exportlog.txt";
		String configFileName = exportDir + File.separator + "singledemoconfig.properties";

		String externalStorageFolder = Environment.getExternalStorageDirectory()
				+ File.separator
				+ "intelligenceportal";
		File tempDirFile = new File(tempDir);
		if (!tempDirFile.exists()) {
			boolean mkdirs = tempDirFile.mkdirs();
			System.out.println("-------" + mkdirs);
		}
		// copyEntry keeps the source folder's name, so the external files land in
		// tempDir/intelligenceportal, the layout importData reads back.
		copyToDir(externalStorageFolder, tempDir);
		log.append("Export externalStorageFiles finished!\r\n");
		// All copies run before the log is written, so the log file records them.
		exportDatabases();
		exportWebViewCache();
		exportSharedPrefs();
		log.append("Export finished");
		// The log is written inside tempDir so that it travels inside the zip.
		String exportLogFile = tempDir + File.separator + "exportlog.txt";
		File exportLogFileObj = new File(exportLogFile);
		if (exportLogFileObj.exists()) {
			File deleteFile = new File(exportLogFile);
			deleteFile.delete();
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(exportLogFileObj);
			writer.append(log.toString());
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (null != writer) {
				try {
					writer.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != writer) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Reset once the log is on disk; errors from the zip step below are appended to this
			// fresh buffer and are not written to any file.
			log = new StringBuilder();
		}
		try {
			String zipFile = exportDir + File.separator + "export.zip";
			File zipFileObj = new File(zipFile);
			File zipFileParentDir = zipFileObj.getParentFile();
			if (zipFileObj.exists()) {
				zipFileObj.delete();
			}
			if (!zipFileParentDir.exists()) {
				zipFileParentDir.mkdirs();
			}
			String zipSourceDir = tempDir;
			ZipOutputStream out = new ZipOutputStream(new FileOutputStream(
					zipFile));

			File file = new File(zipSourceDir);
			// With tempDir rootDir/temp, basePath is rootDir/ and the name is "temp", so entries
			// read like temp/databases/ipOrmlite.db; this is why import looks under
			// importDir/temp.
			addToZip(file.getParent() + File.separator, file.getName(), out);
			// finish writes the zip's central directory; without it the archive could not be read
			// back.
			out.finish();
			out.close();

		} catch (IOException e) {
			log.append(e.getMessage());
			e.printStackTrace();
		}
	}

	public final void importData() {
		log = new StringBuilder();
		try {
			// Reads exportDir/export.zip, the exact file exportData writes, so import only
			// restores from that location.
			unzipExport();
			// The parent of the files folder is the app's data directory, where databases, cache
			// and shared_prefs live; copyToDir recreates each by name beneath it.
			String databasePath = context.getFilesDir().getParent();
			File databasePathFile = new File(databasePath);
			if (!databasePathFile.exists()) {
				databasePathFile.mkdirs();
			}
			String importTempDir = importDir + File.separator + "temp";
			String sharePrefDir = importTempDir + File.separator + "shared_prefs";
			String cacheDir = importTempDir + File.separator + "cache";
			String databasesDir = importTempDir + File.separator + "databases";
			// Matches the export layout temp/intelligenceportal, with the ixlavik folder copied
			// back under the external intelligenceportal folder.
			String tempExternalStorageDir = importTempDir + File.separator + "intelligenceportal" + File.separator + "ixlavik";

			String externalStorage = Environment.getExternalStorageDirectory() + File.separator + "intelligenceportal";
			copyToDir(databasesDir, databasePath);
			copyToDir(cacheDir, databasePath);
			copyToDir(sharePrefDir, databasePath);
			copyToDir(tempExternalStorageDir, externalStorage);

		} catch (IOException e) {
			// An IOException here stops the remaining copies, but the log is still written below.
			e.printStackTrace();
			log.append(e.getMessage());
		}
		log.append("Import finished!" + "\r\n");
		// The import log sits in importDir itself, beside the unpacked temp folder.
		String importLogFile = importDir + File.separator + "importlog.txt";
		File importLogFileObj = new File(importLogFile);
		if (importLogFileObj.exists()) {
			File deleteFile = new File(importLogFile);
			deleteFile.delete();
		}
		FileWriter writer = null;
		try {
			writer = new FileWriter(importLogFileObj);
			writer.write(log.toString());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.flush();
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			log = new StringBuilder();
		}

	}

	// Recursively deletes the files below a path; directories themselves are kept.
	private void deleteFile(String path) {
		File deleteDir = new File(path);
		if (deleteDir.isDirectory()) {
			File[] files = deleteDir.listFiles();
			for (File file : files) {
				deleteFile(file.getAbsolutePath());
			}
		} else {
			// A missing path is neither a directory nor deletable, yet is still logged as deleted.
			deleteDir.delete();
			log.append("delete folder:\t" + deleteDir.getAbsolutePath() + "\r\n");
		}

	}

	private static void unzipExport() throws IOException {
		File file = new File(importDir);
		// importDir is not cleared first, so files left by an earlier import stay and are copied
		// back along with the new ones.
		FileInputStream fis = new FileInputStream(exportDir + File.separator + "export.zip");
		ZipInputStream zip = new ZipInputStream(fis);
		ZipEntry zipEntity;
		zipEntity = zip.getNextEntry();
		if (!file.exists()) {
			file.mkdirs();
		}
		while (zipEntity != null) {
			log.append("---unzip---:\t" + zipEntity.getName() + "\r\n");
			System.out.println("--zipentity--：" + zipEntity.getName());
			// Entries whose resolved path leaves importDir, such as one named with leading "../",
			// are logged and skipped without writing anything.
			if (!isInsideDir(file, new File(file + File.separator + zipEntity.getName()))) {
				log.append("skip entry outside import dir:\t" + zipEntity.getName() + "\r\n");
				zipEntity = zip.getNextEntry();
				continue;
			}
			if (!zipEntity.isDirectory()) {
				String filepath = file + File.separator
						+ zipEntity.getName();
				File file2 = new File(filepath);
				File fparentDir = file2.getParentFile();
				if (!fparentDir.exists()) {
					fparentDir.mkdirs();
				}
				// FileOutputStream then truncates the file, so an existing file is fully replaced.
				file2.createNewFile();
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(file2);
					byte[] buffer = new byte[1024];
					int len = 0;
					// ZipInputStream.read returns -1 at the end of the current entry, so each file
					// receives only its own bytes.
					while ((len = zip.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
					}
				} catch (Exception e) {
					// A write failure affects only this entry; it is printed, not logged, and the
					// loop moves on.
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.flush();
							fos.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}

					}
				}

			} else {

				String dirPath = file + File.separator + zipEntity.getName();
				File file2 = new File(dirPath);
				// Directory entries come from empty folders in the export; file entries create
				// their parents themselves.
				file2.mkdirs();

			}
			zipEntity = zip.getNextEntry();
		}

	}

	private static boolean isInsideDir(File dir, File target) throws IOException {
		String base = dir.getCanonicalPath();
		String path = target.getCanonicalPath();
		// The trailing separator keeps a sibling such as importtemp2 from counting as inside
		// importtemp; the directory itself also counts.
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	private void exportWebViewCache() {
		// webview.db is used only to locate the databases folder, whose listing is printed to the
		// console.
		File webviewFile = context
				.getDatabasePath("webview.db");
		File cacheFile = context
				.getCacheDir();
		String copyToDir = tempDir;
		File parentDir = webviewFile.getParentFile();
		File[] listFiles = parentDir.listFiles();
		for (File file : listFiles) {

			System.out.println("--databases--" + file.getAbsolutePath() + "n:" + file.getName());
		}
		try {

			// copyToDir keeps the folder name, so the cache ends up in tempDir/cache, where
			// importData expects it.
			copyToDir(cacheFile.getAbsolutePath(), copyToDir);
		} catch (Exception e) {
			log.append(e.getMessage());
			e.printStackTrace();
		}
		log.append("Export webview cache finished!" + "\r\n");
	}

	private void exportDatabases() {
		// ipOrmlite.db only locates the databases folder; every file in it is copied flat into
		// tempDir/databases.
		File databaseFile = context
				.getDatabasePath("ipOrmlite.db");
		File parentDir = databaseFile.getParentFile();
		File[] listFiles = parentDir.listFiles();
		// The try wraps the whole loop, so the first failing file ends the database export.
		try {
			for (File file : listFiles) {
				String copyFileTo = tempDir + File.separator
						+ "databases" + File.separator + file.getName();
				copyFile(file.getAbsolutePath(), copyFileTo);
			}
		} catch (IOException e) {
			log.append(e.getMessage());
			e.printStackTrace();
		}
		log.append("Export database finished!" + "\r\n");
	}

	private void exportSharedPrefs() {
		context.getResources().getDrawable(R.drawable.flag_uk);
		File cacheDir = context
				.getCacheDir();
		String parentDir = cacheDir.getParent();
		// shared_prefs is found as a sibling of the cache folder inside the app's data directory.
		File sharedPrefsDir = new File(parentDir + File.separator + "shared_prefs");
		File[] prefFiles = sharedPrefsDir.listFiles();
		for (File file2 : prefFiles) {

			String absolutePath = file2.getAbsolutePath();
			System.out.println("----" + absolutePath);
			String name = file2.getName();
			String copyFileTo = tempDir + File.separator
					+ "shared_prefs" + File.separator + name;
			// Each preference file has its own try, so one failure skips only that file.
			try {
				copyFile(absolutePath, copyFileTo);
			} catch (IOException e) {
				log.append(e.getMessage());
				e.printStackTrace();
			}

		}
		// This second listing only prints the folder's contents to the console.
		File[] newFiles = sharedPrefsDir.listFiles();
		for (File file : newFiles) {
			System.out.println("--newpref:--" + file.getAbsolutePath());
		}

		log.append("Export sharedpreference finished!" + "\r\n");
	}

	/**
	 * Copies the source folder itself, not just its contents: copyDir /data/x/cache with toDir /d
	 * gives /d/cache/....
	 */
	private static void copyToDir(final String copyDir, final String toDir) {
		log.append("copy:\t" + copyDir + "\r\n");
		File srcDir = new File(copyDir);
		File dstDir = new File(toDir);
		if (!dstDir.exists()) {
			dstDir.mkdirs();
		}
		copyEntry(srcDir.getParent(), srcDir.getName(),
				dstDir.getAbsolutePath());
	}

	// Copies dir/file to toDir/file, recursing into directories and recreating empty ones.
	private static void copyEntry (String dir, String file, String toDir) {
		File srcFile = new File(dir + File.separator + file);
		log.append("copy file:\t" + srcFile.getAbsolutePath() + "\r\n");
		if (srcFile.isDirectory()) {
			File[] lists = srcFile.listFiles();
			if (lists.length > 0) {
				for (int i = 0; i < lists.length; i++) {
					// The relative path grows per level while dir stays fixed; dir /a with file
					// cache/b/c.txt copies /a/cache/b/c.txt to toDir/cache/b/c.txt.
					copyEntry(dir, file + File.separator
							+ lists[i].getName(), toDir);
				}
			} else {
				File emptyDir = new File(toDir + File.separator + file);
				emptyDir.mkdirs();
			}
		} else {
			try {
				copyFile(dir + File.separator + file, toDir
						+ File.separator + file);
			} catch (IOException e) {
				// Copy failures are printed only; they are not added to the log and do not stop
				// sibling copies.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Creates the target's parent, replaces any existing target and streams 1 KiB at a time; a
	 * read or write error closes both streams and is rethrown.
	 */
	private static void copyFile(String path1, String path2) throws IOException {
		File file2 = new File(path2);
		File file2parent = file2.getParentFile();
		if (!file2parent.exists()) {
			file2parent.mkdirs();
		}
		if (file2.exists()) {
			file2.delete();
		}
		System.out.println("--copyfile--src:" + path1 + "dst:" + path2);
		InputStream inputStream = new FileInputStream(path1);
		FileOutputStream fs = new FileOutputStream(path2);
		byte[] buffer = new byte[1024];
		int len = 0;
		try {
			while ((len = inputStream.read(buffer)) != -1) {
				fs.write(buffer, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (fs != null) {
				try {
					fs.flush();
					fs.close();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();

				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}

	}

	// Adds basePath + folderName to the zip under the entry name folderName, recursing into directories.
	private static void addToZip(String basePath, String folderName, ZipOutputStream zos) throws IOException {
		if (zos != null) {
			File file = new File(basePath + folderName);
			if (file.isFile()) {
				// The entry name is the path relative to basePath, so the zip keeps the folder
				// tree under the top folder's name.
				ZipEntry zipEntry = new ZipEntry(folderName);
				InputStream is = new FileInputStream(file);
				zos.putNextEntry(zipEntry);
				byte buffer[] = new byte[131072];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					zos.write(buffer, 0, len);
				}
				is.close();
				zos.closeEntry();
			} else {
				String fileList[] = file.list();
				// An empty folder gets an entry ending in a separator, which ZipEntry reports as a
				// directory, so unzipExport recreates it.
				if (fileList.length <= 0) {
					ZipEntry zipEntry = new ZipEntry(folderName
							+ File.separator);
					zos.putNextEntry(zipEntry);
					zos.closeEntry();
				}
				for (int i = 0; i < fileList.length; i++) {
					addToZip(basePath, folderName + File.separator
							+ fileList[i], zos);
				}
			}
		}
	}

}
