package com.baidu.platform.gameplus.util;

/**
 * The exit code and output of the commands that ShellExecutor ran.
 */
public class CommandResult {

    public final int result;
    public final String successMsg;
    public final String errorMsg;

    public CommandResult(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}
