/*
 * Runs shell command lines through one sh or su process and returns the exit code and captured
 * output in a CommandResult. execCommand wraps a single command into the array form. Each non-null
 * command is written as a line to the shell's standard input, followed by exit. Standard output is
 * then read on the calling thread while standard error drains on a second thread. The exit code is
 * taken only after both streams end.
 */
package com.baidu.platform.gameplus.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellExecutor {

    /**
     * 执行单个命令
     *
     * @param command
     *              执行命令
     * @param isRoot
     *              是否root
     * @param isNeedResultMsg
     *              是否需要返回执行后信息
     * @return
     */
    public static CommandResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCommands(new String[] { command }, isRoot, isNeedResultMsg);
    }

    /**
     * 执行多个命令
     *
     * @param commands
     *              多个命令数组
     * @param isRoot
     *              是否root
     * @param needOutput
     *              是否需要返回执行后信息
     * @return
     */
    public static CommandResult execCommands(String[] commands, boolean isRoot, boolean needOutput) {
        // Stays -1 if the process cannot start, or if any exception is caught before waitFor
        // returns.
        int result = -1;
        if (commands == null || commands.length == 0) {
            // A null or empty array returns at once without starting a process.
            return new CommandResult(-1, null, null);
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // If the chosen shell cannot be started, the IOException is caught below and the
            // result stays -1.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so {"ls", null} runs only ls.
                if (command != null) {
                    // The bytes use the platform's default charset.
                    os.write(command.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }

            }

            // Without this line the shell would keep waiting for input, and the reads below would
            // never reach end of stream.
            os.writeBytes("exit\n");
            os.flush();

            // Both outputs are read to their end before the wait, the error output on its own
            // thread, so a command that fills a pipe buffer cannot block; they are kept only when
            // output was requested.
            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();

            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            final BufferedReader errorLines = errorResult;
            final StringBuilder errorText = errorMsg;
            Thread errorReader = new Thread(new Runnable() {
                public void run() {
                    try {
                        String s;
                        while ((s = errorLines.readLine()) != null) {
                            errorText.append(s);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            errorReader.start();
            String s;
            while ((s = successResult.readLine()) != null) {
                // Line breaks are dropped, so output "a\nb" is stored as "ab".
                successMsg.append(s);
            }
            // Joining makes sure the other thread has finished writing errorMsg before it is read
            // here.
            errorReader.join();
            result = process.waitFor();
            // Output is discarded only on the normal path. If an exception is thrown after reading
            // began, the collected text is returned with result -1 even when needOutput is false.
            if (!needOutput) {
                successMsg = null;
                errorMsg = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (process != null) {
                // The process is destroyed on every path, including after a normal exit.
                process.destroy();
            }
        }
        // Null builders become null strings, which happens for output that was not requested and
        // for failures before the builders were created.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(),
                errorMsg == null ? null : errorMsg.toString());
    }

}
