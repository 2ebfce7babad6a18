/*
 * Mutable record for one resource update. It holds a file name, a version, English and Chinese
 * change text, download, local and online URLs, a flag choosing online use, an MD5 string and a
 * force-update flag. init fills every field in one call and reports success as a boolean. Each
 * field also has its own getter and setter, so a record can be filled in bulk or piece by piece.
 */
package com.drarelix.weex.entity;

public class BaseUpdateInfo {

    private String fileName;                        // 调用文件名称
    private String version;                         // 版本号
    private String updateContentEn;
    private String updateContentZh;

    private String downloadUrl;                     // 资源文件下载链接
    private String localUrl;                        // 资源文件本地地址
    private String onlineUrl;                       // 资源文件在线地址

    /**
     * Defaults to false, as does forceUpdate, until init or a setter changes it.
     */
    private boolean isUseOnline = false;            // 是否远程调用，默认为false

    /**
     * Stored exactly as given; nothing in this class computes or compares a digest.
     */
    private String fileMD5;

    private boolean forceUpdate = false;            //是否强制更新


    /**
     * Overwrites all ten fields, both booleans included, so a caller must supply every value; the
     * parameters follow the order in which the fields are declared.
     */
    public boolean init(String fileName, String version, String updateContentEn, String updateContentZh,
                        String downloadUrl, String localUrl, String onlineUrl, boolean isUseOnline, String fileMD5, boolean forceUpdate) {
        try {

            this.fileName = fileName;
            this.version = version;
            this.updateContentEn = updateContentEn;
            this.updateContentZh = updateContentZh;

            this.downloadUrl = downloadUrl;
            this.localUrl = localUrl;
            this.onlineUrl = onlineUrl;

            this.isUseOnline = isUseOnline;

            this.fileMD5 = fileMD5;

            this.forceUpdate = forceUpdate;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public String getUpdateContentEn() {
        return updateContentEn;
    }

    public void setUpdateContentEn(String updateContentEn) {
        this.updateContentEn = updateContentEn;
    }

    public String getUpdateContentZh() {
        return updateContentZh;
    }

    public void setUpdateContentZh(String updateContentZh) {
        this.updateContentZh = updateContentZh;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public String getOnlineUrl() {
        return onlineUrl;
    }

    public void setOnlineUrl(String onlineUrl) {
        this.onlineUrl = onlineUrl;
    }

    public boolean isUseOnline() {
        return isUseOnline;
    }

    /**
     * The setter drops the "is" prefix, so JavaBeans-style tools see the pair as property
     * useOnline.
     */
    public void setUseOnline(boolean useOnline) {
        isUseOnline = useOnline;
    }

    public String getFileMD5() {
        return fileMD5;
    }

    public void setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }
}
