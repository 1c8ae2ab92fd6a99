package unnamed;

/**
 * The ffmpeg argument lists of the video maker: slide video from one image or from numbered
 * images, audio mux, audio concat and frame overlay. Slides are square videos of the given size,
 * the pictures fitted in and padded.
 */
public class VideoCommands {

    private static String slideFilter(int size) {
        return "fps=25,scale=" + size + ":" + size + ":force_original_aspect_ratio=decrease,pad=" + size + ":" + size
                + ":(ow-iw)/2:(oh-ih)/2,setsar=1,format=yuv420p";
    }

    /** One picture shown for the given seconds. */
    public static String[] buildImageSlideCommand(String image, String out, float duration, int size) {
        return new String[]{"-y", "-loop", "1", "-i", image, "-t", String.valueOf(duration),
                "-vf", slideFilter(size), "-c:v", "libx264", "-preset", "ultrafast", out};
    }

    /** The pictures of the pattern (.0.jpg, .1.jpg, ...) in order, each shown for the given seconds. */
    public static String[] buildPatternSlideCommand(float duration, String pattern, String out, int size) {
        return new String[]{"-y", "-framerate", "1/" + duration, "-i", pattern,
                "-vf", slideFilter(size), "-c:v", "libx264", "-preset", "ultrafast", out};
    }

    /** The video with the audio as its sound, as long as the shorter of the two. */
    public static String[] buildMuxCommand(String video, String audio, String out) {
        return new String[]{"-y", "-i", video, "-i", audio, "-map", "0:v:0", "-map", "1:a:0",
                "-c:v", "copy", "-c:a", "aac", "-shortest", out};
    }

    /** The audio of the files in the concat list, one after another (the output has no extension). */
    public static String[] buildConcatCommand(String listFile, String out) {
        return new String[]{"-y", "-f", "concat", "-safe", "0", "-i", listFile, "-vn", "-c", "copy", "-f", "matroska", out};
    }

    /** The video with the frame picture laid over it, scaled to the video; an empty frame copies the video. */
    public static String[] buildFrameCommand(String video, String frame, String out) {
        if (frame.isEmpty()) {
            return new String[]{"-y", "-i", video, "-c", "copy", out};
        }
        return new String[]{"-y", "-i", video, "-i", frame, "-filter_complex",
                "[1:v][0:v]scale2ref[f][v];[v][f]overlay=0:0,format=yuv420p[out]",
                "-map", "[out]", "-map", "0:a?", "-c:a", "copy", "-c:v", "libx264", "-preset", "ultrafast", out};
    }
}
