/*
 * Groups six storage settings as plain strings: bucket, directory, endpoint, file name, URL prefix
 * and token URL. Each has only a getter and a setter, with no validation, defaults or joining.
 * Every value is null until set, so a caller building a file URL from fileUrlPrefix and fileName
 * must combine them and handle null itself.
 */
package com.solveria.fskstaff.ui.device.model;

public class OSSConfig {
    /**
     * bucket : string
     * dir : string
     * endpoint : string
     * fileName : string
     * fileUrlPrefix : string
     * ossTokenUrl : string
     */

    private String bucket;
    private String dir;
    private String endpoint;
    private String fileName;
    private String fileUrlPrefix;
    private String ossTokenUrl;

    public String getBucket() {
        return bucket;
    }

    public String getDir() {
        return dir;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileUrlPrefix() {
        return fileUrlPrefix;
    }

    public String getOssTokenUrl() {
        return ossTokenUrl;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileUrlPrefix(String fileUrlPrefix) {
        this.fileUrlPrefix = fileUrlPrefix;
    }

    public void setOssTokenUrl(String ossTokenUrl) {
        this.ossTokenUrl = ossTokenUrl;
    }
}
