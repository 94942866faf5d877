/*
 * Unpacks a pack archive as its bytes are streamed in across any number of write calls, splitting
 * them into entry headers and entry data. Stored non-directory entries are copied into files under
 * the output directory, and all other headers and data go to the sink. State carries over between
 * calls, so bytes must arrive in archive order.
 */
package app.sync;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An {@link OutputStream} that parses written bytes as a pack archive; stored entries are written as files into an output directory, everything else goes to the sink.
 */
public final class ExtractingOutputStream extends OutputStream {
  public final File outputDir;
  public final ExtractSink sink;
  public final EntryReader reader = new EntryReader();
  public ArchiveEntry currentEntry;
  public FileOutputStream currentFile;
  /**
   * Data bytes of the current entry not yet consumed; zero, together with offset zero, means the
   * next bytes begin a new entry header.
   */
  public long remainingSize;
  /**
   * Next sink position for trailer bytes. Once it is set to the trailer header length it stays
   * nonzero, so no further header is parsed after the trailer.
   */
  public long offset;

  public ExtractingOutputStream(File outputDir, ExtractSink sink) {
    this.outputDir = outputDir;
    this.sink = sink;
  }

  private File resolveEntryFile(String name) throws IOException {
    File entryFile = new File(outputDir, name);
    String basePath = outputDir.getCanonicalPath();
    if (!basePath.endsWith(File.separator)) {
      basePath = basePath + File.separator;
    }
    // Rejects names that canonicalise outside the output directory: with outputDir /data/out, the
    // name ../x becomes /data/x and fails the prefix /data/out/. The separator is appended so that
    // a sibling such as /data/outer cannot pass the prefix test.
    if (!entryFile.getCanonicalPath().startsWith(basePath)) {
      throw new IOException("Entry is outside of the output directory: " + name);
    }
    return entryFile;
  }

  @Override
  public final void write(int r) throws IOException {
    write(new byte[] {(byte) r}, 0, 1);
  }

  @Override
  public final void write(byte[] bytes) throws IOException {
    write(bytes, 0, bytes.length);
  }

  @Override
  public final void write(byte[] bytes, int offset, int length) throws IOException {
    while (length > 0) {
      // The parameter offset shadows the field, so the field is always reached through this.
      if (remainingSize == 0 && this.offset == 0) {
        // We need to start a new file entry
        int consumedHeaderSize = reader.readHeader(bytes, offset, length);
        if (consumedHeaderSize == -1) {
          // Need more bytes to complete the entry header.
          return;
        }

        // We have entry header now
        offset += consumedHeaderSize;
        length -= consumedHeaderSize;

        currentEntry = reader.getEntry();

        // A trailer's header is passed through at sink position zero, and every later byte is
        // appended after it, however long the rest of the stream is.
        if (currentEntry.isTrailer) {
          remainingSize = 0;
          sink.writeBytes(currentEntry.header, currentEntry.header.length);
          this.offset = currentEntry.header.length;
        } else if (currentEntry.compressionMethod == 0) {
          if (currentEntry.name == null ||
                  !currentEntry.name.endsWith("/")) {
            sink.writeFileHeader(currentEntry.header);

            File entryFile = resolveEntryFile(currentEntry.name);
            // The parent is never null here, because the resolved file lies below outputDir.
            entryFile.getParentFile().mkdirs();

            remainingSize = currentEntry.dataSize;
            currentFile = new FileOutputStream(entryFile);
          } else {
            sink.writeBytes(currentEntry.header, currentEntry.header.length);
            remainingSize = currentEntry.dataSize;
          }
        } else {
          sink.writeBytes(currentEntry.header, currentEntry.header.length);
          remainingSize = currentEntry.dataSize;
        }
      }

      // We have a current entry.
      if (currentEntry.name == null ||
              !currentEntry.name.endsWith("/")) {
        int writeSize;
        if (currentEntry.isTrailer) {
          writeSize = length;
          sink.writeAt(this.offset, bytes, offset, writeSize);
          this.offset += writeSize;
        } else if (currentEntry.compressionMethod == 0) {
          // The cast cannot overflow, since the smaller value is at most length.
          writeSize = (int) Math.min(length, remainingSize);
          currentFile.write(bytes, offset, writeSize);
          remainingSize -= writeSize;
          if (remainingSize == 0) {
            // The file is closed as soon as its last data byte lands; close() handles an entry cut
            // short.
            currentFile.close();
          }
        } else {
          writeSize = (int) Math.min(length, remainingSize);
          // Places each block after the header by how much data has already been seen: with a
          // 30-byte header, dataSize 100 and 60 remaining, the next block is written at 70.
          sink.writeAt(
                  currentEntry.header.length + currentEntry.dataSize - remainingSize,
                  bytes,
                  offset,
                  writeSize);
          remainingSize -= writeSize;
        }
        offset += writeSize;
        length -= writeSize;
      }
    }
  }

  /** Closes the file of a stored entry whose last byte never arrived. */
  @Override
  public final void close() throws IOException {
    if (currentFile != null) {
      currentFile.close();
    }
  }
}
