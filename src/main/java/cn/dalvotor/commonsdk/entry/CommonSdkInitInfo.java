/*
 * Initialization options: currently only the landscape flag, which is false unless set.
 */
package cn.dalvotor.commonsdk.entry;

/**
 * 初始化参数
 */
public class CommonSdkInitInfo {
    private boolean landScape;

    public boolean isLandScape() {
        return landScape;
    }

    public void setLandScape(boolean landScape) {
        this.landScape = landScape;
    }
}
