/*
 * Sends error messages to a log4j file logger and, through logError, to Logger2 as well.
 * Constructing an instance configures log4j for one file and stores the logger in a static field
 * that every static method shares; until a constructor has run, file writes are replaced by a
 * fallback message to Logger2.
 */
package com.minelio.commonutil;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.minelio.commonutil.LogUtils.Logger2;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

public class LogUtil {
	private static Logger logger;

	/**
	 * Creates the log file if missing, then sets DEBUG as root level, limits org.apache loggers to
	 * ERROR, caps the file at 5242880 bytes (5 MiB) and flushes on every write. Each construction
	 * reconfigures log4j and replaces the shared logger.
	 */
	public LogUtil(Class tag, String path) {
		final LogConfigurator logConfigurator = new LogConfigurator();

		String fileName = path;

		File file = new File(path);

		if (!file.exists()) {
			Logger2.info("log4j", "create log file");

			FileUtil.touchFile(path);
		}

		logConfigurator.setFileName(fileName);
		logConfigurator.setRootLevel(Level.DEBUG);
		logConfigurator.setLevel("org.apache", Level.ERROR);
		logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
		logConfigurator.setMaxFileSize( 5242880L);
		logConfigurator.setImmediateFlush(true);
		logConfigurator.configure();

		logger = Logger.getLogger(tag);
		logger.info("My Application Created");
	}

	/**
	 * Prints the whole stack trace into a StringWriter; null gives an empty string.
	 */
	public static  String getStackTraceString(Throwable tr) {
        if (tr == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        tr.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

	public static void logError(@NonNull String log) {
		logError(null, log, null);
	}

	public static void logError(String tag, @NonNull String log) {
		logError(tag, log, null);
	}

	/**
	 * Writes to the file logger first, then to Logger2 with a null tag or message replaced by ""
	 * and the stack trace appended after a newline when e is present.
	 */
	public static void logError(@Nullable String tag, @NonNull String log, @Nullable Throwable e) {
		writeErrorLog(tag, log, e);

		tag = tag != null ? tag : "";
		log = log != null ? log : "";
		Logger2.error(tag, e == null ? log : log + '\n' + getStackTraceString(e));
	}

	public static void logError(String tag, Throwable t) {

		writeErrorLog(null, tag,t);
	 }

	public static void writeErrorLog(@NonNull String error) {
		writeErrorLog(null, error, null);
	}

	public static void writeErrorLog(@Nullable String tag, @NonNull String error) {
		writeErrorLog(tag, error, null);
	}

	/**
	 * The message is formatted by buildLogMessage and logged at error level with the throwable
	 * attached.
	 */
	public static void writeErrorLog(@Nullable String tag, @NonNull String error, @Nullable Throwable throwable) {
		if (logger != null) {

			logger.error(buildLogMessage(tag, error), throwable);
		} else {

			Logger2.error("LogUtil", "logWrite log null");
		}
	}

	public static void writeErrorLog(@Nullable Throwable throwable) {
		logError(null, "", throwable);
	}

	public static void writeLog(@NonNull String msg) {
		writeLog(null, msg, null);
	}

	public static void writeLog(@Nullable String tag, @NonNull String msg) {
		writeLog(tag, msg, null);
	}

	public static void writeLog(@Nullable String tag, @NonNull String msg, @Nullable Throwable throwable) {

		if (logger != null) {

			logger.error(buildLogMessage(tag, msg), throwable);
		} else {

			Logger2.error("LogUtil", "logWrite log null");
		}
	}

	public static void writeLog(@Nullable Throwable throwable) {
		writeErrorLog(null, "", throwable);
	}



	/**
	 * Gives "tag: [ msg ]" when a tag is present, e.g. ("Net", "timeout") becomes "Net: [ timeout
	 * ]"; without a tag it is the bare message.
	 */
	private static String buildLogMessage(String tag, String msg) {

		StringBuilder sb = new StringBuilder();

		if (tag != null) {

			sb.append(tag);
			sb.append(": [ ");
		}

		if (msg != null)
			sb.append(msg);

		if (tag != null)
			sb.append(" ]");

		return sb.toString();
	}

}
