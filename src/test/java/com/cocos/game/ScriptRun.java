/*
 * Lines that are empty or start with # are skipped, and a line without a space is sent with {} as
 * its data. The listener set here prints events instead of recording them. The apk property, when
 * given, replaces sourceDir, so channel reading uses that file.
 */
package com.cocos.game;

import com.cocos.lib.JsbBridge;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * The start command: mvn -q test -Dtest=ScriptRun -Dscript=FILE [-Dapk=FILE] [-Ddevice.oaid=ID].
 * Sends each "NAME JSON" line of FILE to the started app and prints every event sent back.
 */
public class ScriptRun extends AppHarness {

    @Test
    public void run() throws Exception {
        JsbBridge.setScriptListener((name, data) -> System.out.println(name + " " + data));
        if (System.getProperty("apk") != null) {
            activity.getApplicationInfo().sourceDir = System.getProperty("apk");
        }
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            send(space < 0 ? line : line.substring(0, space), space < 0 ? "{}" : line.substring(space + 1));
        }
        // Lets background work such as the show report's POST finish.
        Thread.sleep(2000);
    }
}
