// Stand-in for the FFmpeg library's response handler: FFmpegRunner reports a command's start, each
// output line, its success or failure with the whole output, and at last its end (onCancel), on
// the main thread.
package unnamed;

public class FfmpegResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onCancel() {
    }
}
