package com.zenronix.uidemo.entity;

/**
 * Plain file description with no validation or defaults. fileSize is a long, so values past the
 * int range fit.
 */
public final class FileRecord {

    private long fileSize;

    private String filePath;
    private String fileName;

    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return fileName;
    }
}
