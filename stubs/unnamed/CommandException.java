// Stand-in for the FFmpeg library's "command already running" exception: FFmpegRunner.execute
// throws it while an earlier command's ffmpeg process is still running.
package unnamed;

public class CommandException extends Exception {
    public CommandException(String message) {
        super(message);
    }
}
