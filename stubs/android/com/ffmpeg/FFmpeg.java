// Stand-in for an FFmpeg binding (a native codec, which can't run here): it takes an ffmpeg
// command line and writes the input ("-i") to the output (the last argument) unchanged.
package com.ffmpeg;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class FFmpeg {

    /**
     * @return 0 on success, 1 on failure, as ffmpeg exits
     */
    public static int exec(String... cmd) {
        int in = Arrays.asList(cmd).indexOf("-i");
        if (in < 0 || in + 1 >= cmd.length - 1) {
            return 1;
        }
        try {
            Files.copy(new File(cmd[in + 1]).toPath(), new File(cmd[cmd.length - 1]).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            return 0;
        } catch (IOException e) {
            return 1;
        }
    }
}
