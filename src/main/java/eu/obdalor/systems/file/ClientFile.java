/*
 * Abstract base for client files: each subclass implements write and read against a file whose
 * name and extension come from its FileInfo annotation, placed in FileManager.DIRECTORY.
 */
package eu.obdalor.systems.file;

import eu.obdalor.systems.file.api.FileInfo;

import java.io.File;

import lombok.Getter;

@Getter
public abstract class ClientFile {
    public final FileInfo infoAnnotation;
    public final File file;

    public ClientFile() {
        // A subclass without FileInfo gets null here, so the next line throws
        // NullPointerException.
        this.infoAnnotation = getClass().getAnnotation(FileInfo.class);
        this.file = new File(FileManager.DIRECTORY, infoAnnotation.name() + "." + infoAnnotation.fileType());
    }

    public abstract void write();
    public abstract void read();
}
