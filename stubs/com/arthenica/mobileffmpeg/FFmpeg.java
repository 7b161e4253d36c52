// Stand-in for mobile-ffmpeg (native FFmpeg build, not served by any registry): hands each command line
// to the machine's ffmpeg program and returns its exit code; stderr lines feed the Config callbacks.
package com.arthenica.mobileffmpeg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    public static final int RETURN_CODE_SUCCESS = 0;

    private static final AtomicLong EXECUTION_IDS = new AtomicLong(3000);

    public static int execute(String[] arguments) {
        return run(EXECUTION_IDS.incrementAndGet(), arguments);
    }

    public static int execute(String command, String delimiter) {
        return execute(command.split(java.util.regex.Pattern.quote(delimiter)));
    }

    /** Arguments split on spaces; text in single or double quotes stays one argument. */
    public static int execute(String command) {
        return execute(parseArguments(command));
    }

    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        final long id = EXECUTION_IDS.incrementAndGet();
        // Each async run gets a new thread of its own here, where the library queues runs on its
        // executor.
        Thread thread = new Thread(() -> {
            int rc = run(id, arguments);
            if (callback != null) {
                callback.apply(id, rc);
            }
        }, "ffmpeg-" + id);
        thread.start();
        return id;
    }

    static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        boolean inArg = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArg = true;
            } else if (Character.isWhitespace(c)) {
                if (inArg) {
                    args.add(current.toString());
                    current.setLength(0);
                    inArg = false;
                }
            } else {
                current.append(c);
                inArg = true;
            }
        }
        if (inArg) {
            args.add(current.toString());
        }
        return args.toArray(new String[0]);
    }

    /**
     * Runs the ffmpeg program found on the process PATH as a child process, not the library's
     * in-process native build; a failed launch returns 1, and an interrupt while waiting returns
     * 255, the code the library uses for a cancelled run.
     */
    private static int run(long id, String[] arguments) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner", "-loglevel", "level+info"));
        cmd.addAll(Arrays.asList(arguments));
        StringBuilder output = new StringBuilder();
        try {
            Process process = new ProcessBuilder(cmd).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            process.getOutputStream().close();
            readLines(id, process.getErrorStream(), output);
            return process.waitFor();
        } catch (IOException e) {
            output.append(Config.onLine(id, "[error] " + e.getMessage())).append('\n');
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 255;
        } finally {
            Config.setLastCommandOutput(output.toString());
        }
    }

    /** ffmpeg ends its progress lines with '\r', other lines with '\n'. */
    private static void readLines(long id, InputStream stream, StringBuilder output) throws IOException {
        Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = reader.read()) != -1) {
            if (c == '\n' || c == '\r') {
                if (line.length() > 0) {
                    output.append(Config.onLine(id, line.toString())).append('\n');
                    line.setLength(0);
                }
            } else {
                line.append((char) c);
            }
        }
        if (line.length() > 0) {
            output.append(Config.onLine(id, line.toString())).append('\n');
        }
    }
}
