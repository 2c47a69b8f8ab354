/*
 * Static helpers for Android file work: searching a stream or file for a byte pattern, picking and
 * deleting file names, classifying files by extension or content, resolving file and content URIs
 * to paths, and measuring cache directories. Many path-taking methods reject an empty string with
 * false, null or -1 and then delegate to a File-based variant. Failures are mostly logged or
 * printed and turned into those sentinel values rather than thrown. The static initializer reads a
 * raw resource through AppHolder.application, so that field must be set before any member of this
 * class is first used.
 */
package com.minelio.commonutil;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.text.TextUtils;

import com.minelio.commonutil.ByteSearch;
import com.minelio.commonutil.FileChecksum;
import com.minelio.commonutil.filetype.FileTypeUtil;
import com.minelio.commonutil.LogUtils.Logger2;
import com.minelio.commonutil.compat.StatFsUtil;
import com.minelio.cos.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.util.EncodingUtils;

public class FileUtil
{
	/**
	 * Returns the stream offset of the first occurrence of searchBytes, or -1 when the pattern is
	 * empty, the stream ends first or a read throws. The buffer keeps searchLen (pattern length
	 * minus one) slots at its head for bytes carried over from the previous chunk, so a match that
	 * straddles two reads is still found. The stream is read but not closed here.
	 */
	public static long searchStream(@NonNull InputStream inputStream, byte[] searchBytes)
	{
		if (Utils.isEmptyBytes(searchBytes))
			return -1L;

		int bufSize = 4 * 1024;

		// A pattern of 2048 bytes or more widens each read by its own length, e.g. a 3000-byte
		// pattern gives reads of 7096 bytes.
		if (searchBytes.length >= bufSize / 2)
			bufSize += searchBytes.length;

		int searchLen = searchBytes.length - 1;

		byte[] bytes = new byte[bufSize + searchLen];

		try
		{
			int ret = 0;
			// Reads always land just after the carry area because off never changes; startPos
			// marks where the carried bytes begin in the current buffer.
			int off = searchLen;
			int startPos = searchLen;

			for (;;)
			{
				int readLen = inputStream.read(bytes, off, bufSize);

				if (readLen <= 0)
					return -1;

				int totalLen = off + readLen;

				int nextOff = ByteSearch.indexOf(bytes, startPos, totalLen,
						searchBytes);

				// nextOff is used as a buffer index, and subtracting searchLen maps it back to the
				// stream. With a 3-byte pattern (searchLen 2), after a first read of 4096 bytes
				// ret is 4096, so a match at index 0 of the next buffer lies at stream offset 4096
				// + 0 - 2 = 4094.
				if (nextOff >= 0)
					return ret + nextOff - searchLen;

				// Copy last len bytes to the beginning of the bytes to buf

				int copyLen = Math.min(searchLen, totalLen - startPos);
				// copyLen is capped by the bytes actually present, so a read shorter than
				// searchLen carries only what exists and the search start moves right to match.
				// After a 4096-byte read with searchLen 2, buffer bytes 4096 and 4097 move to
				// slots 0 and 1 and startPos becomes 0.
				startPos = searchLen - copyLen;
				int fromPos = totalLen - copyLen;

				for (int i = 0; i < copyLen; ++i)
					bytes[startPos + i] = bytes[fromPos + i];

				// ret counts only freshly read bytes; carried bytes were already counted with the
				// previous chunk.
				ret += readLen;
			}
		}
		catch (IOException e)
		{
			LogUtil.logError("IOUtil", e);
		}

		return -1;
	}

	/**
	 * Opens the file, delegates to searchStream and closes the stream itself; an empty path or
	 * pattern, an unreadable or non-regular file, or a zero-length file returns -1 without
	 * searching.
	 */
	public static long searchFile(String filePath, byte[] bytes)
	{
		if (TextUtils.isEmpty(filePath) || Utils.isEmptyBytes(bytes))
			return -1L;

		File file = new File(filePath);

		if (!FileUtil.isReadableFile(file))
			return -1L;

		if (file.length() <= 0)
			return -1;

		FileInputStream fileInputStream = null;

		try
		{
			fileInputStream = new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}

		if (fileInputStream == null)
			return -1L;
		long ret = searchStream(fileInputStream, bytes);
		FileUtil.closeQuietly(fileInputStream);
		return ret;
	}

	/**
	 * Reads a raw resource of the application into a UTF-8 string via readStreamToString; any
	 * exception is logged and yields null, and the stream is closed in every case.
	 */
	public static String readRawResource(@RawRes int rawResId)
	{
		InputStream inputStream = null;

		try
		{
			inputStream = AppHolder.application.getResources().openRawResource(rawResId);

			if (inputStream == null)
				return null;

			return readStreamToString(inputStream);
		}
		catch (Exception e)
		{
			Logger2.logException(e);
		}
		finally
		{
			FileUtil.closeQuietly(inputStream);
		}

		return null;
	}

	// SD卡可用两个目录,一个为外部目录SD卡,另一个为内部目录data/data/<Package>
	public static String getCachePath(Context context)
	{
		// External cache is chosen when storage is mounted or built in, but getExternalCacheDir
		// can still return null, in which case the internal cache path is used.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable())
		{
			File cacheDir = context.getExternalCacheDir();

			if (cacheDir != null)
				return cacheDir.getPath();
		}

		return context.getCacheDir().getPath();
	}

	/**
	 * Tries fileName itself, then numbered variants 1 to 10, returning the first name whose File
	 * in dirPath the checker accepts, or null after all eleven fail. For "report.pdf" the
	 * candidates after the original are "report_1.pdf" to "report_10.pdf"; a name with no dot,
	 * such as "readme", gets an empty suffix and yields "readme_1." and so on.
	 */
	@Nullable
	public static String findAvailableFileName(@NonNull String dirPath, @NonNull String fileName, @NonNull FileChecker fileChecker)
	{
		File newFile = new File(dirPath, fileName);

		if (fileChecker.accept(newFile))
			return fileName;

		String extName = getFileNameWithoutExt(fileName);
		String newBaseName = getFileSuffix(fileName);

		if (extName == null)
			extName = "";

		if (newBaseName == null)
			newBaseName = "";

		final int NUMBER_BOUND = 10;

		for (int i = 1; i <= NUMBER_BOUND; ++i)
		{
			String newFileName = extName + '_' + i + '.' + newBaseName;
			newFile = new File(dirPath, newFileName);

			if (fileChecker.accept(newFile))
				return newFileName;
		}

		return null;
	}

	public static boolean deleteRecursivelyPath(@Nullable String path)
	{
		if (TextUtils.isEmpty(path))
			return false;

		return deleteRecursively(new File(path));
	}

	/**
	 * Children are deleted before their directory because File.delete removes only empty
	 * directories. Returns true whenever the file existed, whatever the individual deletions
	 * returned.
	 */
	public static boolean deleteRecursively(@Nullable File file)
	{
		if (file == null || !file.exists())
			return false;

		if (file.isFile())
		{
			deleteFile(file);
		}
		else if (file.isDirectory())
		{
			File[] subFiles = file.listFiles();

			if (subFiles != null)
				for (File subFile : subFiles)
					deleteRecursively(subFile);

			deleteFile(file);
		}

		return true;
	}

	public static boolean clearDirectoryPath(@Nullable String path)
	{
		if (TextUtils.isEmpty(path))
			return false;

		return clearDirectory(new File(path));
	}

	/**
	 * Deletes only the direct entries of the directory through deleteFile and returns true once
	 * they have been visited, whatever each deletion returned.
	 */
	public static boolean clearDirectory(@Nullable File directory)
	{
		if (directory == null)
			return false;

		if (!directory.exists())
			return false;

		if (!directory.isDirectory())
			return false;

		File[] subFiles = directory.listFiles();

		for (File subFile : subFiles)
			deleteFile(subFile);

		return true;
	}

	public static boolean deleteFilePath(@Nullable String path)
	{
		if (TextUtils.isEmpty(path))
			return false;

		return deleteFile(new File(path));
	}

	/**
	 * True only if the file existed and File.delete succeeded; a null or missing file gives false.
	 */
	public static boolean deleteFile(@Nullable File file)
	{
		return file != null && file.exists() && file.delete();
	}

	/**
	 * An empty expected value, empty path or missing file returns false before any hashing;
	 * otherwise the file's FileChecksum.compute result is compared with FileChecksum.matches.
	 */
	public static boolean verifyFileHash(@Nullable String filePath, @Nullable String sha512sum)
	{
		if (TextUtils.isEmpty(sha512sum))
			return false;

		if (TextUtils.isEmpty(filePath))
			return false;

		File file = new File(filePath);
		if (!file.exists())
			return false;

		String fileChecksum = FileChecksum.compute(filePath);
		return FileChecksum.matches(sha512sum, fileChecksum);
	}

	/**
	 * Finds a name in fileDir that no existing file uses, following the numbering of
	 * findAvailableFileName; a null or empty original name is passed on as an empty string.
	 */
	@Nullable
	public static String findUnusedFileName(String fileDir, String originalFileName)
	{
		if (TextUtils.isEmpty(fileDir))
			return null;

		return findAvailableFileName(
				fileDir,
				TextUtils.isEmpty(originalFileName) ? "" : originalFileName,
				new FileChecker()
				{
					@Override
					public boolean accept(@NonNull File fileToCheck)
					{
						return !fileToCheck.exists();
					}
				});
	}

	/**
	 * A candidate is accepted only when a file already exists there and its checksum equals
	 * desiredExtChecksum, so the result names an existing file with that content; a missing file
	 * fails verifyFileHash and the search moves on. An empty directory or invalid checksum returns
	 * null at once.
	 */
	@Nullable
	public static String findAvailableFileNameByExt(String fileDir, String originalFileName, String desiredExtChecksum)
	{
		if (TextUtils.isEmpty(fileDir))
			return null;

		if (!FileChecksum.isValid(desiredExtChecksum))
			return null;

		return FileUtil.findAvailableFileName(
				fileDir,
				TextUtils.isEmpty(originalFileName) ? "" : originalFileName,
				new FileUtil.FileChecker()
				{
					@Override
					public boolean accept(@NonNull File fileToCheck)
					{
						return FileUtil.verifyFileHash(fileToCheck.getAbsolutePath(), desiredExtChecksum);
					}
				});
	}

	/**
	 * Returns -1 for a missing path, the length for a regular file, and otherwise the summed
	 * lengths (index 1) from collectDirStats, which include each directory entry's own length; the
	 * block size is read only to feed that call.
	 */
	public static long getFileSize(File file)
	{
		if (file.exists())
		{
			if (file.isFile())
			{
				return file.length();
			}
			else
			{
				StatFs cacheStatFs = new StatFs(file.getAbsolutePath());
				final long blockSize = StatFsUtil.getBlockSize(cacheStatFs);
				return collectDirStats(file, blockSize)[1];
			}
		}
		else
		{
			return -1;
		}
	}

	/**
	 * Swallows any Throwable from close and only logs it, so the call can sit in a finally block.
	 */
	public static void closeCursor(Cursor cursor)
	{
		if (cursor == null)
			return;

		try
		{
			cursor.close();
		}
		catch (Throwable t)
		{
			Utils.logFileOperation("close");
		}
	}

	/**
	 * Same contract as closeCursor for any Closeable: null is ignored and any close failure is
	 * logged, never thrown.
	 */
	public static void closeQuietly(Closeable closeable)
	{
		if (closeable == null)
			return;

		try
		{
			closeable.close();
		}
		catch (Throwable t)
		{
			Utils.logFileOperation("close");
		}
	}

	// this is an expensive operation
	public static boolean isChildFile(@NonNull File parentDir, @NonNull File child)
	{
		try
		{
			// Both paths are canonicalised before comparison, so symlinks and ".." segments are
			// resolved; an IOException is logged and gives false.
			return isChildPath(child.getCanonicalPath(), parentDir.getCanonicalPath());
		}
		catch (IOException e)
		{
			LogUtil.writeLog(e);
		}

		return false;
	}

	/**
	 * True when the first path starts with the second plus a separator, i.e. the first lies
	 * strictly inside the second: ("/a/b/c", "/a/b") is true, while ("/a/bc", "/a/b") and ("/a/b",
	 * "/a/b") are false. No normalisation happens here.
	 */
	public static boolean isChildPath(@NonNull String parentPath, @NonNull String childPath)
	{
		return parentPath.startsWith(childPath + File.separator);
	}

	/**
	 * Updates the modification time of an existing file, or creates an empty file otherwise;
	 * returns false if either step fails, including when the parent directory does not exist.
	 */
	public static boolean touchFile(String filePath)
	{
		File file = new File(filePath);
		if (file.exists())
		{
			if (!file.setLastModified(System.currentTimeMillis()))
			{
				Utils.logFileOperation("setLastModified");
				return false;
			}
		}
		else
		{
			try
			{
				FileOutputStream fos = new FileOutputStream(filePath);
				fos.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
				return false;
			}
		}

		return true;
	}

	public static boolean isReadableFilePath(@Nullable String path)
	{
		return !TextUtils.isEmpty(path) && isReadableFile(new File(path));
	}

	/**
	 * A null file short-circuits inside isReadable, so isFile is only reached for an existing,
	 * readable file.
	 */
	public static boolean isReadableFile(@Nullable File file)
	{
		return isReadable(file) && file.isFile();
	}

	public static boolean isReadable(@Nullable File file)
	{
		return file != null && file.exists() && file.canRead();
	}

	public static boolean isPdfFile(String fileName)
	{
		String ext = getFileExtension(fileName);

		return !TextUtils.isEmpty(ext)
				&& FileTypeUtil.FileType.E_PDF.matchExtension(ext);

	}

	/**
	 * Filled once by the static initializer below; isInPlaintextList binary-searches it, so
	 * matches are exact and case-sensitive and depend on the resource lines being in sorted order.
	 */
	public static final List<String> lines = new ArrayList<>();

	/**
	 * Runs when the class is first loaded; a read error is printed and keeps whatever lines were
	 * read so far, and the reader is closed in every case.
	 */
	static
	{
		Resources resources = AppHolder.application.getResources();

		InputStream inputStream = resources.openRawResource(R.raw.plaintext);

		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

		try
		{
			while (true)
			{
				String colStr = bufferedReader.readLine();

				if (colStr == null)
					break;

				lines.add(colStr);
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			FileUtil.closeQuietly(bufferedReader);
		}
	}

	/**
	 * True when the text after the last dot equals one of the loaded lines; names with no
	 * extension or a trailing dot return false.
	 */
	public static boolean isInPlaintextList(String fileName)
	{
		final String ext = getFileExtension(fileName);

		return !TextUtils.isEmpty(ext) && Collections.binarySearch(lines, ext) >= 0;
	}

	public static boolean isPictureFile(String fileName)
	{
		String ext = getFileExtension(fileName);

		return !TextUtils.isEmpty(ext)
				&& FileTypeUtil.findTypeByExtension(ext, FileTypeUtil.FileType.GROUP_PIC) != null;
	}

	public static boolean isPossibleAnimatedPicExt(String filePath)
	{
		String ext = getFileExtension(filePath);

		return !TextUtils.isEmpty(ext)
				&& FileTypeUtil.findTypeByExtension(ext, FileTypeUtil.FileType.GROUP_POSSIBLE_ANIMATED_PIC) != null;
	}

	/**
	 * Detects the type from the file's content and checks it against the possibly-animated group;
	 * an undetected type gives false.
	 */
	public static boolean isPossibleAnimatedPicContent(String filePath)
	{
		FileTypeUtil.FileType fileType = FileTypeUtil.detectFileType(filePath);

		return fileType != null && Utils.containsObject(fileType, FileTypeUtil.FileType.GROUP_POSSIBLE_ANIMATED_PIC);
	}

	/**
	 * The extension test runs first; content detection, which reads the file, happens only when
	 * the extension does not match.
	 */
	public static boolean isPossibleAnimatedPic(String filePath)
	{
		return isPossibleAnimatedPicExt(filePath) || isPossibleAnimatedPicContent(filePath);
	}

	public static boolean isAudioFile(String fileName)
	{
		String ext = getFileExtension(fileName);

		return !TextUtils.isEmpty(ext)
				&& FileTypeUtil.findTypeByExtension(ext, FileTypeUtil.FileType.GROUP_AUDIO) != null;
	}

	public static boolean isVideoFile(String fileName)
	{
		String ext = getFileExtension(fileName);
		return !TextUtils.isEmpty(ext)
				&& FileTypeUtil.findTypeByExtension(ext, FileTypeUtil.FileType.GROUP_VIDEO) != null;
	}

	/**
	 * Returns the text after the last dot, or null when there is no dot or it is the last
	 * character: "a.txt" gives "txt", "a." gives null and ".bashrc" gives "bashrc".
	 */
	public static String getFileExtension(String fileName)
	{
		if (fileName == null)
			return null;

		int dotPosition = fileName.lastIndexOf('.');

		if (0 <= dotPosition && dotPosition != fileName.length() - 1)
			return fileName.substring(dotPosition + 1);
		else
			return null;
	}

	/**
	 * Cuts from the last dot onward, then keeps what follows the last separator:
	 * "/sdcard/doc/report.pdf" becomes "report".
	 */
	@Nullable
	public static String getFileNameWithoutExt(@NonNull String filePath)
	{
		int dotPosition = filePath.lastIndexOf('.');

		if (dotPosition >= 0)
			filePath = filePath.substring(0, dotPosition);
		int slashPosition = filePath.lastIndexOf(File.separator);
		if (slashPosition >= 0)
			filePath = filePath.substring(slashPosition + 1);
		return filePath;
	}

	/**
	 * Returns everything after the last dot, or null when there is none; unlike getFileExtension,
	 * a trailing dot yields an empty string rather than null.
	 */
	@Nullable
	public static String getFileSuffix(@NonNull String filePath)
	{
		int dotPosition = filePath.lastIndexOf('.');

		if (dotPosition >= 0)
			return filePath.substring(dotPosition + 1);

		return null;
	}

	@Nullable
	public static String getPathFromUri(@NonNull Context context, @Nullable Uri uri)
	{
		return getPathForColumn(context, uri, MediaStore.Files.FileColumns.DATA);
	}

	/**
	 * For file-scheme or scheme-less URIs the value comes from the path itself, supporting only
	 * DATA (the full path) and DISPLAY_NAME (its last segment); content URIs are queried through
	 * the ContentResolver, and any other scheme or column gives null.
	 */
	@Nullable
	public static String getPathForColumn(@NonNull Context context, @Nullable Uri uri, @NonNull String columnName)
	{
		if (uri == null)
			return null;

		String scheme = uri.getScheme();
		String data = null;
		if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme))
		{
			if (MediaStore.Files.FileColumns.DATA.equals(columnName))
				data = uri.getPath();
			else if (MediaStore.Files.FileColumns.DISPLAY_NAME.equals(columnName))
				data = getFileNameFromPath(uri.getPath());
		}
		else if (ContentResolver.SCHEME_CONTENT.equals(scheme))
		{
			data = queryColumnValue(context, uri, columnName);
		}
		return data;
	}

	/**
	 * Splits on '/' rather than File.separator: "/a/b.txt" gives "b.txt", and a path without a
	 * slash is returned whole.
	 */
	@NonNull
	public static String getFileNameFromPath(@NonNull String filePath)
	{
		int slashPosition = filePath.lastIndexOf('/');

		if (slashPosition >= 0)
			return filePath.substring(slashPosition + 1);
		else
			return filePath;
	}

	/**
	 * Returns the collectDirStats triple for the internal cache directory, or null if that
	 * directory does not exist.
	 */
	public static long[] getInternalCacheStats()
	{
		Context context = AppHolder.application;
		File cacheDir = context.getCacheDir();

		if (cacheDir.exists())
		{
			StatFs fileStat = new StatFs(cacheDir.getAbsolutePath());

			return collectDirStats(cacheDir, StatFsUtil.getBlockSize(fileStat));
		}

		return null;
	}

	/**
	 * External counterpart; also null when no external cache directory is available.
	 */
	public static long[] getExternalCacheStats()
	{
		Context context = AppHolder.application;
		File cacheDir = context.getExternalCacheDir();

		if (cacheDir != null && cacheDir.exists())
		{
			StatFs fileStat = new StatFs(cacheDir.getAbsolutePath());

			return collectDirStats(cacheDir, StatFsUtil.getBlockSize(fileStat));
		}

		return null;
	}

	/**
	 * Walks dir recursively and returns {entries, summed length, estimated allocated size};
	 * directories count as entries and add their own length to both sums. Each file's allocation
	 * is its length rounded down to whole blocks plus one block: with 4096-byte blocks, a
	 * 5000-byte file counts 8192 and a 4096-byte file also counts 8192. An unlistable or empty
	 * directory returns just its own figures.
	 */
	private static long[] collectDirStats(File dir, long blockSize)
	{
		long[] ret = {0, 0, 0}; // 0 -> count, file length, file alloc size

		++ret[0];
		ret[1] += dir.length();
		ret[2] += dir.length();

		final File[] files = dir.listFiles();
		if (files == null || files.length == 0)
			return ret;

		for (File file : files)
		{
			if (file.isFile())
			{
				++ret[0];
				ret[1] += file.length();
				ret[2] += ((file.length() / blockSize) + 1l) * blockSize;
			}
			else
			{
				long[] subRet = collectDirStats(file, blockSize);
				ret[0] += subRet[0];
				ret[1] += subRet[1];
				ret[2] += subRet[2];
			}
		}

		return ret;
	}

	/**
	 * Sizes the buffer from available(), fills it with one read call and decodes it as UTF-8; any
	 * exception is printed and yields null. The stream is left open for the caller to close.
	 */
	public static String readStreamToString(@NonNull InputStream iS)
	{
		try
		{
			int bytesCount = iS.available();
			byte[] bytes = new byte[bytesCount];

			iS.read(bytes);

			return EncodingUtils.getString(bytes, "UTF-8");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Tries the raw filePath against the canonical parent first, then the fully canonical
	 * comparison through isChildFile; either success returns true, and exceptions from both
	 * attempts are logged.
	 */
	public static boolean isInDir(@NonNull String filePath, @NonNull File parentDir)
	{
		try
		{
			if (isChildPath(filePath, parentDir.getCanonicalPath()))
				return true;
		}
		catch (Exception e)
		{
			LogUtil.writeLog(e);
		}

		try
		{
			if (isChildFile(parentDir, new File(filePath)))
				return true;
		}
		catch (Exception e)
		{
			LogUtil.writeLog(e);
		}

		return false;
	}

	/**
	 * Checks the external cache first under the same storage condition as getCachePath, then the
	 * internal cache, so a path in either counts.
	 */
	public static boolean isInCacheDir(String filePath)
	{
		if (TextUtils.isEmpty(filePath))
			return false;

		File cacheDir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				|| !Environment.isExternalStorageRemovable())
			cacheDir = AppHolder.application.getExternalCacheDir();

		if (cacheDir != null && FileUtil.isInDir(filePath, cacheDir))
			return true;

		cacheDir = AppHolder.application.getCacheDir();

		if (cacheDir != null && FileUtil.isInDir(filePath, cacheDir))
			return true;

		return false;
	}

	/**
	 * Projects only the requested column and reads the first row; no rows, an absent column or any
	 * exception gives null, and the cursor is closed in finally.
	 */
	public static String queryColumnValue(@NonNull Context context, @NonNull Uri uri, @NonNull String columnName)
	{
		Cursor cursor = null;
		try
		{
			String[] projection = {columnName};
			cursor = context.getContentResolver().query(uri, projection, null, null, null);

			if (cursor != null && cursor.moveToFirst())
			{
				int column_index = cursor.getColumnIndex(projection[0]);
				return column_index > -1 ? cursor.getString(column_index) : null;
			}
		}
		catch (Exception e)
		{
			LogUtil.writeLog(e);
		}
		finally
		{
			if (cursor != null)
				closeCursor(cursor);
		}

		return null;
	}

	/**
	 * Decides whether a candidate File is acceptable during findAvailableFileName's numbered
	 * search.
	 */
	public interface FileChecker
	{
		boolean accept(@NonNull File fileToCheck);
	}
}
