/*
 * Holds the config/umbrella folder as a path relative to the working directory.
 */
package eu.obdalor.systems.file;

import java.io.File;

public class FileManager {
    public static final File DIRECTORY = new File("config/umbrella");
}
