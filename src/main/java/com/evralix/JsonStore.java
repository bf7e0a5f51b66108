package com.evralix;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

/**
 * Reads and writes the mod's text files (UTF-8), keeping the previous generation of each
 * file as its backup.
 */
public final class JsonStore {

    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private JsonStore() {}

    /** The file's text, or null when it is missing or cannot be read. */
    public static String read(Path file) {
        try {
            return Files.readString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An undecodable file also ends here, since a malformed-input error is an IOException.
            return null;
        }
    }

    /**
     * Writes the text, creating the folders first. The content the file had before is kept as
     * {@link #backupOf} the file.
     */
    public static void write(Path file, String contents) throws IOException {
        Files.createDirectories(file.getParent());
        // Copying first keeps the file's last full content in the backup even if the write below
        // fails partway; REPLACE_EXISTING drops the generation before it.
        if (Files.exists(file)) Files.copy(file, backupOf(file), StandardCopyOption.REPLACE_EXISTING);
        Files.writeString(file, contents, StandardCharsets.UTF_8);
    }

    /** The backup beside the file: its name with ".bak" added. */
    public static Path backupOf(Path file) {
        // Example: waypoints_sp_Home.json gets waypoints_sp_Home.json.bak in the same folder.
        return file.resolveSibling(file.getFileName() + ".bak");
    }
}
