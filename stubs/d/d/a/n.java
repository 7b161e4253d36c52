// Stand-in for the LanSong SDK (native video engine, not served by any registry): lets the project's code run; renders nothing.
package d.d.a;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The SDK's AE (Lottie JSON) composition: size, frame rate and frame range of the file. */
public class n {
    public final int width;
    public final int height;
    public final float frameRate;
    private final float inFrame;
    private final float outFrame;

    private n(JSONObject json) {
        width = json.optInt("w");
        height = json.optInt("h");
        frameRate = (float) json.optDouble("fr", 25);
        inFrame = (float) json.optDouble("ip", 0);
        outFrame = (float) json.optDouble("op", 0);
    }

    /** Loads the composition from a JSON file. */
    public static n i(String jsonPath) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(jsonPath).toPath());
        return new n(new JSONObject(new String(bytes, StandardCharsets.UTF_8)));
    }

    /** Frame count. */
    public int s() {
        return Math.round(outFrame - inFrame);
    }

    public long getDurationUs() {
        return frameRate > 0 ? (long) (s() * 1000000L / frameRate) : 0;
    }
}
