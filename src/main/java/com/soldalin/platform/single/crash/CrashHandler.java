/*
 * Records uncaught exceptions to a log file on external storage, then passes each one on to the
 * default handler that was installed before. getInstance returns the single eagerly created
 * object, and init must be called with a context to register it as the process-wide default
 * handler. On a crash, uncaughtException calls handleException. That in turn calls saveCrashLog,
 * which builds the log text from the customInfo key/value pairs followed by the stack traces and
 * writes it under CRASH_LOG_DIR.
 */
package com.soldalin.platform.single.crash;

import android.content.Context;
import android.os.Environment;

import com.soldalin.platform.single.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException的Handler类，单例
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Appended to the external storage root; the leading and trailing slashes let it sit directly
	 * between that root and the file name.
	 */
	public static final String CRASH_LOG_DIR = "/singleSDK/crashlog/"; 
	private static Logger logger = Logger.getLogger(CrashHandler.class.getName());

	/** 系统的UncaughtException处理器 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	/** 单例模式，保证只有一个Handler */
	private static CrashHandler instance = new CrashHandler();
	/** 程序的上下文 */
	private Context context;
	/** 写入日志的附加键值信息 */
	private Map<String, String> customInfo = new HashMap<String, String>();

	/** 日期格式 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

	/** 保证只有一个CrashHandler */
	private CrashHandler() {

	}

	/** 获取CrashHandler */
	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 初始设置，会设置默认为CrashHandler
	 * 
	 * @param context
	 *            程序的上下文
	 */
	public void init(Context context) {
		// Saving the previous handler before replacing it is what lets uncaughtException forward
		// each crash after logging it.
		this.context = context;
		// 保存系统默认的处理器
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		// 使用这个类
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	/**
	 * 发生异常时被调用，保存日志后交给系统默认的处理器
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// The log is written first, and forwarding afterwards keeps the platform's normal crash
		// handling; with no previous handler the method returns right after logging.
		handleException(throwable);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, throwable);
		}
	}

	/**
	 * 处理发生的异常，保存到日志文件
	 * 
	 * @param ex
	 */
	public void handleException(Throwable ex) {
		saveCrashLog(ex);
	}

	/**
	 * 保存错误日志到sd卡
	 * 
	 * @param throwable
	 * @return 日志文件名，出错时为null
	 */
	private String saveCrashLog(Throwable throwable) {
		// 写入附加信息
		StringBuffer sb = new StringBuffer();
		// Each extra entry becomes one key=value line ahead of the stack trace; with an empty map
		// the file starts directly with the trace.
		for (Map.Entry<String, String> entry : customInfo.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			sb.append(key + "=" + value + "\n");
		}
		// 获取异常信息
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		throwable.printStackTrace(printWriter);
		// Walk the cause chain so that each nested cause's trace is also written, stopping when
		// getCause returns null.
		Throwable cause = throwable.getCause();
		// 循环着把所有的异常信息写入writer中
		while (cause != null) {
			cause.printStackTrace(printWriter);
			cause = cause.getCause();
		}
		printWriter.close();
		// 把这些信息转换为String
		String result = writer.toString();
		sb.append(result);
		// 保存文件
		String fileName =null;
		try {
			long timeStamp = System.currentTimeMillis();
			Calendar c = Calendar.getInstance();
			StringBuffer time = new StringBuffer();
			// Calendar.MONTH counts from 0 and Calendar.HOUR is the 12-hour field, so those name
			// parts carry those values; the appended millisecond timestamp keeps two names from
			// the same second apart.
			time.append(c.get(Calendar.YEAR) + "-").append(c.get(Calendar.MONTH) + "-")
					.append(c.get(Calendar.DAY_OF_MONTH) + "-").append(c.get(Calendar.HOUR) + "-")
					.append(c.get(Calendar.MINUTE) + "-").append(c.get(Calendar.SECOND));
			fileName = "crash-" + time.toString() + "-" + timeStamp + ".log";
			
			// Only mounted external storage is written to; otherwise nothing is saved but the
			// generated name is still returned. Any I/O failure is printed and turns the result
			// into null.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory().toString() + CRASH_LOG_DIR;
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try (FileOutputStream fos = new FileOutputStream(path + fileName)) {
					fos.write(sb.toString().getBytes());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			fileName = null;
		}
		return fileName;
	}

}
