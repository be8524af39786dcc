/*
 * Patches deposit config files under the config folder's adlods directory so that their dimension
 * whitelist also lists the mining dimension. apply checks two config switches and finds the adlods
 * folder and its Deposits subfolder by name in any letter case. It can copy the whole adlods
 * folder once into a timestamped sibling backup, and then rewrites each .cfg file found under
 * Deposits. Each file is scanned for a Dimensions block, its whiteList list and that list's
 * closing line, and only lists that already hold minecraft:overworld are changed. A summary of
 * updated, already compatible and skipped files is printed, and an IOException ends the run and is
 * logged.
 */
package com.pelnebex.easyminingdimensioncomplete;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.fml.loading.FMLPaths;

/**
 * Adds easyminingdimensioncomplete:mining_dimension to the dimension whitelist of
 * AdLods deposit configs, optionally creating a one-time backup before touching files.
 */
public final class AdLodsCompatibility {
    /**
     * Exact entry text compared against trimmed whitelist lines; the same text followed by ">" is
     * treated as an entry joined onto the closing bracket.
     */
    private static final String MINING_DIMENSION = "easyminingdimensioncomplete:mining_dimension";

    private AdLodsCompatibility() {
    }

    public static void apply() {
        // Both switches must be on; if either is off, apply returns before touching the file
        // system.
        if (!ModConfig.ENABLE_ADLODS_COMPATIBILITY.get()) {
            return;
        }

        if (!ModConfig.ADD_MINING_DIMENSION_TO_ADLODS.get()) {
            return;
        }

        // Null here, and in the Deposits lookup below, means the folder is absent or its parent
        // could not be listed; either case only prints a message.
        Path adLodsFolder = findAdLodsFolder();
        if (adLodsFolder == null) {
            System.out.println("[Easy Mining Dimension Complete] AdLods configuration folder was not found.");
            return;
        }

        Path depositsFolder = findDepositsFolder(adLodsFolder);

        if (depositsFolder == null) {
            System.out.println("[Easy Mining Dimension Complete] AdLods Deposits folder was not found.");
            return;
        }

        try {
            // The backup runs before any deposit file is rewritten, so the first backup holds the
            // contents from before the patch.
            if (ModConfig.CREATE_ADLODS_BACKUP.get()) {
                createBackupOnce(adLodsFolder);
            }

            updateDepositFiles(depositsFolder);
        } catch (IOException exception) {
            System.err.println("[Easy Mining Dimension Complete] Could not update AdLods configuration files.");
            exception.printStackTrace();
        }
    }

    private static Path findAdLodsFolder() {
        // The exact lowercase name is tried first; the listing is only a fallback for other
        // casings such as "AdLods", and the first match in listing order wins.
        Path configFolder = FMLPaths.CONFIGDIR.get();
        Path lowercaseFolder = configFolder.resolve("adlods");

        if (Files.isDirectory(lowercaseFolder)) {
            return lowercaseFolder;
        }

        try (Stream<Path> paths = Files.list(configFolder)) {
            return paths
                    .filter(Files::isDirectory)
                    .filter(path -> path.getFileName().toString().equalsIgnoreCase("adlods"))
                    .findFirst()
                    .orElse(null);
        } catch (IOException exception) {
            // A listing failure is reported the same way as a missing folder.
            return null;
        }
    }

    private static Path findDepositsFolder(Path adLodsFolder) {
        // Same lookup as for the adlods folder, one level down, matching "Deposits" in any letter
        // case.
        Path normalFolder = adLodsFolder.resolve("Deposits");

        if (Files.isDirectory(normalFolder)) {
            return normalFolder;
        }

        try (Stream<Path> paths = Files.list(adLodsFolder)) {
            return paths
                    .filter(Files::isDirectory)
                    .filter(path -> path.getFileName().toString().equalsIgnoreCase("Deposits"))
                    .findFirst()
                    .orElse(null);
        } catch (IOException exception) {
            return null;
        }
    }

    private static void createBackupOnce(Path adLodsFolder) throws IOException {
        // The marker sits inside the adlods folder, and no new backup is made while it exists, so
        // deleting it makes the next run take a fresh backup.
        Path markerFile = adLodsFolder.resolve(".easyminingdimensioncomplete-backup-created");

        if (Files.exists(markerFile)) {
            return;
        }

        String timestamp = LocalDateTime.now()
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss"));

        // The backup is created next to the adlods folder, and its name ends with the local time
        // to the second in yyyy-MM-dd_HH-mm-ss form.
        Path backupFolder = adLodsFolder.getParent().resolve("adlods-backup-" + timestamp);

        copyFolder(adLodsFolder, backupFolder);

        // The marker is written only after the copy finishes, so a failed copy leaves no marker
        // and the backup is tried again on the next run.
        Files.writeString(
                markerFile,
                "Backup created at: " + backupFolder,
                StandardCharsets.UTF_8
        );

        System.out.println("[Easy Mining Dimension Complete] Created AdLods backup: " + backupFolder);
    }

    private static void copyFolder(Path source, Path destination) throws IOException {
        try (Stream<Path> paths = Files.walk(source)) {
            // A parent path sorts before every path it prefixes, so each directory is created
            // before any file is copied into it.
            paths.sorted(Comparator.naturalOrder()).forEach(path -> {
                try {
                    Path relativePath = source.relativize(path);
                    Path destinationPath = destination.resolve(relativePath);

                    if (Files.isDirectory(path)) {
                        Files.createDirectories(destinationPath);
                    } else {
                        Files.copy(path, destinationPath, StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (IOException exception) {
                    // forEach cannot throw checked exceptions, so the IOException is wrapped here
                    // and unwrapped by the outer catch, which lets copyFolder keep throwing
                    // IOException.
                    throw new RuntimeException(exception);
                }
            });
        } catch (RuntimeException exception) {
            if (exception.getCause() instanceof IOException ioException) {
                throw ioException;
            }

            throw exception;
        }
    }

    private static void updateDepositFiles(Path depositsFolder) throws IOException {
        int updatedFiles = 0;
        int alreadyCompatibleFiles = 0;
        int skippedFiles = 0;

        try (Stream<Path> paths = Files.walk(depositsFolder)) {
            // Matches files ending in .cfg in any letter case and at any depth; the whole list is
            // gathered before the first file is read.
            List<Path> configFiles = paths
                    .filter(Files::isRegularFile)
                    .filter(path -> path.getFileName().toString().toLowerCase().endsWith(".cfg"))
                    .toList();

            for (Path configFile : configFiles) {
                // An IOException from one file leaves this loop, so the remaining files are not
                // processed and the summary is not printed.
                UpdateResult result = updateDepositFile(configFile);

                switch (result) {
                    case UPDATED -> updatedFiles++;
                    case ALREADY_COMPATIBLE -> alreadyCompatibleFiles++;
                    case SKIPPED -> skippedFiles++;
                }
            }
        }

        System.out.println(
                "[Easy Mining Dimension Complete] AdLods compatibility complete. "
                        + "Updated: " + updatedFiles
                        + ", already compatible: " + alreadyCompatibleFiles
                        + ", skipped: " + skippedFiles
        );
    }

    private static UpdateResult updateDepositFile(Path configFile) throws IOException {
        // The file is read as UTF-8, and the rewrite below joins lines with the platform line
        // separator plus a final one, so the file's original line endings are not kept.
        List<String> originalLines = Files.readAllLines(configFile, StandardCharsets.UTF_8);

        int dimensionsStart = -1;
        int whitelistStart = -1;
        int whitelistEnd = -1;

        boolean foundOverworld = false;
        boolean foundCorrectMiningDimension = false;
        boolean foundMalformedMiningDimension = false;

        // Single pass over the file: first "Dimensions {", then the first "S:whiteList <" after
        // it, then entries until a line that is ">" or the mining entry with ">" attached. Lines
        // are compared trimmed, so indentation does not matter but any other text on the line
        // does.
        for (int index = 0; index < originalLines.size(); index++) {
            String trimmed = originalLines.get(index).trim();

            if (dimensionsStart < 0 && trimmed.equals("Dimensions {")) {
                dimensionsStart = index;
                continue;
            }

            if (dimensionsStart >= 0 && whitelistStart < 0 && trimmed.equals("S:whiteList <")) {
                whitelistStart = index;
                continue;
            }

            if (whitelistStart >= 0) {
                if (trimmed.equals("minecraft:overworld")) {
                    foundOverworld = true;
                }

                if (trimmed.equals(MINING_DIMENSION)) {
                    foundCorrectMiningDimension = true;
                }

                // A joined mining entry both ends the list and forces a rewrite, even if a correct
                // entry was also seen earlier.
                if (trimmed.equals(MINING_DIMENSION + ">")) {
                    foundMalformedMiningDimension = true;
                    whitelistEnd = index;
                    break;
                }

                if (trimmed.equals(">")) {
                    whitelistEnd = index;
                    break;
                }
            }
        }

        // A file is left untouched if it lacks a Dimensions block, a whiteList or that list's
        // closing line, or if its list does not contain minecraft:overworld.
        if (dimensionsStart < 0 || whitelistStart < 0 || whitelistEnd < 0) {
            return UpdateResult.SKIPPED;
        }

        if (!foundOverworld) {
            return UpdateResult.SKIPPED;
        }

        // Example: a list with overworld and the mining entry on its own line returns here without
        // writing, while a list with overworld and "…mining_dimension>" falls through and is
        // rewritten.
        if (foundCorrectMiningDimension && !foundMalformedMiningDimension) {
            return UpdateResult.ALREADY_COMPATIBLE;
        }

        String entryIndentation = findEntryIndentation(originalLines, whitelistStart, whitelistEnd);
        String closingIndentation = findClosingIndentation(originalLines, whitelistStart, whitelistEnd);

        List<String> updatedLines = new ArrayList<>();

        for (int index = 0; index <= whitelistStart; index++) {
            updatedLines.add(originalLines.get(index));
        }

        // Existing mining entries, plain or joined, are dropped, so the rewritten list holds
        // exactly one, placed last.
        for (int index = whitelistStart + 1; index < whitelistEnd; index++) {
            String line = originalLines.get(index);
            String trimmed = line.trim();

            if (trimmed.equals(MINING_DIMENSION) || trimmed.equals(MINING_DIMENSION + ">")) {
                continue;
            }

            updatedLines.add(line);
        }

        // Removes blank lines that stood before the old closing bracket, so the new entry directly
        // follows the last real entry.
        removeTrailingBlankLines(updatedLines);

        // Example: if overworld is indented eight spaces and ">" five, the list ends with the
        // mining entry at eight spaces and ">" at five.
        updatedLines.add(entryIndentation + MINING_DIMENSION);
        updatedLines.add(closingIndentation + ">");

        for (int index = whitelistEnd + 1; index < originalLines.size(); index++) {
            updatedLines.add(originalLines.get(index));
        }

        String output = String.join(System.lineSeparator(), updatedLines) + System.lineSeparator();

        Files.writeString(configFile, output, StandardCharsets.UTF_8);

        System.out.println("[Easy Mining Dimension Complete] Updated AdLods deposit: " + configFile.getFileName());

        return UpdateResult.UPDATED;
    }

    private static String findEntryIndentation(List<String> lines, int whitelistStart, int whitelistEnd) {
        // Copies the overworld line's indentation; the whiteList-plus-four-spaces fallback applies
        // only when no overworld line lies between the bounds.
        for (int index = whitelistStart + 1; index < whitelistEnd; index++) {
            String line = lines.get(index);

            if (line.trim().equals("minecraft:overworld")) {
                return leadingWhitespace(line);
            }
        }

        return leadingWhitespace(lines.get(whitelistStart)) + "    ";
    }

    private static String findClosingIndentation(List<String> lines, int whitelistStart, int whitelistEnd) {
        // When the list ended on a joined mining entry there is no standalone ">" to copy, so the
        // new closing line gets the whiteList line's indentation plus one space.
        String closingLine = lines.get(whitelistEnd);

        if (closingLine.trim().equals(">")) {
            return leadingWhitespace(closingLine);
        }

        return leadingWhitespace(lines.get(whitelistStart)) + " ";
    }

    private static String leadingWhitespace(String line) {
        int index = 0;

        // Uses Character.isWhitespace, so tabs and spaces are kept exactly as found; a line made
        // only of whitespace is returned whole.
        while (index < line.length() && Character.isWhitespace(line.charAt(index))) {
            index++;
        }

        return line.substring(0, index);
    }

    private static void removeTrailingBlankLines(List<String> lines) {
        while (!lines.isEmpty() && lines.get(lines.size() - 1).isBlank()) {
            lines.remove(lines.size() - 1);
        }
    }

    /**
     * Outcome for one deposit file, added to one of the three counters printed by
     * updateDepositFiles.
     */
    private enum UpdateResult {
        UPDATED,
        ALREADY_COMPATIBLE,
        SKIPPED
    }
}
