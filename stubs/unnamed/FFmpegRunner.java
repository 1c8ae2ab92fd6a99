// Stand-in for the FFmpeg library (its FFmpeg class): runs Debian's ffmpeg binary with the given
// arguments on a worker thread and reports to the handler on the main thread: onStart, each
// output line as onProgress, onSuccess or onFailure with the output, then onCancel (the end).
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the ffmpeg binary as a child process, with stderr merged into stdout and input from
 * /dev/null. isSupported drains the output of a -version run, then waits for exit code 0. In
 * execute, the running flag clears on the worker thread before the final callback is posted, so
 * onSuccess or onFailure may start the next command.
 */
public class FFmpegRunner {
    /** The ffmpeg binary that is run. */
    public static String binary = "/usr/bin/ffmpeg";

    private static FFmpegRunner instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean running;

    public static synchronized FFmpegRunner getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpegRunner();
        }
        return instance;
    }

    /** Whether the binary runs on this machine. */
    public boolean isSupported() {
        try {
            Process process = start(command(new String[]{"-version"}));
            readAll(process);
            return process.waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    public void execute(String[] command, FfmpegResponseHandler handler) throws CommandException {
        if (running) {
            throw new CommandException("FFmpeg command is already running");
        }
        running = true;
        List<String> commandLine = command(command);
        handler.onStart();
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean success;
            try {
                Process process = start(commandLine);
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    output.append(line).append('\n');
                    String progress = line;
                    mainHandler.post(() -> handler.onProgress(progress));
                }
                success = process.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                output.append(e);
                success = false;
            }
            running = false;
            boolean succeeded = success;
            mainHandler.post(() -> {
                if (succeeded) {
                    handler.onSuccess(output.toString());
                } else {
                    handler.onFailure(output.toString());
                }
                handler.onCancel();
            });
        }).start();
    }

    private static List<String> command(String[] args) {
        List<String> command = new ArrayList<>();
        command.add(binary);
        command.addAll(Arrays.asList(args));
        return command;
    }

    private static Process start(List<String> command) throws IOException {
        return new ProcessBuilder(command).redirectErrorStream(true)
                .redirectInput(new File("/dev/null")).start();
    }

    private static void readAll(Process process) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        while (reader.readLine() != null) {
        }
    }
}
