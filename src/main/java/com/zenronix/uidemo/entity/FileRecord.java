package com.zenronix.uidemo.entity;

/**
 * One page of a prototype, a row of tb_photo, with no validation or defaults. pageId is a long, so values past the
 * int range fit.
 */
public final class FileRecord {

    private long pageId;

    private String pageName;
    private String fileName;

    public final void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public final long getPageId() {
        return pageId;
    }

    public final void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public final String getPageName() {
        return pageName;
    }

    public final void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public final String getFileName() {
        return fileName;
    }
}
