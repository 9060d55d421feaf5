// Stand-in for the Baidu TTS SDK's FileTools (not served by any registry): the file check callers borrow from it.
package com.baidu.tts.tools;

import java.io.File;

public class FileTools {

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }
}
