/*
 * Holds one icon pack's display name, package name, preview image URL and whether it is installed
 * on the device. The fields stay null and false until their setters are called.
 */
package app.selravio.iconpack.util;

public class IconPackItem {
    private String name;
    private String packageName;
    private String previewUrl;
    private boolean installed;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public boolean isInstalled() {
        return installed;
    }

    public void setInstalled(boolean installed) {
        this.installed = installed;
    }
}
