/*
 * Sets up the Mars xlog appender for this process and hands out separate log instances per type.
 * initXLog fills logdir and cachedir from the app's internal data path when none are given, picks
 * a file name prefix from the process name, installs Xlog as the Log implementation, opens the
 * appender, and then prunes old files in logdir. The level, mode, pubkey, nameprefix and cachedays
 * fields are read only inside initXLog, so they must be set before it runs. newInstanceLog builds
 * a directory pair per type and caches each instance in logSet, so repeated calls for one type
 * share one instance.
 */
package com.bratetia.library.logger.xlog

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.ProcessUtils
import com.bratetia.library.logger.DGLog
import com.tencent.mars.xlog.Log
import com.tencent.mars.xlog.Xlog

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.UUID


object XLogHelper {

    private const val DEFAULT_LOG_ROOT_PATH = "log"

    private const val DEFAULT_NAME_PRE_FIX = "DG_LOG"

    const val DG_JS = "DG_JS"

    const val DG_NATIVE = "DG_Native"

    var logdir: String? = null

    var cachedir: String? = null

    var mode = Xlog.AppednerModeAsync

    @JvmStatic
    var nameprefix: String? = null

    /**
     * Keyed by the type passed to newInstanceLog.
     */
    val logSet = mutableMapOf<String, Log.LogInstance>()

    @JvmStatic
    var level: Int = Xlog.LEVEL_INFO

    @JvmStatic
    var pubkey: String = ""

    /**
     * Number of days, counting today, whose files deletePreLog keeps in logdir.
     */
    var cachedays: Int = 5

    private var isLoadLib: Boolean = false

    /**
     * Runs once, on first access to the object, before initXLog. If loading fails (UnsatisfiedLinkError),
     * isLoadLib becomes true and is passed to Xlog.open as its first argument.
     */
    init {
        try {
            isLoadLib = false
            System.loadLibrary("c++_shared")
            System.loadLibrary("marsxlog")
        } catch (e: Throwable) {
            e.printStackTrace()
            isLoadLib = true
        }
    }

    /**
     * 删除之前的旧日志
     *
     * 需要注意：在Mars的日志是按天为单位命名的，因此这里需要生成日期
     */
    @JvmStatic
    private fun deletePreLog(days: Int) {
        // Builds one yyyyMMdd string for today and one for each earlier day, up to days minus one
        // days back; with days 5 that is today plus the four days before it.
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val keepDate = mutableListOf<String>()
        repeat(days) {
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DAY_OF_MONTH, -it)
            val dateTime = calendar.time
            val dateStr = dateFormat.format(dateTime)
            keepDate.add(dateStr)
        }
        // Returning true deletes the file, so a name containing any kept date survives and every
        // other file in logdir is removed; with days 0 the list is empty and all files go.
        FileUtils.deleteFilesInDirWithFilter(logdir) {
            val name = it.name
            keepDate.forEach { date ->
                if (name.contains(date)) {
                    DGLog.i("keep pre log, $name, size = ${it.length()}")
                    return@deleteFilesInDirWithFilter false
                }
            }
            DGLog.i("delete pre log, $name, size = ${it.length()}")
            return@deleteFilesInDirWithFilter true
        }
    }

    @JvmStatic
    fun initXLog(logdir: String? = null, cachedir: String? = null) {
        this.logdir =
            logdir ?: "${PathUtils.getInternalAppDataPath()}${File.separator}$DEFAULT_LOG_ROOT_PATH${File.separator}xlog"
        this.cachedir =
            cachedir ?: "${PathUtils.getInternalAppDataPath()}${File.separator}$DEFAULT_LOG_ROOT_PATH${File.separator}cache"

        // A prefix set by the caller is kept; otherwise the process name is used with dots and
        // colons turned into underscores, so "a.b:push" becomes "a_b_push".
        if (nameprefix == null) {
            try {
                this.nameprefix =
                    ProcessUtils.getCurrentProcessName().replace(".", "_").replace(":", "_")
            } catch (e: Exception) {
                e.printStackTrace()
                // A non-main process gets a random UUID suffix, so its files get a different name
                // from the main process's files.
                this.nameprefix = if (ProcessUtils.isMainProcess()) DEFAULT_NAME_PRE_FIX else "$DEFAULT_NAME_PRE_FIX${UUID.randomUUID()}"
            }
        }

        // The implementation must be installed before Xlog.open so that later Log calls reach the
        // opened appender.
        Log.setLogImp(Xlog())
        Log.setConsoleLogOpen(AppUtils.isAppDebug())
        Xlog.open(isLoadLib, level, mode, this.cachedir, this.logdir, nameprefix, pubkey)

        deletePreLog(cachedays)
    }

    /**
     * Collects the regular files of the whole tree, visiting children in reverse listing order;
     * listFiles returns null for a non-directory, which gives an empty list.
     */
    fun getAllFileUnderDir(file: File): List<File> {
        val allFile = mutableListOf<File>()
        val children = file.listFiles()
        if (children != null) {
            for (i in children.size - 1 downTo 0) {
                val fileOrDir = children[i]
                if (fileOrDir.isDirectory) {
                    allFile += getAllFileUnderDir(fileOrDir)
                } else {
                    allFile += fileOrDir
                }
            }
        }
        return allFile
    }

    fun getUploadPath(): String {
        val uploadDir =
            getRootInner() + File.separator + "upload"
        // The path is returned even when the directory could not be created; the result is only
        // logged.
        DGLog.i("create root upload dir result = ${FileUtils.createOrExistsDir(uploadDir)}")
        return uploadDir
    }

    fun newInstanceLog(type: String, cacheDays: Int = 0): Log.LogInstance {
        var log = logSet[type]
        if (log != null) {
            return log
        }
        val loggerDir =
            "${PathUtils.getInternalAppDataPath()}${File.separator}$DEFAULT_LOG_ROOT_PATH${File.separator}${type}${File.separator}xlog"
        val cacheDir =
            "${PathUtils.getInternalAppDataPath()}${File.separator}$DEFAULT_LOG_ROOT_PATH${File.separator}${type}${File.separator}cache"
        // The type is prepended to the process-based name, so type "DG_JS" in process "a.b" gives
        // "DG_JSa_b".
        val logName =
            type + try {
                ProcessUtils.getCurrentProcessName().replace(".", "_").replace(":", "_")
            } catch (e: Exception) {
                e.printStackTrace()
                if (ProcessUtils.isMainProcess()) DEFAULT_NAME_PRE_FIX else "$DEFAULT_NAME_PRE_FIX${UUID.randomUUID()}"
            }
        // This replaces the global Log implementation with a fresh Xlog each time a new type is
        // opened.
        Log.setLogImp(Xlog())
        log = Log.openLogInstance(Xlog.LEVEL_INFO, Xlog.AppednerModeAsync, cacheDir, loggerDir, logName, cacheDays)
        // Console output is always on here, unlike initXLog, which enables it only for debug
        // builds.
        log.setConsoleLogOpen(true)
        logSet[type] = log
        return log
    }

    @JvmStatic
    fun flush(isSync: Boolean) {
        Log.appenderFlushSync(isSync)
    }

    fun getRootInner(): String {
        return PathUtils.getInternalAppDataPath()
    }

}
